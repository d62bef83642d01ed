/*
 * Checks one full mute cycle in a group. The test creates a group as its owner, opens the gag list
 * with the group id, and goes through the add screen to mute one member for the length set on the
 * picker. It then confirms on the backend that exactly that user is muted. The add screen's result
 * is fed back to the gag list, which then shows the member with a control to lift the mute.
 * Tapping that control empties the backend's gag list and removes the row, while the other member
 * never appears.
 */
package com.ixtelor.ejj.module.im.gag.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixtelor.ejj.module.im.group.GroupScreens.call;
import static com.ixtelor.ejj.module.im.group.GroupScreens.createGroup;
import static com.ixtelor.ejj.module.im.group.GroupScreens.listed;
import static com.ixtelor.ejj.module.im.group.GroupScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Muting members: the owner picks a member and a length on the add screen, the member shows in
 * the gag list with the end time, and the owner lifts it there.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupUserGagListActivityTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Queries the backend each time it is called, so a waitFor around it polls until the gag list
     * changes. The user list sits under "res" in the answer.
     */
    private static JSONArray gagged(String groupId) throws Exception {
        return call("/im/groupUserGagList", "groupId", groupId).getDataObj().optJSONObject("res").optJSONArray("userlist");
    }

    @Test
    public void ownerMutesAMemberForAnHourThenLiftsIt() throws Exception {
        // createGroup logs in as the given mobile first, so the owner stays logged in for all the
        // screens below. The group gets two members.
        String groupId = createGroup(b, "13900000901", "跑步群", "9121", "9122");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The gag list reads the group id from a bundle stored under the "Bundle" extra.
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        IMGroupUserGagListActivity gagList = Robolectric.buildActivity(IMGroupUserGagListActivity.class, intent).setup().get();
        Backend.idle(300);

        // The right title-bar button starts the add screen, which is built from that exact intent.
        gagList.getRight1().performClick();
        Intent addIntent = shadowOf(gagList).getNextStartedActivity();
        IMGroupGagAddActivity add = Robolectric.buildActivity(IMGroupGagAddActivity.class, addIntent).setup().get();
        RecyclerView members = add.findViewById(R.id.rv_user_label);
        // Member rows load asynchronously, so the test waits until the member's name is listed
        // before tapping the row.
        Backend.waitFor(() -> listed(members).contains("张跑跑"));
        row(members, "张跑跑").performClick();
        add.getRight1().performClick();
        // Confirming on the add screen opens a pop-up with a number picker for the length; the
        // pop-up is taken from the latest one Robolectric recorded.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = picker.getContentView();
        ((NumberPicker) pop.findViewById(R.id.picker_content)).setValue(1);
        // Confirming must mute the member on the backend and finish the add screen. The backend
        // must then list exactly one user, whose id is the first member passed to createGroup.
        pop.findViewById(R.id.base_utils_pop_sure).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals(1, gagged(groupId).length());
        assertEquals("9121", gagged(groupId).getJSONObject(0).optString("userId"));

        // Robolectric does not deliver results between activities on its own, so the add screen's
        // result code and intent are handed to the gag list here. Without this, the list would not
        // refresh.
        shadowOf(gagList).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = gagList.findViewById(R.id.rv_user);
        Backend.waitFor(() -> listed(list).contains("张跑跑"));
        // The list's texts are passed as the failure message, so a failing run shows what the row
        // displayed.
        assertTrue(listed(list).toString(), listed(list).toString().contains("解除禁言"));

        // The lift control sits inside the member's own row.
        row(list, "张跑跑").findViewById(R.id.tv_cancel).performClick();
        Backend.waitFor(() -> gagged(groupId).length() == 0);
        // The backend is checked first, then the screen, since the list refreshes only after the
        // backend call returns.
        Backend.waitFor(() -> !listed(list).contains("张跑跑"));
        assertFalse(listed(list).contains("赵书书"));
    }
}
