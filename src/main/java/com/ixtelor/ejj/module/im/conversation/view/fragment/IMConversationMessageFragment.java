/*
 * Hosts the chat tab: a search entry, a horizontal notice marquee and a child
 * IMConversationListFragment placed in a container. While the user is logged in, loopAPI starts
 * the marquee load and the community-notice load, and their response callbacks reschedule them on
 * separate handlers, at five and two minutes. It also fetches group tags once, and each notice
 * poll fetches them again. Notice results feed the child fragment's header and the parent
 * IMModuleFragment's unread count. Group tags are stored in IMHelper before the child list is
 * redrawn. onDestroy clears pending work on both handlers.
 */
package com.ixtelor.ejj.module.im.conversation.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.view.activity.IMSearchConversationActivity;
import com.ixtelor.ejj.module.im.model.contact.IMMyGroupData;
import com.ixtelor.ejj.module.im.model.contact.IMMyGroupRes;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;
import com.ixtelor.ejj.module.im.model.notification.IMNotificationData;
import com.ixtelor.ejj.module.im.model.notification.IMNotificationMetaData;
import com.ixtelor.ejj.module.im.model.notification.IMNotificationRes;
import com.ixtelor.ejj.module.im.model.notification.NotificationRes;
import com.ixtelor.ejj.module.im.notification.view.adapter.MarqueeRecyclerViewAdapter;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.utils.view.ScrollSpeedStaggeredGridLayoutManger;
import com.ixtelor.ejj.module.im.utils.view.UnTouchRecyclerView;
import com.ixtelor.ejj.module.im.view.IMModuleFragment;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMConversationMessageFragment extends BaseFragment {

    @BindView(R.id.im_conversation_list_container)
    FrameLayout imConversationListContainer;

    @BindView(R.id.rv_community_marquee)
    UnTouchRecyclerView rvMarquee;

    @BindView(R.id.layout_search)
    View layout_search;

    private MarqueeRecyclerViewAdapter adapter;//会话列表公告数据适配器

    /**
     * Child list fragment. It is null until addConversationListFragment commits it and again after
     * removeConversationListFragment, so the network callbacks check both non-null and isAdded
     * before using it.
     */
    private IMConversationListFragment conversationListFragment;

    private Handler loopMarqueeHandler;
    /**
     * 1000 × 60 × 5 = 300000 ms, that is, five minutes between marquee loads.
     */
    private static final int LOOP_LOAD_MARQUEE_DATA_TIME = 1000 * 60 * 5;
    /**
     * Static, so one flag is shared by all instances and can be set by the receiver without a
     * fragment reference. Once true, each time the fragment becomes visible it reloads notices and
     * group tags.
     */
    private static boolean reset;

    /**
     * Static nested receiver, so it can be instantiated without an enclosing fragment; its only
     * effect is setting reset.
     */
    public static class RefreshMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reset = true;
        }
    }

    /**
     * 1000 × 60 × 2 = 120000 ms, that is, two minutes between community notice polls.
     */
    private static final int LOOP_LOAD_NOTICE_DATA_TIME = 1000 * 60 * 2;
    /**
     * Prevents overlapping notice requests; it is set just before the request and cleared in
     * requestNoticeState.
     */
    private boolean isRequestNoticeStateLoading;
    private static final int MESSAGE_REQUEST_NOTICE_STATE = 10002;
    //用户通知相关的Handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A delayed poll message reloads both the community notices and the group tags.
            switch (msg.what) {

                case MESSAGE_REQUEST_NOTICE_STATE:
                    loadCommunityNotice();
                    loadIMGroupTag();
                    break;

            }
        }
    };

    @Override
    public String getFragmentName() {
        return "聊天";
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.im_conversation_messages_list;
    }

    @Override
    public void initData(Bundle arguments) {
        // Kept apart from handler so requestMarqueeData can clear all of its callbacks without
        // also cancelling the pending notice poll.
        loopMarqueeHandler = new Handler();   //创建Handler
    }

    @Override
    public void initView(View layout_root) {

        ButterKnife.bind(this, layout_root);

        //设置显示样式
        ScrollSpeedStaggeredGridLayoutManger scrollSpeedLinearLayoutManger = new ScrollSpeedStaggeredGridLayoutManger(getActivity(), 2, StaggeredGridLayoutManager.HORIZONTAL);
        scrollSpeedLinearLayoutManger.setSpeedSlow();//设置速度
        rvMarquee.setLayoutManager(scrollSpeedLinearLayoutManger);

        rvMarquee.setPadding(0, SizeUtils.dpToPx(8), 0, 0);

        // The adapter needs a BaseActivity, so this cast throws if the host activity is of another
        // type.
        adapter = new MarqueeRecyclerViewAdapter((BaseActivity) getActivity());
        rvMarquee.setAdapter(adapter);

        rvMarquee.setBackgroundColor(Color.parseColor("#1A00C200"));
        // The marquee stays hidden until setMarqueeData receives a non-empty list.
        rvMarquee.setVisibility(View.GONE);//隐藏跑马灯

    }

    @Override
    public void loadData() {

        if (BaseInfo.isLogin()) {
            loopAPI();
        }
    }

    /**
     * Called from loadData, autoRefreshData and restoreFragment, each time only when logged in.
     * Repeated calls do not stack timers, because each reschedule first removes the pending
     * marquee or notice work.
     */
    private void loopAPI() {
        loadMarqueeData();
        loadCommunityNotice();
        loadIMGroupTag();
    }

    private void loadMarqueeData() {
        //activity未存活或未登录，不再轮询
        if (!BaseUtils.isActivityRunning(activity) || !BaseInfo.isLogin()) {
            return;
        }
        NetHelper.getInstance().getMarqueeDynamic(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                NotificationRes data = JSON.parseObject(response.getDataObj().toString(), NotificationRes.class);
                if (data != null && !BaseUtils.isEmptyList(data.getNotices())) {
                    setMarqueeData(data.getNotices());
                }
                requestMarqueeData();
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                requestMarqueeData();
            }
        }, null);
    }

    private void requestMarqueeData() {
        // Clearing first keeps at most one pending marquee reload; two quick loopAPI calls, for
        // example, leave one timer, not two.
        loopMarqueeHandler.removeCallbacksAndMessages(null);
        loopMarqueeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMarqueeData();
            }
        }, LOOP_LOAD_MARQUEE_DATA_TIME);
    }

    private void setMarqueeData(List<IMMarqueeMeta> list) {
        adapter.setList(list);
        rvMarquee.setVisibility(View.VISIBLE);
        rvMarquee.smoothScrollToPosition(Integer.MAX_VALUE);//实现轮播
    }

    /**
     * The first four guards return without scheduling, which ends the two-minute chain until
     * loadData, autoRefreshData, onVisibleToUser or restoreFragment calls in again. The loading
     * guard instead leaves rescheduling to the request already in flight.
     */
    private void loadCommunityNotice() {

        //activity未存活，不操作
        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        if (BaseInfo.isRegister) {
            return;
        }

        //未登录，不查通知数据
        if (!BaseInfo.isLogin()) {
            return;
        }

        //用户信息未获取到，不操作
        if (BaseInfo.me == null) {
            return;
        }

        if (isRequestNoticeStateLoading) {
            return;
        }

        isRequestNoticeStateLoading = true;

        NetHelper.getInstance().loopGetCommunityNotice(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {

                // The rank counters are refreshed straight from the raw JSON, before it is parsed
                // into IMNotificationData.
                JSONObject dataObj = response.getDataObj();

                //更新小区用户数和积分数据
                if (conversationListFragment != null && conversationListFragment.isAdded()) {
                    conversationListFragment.refreshRankState(dataObj);
                }

                IMNotificationData data = JSON.parseObject(dataObj.toString(), IMNotificationData.class);
                if (data == null) {
                    return;
                }

                int unreadCountCommunity = 0;

                Fragment parentFragment = getParentFragment();

                //系统通知
                int unreadCountSystem = 0;
                // Only the first system notice fills the header row, while the unread count comes
                // from the group's own unread total.
                IMNotificationRes systemNotices = data.getSystemNotices();
                if (systemNotices != null) {
                    unreadCountSystem = systemNotices.getUnread();
                    List<IMNotificationMetaData> noticeList = systemNotices.getNotices();
                    if (!BaseUtils.isEmptyList(noticeList)) {
                        IMNotificationMetaData notice = noticeList.get(0);
                        if (conversationListFragment != null && conversationListFragment.isAdded()) {
                            conversationListFragment.refreshNoticeSystem(systemNotices, notice);
                        }
                    }
                }

                // The summed unread count goes to the parent tab. With no system notices the sum
                // is 0 and is still sent.
                if (parentFragment != null && parentFragment instanceof IMModuleFragment) {
                    ((IMModuleFragment) parentFragment).updateUnreadMessage(unreadCountCommunity + unreadCountSystem);
                }

                requestNoticeState();

            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                //重新请求
                requestNoticeState();
            }
        }, null);

    }

    /**
     * Clears the loading flag so the next poll passes the guard, then removes any queued poll
     * before posting one due in 120000 ms, so at most one is ever queued.
     */
    private void requestNoticeState() {
        isRequestNoticeStateLoading = false;
        handler.removeMessages(MESSAGE_REQUEST_NOTICE_STATE);
        if (!handler.hasMessages(MESSAGE_REQUEST_NOTICE_STATE)) {
            handler.sendEmptyMessageDelayed(MESSAGE_REQUEST_NOTICE_STATE, IMConversationMessageFragment.LOOP_LOAD_NOTICE_DATA_TIME);
        }
    }

    /**
     * Fetches the current user's groups and hands the full list to IMHelper, then has the child
     * list rebind its rows. A null or empty result, or a failure, changes nothing, and the list is
     * stored only while the child fragment is attached.
     */
    private void loadIMGroupTag() {
        if (BaseInfo.me == null) {
            return;
        }
        NetHelper.getInstance().getGroupTag(activity, BaseInfo.me.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                IMMyGroupData data = JSON.parseObject(response.getDataObj().toString(), IMMyGroupData.class);
                if (data == null) {
                    return;
                }
                IMMyGroupRes dataRes = data.getRes();
                if (dataRes == null) {
                    return;
                }
                List<IMGroupInfoMeta> metaList = dataRes.getAll();
                if (BaseUtils.isEmptyList(metaList)) {
                    return;
                }
                if (conversationListFragment != null && conversationListFragment.isAdded()) {
                    IMHelper.getInstance().setGroupList(metaList);
                    conversationListFragment.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
            }
        }, null);
    }

    @Override
    public void setListener() {


        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMSearchConversationActivity.startActivity(activity);
            }
        });

    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();

        if (BaseInfo.isLogin()) {
            loopAPI();
        }

    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        // On becoming visible, notices and group tags reload only after a refresh broadcast has
        // set reset; the marquee keeps its own timer.
        super.onVisibleToUser(isVisibleToUser);

        if (isVisibleToUser && reset) {
            loadCommunityNotice();
            loadIMGroupTag();
        }

    }

    /**
     * Re-points an existing child at the conversationlist URI, with the private, group and system
     * types each passed as false, and asks it to rebuild its UI; with no child it creates one. In
     * both cases the marquee is then emptied and hidden, and all loads restart when logged in.
     */
    public void restoreFragment() {

        if (conversationListFragment != null) {
            Uri uri = Uri.parse("rong://" + getBaseActivity().getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();
            conversationListFragment.setUri(uri);
            conversationListFragment.onRestoreUI();

            loadIMGroupTag();

        } else {
            addConversationListFragment();
        }

        //重置
        rvMarquee.setVisibility(View.GONE);
        adapter.setList(new ArrayList<IMMarqueeMeta>());
        if (BaseInfo.isLogin()) {
            loopAPI();
        }

    }

    public void addConversationListFragment() {
        // Creates and attaches the child only once and only while this fragment is added, since
        // getChildFragmentManager needs an attached host. commitNowAllowingStateLoss attaches the
        // child synchronously, so the isAdded checks in the group-tag callback can pass.
        if (conversationListFragment == null && isAdded()) {
            conversationListFragment = IMConversationListFragment.newInstance();
            Uri uri = Uri.parse("rong://" + activity.getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();
            conversationListFragment.setUri(uri);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(imConversationListContainer.getId(), conversationListFragment).commitNowAllowingStateLoss();

            loadIMGroupTag();
        }
    }

    /**
     * Removes the child only while it is attached, and nulls the field so
     * addConversationListFragment can build a fresh one.
     */
    public void removeConversationListFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (conversationListFragment != null && conversationListFragment.isAdded()) {
            transaction.remove(conversationListFragment).commitNowAllowingStateLoss();
            conversationListFragment = null;
        }
    }

    @Override
    public void onDestroy() {
        // Drops queued notice polls and marquee reloads. loopMarqueeHandler is null-checked
        // because it exists only after initData has run.
        handler.removeCallbacksAndMessages(null);
        if (loopMarqueeHandler != null) {
            loopMarqueeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
