/*
 * Runs the detail screen of an event-style post as the presenter behind IEventDetailView. It
 * fetches the post with its first page of replies, fills the header fields, and keeps replies,
 * sharing users, liking users and a member strip in step with their adapters. initAdapter must run
 * before any data arrives, because setDynamic, refreshData and the like and share callbacks write
 * into the lists and adapters it creates. Network results go through refreshData, then setDynamic
 * and refreshDynamic push each field to the view, while one listener built in the constructor
 * routes row clicks to navigation, likes, sharing, deletion and reply input.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.NumberUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicRatingListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.detail.member.view.MemberListActivity;
import com.ixtelor.ejj.module.dynamic.event.detail.view.IEventDetailView;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicEvent;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.reply.detail.view.ReplyDetailActivity;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.module.user.list.adapter.UserListSimpleRecyclerAdapter;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Holds the screen state between network calls: the current Dynamic, the paging cursor, the reply
 * being answered and the selected tab.
 */
public class EventDetailPresenter implements IEventDetailPresenter , BaseData {

    private IEventDetailView eventDetailView;
    private OnDynamicActionListener onDynamicActionListener;

    /**
     * rvAdapter, rvLikeAdapter and rvShareAdapter wrap the reply, like and share adapters;
     * doLabelSelected swaps which one the single list view shows.
     */
    private LRecyclerViewAdapter rvAdapter,rvLikeAdapter,rvShareAdapter;
    private MemberListRecyclerAdapter memberAdapter;
    private UserListSimpleRecyclerAdapter userLikeListAdapter,userShareListAdapter;
    /**
     * These lists are created once in initAdapter and then cleared and refilled in place, so the
     * adapters built over them keep pointing at the same instances.
     */
    private List<User> userLikeList,userShareList,memberList;
    private List<Reply> ratingList;// 回复列表
    private DynamicRatingListRecyclerAdapter ratingListAdapter;
    /**
     * Null until setDynamic runs; refreshDynamic returns early while it is null.
     */
    private Dynamic dynamic;
    /**
     * Target of the next reply: null means the reply goes to the post itself (set so by
     * onActionRatingClick), otherwise it answers this reply (set by onActionReplyClick);
     * doSendReply reads it.
     */
    private Reply reply;

    /**
     * Paging cursor: downRefreshData sets it to "0", and refreshData replaces it with the server's
     * "lastId" after each page.
     */
    private String lastId;
    /**
     * Taken from the server's "hasMore" on each page; loadMoreData only asks for the next page
     * while it is true.
     */
    private boolean hasMore;

    /**
     * Passed with the detail request in getData; set from outside through setReplyId before
     * loading.
     */
    private String replyId;// 回复点击打开Id

    /**
     * Id of the selected tab layout; it starts at 0, which matches neither the like nor the share
     * id, so refreshNullData treats the reply list as shown until doLabelSelected runs.
     */
    private int labelId;
    /**
     * Becomes true after a like, an edit from the action menu, a deleted reply or a sent reply,
     * and is never reset here; isEdit() exposes it to the screen.
     */
    private boolean isEdit;

    public EventDetailPresenter(final IEventDetailView eventDetailView) {
        this.eventDetailView = eventDetailView;

        final BaseActivity activity = eventDetailView.getBaseActivity();
        // One listener handles every action from the reply rows and the post header; it is handed
        // to the reply adapter in initAdapter and to callers through getOnDynamicActionListener.
        onDynamicActionListener = new OnDynamicActionListener(){
            // 回复列表点击对回复结果查看
            @Override
            public void onRootClick(Reply reply) {
                super.onRootClick(reply);
                doReplyDetail(reply);
            }

            // 个人信息查看
            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isReply) {
                super.onUserClick(dynamic, user, isReply);

                activity.doUserInfo(user);
            }

            // 个人信息查看
            @Override
            public void onUserClick(Reply reply, User user, boolean isReply) {
                super.onUserClick(reply, user, isReply);

                // A click on the author of a reply opens that user's profile, while a click on the
                // replied-to user opens the reply's detail screen instead.
                if (!isReply){

                    activity.doUserInfo(user);

                } else {

                    doReplyDetail(reply);

                }
            }

            // 动态操作菜单点击
            @Override
            public void onActionClick(final Dynamic dynamic) {
                super.onActionClick(dynamic);

                // Edits made through the menu re-render the header through refreshDynamic; a
                // delete closes the screen with a result instead.
                DynamicHelper.getInstance().showPopActionDynamic(activity, dynamic, new OnDynamicChangeResultListener(){

                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();

                        // Toast
                        ToastHelper.getInstance().showShort(R.string.delete_success);

                        // The deleted post goes back to the calling screen as JSON under
                        // "Dynamic", inside a Bundle stored under "Bundle", with result code 1001,
                        // and then the activity finishes.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1001, intent);
                        activity.finish();
                    }

                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        refreshDynamic();

                        isEdit = true;
                    }

                });

            }

            // 删除点击
            @Override
            public void onDeleteClick(final Dynamic dynamic) {
                super.onDeleteClick(dynamic);

                DynamicHelper.getInstance().showDialogDeleteDynamic(activity, dynamic, new OnDynamicChangeResultListener(){

                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();

                        // Toast
                        ToastHelper.getInstance().showShort(R.string.delete_success);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1001, intent);
                        activity.finish();
                    }

                });

            }

            // 联系用户
            @Override
            public void onUserContactClick(User user) {
                super.onUserContactClick(user);

                activity.doUserChat(user);// 联系对方
            }

            //文件点击事件
            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> fileList, MFile mFile) {
                super.onFileClick(dynamic, fileList, mFile);

                MediaUtils.doFileClick(activity, fileList, mFile);

            }

            // 点赞列表查看
            @Override
            public void onLikeUserClick(Dynamic dynamic) {
                super.onLikeUserClick(dynamic);

                activity.doViewWeb(dynamic.getLikesUrl());
            }

            // 手机号
            @Override
            public void onPhoneClick(Dynamic dynamic) {
                super.onPhoneClick(dynamic);

                DynamicHelper.getInstance().showPhoneDialog(activity, dynamic);
            }

            // 动态点赞
            @Override
            public void onLikeClick(Dynamic dynamic) {
                super.onLikeClick(dynamic);

                doDynamicLike(dynamic);
                isEdit = true;
            }

            // 操作分享
            @Override
            public void onActionShareClick(final Dynamic dynamic) {
                super.onActionShareClick(dynamic);

                // Both outcomes re-render the share count and list, so the view matches whatever
                // state DynamicHelper left on the dynamic whether or not the request worked.
                DynamicHelper.getInstance().doShare(activity, dynamic, new NetRequestCallBack(){

                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        eventDetailView.refreshShare(dynamic);
                        userShareListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        eventDetailView.refreshShare(dynamic);
                        userShareListAdapter.notifyDataSetChanged();
                    }

                });
            }

            // 操作评论
            @Override
            public void onActionRatingClick(Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // Clearing the target means the next doSendReply posts a top-level reply to the
                // post.
                reply = null;

                eventDetailView.refreshReplyInput(reply);
            }

            // 长按，删除评论成功
            @Override
            public void onReplyDeleteSuccess(Reply reply) {
                super.onReplyDeleteSuccess(reply);

                // The reply is removed from the dynamic locally, then the reply count and the
                // empty-state view are refreshed so the tab shows blank when the last reply goes.
                dynamic.doDeleteReply(reply);
                eventDetailView.refreshRating(dynamic);
                refreshNullData();

                isEdit = true;
            }

            // 操作点评
            @Override
            public void onActionReplyClick(Reply reply) {
                super.onActionReplyClick(reply);

                // The outer field has to be named through EventDetailPresenter.this, because the
                // parameter of the same name hides it.
                EventDetailPresenter.this.reply = reply;
                eventDetailView.refreshReplyInput(reply);

            }

            // 点击评论内容
            @Override
            public void onRatingContentClick(Reply rating, Reply reply) {
                super.onRatingContentClick(rating, reply);

                doReplyDetail(rating);
            }

            @Override
            public void onReplyAllClick(Reply reply) {
                super.onReplyAllClick(reply);

                doReplyDetail(reply);
            }

        };
    }

    // 评论详情
    private void doReplyDetail(Reply reply){
        // Go：回复列表
        ReplyDetailActivity.startActivity(eventDetailView.getBaseActivity(), reply);
    }

    // 动态点赞
    private void doDynamicLike(final Dynamic dynamic){

        // The like is applied to the model and shown before the request is sent, so the count
        // changes at once; both callbacks render again afterwards to show the final state of the
        // dynamic.
        dynamic.doLike();
        eventDetailView.refreshLike(dynamic);
        userLikeListAdapter.notifyDataSetChanged();

        NetHelper.getInstance().doDynamicLike(eventDetailView.getBaseActivity(), dynamic, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                eventDetailView.refreshLike(dynamic);
                userLikeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                eventDetailView.refreshLike(dynamic);
                userLikeListAdapter.notifyDataSetChanged();
            }

        }, null);
    }

    // 是否有修改
    @Override
    public boolean isEdit() {
        return isEdit;
    }

    // 数据
    @Override
    public Dynamic getDynamic() {
        return dynamic;
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        // Storing the object and re-rendering always go together here, so any new Dynamic reaches
        // the header at once.
        this.dynamic = dynamic;
        refreshDynamic();
    }

    // 回复Id
    @Override
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return onDynamicActionListener;
    }

    // 初始化
    @Override
    public void initAdapter() {

        final BaseActivity activity = eventDetailView.getBaseActivity();

        // Tapping a member row opens that user's profile; the null row that refreshNumPeople
        // appends for large events opens the full member list through doNumPeople.
        memberList = new ArrayList<>();
        memberAdapter = new MemberListRecyclerAdapter(activity, memberList);
        memberAdapter.setLabelResId(R.mipmap.icon_event_owner);
        // Passes 123 by 75 as the label aspect to the member adapter, next to the event owner
        // label icon.
        memberAdapter.setLabelAspectXY(123, 75);
        RecyclerViewHelper.getInstance().setItemClickListener(memberAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                User user = memberAdapter.getItem(vh.getAdapterPosition());
                if (user != null){
                    activity.doUserInfo(user);
                } else {
                    doNumPeople();
                }
            }
        });
        eventDetailView.setNumPeopleAdapter(memberAdapter);

        userShareList = new ArrayList<>();
        userShareListAdapter = new UserListSimpleRecyclerAdapter(activity, userShareList);
        // Each plain adapter is wrapped in an LRecyclerViewAdapter and also given that wrapper
        // through setRvAdapter, so the two refer to each other.
        rvShareAdapter = new LRecyclerViewAdapter(userShareListAdapter);
        userShareListAdapter.setRvAdapter(rvShareAdapter);

        userLikeList = new ArrayList<>();
        userLikeListAdapter = new UserListSimpleRecyclerAdapter(activity, userLikeList);
        rvLikeAdapter = new LRecyclerViewAdapter(userLikeListAdapter);
        userLikeListAdapter.setRvAdapter(rvLikeAdapter);

        ratingList = new ArrayList<>();
        ratingListAdapter = new DynamicRatingListRecyclerAdapter(activity, ratingList);
        ratingListAdapter.setOnActionListener(onDynamicActionListener);
        rvAdapter = new LRecyclerViewAdapter(ratingListAdapter);
        ratingListAdapter.setRvAdapter(rvAdapter);
        // The reply list is shown first; the other two wrappers reach the view only through
        // doLabelSelected.
        eventDetailView.setAdapter(rvAdapter);

    }

    // 自动刷新数据
    @Override
    public void autoRefreshData() {
        eventDetailView.showProgress();
        downRefreshData();
    }

    // 下拉刷新
    @Override
    public void downRefreshData() {
        // Resetting the cursor to "0" marks the next result as a full reload, which refreshData
        // checks through BaseUtils.isLoadRefresh before it overwrites lastId.
        lastId = "0";
        getData();
    }

    // 加载更多
    @Override
    public void loadMoreData() {
        if (hasMore){
            loadData();
        } else {
            // With no further pages no request is sent; the view is only told to end its load-more
            // state.
            eventDetailView.refreshLoadMoreState(false);
        }
    }

    // 获取数据
    private void getData(){
        // The full detail request is used for the first page; further pages come from
        // loadReplyList in loadData.
        NetHelper.getInstance().getDynamicDetail(eventDetailView.getBaseActivity(), dynamic, replyId, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 刷新数据
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // The current cursor goes to loadFailure so the view can treat a failed first load
                // apart from a failed page, and onReload repeats the same request.
                eventDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack(){

                    @Override
                    public void onReload() {
                        getData();
                    }

                });

            }
        }, null);
    }

    // 加载数据
    private void loadData(){
        // Requests the next page of replies after lastId; the result goes through the same
        // refreshData path, skipping the reload branch because the cursor is no longer "0".
        NetHelper.getInstance().loadReplyList(eventDetailView.getBaseActivity(), dynamic, null, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 刷新数据
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                eventDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack(){

                    @Override
                    public void onReload() {
                        loadData();
                    }

                });

            }
        }, null);
    }

    // 刷新数据
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData："+lastId);

        // The branch must test lastId before it is replaced below; when it holds, the whole
        // dynamic, the share and like lists are rebuilt and the reply list is emptied before the
        // new page is appended.
        if (BaseUtils.isLoadRefresh(lastId)){

            // 数据
            setDynamic(JSON.parseObject(dataObj.toString(), Dynamic.class));

            //分享列表
            userShareList.clear();
            // A missing or empty "shareUsers" array leaves the list empty instead of adding
            // nothing or failing, since the temporary list is checked first.
            List<User> userShareList_temp = JSON.parseArray(dataObj.optString("shareUsers"), User.class);
            if (!BaseUtils.isEmptyList(userShareList_temp)) {
                userShareList.addAll(userShareList_temp);
            }
            dynamic.setShareUsers(userShareList);
            userShareListAdapter.notifyDataSetChanged();

            //点赞列表
            userLikeList.clear();
            List<User> userLikeList_temp = JSON.parseArray(dataObj.optString("likedUsers"), User.class);
            if (!BaseUtils.isEmptyList(userLikeList_temp)) {
                userLikeList.addAll(userLikeList_temp);
            }
            dynamic.setLikedUsers(userLikeList);
            userLikeListAdapter.notifyDataSetChanged();

            //评论列表
            dynamic.setReplies(ratingList);
            // The reply list is cleared on a reload so that the appending below starts from an
            // empty page.
            ratingList.clear();

        }

        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        // Replies are always appended, so a page loaded after lastId extends what is already
        // listed, for example 20 rows plus a page of 20 gives 40.
        List<Reply> resultList = JSON.parseArray(dataObj.optString("replies"), Reply.class);

        if (!BaseUtils.isEmptyList(resultList)) {
            ratingList.addAll(resultList);
        }
        ratingListAdapter.notifyDataSetChanged();

        refreshNullData();

        eventDetailView.loadSuccess();
    }

    // 空缺数据
    private void refreshNullData(){
        // The empty-state flag follows the selected tab: the like list, the share list, or the
        // reply list for any other id, including the initial 0.
        if (labelId == R.id.layout_like_label){//点赞
            eventDetailView.refreshNullData(BaseUtils.isEmptyList(userLikeList));
        } else if (labelId == R.id.layout_share_label){//分享
            eventDetailView.refreshNullData(BaseUtils.isEmptyList(userShareList));
        } else {//评论
            eventDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
        }
    }

    // 刷新动态
    private void refreshDynamic(){
        LogUtil.i("refreshDynamic："+dynamic);

        if (dynamic == null){
            return;
        }

        // Fields that read the event part (getActivity) each return on their own when it is
        // missing, but the cover, content, share, reply and like refreshes still run.
        eventDetailView.refreshCover(dynamic);
        refreshState();
        refreshTitle();
        refreshPrice();
        refreshLabel();
        refreshMode();
        refreshTime();
        refreshAddress();
        refreshPhone();
        refreshEnrollTimeEnd();
        refreshJoin();
        refreshNumPeople();
        refreshContent();
        eventDetailView.refreshShare(dynamic);
        eventDetailView.refreshRating(dynamic);
        eventDetailView.refreshLike(dynamic);

    }

    // State
    private void refreshState(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        eventDetailView.refreshState(dynamicEvent.getStateName());
    }

    // 标题
    private void refreshTitle(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;
        eventDetailView.refreshTitle(dynamicEvent.getSubject());
    }

    // 价格
    private void refreshPrice(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        BaseActivity activity = eventDetailView.getBaseActivity();
        // The fee is formatted by NumberUtils.getPriceStr and put into the per-person price
        // string.
        eventDetailView.refreshPrice(activity.getString(R.string.price_people, NumberUtils.getPriceStr(dynamicEvent.getFee())));
    }

    // 标签
    private void refreshLabel(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        eventDetailView.refreshLabel(dynamicEvent.getTagName());
    }

    // 形式
    private void refreshMode(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        String mode = dynamicEvent.getModalityName();

        // The mode row is hidden when the modality name is empty, and the text is still set either
        // way.
        eventDetailView.refreshModeVisible(!BaseUtils.isEmptyString(mode));
        eventDetailView.refreshMode(mode);

    }

    // 时间
    private void refreshTime(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        BaseActivity activity = eventDetailView.getBaseActivity();
        String time = activity.getString(R.string.time_form_to, dynamicEvent.getDateTimeFrom(), dynamicEvent.getDatetimeTo());
        eventDetailView.refreshTime(time);
    }

    // 地址
    private void refreshAddress(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        // Location and address are joined directly, with no separator.
        String address = dynamicEvent.getLocation() + dynamicEvent.getAddress();
        eventDetailView.refreshAddress(address);
    }

    // 电话
    private void refreshPhone(){

        User user = dynamic.getUser();
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        // The call button is hidden when the post's author equals the logged-in user in
        // BaseInfo.me; the same comparison hides the join button in refreshJoin.
        boolean isMyself =  BaseUtils.equalsObject(user, BaseInfo.me,false);
        eventDetailView.refreshPhoneVisible(!isMyself);
    }

    // 报名截止时间
    private void refreshEnrollTimeEnd(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        BaseActivity activity = eventDetailView.getBaseActivity();
        String enrollTimeEnd = activity.getString(R.string.title_event_publish_enroll_time_end)+" "+dynamicEvent.getExpiredDate();
        eventDetailView.refreshEnrollTimeEnd(enrollTimeEnd);
    }

    // 报名按钮
    private void refreshJoin(){

        User user = dynamic.getUser();
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        BaseActivity activity = eventDetailView.getBaseActivity();
        boolean isMyself =  BaseUtils.equalsObject(user, BaseInfo.me,false);
        boolean isJoined = dynamicEvent.isJoined();
        boolean canOperate = dynamicEvent.isCanOperate();

        eventDetailView.refreshJoinVisible(!isMyself);
        eventDetailView.refreshJoinEnable(canOperate);

        // The label switches between join and cancel join depending on whether the user has
        // already joined.
        String actionStr = activity.getString(isJoined ? R.string.action_join_cancel : R.string.action_join);

        int bgResId;
        // Background choice: operable and joined gives red (cancel), operable and not joined gives
        // the main color (join), and not operable gives the line color whatever the join state.
        if (canOperate){
            if (isJoined) {
                bgResId = R.drawable.shape_corners_bg_red;
            } else {
                bgResId = R.drawable.shape_corners_bg_main;
            }
        } else {
            bgResId = R.drawable.shape_corners_bg_line;
        }

        // The text is white on the filled, operable backgrounds and uses the level-one font color
        // on the disabled one.
        int colorText = activity.getResColor(canOperate ? R.color.white : R.color.main_font_lv_1);
        eventDetailView.refreshJoin(actionStr, bgResId, colorText);

    }

    // 参与者
    private void refreshNumPeople(){
        DynamicEvent dynamicEvent = dynamic.getActivity();
        if (dynamicEvent == null) return;

        BaseActivity activity = eventDetailView.getBaseActivity();

        int countUsers = dynamicEvent.getCountUsers();
        // Shows joined count against quota, for example 3 and 10 passed as the two strings of
        // tips_limit.
        String numPeople = activity.getString(R.string.tips_limit, String.valueOf(countUsers), String.valueOf(dynamicEvent.getQuota()));
        eventDetailView.refreshNumPeople(numPeople);

        memberList.clear();
        List<User> resultList = dynamicEvent.getUsers();
        if (!BaseUtils.isEmptyList(resultList)) {
            memberList.addAll(resultList);
        }
        // 人数较多时追加一个空项，点击进入人员列表
        if (countUsers > 5){
            memberList.add(null);
        }
        memberAdapter.notifyDataSetChanged();
    }

    // 内容
    private void refreshContent(){
        eventDetailView.refreshContent(dynamic.getBody());
    }

    // 回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DynamicHelper gets the dynamic, the reply list and its adapter to apply a returned reply
        // change; only when it reports a change are the reply count and empty state redrawn.
        if (DynamicHelper.getInstance().onActivityResultDynamicRatingList(requestCode, resultCode, data, dynamic, ratingList, ratingListAdapter)){
            eventDetailView.refreshRating(dynamic);
            refreshNullData();
        }
    }

    // 报名或取消
    @Override
    public void doJoin() {
        DynamicEvent dynamicEvent = dynamic.getActivity();
        // Nothing happens for a post without an event part, so no progress indicator is shown in
        // that case.
        if (dynamicEvent == null) return;

        eventDetailView.showProgress();
        NetHelper.getInstance().doDynamicEventJoin(eventDetailView.getBaseActivity(), dynamic, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 刷新
                refreshDynamic();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack(){

            @Override
            public void onReload() {
                // A retry from the failure view calls doJoin again with the same dynamic.
                doJoin();
            }

        });
    }

    // 参与人员
    @Override
    public void doNumPeople() {

        // 人员列表
        MemberListActivity.startActivity(eventDetailView.getBaseActivity(), dynamic);

    }

    // 标签点击
    @Override
    public void doLabelSelected(int labelId) {

        // The tab id is stored before refreshNullData so the empty-state check uses the newly
        // selected list; an id matching no case below changes only the label and empty state.
        this.labelId = labelId;

        eventDetailView.refreshLabel(labelId);
        refreshNullData();

        switch (labelId){

            case R.id.layout_rating_label:// 评论
                eventDetailView.setAdapter(rvAdapter);
                break;

            case R.id.layout_share_label:// 分享用户
                eventDetailView.setAdapter(rvShareAdapter);
                break;

            case R.id.layout_like_label:// 点赞用户
                eventDetailView.setAdapter(rvLikeAdapter);
                break;

        }
    }

    // 回复
    @Override
    public void doSendReply(final String body) {

        eventDetailView.showProgress();
        // The reply target is read when the request is built, so it is the reply chosen by the
        // latest onActionReplyClick or null after onActionRatingClick.
        NetHelper.getInstance().doDynamicReply(eventDetailView.getBaseActivity(), dynamic, reply, body, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // An answer to an existing reply redraws that row where it is found in ratingList;
                // a top-level reply signals a new row at position 0 and updates the reply count.
                if (reply != null){
                    ratingListAdapter.notifyItemChanged(ratingList.indexOf(reply));
                } else {
                    ratingListAdapter.notifyItemInserted(0);
                    eventDetailView.refreshRating(dynamic);
                }
                eventDetailView.doSendReplySuccess();
                refreshNullData();

                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack(){

            @Override
            public void onReload() {
                // A retry sends the same body again, using the reply target as it stands at that
                // moment.
                doSendReply(body);
            }

        });

    }

}
