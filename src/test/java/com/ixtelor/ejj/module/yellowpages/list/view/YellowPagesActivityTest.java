/*
 * Runs the yellow pages flow end to end, starting from the home screen and logged in as
 * 13900000901, on a tall screen so long lists lay out fully. The list is loaded and searched. An
 * entry is added after an empty name is refused, with its place returned as if LocationActivity
 * had answered. It is then given a new number, called, and deleted after confirmation. Child
 * screens are built separately, so their results go back to the list through returnResult. The
 * server's stored entries are counted after the add and after the delete.
 */
package com.ixtelor.ejj.module.yellowpages.list.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.location.view.LocationActivity;
import com.ixtelor.ejj.module.yellowpages.edit.view.YellowPagesEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Yellow pages from the home page: the community's list and its search, adding an entry (its
 * place picked in LocationActivity), changing and deleting it, and calling a number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class YellowPagesActivityTest {

    /**
     * Backend handle created per test in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        // Location and call permissions are granted up front, so no screen stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent nextStarted(Activity activity) {
        // Skips intents without a component, except ACTION_DIAL, so the call intent is returned
        // too; it returns null when the queue is empty.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && !Intent.ACTION_DIAL.equals(next.getAction()));
        return next;
    }

    /** Runs the edit screen the list started and hands its result back to the list. */
    private YellowPagesEditActivity edit(YellowPagesActivity list) throws Exception {
        // The intent must be for the edit screen; after building it, the test idles 100 ms so its
        // first work can run.
        Intent intent = nextStarted(list);
        assertEquals(YellowPagesEditActivity.class.getName(), intent.getComponent().getClassName());
        YellowPagesEditActivity edit = Robolectric.buildActivity(YellowPagesEditActivity.class, intent).setup().get();
        Backend.idle(100);
        return edit;
    }

    /** The list row showing this name. */
    private static View row(View list, String name) {
        // findViewById also searches the view itself, so the first ancestor containing the edit
        // button is taken as the row.
        View row = (View) Backend.findText(list, name).getParent();
        while (row.findViewById(R.id.tv_edit) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void returnResult(YellowPagesActivity list, Activity from) throws Exception {
        // Waits until the child screen finishes, then passes its result to the list using the
        // child's own start intent as the request, and idles briefly.
        Backend.waitFor(from::isFinishing);
        shadowOf(list).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Backend.idle(50);
    }

    @Test
    public void listSearchAddChangeDeleteAndCall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idle(100);
        main.findViewById(R.id.layout_yellow_pages).performClick();
        // Tapping the home screen's yellow pages entry starts the list; its intent is used to
        // build the list screen.
        YellowPagesActivity list = Robolectric.buildActivity(YellowPagesActivity.class, nextStarted(main)).setup().get();
        View screen = list.getWindow().getDecorView();
        View entries = list.findViewById(R.id.rv_yellow_pages);
        Backend.waitFor(() -> Backend.findText(entries, "望京开锁服务") != null);
        assertNotNull(Backend.findText(entries, "社区家电维修"));

        // search
        com.base.view.CleanEditText search = (com.base.view.CleanEditText) list.findViewById(R.id.edt_search);
        search.setText("维修");
        // A search runs on the editor's search action, not on typing; its results go into a
        // separate list.
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = list.findViewById(R.id.rv_search);
        Backend.waitFor(() -> Backend.findText(results, "社区家电维修") != null);
        assertNull(Backend.findText(results, "望京开锁服务"));
        // Cancelling the search returns to the full list for the steps below.
        Backend.tap(screen, "取消搜索");

        // add: an empty name is refused before anything is sent
        Backend.tap(screen, "添加");
        YellowPagesEditActivity add = edit(list);
        // Saving with no name shows the empty-name toast without anything being sent.
        add.getRight1().performClick();
        assertEquals(list.getString(R.string.tips_yellow_pages_edit_null_data_name), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_name)).setText("望京修鞋铺");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("010-64700099");
        ((EditText) add.findViewById(R.id.edt_address_place)).setText("望京花园南门");
        add.findViewById(R.id.layout_address_location).performClick();
        Intent pick = nextStarted(add);
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // The place that LocationActivity would return is built by hand: latitude, longitude, zoom
        // and address name in a Bundle under "Bundle".
        Bundle place = new Bundle();
        place.putDouble("LocationLat", 39.9958);
        place.putDouble("LocationLng", 116.4701);
        place.putFloat("LocationZoom", 17f);
        place.putString("LocationAddressName", "望京花园南门");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Bundle", place));
        assertEquals("望京花园南门", ((TextView) add.findViewById(R.id.tv_content_address_location)).getText().toString());
        add.getRight1().performClick();
        returnResult(list, add);
        Backend.waitFor(() -> Backend.findText(entries, "望京修鞋铺") != null);
        // Exactly one stored entry matches 修鞋 after the add.
        assertEquals(1, stored("修鞋"));

        // change its number
        row(entries, "望京修鞋铺").findViewById(R.id.tv_edit).performClick();
        YellowPagesEditActivity change = edit(list);
        EditText phone = (EditText) change.findViewById(R.id.edt_phone);
        // The test waits until the edit screen has loaded the current number before replacing it.
        Backend.waitFor(() -> "010-64700099".equals(phone.getText().toString()));
        phone.setText("010-64700098");
        change.getRight1().performClick();
        returnResult(list, change);
        Backend.waitFor(() -> Backend.findText(entries, "010-64700098") != null);

        // call it
        Backend.tap(entries, "望京修鞋铺");
        // Tapping an entry's name starts a dial intent whose data is tel: followed by the new
        // number.
        assertEquals("tel:010-64700098", nextStarted(list).getData().toString());

        // delete it, after the confirmation
        row(entries, "望京修鞋铺").findViewById(R.id.tv_edit).performClick();
        YellowPagesEditActivity delete = edit(list);
        // Delete is tapped only after it turns enabled on the loaded entry.
        Backend.waitFor(() -> delete.findViewById(R.id.layout_delete).isEnabled());
        delete.findViewById(R.id.layout_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog is confirmed by tapping the view that shows the app's "sure"
        // string.
        Backend.tap(confirm.getWindow().getDecorView(), list.getString(R.string.sure));
        returnResult(list, delete);
        Backend.waitFor(() -> Backend.findText(entries, "望京修鞋铺") == null);
        // The other entries remain after the delete, and the server holds no entry for 修鞋.
        assertNotNull(Backend.findText(entries, "望京开锁服务"));
        assertEquals(0, stored("修鞋"));
    }

    /** How many of the community's entries the stand-in holds for a keyword. */
    private static int stored(String keyword) throws Exception {
        // Counts the services the backend returns for the keyword, reading the "services" array of
        // the response data.
        NetRequest request = new NetRequest("/local/services");
        request.addParam("keyword", keyword);
        return Backend.post(request).getDataObj().getJSONArray("services").length();
    }
}
