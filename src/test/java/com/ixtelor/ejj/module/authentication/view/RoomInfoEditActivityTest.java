/*
 * Drives the room registration screens end to end against a Backend that is started before each
 * test and stopped after it. sendRoom is the shared path: it fills the room form on
 * RoomInfoEditActivity, submits it and returns the next Intent, whose target depends on whether
 * the room already has someone registered. One test takes an empty room through
 * PersonInfoEditActivity to RegisterSuccessActivity and then reads the user's house from
 * /house/index. The other test first registers 王主任 through /register/new/submit as another
 * account, so the same submit for room 101 leads to PersonCheckActivity and then
 * RoomUserChooseActivity.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room and person check: a room with nobody registered leads to the person form, then to
 * the success page, and the user now has that house.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInfoEditActivityTest {

    /**
     * Created in setUp and stopped in tearDown around every test; the tests use this instance for
     * login and the static Backend calls for requests and waits.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Fills the room form for a room of 1号楼 1单元 and sends it; returns what it starts. */
    private static Intent sendRoom(String number) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have begun.
        RoomInfoEditActivity room = Robolectric.buildActivity(RoomInfoEditActivity.class).setup().get();
        // The community name arrives asynchronously, and the pickers below depend on it, so the
        // form is left alone until 望京花园 shows.
        Backend.waitFor(() -> "望京花园".equals(((TextView) room.findViewById(R.id.tv_community_content)).getText().toString()));
        ((CheckBox) room.findViewById(R.id.cb_platform_rule)).setChecked(true);
        // A row is tapped only if it is shown, because the form may hide some of them; each shown
        // row takes the first choice of its picker, which for the building gives the 1号楼 asserted
        // below.
        for (int id : new int[]{R.id.layout_area, R.id.layout_building, R.id.layout_unit, R.id.layout_parties, R.id.layout_ethnics}) {
            if (room.findViewById(id).isShown()) {
                room.findViewById(id).performClick();
                RegisterActivityTest.pickFirst();
            }
        }
        assertEquals("1号楼", ((TextView) room.findViewById(R.id.tv_building_content)).getText().toString());
        ((EditText) room.findViewById(R.id.edt_room)).setText(number);
        // An enabled submit button proves the form counts as complete; a click on a disabled one
        // would start nothing.
        assertTrue(room.findViewById(R.id.layout_submit).isEnabled());
        room.findViewById(R.id.layout_submit).performClick();
        // The next screen is started only after the server answers, so the test waits until one is
        // queued before it reads it.
        Backend.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        // Returned without being launched, so the caller can check which screen was chosen and
        // then build it.
        return RegisterActivityTest.nextStarted(room);
    }

    @Test
    public void roomThenPersonThenRegistered() throws Exception {
        // Room 202 has nobody registered for this account, so the submit lands on the person form.
        backend.login("13900000902");
        Intent personIntent = sendRoom("202");

        // nobody lives there yet: the person form
        PersonInfoEditActivity person = Robolectric.buildActivity(PersonInfoEditActivity.class, personIntent).setup().get();
        // the form comes with the gender the user gave before
        TextView gender = person.findViewById(R.id.tv_gender_content);
        // The gender is filled in after a load, so the test waits for it before asserting it
        // below.
        Backend.waitFor(() -> gender.getText().length() > 0);
        ((EditText) person.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) person.findViewById(R.id.edt_id_card)).setText("110105199001021234");
        // The birthday is derived from the ID number typed above: its digits 19900102 give
        // 1990-01-02, and the test waits for that update instead of reading it at once.
        TextView birthday = person.findViewById(R.id.tv_birthday_content);
        Backend.waitFor(() -> "1990-01-02".equals(birthday.getText().toString()));
        assertEquals("男", gender.getText().toString());
        // The position row has no default value, so the first entry of its picker is taken.
        person.findViewById(R.id.layout_position).performClick();
        RegisterActivityTest.pickFirst();
        ((CheckBox) person.findViewById(R.id.cb_platform_rule)).setChecked(true);
        assertTrue(person.findViewById(R.id.layout_submit).isEnabled());
        person.findViewById(R.id.layout_submit).performClick();
        Backend.waitFor(() -> shadowOf(person).peekNextStartedActivity() != null);
        assertEquals(RegisterSuccessActivity.class.getName(),
                RegisterActivityTest.nextStarted(person).getComponent().getClassName());

        // the server now has the user in that room
        JSONObject house = Backend.post(new NetRequest("/house/index")).getDataObj().getJSONArray("houses").getJSONObject(0);
        // The address detail joins the building picked in sendRoom with the room number: 1号楼 plus
        // 202 gives 1号楼202室.
        assertEquals("1号楼202室", house.getJSONObject("address").getString("detail"));
    }

    @Test
    public void aFamilyMemberIsCheckedByNameThenChosen() throws Exception {
        // The first account registers 王主任 in room 101 directly through the API before the second
        // account tries the same room.
        backend.login("13900000901");
        NetRequest submit = new NetRequest("/register/new/submit");
        submit.addParam("name", "王主任");
        submit.addParam("room", "1111:101");
        assertEquals(200, Backend.post(submit).getCode());
        backend.login("13900000902");

        // Room 101 already has a registered person, so the submit goes to the name check instead
        // of the person form.
        Intent checkIntent = sendRoom("101");
        assertEquals(PersonCheckActivity.class.getName(), checkIntent.getComponent().getClassName());
        PersonCheckActivity check = Robolectric.buildActivity(PersonCheckActivity.class, checkIntent).setup().get();
        // a name nobody in the room has: the page says so and offers the person form
        ((EditText) check.findViewById(R.id.edt_name)).setText("王小明");
        check.findViewById(R.id.layout_submit).performClick();
        // The check result comes from the server, so the test waits until the dialog is shown with
        // its left button; after tapping it the test keeps using the same check page.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_left) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_left).performClick();
        ((EditText) check.findViewById(R.id.edt_name)).setText("王主任");
        // 王主任 matches the person registered above, so this time the check moves on to choosing
        // among the room's users.
        check.findViewById(R.id.layout_submit).performClick();
        Backend.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent chooseIntent = RegisterActivityTest.nextStarted(check);
        assertEquals(RoomUserChooseActivity.class.getName(), chooseIntent.getComponent().getClassName());

        RoomUserChooseActivity choose = Robolectric.buildActivity(RoomUserChooseActivity.class, chooseIntent).setup().get();
        RecyclerView users = choose.findViewById(R.id.rv_user);
        // Only the one registered person is listed; the short idle gives the list time to lay out
        // its row before the view holder at position 0 is read.
        Backend.waitFor(() -> users.getAdapter().getItemCount() == 1);
        Backend.idle(50);
        assertEquals("王主任", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the row opens a confirmation dialog; its right button confirms, and the
        // registration then ends on the success screen.
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        assertEquals(RegisterSuccessActivity.class.getName(),
                RegisterActivityTest.nextStarted(choose).getComponent().getClassName());
    }
}
