/*
 * Covers group search, the group detail screen's join button, and join approval. Each test creates
 * groups through createGroup and then switches the logged-in user. openDetail, shared by the join
 * tests, waits for the join button to become enabled and checks that it can be brought fully on
 * screen. The approval test moves between the owner and a neighbour, checking each step on the
 * backend through groupInfo and the system notices. The last test checks the user's own group list
 * and the browse list it opens.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.group.view.activity.IMContactGroupListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixtelor.ejj.module.im.group.GroupScreens.call;
import static com.ixtelor.ejj.module.im.group.GroupScreens.createGroup;
import static com.ixtelor.ejj.module.im.group.GroupScreens.groupInfo;
import static com.ixtelor.ejj.module.im.group.GroupScreens.listed;
import static com.ixtelor.ejj.module.im.group.GroupScreens.row;
import static com.ixtelor.ejj.module.im.group.view.activity.IMGroupInfoActivityTest.groupIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding and joining groups: a neighbour finds a group by name and joins it; in a group that
 * asks for approval the owner approves the request.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupDetailActivityTest {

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
     * Builds the detail screen from the given intent. The button is enabled only after the group
     * has loaded.
     */
    private static IMGroupDetailActivity openDetail(Intent intent) throws Exception {
        IMGroupDetailActivity detail = Robolectric.buildActivity(IMGroupDetailActivity.class, intent).setup().get();
        Button join = detail.findViewById(R.id.btn_join_im_group);
        Backend.waitFor(join::isEnabled);
        // the header alone fills the screen: a person scrolls down to the button
        join.requestRectangleOnScreen(new Rect(0, 0, join.getWidth(), join.getHeight()), true);
        int[] at = new int[2];
        join.getLocationInWindow(at);
        // The button's bottom edge must fall within the root view after scrolling. For example,
        // with a 1920-pixel root, a button at 1800 with a height of 150 ends at 1950 and fails.
        assertTrue(join.getHeight() > 0 && at[1] + join.getHeight() <= join.getRootView().getHeight());
        return detail;
    }

    @Test
    public void neighbourFindsAGroupByNameJoinsAndEntersIt() throws Exception {
        String groupId = createGroup(b, "13900001201", "周末跑步群", "902");
        // Only the first of the two groups contains the search keyword, so the second must not be
        // listed.
        createGroup(b, "13900001201", "读书会", "902");
        // createGroup left the owner logged in; switching users makes the searcher a non-member.
        b.login("13900001202");

        IMSearchGroupActivity search = Robolectric.buildActivity(IMSearchGroupActivity.class).setup().get();
        ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText().setText("跑步");
        RecyclerView list = search.findViewById(R.id.rv_list_group_search);
        Backend.waitFor(() -> listed(list).contains("周末跑步群"));
        assertFalse(listed(list).contains("读书会"));
        row(list, "周末跑步群").performClick();

        IMGroupDetailActivity detail = openDetail(shadowOf(search).getNextStartedActivity());
        Button join = detail.findViewById(R.id.btn_join_im_group);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        // After a successful join, the same button changes its label and becomes the way into the
        // chat. The backend must then report the searcher as a member.
        Backend.waitFor(() -> "进入群聊".equals(join.getText().toString()));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(groupInfo(groupId).optBoolean("isMember"));

        // A second tap on the relabelled button must start a screen (the chat) instead of joining
        // again.
        join.performClick();
        assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void searchForANameWithNoGroupEmptiesTheList() throws Exception {
        createGroup(b, "13900001201", "周末跑步群", "902");
        b.login("13900001202");

        IMSearchGroupActivity search = Robolectric.buildActivity(IMSearchGroupActivity.class).setup().get();
        EditText input = ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        input.setText("跑步");
        RecyclerView list = search.findViewById(R.id.rv_list_group_search);
        Backend.waitFor(() -> listed(list).contains("周末跑步群"));
        input.setText("游泳");
        // The new keyword's empty answer must replace the earlier row rather than leave it listed.
        Backend.waitFor(() -> listed(list).isEmpty());
    }

    @Test
    public void ownerTurnsOnApprovalAndApprovesARequest() throws Exception {
        String groupId = createGroup(b, "13900000901", "读书会", "902");
        // Turning on approval happens on the owner's group info screen, which is opened with the
        // group id under "key_group_id".
        IMGroupInfoActivity info = Robolectric.buildActivity(IMGroupInfoActivity.class, groupIntent("key_group_id", groupId)).setup().get();
        Backend.waitFor(() -> ((TextView) info.findViewById(R.id.tv_group_name)).length() > 0);
        // The switch toggles approval once per tap. The backend's isNeedVerify flag is the check.
        info.findViewById(R.id.switch_do_group_invite).performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(groupInfo(groupId).optBoolean("isNeedVerify"));

        b.login("13900001202");
        IMGroupDetailActivity detail = openDetail(groupIntent("key_group_id", groupId));
        Button join = detail.findViewById(R.id.btn_join_im_group);
        join.performClick();
        // In a group that needs approval, the join tap leaves the button disabled with a waiting
        // label. The backend reports state 3 for this user.
        Backend.waitFor(() -> "等待审核".equals(join.getText().toString()));
        assertFalse(join.isEnabled());
        assertEquals(3, groupInfo(groupId).optInt("state"));

        b.login("13900000901");
        // The owner's newest system notice is taken as the join request; its groupVerifyUsing is
        // expected to be 1.
        JSONArray notices = call("/notice/system").getDataObj().optJSONArray("notices");
        JSONObject request = notices.getJSONObject(0);
        assertEquals(1, request.optInt("groupVerifyUsing"));
        Intent examineIntent = groupIntent("key_group_id", groupId);
        // The examine screen gets the notice id in the same bundle as the group id, so it answers
        // this particular request.
        examineIntent.getBundleExtra("Bundle").putString("key_notice_id", request.optString("id"));
        IMGroupJoinExamineActivity examine = Robolectric.buildActivity(IMGroupJoinExamineActivity.class, examineIntent).setup().get();
        Backend.waitFor(() -> examine.findViewById(R.id.btn_examine).isEnabled());
        examine.findViewById(R.id.btn_examine).performClick();
        Backend.waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));

        b.login("13900001202");
        // After approval, the neighbour sees state 1 for the group.
        assertEquals(1, groupInfo(groupId).optInt("state"));

        // 再点一下关掉审核
        b.login("13900000901");
        // The info screen built at the start of the test is still usable, so the same switch is
        // tapped again as the owner.
        info.findViewById(R.id.switch_do_group_invite).performClick();
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(groupInfo(groupId).optBoolean("isNeedVerify"));
    }

    @Test
    public void myGroupsAreListedAndOtherGroupsBrowsedByCategory() throws Exception {
        createGroup(b, "13900000901", "跑步群", "9121");
        createGroup(b, "13900000901", "读书会", "9121");
        // The third group is created by another owner with a different member, so it must not
        // appear among the logged-in user's groups.
        createGroup(b, "13900001202", "周末羽毛球", "902");
        // The logged-in user is listed in the first two groups, which the test checks on the
        // user's own group list.
        b.login("13900001201");

        IMContactGroupListActivity mine = Robolectric.buildActivity(IMContactGroupListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_mate);
        Backend.waitFor(() -> listed(list).contains("跑步群") && listed(list).contains("读书会"));
        assertFalse(listed(list).contains("周末羽毛球"));

        // The browse button starts the list of groups to join, whose rows open the detail screen.
        mine.findViewById(R.id.btn_check_group).performClick();
        Intent browse = shadowOf(mine).getNextStartedActivity();
        IMJoinGroupListActivity join = Robolectric.buildActivity(IMJoinGroupListActivity.class, browse).setup().get();
        RecyclerView groups = join.findViewById(R.id.rv_group_list);
        // The group missing from the user's own list must be offered here instead.
        Backend.waitFor(() -> listed(groups).contains("周末羽毛球"));
        row(groups, "周末羽毛球").performClick();
        Intent detail = shadowOf(join).getNextStartedActivity();
        assertEquals(IMGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
