/*
 * Drives a post detail screen. It turns server data into a Dynamic, pushes it to the view section
 * by section, and keeps the comments, sharing users and liking users in lists behind three
 * swappable adapters. The expected call order is constructor, initAdapter, setDynamic, then
 * autoRefreshData; refreshDynamic touches mediaAdapter and the vote adapter, so initAdapter must
 * run first. Comments page through a lastId cursor and a hasMore flag: getData loads the post with
 * the first page, and loadData appends later pages. User actions arrive through one
 * OnDynamicActionListener, and local changes set isEdit for the caller to read.
 */
package com.ixtelor.ejj.module.dynamic.detail.presenter;

import android.app.Activity;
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
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicRatingListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.detail.adapter.DynamicVoteListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.detail.view.IDynamicDetailView;
import com.ixtelor.ejj.module.dynamic.event.detail.member.view.MemberListActivity;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicBuy;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;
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
 * 动态详情（闲聊、视频、吐槽、投票、求助、闲置、团购、文章）。
 * 三个标签页：评论（分页，lastId / hasMore）、分享的人、点赞的人；另有投票选项和团购参加。
 * isEdit 记下本页是否改动了动态，返回时把新的动态交给上一页。
 */
public class DynamicDetailPresenter implements IDynamicDetailPresenter, BaseData {

    private IDynamicDetailView dynamicDetailView;
    private OnDynamicActionListener onDynamicActionListener;

    /**
     * Wrappers around the comment, like and share adapters; doLabelSelected hands one of them to
     * the view.
     */
    private LRecyclerViewAdapter rvAdapter, rvLikeAdapter, rvShareAdapter;
    private UserListSimpleRecyclerAdapter userLikeListAdapter, userShareListAdapter;
    private List<User> userLikeList, userShareList;
    private List<Reply> ratingList;// 评论列表
    private DynamicRatingListRecyclerAdapter ratingListAdapter;
    private List<DynamicPoll.Option> voteList;// 投票选项
    private DynamicVoteListRecyclerAdapter voteAdapter;
    private MediaListRecyclerAdapter mediaAdapter;// 图片

    private Dynamic dynamic;
    /**
     * Set by onActionReplyClick and cleared by onActionRatingClick; doSendReply sends to whatever
     * target it holds.
     */
    private Reply reply;// 回复对象，null 为评论动态本身

    /**
     * Paging cursor from the last response; downRefreshData resets it to "0" before a fresh load.
     */
    private String lastId;
    private boolean hasMore;
    /**
     * Passed only with the first-page request in getData.
     */
    private String replyId;// 打开时定位的评论 Id
    /**
     * Stays 0 until doLabelSelected runs. 0 matches neither label id, so refreshNullData falls
     * back to the comment list.
     */
    private int labelId;
    /**
     * Read by the screen through isEdit(). It is set after local changes and never reset here.
     */
    private boolean isEdit;

    public DynamicDetailPresenter(final IDynamicDetailView dynamicDetailView) {
        this.dynamicDetailView = dynamicDetailView;
        final BaseActivity activity = dynamicDetailView.getBaseActivity();

        // One listener instance is shared by the comment adapter and the view. Each override calls
        // super first, then routes to a screen, a dialog or a request.
        onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onRootClick(Reply reply) {
                super.onRootClick(reply);
                doReplyDetail(reply);
            }

            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isReply) {
                super.onUserClick(dynamic, user, isReply);
                activity.doUserInfo(user);
            }

            @Override
            public void onUserClick(Reply reply, User user, boolean isReply) {
                super.onUserClick(reply, user, isReply);
                // isReply false means the user's name itself was tapped, so the profile opens;
                // otherwise the reply detail opens.
                if (!isReply) {
                    activity.doUserInfo(user);
                } else {
                    doReplyDetail(reply);
                }
            }

            @Override
            public void onActionClick(final Dynamic dynamic) {
                super.onActionClick(dynamic);
                DynamicHelper.getInstance().showPopActionDynamic(activity, dynamic, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        // Deleting from the action menu or from the delete dialog both end in
                        // finishDeleted, so either path closes the page the same way.
                        finishDeleted(dynamic);
                    }

                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        // Redraws from the local dynamic object, with no refetch from the server.
                        refreshDynamic();
                        isEdit = true;
                    }
                });
            }

            @Override
            public void onDeleteClick(final Dynamic dynamic) {
                super.onDeleteClick(dynamic);
                DynamicHelper.getInstance().showDialogDeleteDynamic(activity, dynamic, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        finishDeleted(dynamic);
                    }
                });
            }

            @Override
            public void onUserContactClick(User user) {
                super.onUserContactClick(user);
                activity.doUserChat(user);
            }

            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> fileList, MFile mFile) {
                super.onFileClick(dynamic, fileList, mFile);
                MediaUtils.doFileClick(activity, fileList, mFile);
            }

            @Override
            public void onLikeUserClick(Dynamic dynamic) {
                super.onLikeUserClick(dynamic);
                activity.doViewWeb(dynamic.getLikesUrl());
            }

            @Override
            public void onSolveClick(final Dynamic dynamic) {
                super.onSolveClick(dynamic);
                // 标记已解决，或去选解决人员（结果在 onActivityResult 的 17 里）
                DynamicHelper.getInstance().showPopSolveDynamic(activity, dynamic, onSolvedResultListener);
            }

            @Override
            public void onSolveFinishClick(final Dynamic dynamic) {
                super.onSolveFinishClick(dynamic);
                DynamicHelper.getInstance().showDialogSolveFinishDynamic(activity, dynamic, onSolvedResultListener);
            }

            @Override
            public void onPhoneClick(Dynamic dynamic) {
                super.onPhoneClick(dynamic);
                DynamicHelper.getInstance().showPhoneDialog(activity, dynamic);
            }

            @Override
            public void onLikeClick(Dynamic dynamic) {
                super.onLikeClick(dynamic);
                doDynamicLike(dynamic);
                // isEdit is set at once, before the like request has finished.
                isEdit = true;
            }

            @Override
            public void onActionShareClick(final Dynamic dynamic) {
                super.onActionShareClick(dynamic);
                DynamicHelper.getInstance().doShare(activity, dynamic, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // Success and failure both redraw the share count and list from the
                        // dynamic. Only success marks the post edited and rechecks the empty
                        // state.
                        dynamicDetailView.refreshShare(dynamic);
                        userShareListAdapter.notifyDataSetChanged();
                        refreshNullData();
                        isEdit = true;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        dynamicDetailView.refreshShare(dynamic);
                        userShareListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onActionRatingClick(Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // Clearing the target makes the next sent text a comment on the post itself.
                reply = null;
                dynamicDetailView.refreshReplyInput(reply);
            }

            @Override
            public void onReplyDeleteSuccess(Reply reply) {
                super.onReplyDeleteSuccess(reply);
                // Removes the reply from the local post and redraws the count, without a reload.
                dynamic.doDeleteReply(reply);
                dynamicDetailView.refreshRating(dynamic);
                refreshNullData();
                isEdit = true;
            }

            @Override
            public void onActionReplyClick(Reply reply) {
                super.onActionReplyClick(reply);
                DynamicDetailPresenter.this.reply = reply;
                dynamicDetailView.refreshReplyInput(reply);
            }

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

    /**
     * 求助的解决状态改了：重画并记下改动
     */
    private final DynamicHelper.OnSolvedResultListener onSolvedResultListener = new DynamicHelper.OnSolvedResultListener() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            refreshDynamic();
            isEdit = true;
        }
    };

    private void doReplyDetail(Reply reply) {
        ReplyDetailActivity.startActivity(dynamicDetailView.getBaseActivity(), reply);
    }

    /**
     * 删除后带着被删的动态（结果码 1001）关闭本页
     */
    private void finishDeleted(Dynamic dynamic) {
        BaseActivity activity = dynamicDetailView.getBaseActivity();
        ToastHelper.getInstance().showShort(R.string.delete_success);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The deleted post goes back as a JSON string under "Dynamic", inside a bundle extra named
        // "Bundle". The previous screen must read the same keys and result code 1001.
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        intent.putExtra("Bundle", bundle);
        activity.setResult(1001, intent);
        activity.finish();
    }

    /**
     * 先改本地再请求，请求结束后按动态的状态重画
     */
    private void doDynamicLike(final Dynamic dynamic) {
        // The like is applied locally and drawn before the request is sent. Both callbacks then
        // only redraw from whatever state the dynamic holds.
        dynamic.doLike();
        dynamicDetailView.refreshLike(dynamic);
        userLikeListAdapter.notifyDataSetChanged();
        refreshNullData();
        NetHelper.getInstance().doDynamicLike(dynamicDetailView.getBaseActivity(), dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicDetailView.refreshLike(dynamic);
                userLikeListAdapter.notifyDataSetChanged();
                refreshNullData();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicDetailView.refreshLike(dynamic);
                userLikeListAdapter.notifyDataSetChanged();
                refreshNullData();
            }
        }, null);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public Dynamic getDynamic() {
        return dynamic;
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        // Replacing the post redraws every section at once; a null post is stored but nothing is
        // drawn.
        refreshDynamic();
    }

    @Override
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return onDynamicActionListener;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = dynamicDetailView.getBaseActivity();

        // Starts with no files; refreshDynamic later gives it the post's file list.
        mediaAdapter = new MediaListRecyclerAdapter(activity, null);
        RecyclerViewHelper.getInstance().setItemClickListener(mediaAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The adapter position indexes the post's own file list, which is the same list
                // refreshDynamic hands to mediaAdapter.
                List<MFile> fileList = dynamic.getFiles();
                onDynamicActionListener.onFileClick(dynamic, fileList, fileList.get(holder.getAdapterPosition()));
            }
        });
        dynamicDetailView.setMediaAdapter(mediaAdapter);

        voteList = new ArrayList<>();
        voteAdapter = new DynamicVoteListRecyclerAdapter(activity, voteList);
        RecyclerViewHelper.getInstance().setItemClickListener(voteAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // 已投票或已结束时只看结果
                if (voteAdapter.isShowResult()) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // getAdapterPosition can return -1 while the layout is changing, so positions
                // outside the list are dropped.
                if (position < 0 || position >= voteList.size()) {
                    return;
                }
                // This only marks the choice and tells the view; the vote itself is sent later
                // through doVote.
                voteAdapter.setSelectedPosition(position);
                voteAdapter.notifyDataSetChanged();
                dynamicDetailView.doSelectedVote(voteList.get(position));
            }
        });
        dynamicDetailView.setVoteAdapter(voteAdapter);

        userShareList = new ArrayList<>();
        userShareListAdapter = new UserListSimpleRecyclerAdapter(activity, userShareList);
        // Each user list gets its own wrapper, so doLabelSelected can swap whole adapters instead
        // of refilling one list.
        rvShareAdapter = new LRecyclerViewAdapter(userShareListAdapter);
        userShareListAdapter.setRvAdapter(rvShareAdapter);

        userLikeList = new ArrayList<>();
        userLikeListAdapter = new UserListSimpleRecyclerAdapter(activity, userLikeList);
        rvLikeAdapter = new LRecyclerViewAdapter(userLikeListAdapter);
        userLikeListAdapter.setRvAdapter(rvLikeAdapter);

        ratingList = new ArrayList<>();
        ratingListAdapter = new DynamicRatingListRecyclerAdapter(activity, ratingList);
        // Comment rows get the same action listener, so taps inside comments reach the handlers
        // above.
        ratingListAdapter.setOnActionListener(onDynamicActionListener);
        rvAdapter = new LRecyclerViewAdapter(ratingListAdapter);
        ratingListAdapter.setRvAdapter(rvAdapter);
        // 没选标签时显示评论
        dynamicDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Only the automatic first load shows the progress indicator; a pull-down refresh goes
        // straight to downRefreshData.
        dynamicDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor to "0" marks the next response as a first page, so refreshData
        // rebuilds everything.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // When hasMore is false, no request is made and the view is only told to stop offering
        // load-more.
        if (hasMore) {
            loadData();
        } else {
            dynamicDetailView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // Fetches the whole post plus its first page of comments, passing replyId through with the
        // request.
        NetHelper.getInstance().getDynamicDetail(dynamicDetailView.getBaseActivity(), dynamic, replyId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure the view gets the current cursor and a reload callback that repeats
                // this same request.
                dynamicDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Later pages ask only for replies, continuing from lastId.
        NetHelper.getInstance().loadReplyList(dynamicDetailView.getBaseActivity(), dynamic, null, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * 第一页时重建动态、分享和点赞列表并清空评论；之后的页只追加评论
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        if (BaseUtils.isLoadRefresh(lastId)) {
            // The post is rebuilt from the same JSON object that also carries the user and reply
            // arrays read below.
            setDynamic(JSON.parseObject(dataObj.toString(), Dynamic.class));

            // The lists are cleared and refilled rather than replaced, because the adapters hold
            // these exact list objects.
            userShareList.clear();
            List<User> userShareListTemp = JSON.parseArray(dataObj.optString("shareUsers"), User.class);
            if (!BaseUtils.isEmptyList(userShareListTemp)) {
                userShareList.addAll(userShareListTemp);
            }
            dynamic.setShareUsers(userShareList);
            userShareListAdapter.notifyDataSetChanged();

            userLikeList.clear();
            List<User> userLikeListTemp = JSON.parseArray(dataObj.optString("likedUsers"), User.class);
            if (!BaseUtils.isEmptyList(userLikeListTemp)) {
                userLikeList.addAll(userLikeListTemp);
            }
            dynamic.setLikedUsers(userLikeList);
            userLikeListAdapter.notifyDataSetChanged();

            // The post is given the presenter's comment list, which is then emptied and refilled
            // from this response.
            dynamic.setReplies(ratingList);
            ratingList.clear();
        }
        // Both values are taken from every response. org.json turns a missing lastId into an empty
        // string and a missing hasMore into false, and false stops further loads.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        List<Reply> resultList = JSON.parseArray(dataObj.optString("replies"), Reply.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            // Later pages append: for example, 20 rows plus a page of 20 gives 40.
            ratingList.addAll(resultList);
        }
        ratingListAdapter.notifyDataSetChanged();

        refreshNullData();
        dynamicDetailView.loadSuccess();
    }

    /**
     * Tells the view whether the list behind the current tab is empty, so it must run after any
     * change to that list.
     */
    private void refreshNullData() {
        if (labelId == R.id.layout_like_label) {
            dynamicDetailView.refreshNullData(BaseUtils.isEmptyList(userLikeList));
        } else if (labelId == R.id.layout_share_label) {
            dynamicDetailView.refreshNullData(BaseUtils.isEmptyList(userShareList));
        } else {
            dynamicDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
        }
    }

    /**
     * 按动态类型刷新各块；动态为空时不动
     */
    private void refreshDynamic() {
        LogUtil.i("refreshDynamic：" + dynamic);
        // With a null post, for example before setDynamic, no section is drawn.
        if (dynamic == null) {
            return;
        }
        String type = dynamic.getType();
        dynamicDetailView.refreshTitle(getTitleResId(type));
        dynamicDetailView.refreshUser(dynamic.getUser());
        mediaAdapter.setData(dynamic.getFiles());
        mediaAdapter.notifyDataSetChanged();
        dynamicDetailView.refreshBody(dynamic);
        dynamicDetailView.refreshFinishState(dynamic);
        dynamicDetailView.refreshSolve(dynamic);
        dynamicDetailView.refreshCountView(dynamic);
        // Common sections are drawn for every type. The switch adds the type-specific parts, and
        // types not listed get none.
        switch (type) {
            case Dynamic.TYPE_POLL:
                dynamicDetailView.refreshPoll(dynamic);
                refreshVote();
                break;
            case Dynamic.TYPE_HELP:
                dynamicDetailView.refreshHelp(dynamic);
                break;
            case Dynamic.TYPE_IDLE:
            case Dynamic.TYPE_IDLE_TRANSFER:
            case Dynamic.TYPE_IDLE_PURCHASE:
                dynamicDetailView.refreshIdle(dynamic);
                break;
            case Dynamic.TYPE_BUY:
                dynamicDetailView.refreshBuy(dynamic);
                dynamicDetailView.refreshBuyJoin(dynamic);
                break;
            case Dynamic.TYPE_SAY:
                dynamicDetailView.refreshSay(dynamic);
                break;
            default:
                break;
        }
        // Share, comment and like counts are redrawn last, for every type.
        dynamicDetailView.refreshShare(dynamic);
        dynamicDetailView.refreshRating(dynamic);
        dynamicDetailView.refreshLike(dynamic);
    }

    private int getTitleResId(String type) {
        // The three idle types share one title, and any type not listed gets the general detail
        // title.
        switch (type) {
            case Dynamic.TYPE_VIDEO:
                return R.string.cls_title_dynamic_detail_video;
            case Dynamic.TYPE_SAY:
                return R.string.cls_title_dynamic_detail_say;
            case Dynamic.TYPE_POLL:
                return R.string.cls_title_dynamic_detail_poll;
            case Dynamic.TYPE_HELP:
                return R.string.cls_title_dynamic_detail_help;
            case Dynamic.TYPE_IDLE:
            case Dynamic.TYPE_IDLE_TRANSFER:
            case Dynamic.TYPE_IDLE_PURCHASE:
                return R.string.cls_title_dynamic_detail_idle;
            case Dynamic.TYPE_BUY:
                return R.string.cls_title_dynamic_detail_buy;
            case Dynamic.TYPE_ARTICLE:
                return R.string.cls_title_dynamic_detail_article;
            default:
                return R.string.cls_title_dynamic_detail;
        }
    }

    /**
     * 投票选项：投过票或已结束时显示结果
     */
    private void refreshVote() {
        DynamicPoll poll = dynamic.getPoll();
        // The list is cleared and refilled because the vote adapter holds this list object; a null
        // poll leaves it empty.
        voteList.clear();
        if (poll != null) {
            if (!BaseUtils.isEmptyList(poll.getOptions())) {
                voteList.addAll(poll.getOptions());
            }
            // Results show once the user has voted or the poll is no longer going; from then on,
            // option taps are ignored.
            voteAdapter.setShowResult(poll.isPolled() || !poll.isGoing());
            voteAdapter.setCountTotal(poll.getCountUsers());
        }
        // Resets the pick, so a choice made before a reload is no longer highlighted.
        voteAdapter.setSelectedPosition(-1);
        voteAdapter.notifyDataSetChanged();
        dynamicDetailView.refreshPollVote(dynamic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选好了解决人员
        if (requestCode == 17 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("Bundle");
            // A missing bundle yields null, and the solver dialog is skipped.
            List<User> userList = bundle == null ? null : JSON.parseArray(bundle.getString("UserList"), User.class);
            if (dynamic != null && !BaseUtils.isEmptyList(userList)) {
                DynamicHelper.getInstance().showDialogSolveUserDynamic(dynamicDetailView.getBaseActivity(), dynamic, userList, onSolvedResultListener);
            }
            return;
        }
        // All other results go to the helper along with the comment list. Only when it returns
        // true is the count redrawn and the post marked edited.
        if (DynamicHelper.getInstance().onActivityResultDynamicRatingList(requestCode, resultCode, data, dynamic, ratingList, ratingListAdapter)) {
            dynamicDetailView.refreshRating(dynamic);
            refreshNullData();
            isEdit = true;
        }
    }

    @Override
    public void doLabelSelected(int labelId) {
        // Stored first, because refreshNullData below reads it.
        this.labelId = labelId;
        dynamicDetailView.refreshLabel(labelId);
        refreshNullData();
        if (labelId == R.id.layout_share_label) {
            dynamicDetailView.setAdapter(rvShareAdapter);
        } else if (labelId == R.id.layout_like_label) {
            dynamicDetailView.setAdapter(rvLikeAdapter);
        } else {
            dynamicDetailView.setAdapter(rvAdapter);
        }
    }

    @Override
    public void doSendReply(final String content) {
        // Blank input such as "   " trims to empty, and nothing is sent.
        if (BaseUtils.isEmptyString(content) || BaseUtils.isEmptyString(content.trim())) {
            return;
        }
        dynamicDetailView.showProgress();
        NetHelper.getInstance().doDynamicReply(dynamicDetailView.getBaseActivity(), dynamic, reply, content, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A reply to a comment only redraws that comment's row. A new top-level comment is
                // announced at position 0 and the count is redrawn.
                if (reply != null) {
                    ratingListAdapter.notifyItemChanged(ratingList.indexOf(reply));
                } else {
                    ratingListAdapter.notifyItemInserted(0);
                    dynamicDetailView.refreshRating(dynamic);
                }
                dynamicDetailView.doSendReplySuccess();
                refreshNullData();
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            // When the user retries a failed send, the same text is sent again.
            @Override
            public void onReload() {
                doSendReply(content);
            }
        });
    }

    /**
     * 参加团购；成功后重新拉取详情，参加人数和名单以服务器为准
     */
    @Override
    public void doJoin() {
        if (dynamic == null) {
            return;
        }
        final DynamicBuy dynamicBuy = dynamic.getBuying();
        // Nothing is sent when there is no buying section or when joining is not allowed.
        if (dynamicBuy == null || !dynamicBuy.isCanJoin()) {
            return;
        }
        dynamicDetailView.showProgress();
        NetHelper.getInstance().doDynamicBuyJoin(dynamicDetailView.getBaseActivity(), dynamicBuy, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.cls_buy_join_success);
                isEdit = true;
                // downRefreshData resets the cursor, so the post and its comments reload from page
                // one.
                downRefreshData();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doJoin();
            }
        });
    }

    /**
     * 参加的人
     */
    @Override
    public void doJoinUser() {
        if (dynamic == null) {
            return;
        }
        MemberListActivity.startActivity(dynamicDetailView.getBaseActivity(), dynamic);
    }

    /**
     * 投票：成功后用服务器返回的投票（data.poll）刷新；没有返回时在本地记上这一票
     */
    @Override
    public void doVote(final DynamicPoll.Option option) {
        if (dynamic == null || option == null) {
            return;
        }
        final DynamicPoll poll = dynamic.getPoll();
        // Nothing is sent for a poll already voted on or no longer going, which matches the result
        // mode set by refreshVote.
        if (poll == null || poll.isPolled() || !poll.isGoing()) {
            return;
        }
        dynamicDetailView.showProgress();
        NetHelper.getInstance().doDynamicVote(dynamicDetailView.getBaseActivity(), dynamic, option, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                // A missing data object or poll field leaves result null, and the code falls back
                // to counting locally.
                DynamicPoll result = dataObj == null ? null : JSON.parseObject(dataObj.optString("poll"), DynamicPoll.class);
                if (result != null) {
                    dynamic.setPoll(result);
                } else {
                    option.setPolled(true);
                    // Local fallback: for example, an option goes from 4 to 5 votes and the total
                    // from 10 to 11, so its percent becomes 500/11 ≈ 45.45, shown as 45.
                    option.setCountUsers(option.getCountUsers() + 1);
                    poll.setPolled(true);
                    poll.setCountUsers(poll.getCountUsers() + 1);
                    if (BaseInfo.me != null) {
                        List<User> users = poll.getUsers();
                        if (users == null) {
                            users = new ArrayList<>();
                            poll.setUsers(users);
                        }
                        // contains uses equals, so the current user is added at the front only
                        // once.
                        if (!users.contains(BaseInfo.me)) {
                            users.add(0, BaseInfo.me);
                        }
                    }
                }
                ToastHelper.getInstance().showShort(R.string.cls_vote_success);
                // Redraws from the updated poll; in the local fallback polled is now true, so
                // results are shown.
                refreshVote();
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doVote(option);
            }
        });
    }
}
