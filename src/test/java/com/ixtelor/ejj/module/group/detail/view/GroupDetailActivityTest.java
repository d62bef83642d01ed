/*
 * Takes one account through a closed circle. It opens 宠物圈 from the circles tab, follows it through
 * the dialog raised by the publish entry, invites a neighbour on the invite screen, then
 * unfollows. Each next screen is built by hand from the intent the previous one recorded. The
 * invite result is fed back with receiveResult, because Robolectric does not deliver results
 * between activities on its own. The last step logs in as the invited account and reads its system
 * notices, to confirm the invite arrived.
 */
package com.ixtelor.ejj.module.group.detail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivity;
import com.ixtelor.ejj.module.homepage.view.Home;
import com.ixtelor.ejj.module.user.invite.view.UserInviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One circle: a closed circle hides its posts until followed; publishing asks to follow first;
 * neighbours are invited through the invite screen; unfollowing takes the user out again.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void followPublishInviteAndUnfollow() throws Exception {
        MainActivity main = Home.startMain();
        TabLayout tabs = main.findViewById(R.id.tab_type);
        // the circles tab, before the notice tab
        tabs.getTabAt(tabs.getTabCount() - 2).select();
        final View circles = Home.page(main, "-102").getView();
        Backend.waitFor(() -> Home.find(circles, "宠物圈") != null);
        Home.tapRow(circles, "宠物圈");
        Intent intent = shadowOf(main).getNextStartedActivity();
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        Backend.idle(50);
        // The permission placeholder shows that the circle's posts are hidden while it is not
        // followed.
        Backend.waitFor(() -> detail.findViewById(R.id.layout_null_data_permission).getVisibility() == View.VISIBLE);

        // publishing in a circle one does not follow asks to follow it first
        detail.findViewById(R.id.layout_publish).performClick();
        // Clicking the follow button in that dialog follows the circle and then opens the publish
        // form, as the next started activity shows.
        Dialog ask = ShadowDialog.getLatestDialog();
        Home.find(ask.getWindow().getDecorView(), "关注").performClick();
        Backend.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DynamicPublishActivity.class.getName(), Home.nextStarted(detail));
        // The count reads 1 after following and 0 after the unfollow below, so this account is its
        // only follower.
        assertEquals("1人关注", ((TextView) detail.findViewById(R.id.tv_count_user)).getText().toString());

        detail.findViewById(R.id.layout_invite).performClick();
        Intent inviteIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserInviteActivity.class.getName(), inviteIntent.getComponent().getClassName());
        final UserInviteActivity invite = Robolectric.buildActivity(UserInviteActivity.class, inviteIntent).setup().get();
        Backend.waitFor(() -> Home.find(invite.getWindow().getDecorView(), "物业李经理") != null);
        Home.tapRow(invite.getWindow().getDecorView(), "物业李经理");
        // The done button's label counts the chosen rows, 完成(1) after one tap. A confirm dialog
        // follows before the result is set.
        Home.find(invite.getWindow().getDecorView(), "完成(1)").performClick();
        Home.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Hands the invite screen's result back to the detail, which then sends the invite and
        // shows the toast.
        shadowOf(detail).receiveResult(inviteIntent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        Backend.waitFor(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.layout_unfollow).performClick();
        Backend.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0人关注", ((TextView) detail.findViewById(R.id.tv_count_user)).getText().toString());
        // Unfollowing hides the posts behind the placeholder again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_null_data_permission).getVisibility());
        detail.onBackPressed();
        // Leaving by back still reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Logging in as the invited neighbour makes /notice/system answer with that account's
        // notices.
        backend.login("13900000902");
        String notices = Backend.post(new NetRequest("/notice/system")).getDataObj().toString();
        // The notices string is also the assert message, so a failure prints what came back.
        assertTrue(notices, notices.contains("邀请你加入宠物圈"));
    }
}
