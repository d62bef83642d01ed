/*
 * Robolectric tests that drive the event detail screen against a Backend started fresh for each
 * test and stopped after it. A helper publishes an event as one account through Backend.post and
 * then switches the login to another account, so the screen opens on an event its user does not
 * own. open passes that event as JSON in the intent bundle and waits until the server's copy has
 * loaded. One test joins, replies, opens the member list and quits, checking the head count after
 * each step; the other has the owner cancel the event and checks that joining from a screen opened
 * earlier is refused.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.detail.member.view.MemberListActivity;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's detail: join and quit, replies, the member list.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so no published event or login carries over from
     * one test to the next.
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

    /** A neighbour (902) publishes an event with room for two; the app then runs as 901. */
    private Dynamic eventByNeighbour() throws Exception {
        backend.login("13900000902");
        NetRequest request = new NetRequest("/feed/publish/activity");
        request.addParam("groupId", Dynamic.GROUP_ID_EVENT);
        request.addParam("subject", "周末亲子跑");
        request.addParam("body", "在小区花园集合");
        request.addParam("datetimeFrom", "2099-01-02 09:00");
        request.addParam("datetimeTo", "2099-01-02 11:00");
        request.addParam("location", "望京花园");
        request.addParam("lat", 39.999164);
        request.addParam("lng", 116.474972);
        request.addParam("address", "3号楼前");
        request.addParam("tagId", "82");
        request.addParam("quota", 2);
        request.addParam("expiredDate", "2099-01-01 20:00");
        NetResponseInfo response = Backend.post(request);
        // The login is switched back before returning, so the screen later opens as a non-owner
        // and shows its join button. The quota of 2 above is what the first test's 1/2 and 0/2
        // counts are measured against.
        backend.login("13900000901");
        // The publish response's data object is parsed back into a Dynamic so it can be handed to
        // the screen in the same form the app passes it.
        return JSON.parseObject(response.getDataObj().toString(), Dynamic.class);
    }

    private static EventDetailActivity open(Dynamic dynamic) throws Exception {
        Bundle bundle = new Bundle();
        // The screen reads its event from the "Dynamic" string inside the "Bundle" extra, so both
        // keys must match exactly.
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        final EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("Bundle", bundle)).setup().get();
        // the passed event shows at once; the server's copy for the logged-in user has replaced it
        // when the loading dialog is gone (a person can't tap the screen before that)
        Backend.waitFor(() -> text(detail, R.id.tv_title).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    private static String text(EventDetailActivity detail, int id) {
        // Lookups go through the root view of the reply list, so they reach any view in the
        // window, including ones built into the list's header rows.
        View header = detail.findViewById(R.id.rv_rating);
        return ((TextView) header.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void joinReplyMembersThenQuit() throws Exception {
        Dynamic dynamic = eventByNeighbour();
        final EventDetailActivity detail = open(dynamic);
        // Kept so later lookups of the header's join button and head-count row reuse one root.
        View root = detail.findViewById(R.id.rv_rating).getRootView();
        final Button join = root.findViewById(R.id.btn_join);
        assertEquals("周末亲子跑", text(detail, R.id.tv_title));
        assertEquals("运动", text(detail, R.id.tv_label));
        assertEquals("望京花园3号楼前", text(detail, R.id.tv_address));
        assertEquals("我要报名", join.getText().toString());

        join.performClick();
        // Joining completes asynchronously, so the test waits for the button label to flip before
        // it reads the toast and the count.
        Backend.waitFor(() -> "取消报名".equals(join.getText().toString()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // One joined member out of the quota of two.
        assertEquals("1/2", text(detail, R.id.tv_num_people));

        ((EditText) detail.findViewById(R.id.edt_input)).setText("我带孩子一起来");
        detail.findViewById(R.id.layout_send).performClick();
        final RecyclerView replies = detail.findViewById(R.id.rv_rating);
        // A RecyclerView creates child rows only when it is laid out. Each poll therefore measures
        // it and lays it out at 4000 pixels high, leaving room for the header and the new reply,
        // before it searches for the text.
        Backend.waitFor(() -> {
            replies.measure(0, 0);
            replies.layout(0, 0, 480, 4000);
            return EventPublishActivityTest.find(replies, "我带孩子一起来") != null;
        });

        root.findViewById(R.id.layout_num_people).performClick();
        // Tapping the head-count row only records an intent under Robolectric; that intent is
        // replayed to build the member list screen.
        Intent members = shadowOf(detail).getNextStartedActivity();
        final MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class, members).setup().get();
        final RecyclerView rvMember = list.findViewById(R.id.rv_member);
        // Exactly one member is expected: the account that joined above.
        Backend.waitFor(() -> rvMember.getAdapter().getItemCount() == 1);
        rvMember.measure(0, 0);
        rvMember.layout(0, 0, 480, 800);
        assertNotNull(EventPublishActivityTest.find(rvMember, "王主任"));

        // The same button quits once the user has joined; the label, toast and count must all
        // return to their state before joining.
        join.performClick();
        Backend.waitFor(() -> "我要报名".equals(join.getText().toString()));
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        assertEquals("0/2", text(detail, R.id.tv_num_people));
    }

    @Test
    public void ownerCancelsThenJoiningIsRefused() throws Exception {
        Dynamic dynamic = eventByNeighbour();
        EventDetailActivity mine = open(dynamic);
        final Button join = mine.findViewById(R.id.rv_rating).getRootView().findViewById(R.id.btn_join);
        // Still enabled here; the refusal is checked on this same button after the owner cancels.
        assertTrue(join.isEnabled());

        // the organiser cancels it from the detail's menu, after confirming
        backend.login("13900000902");
        // A second detail screen for the same event, opened as the organiser. The owner gets no
        // join button, as the next assertion checks.
        final EventDetailActivity owner = open(dynamic);
        assertEquals(View.GONE, owner.findViewById(R.id.rv_rating).getRootView().findViewById(R.id.btn_join).getVisibility());
        // Letting the main looper run for a second clears pending work before the menu is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        owner.getRight1().performClick();
        // getRight1 opens a popup, and the application shadow records the latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is never drawn in a test, so it is measured and laid out by hand
        // before its text is searched.
        menu.getContentView().measure(0, 0);
        menu.getContentView().layout(0, 0, 480, 800);
        View cancel = EventPublishActivityTest.find(menu.getContentView(), "取消活动");
        // The matched text view may carry no listener itself, so the walk climbs to the first
        // ancestor that does, which is the row that takes the tap.
        while (!cancel.hasOnClickListeners()) {
            cancel = (View) cancel.getParent();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cancel.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Cancelling asks for confirmation; the dialog's right button confirms it, after which the
        // state label must change.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(() -> "已取消".equals(text(owner, R.id.tv_state)));

        // the neighbour's screen, opened before, shows the stand-in's refusal
        backend.login("13900000901");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a person's next tap comes later
        join.performClick();
        // The dialog shown before the tap is captured so the wait ends only when a new dialog, the
        // refusal, has replaced it.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("活动报名已结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content)).getText().toString());
        // The label is unchanged, which shows the join was not applied.
        assertEquals("我要报名", join.getText().toString());
    }
}
