/*
 * Publishes posts directly through Backend.post, opens MineActivity, then opens the list screen
 * each entry starts and waits for the expected number of rows. The second test turns off the
 * caller's profile through the API. It then asks NetHelper for another user's posts and expects a
 * dialog whose right button starts SettingActivity.
 */
package com.ixtelor.ejj.module.dynamic.list.view;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;
import com.ixtelor.ejj.module.mine.view.MineActivity;
import com.ixtelor.ejj.module.setting.view.SettingActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My posts and my events, opened from the mine screen; and the 530 answer that leads to settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicListTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // Logging in during setUp means every request below, including publish, runs as this
        // account.
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * params are read as name/value pairs; an odd count makes params[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static void publish(String path, String... params) throws Exception {
        NetRequest request = new NetRequest(path);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        NetResponseInfo answer = Backend.post(request);
        // The server's message is the failure text, so a refused publish explains itself.
        assertEquals(answer.getMessage(), 200, answer.getCode());
    }

    private static int rows(DynamicListActivity screen) {
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) ((LRecyclerView) screen.findViewById(R.id.rv_dynamic)).getAdapter();
        // The adapter's count includes its headers and two more items that are not posts, so three
        // posts give a count of headers + 5.
        return adapter.getItemCount() - adapter.getHeaderViewsCount() - 2;
    }

    private static DynamicListActivity open(MineActivity mine, int entry) throws Exception {
        mine.findViewById(entry).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        // The list screen is built from the intent the entry tap started, so it gets the list type
        // the mine screen chose.
        DynamicListActivity screen = Robolectric.buildActivity(DynamicListActivity.class, next).setup().get();
        Backend.idle(300);
        Backend.idle(300);
        return screen;
    }

    @Test
    public void myPostsAndMyEventsList() throws Exception {
        publish("/feed/publish/say", "groupId", "2", "body", "楼下的花开了");
        publish("/feed/publish/say", "groupId", "2", "body", "谁家的猫走丢了");
        publish("/feed/publish/activity", "groupId", "170", "body", "一起包饺子", "subject", "包饺子",
                "datetimeFrom", "2027-01-01 10:00", "datetimeTo", "2027-01-01 12:00", "location", "活动室", "lat", "39.99", "lng", "116.47",
                "address", "望京花园1号楼", "expiredDate", "2026-12-31");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Throws away the intent the mine screen started during setup, so that open reads the
        // intent its own tap starts.
        shadowOf(mine).getNextStartedActivity();

        final DynamicListActivity posts = open(mine, R.id.layout_mine_publish);
        // Both says and the activity are counted under my posts, which makes 3 rows; the events
        // entry lists only the activity.
        Backend.waitFor(() -> rows(posts) == 3);
        final DynamicListActivity events = open(mine, R.id.layout_mine_dynamic_event);
        Backend.waitFor(() -> rows(events) == 1);
    }

    @Test
    public void hiddenProfileAnswer530OffersSettings() throws Exception {
        // The path takes no parameters, so params is empty and no pairs are added.
        publish("/me/disable/profile");
        MineActivity host = Robolectric.buildActivity(MineActivity.class).setup().get();
        Backend.idle(300);
        shadowOf(host).getNextStartedActivity();
        // The list is for another user with id 902, so the disabled-profile answer covers this
        // request too.
        DynamicListType others = new DynamicListType("DynamicListTypeOthers", "TA的动态");
        others.setUser(JSON.parseObject("{\"id\":\"902\"}", User.class));
        // Both callbacks are empty; the test observes only the dialog the helper shows for the 530
        // answer.
        NetHelper.getInstance().getDynamicList(host, others, "0", new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
        // the 530 answer's dialog, not the mine screen's loading dialog that may still be showing
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right) != null);
        // The dialog's right button is the one that leads to SettingActivity, checked through the
        // next intent the host started.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
