/*
 * Presenter for the detail screen of one listing post. It fetches the post over the network and
 * pushes each part of it into the view. A refresh sets lastId to "0" and requests the full detail,
 * which rebuilds the post and the first page of replies. Paging then asks for more replies, keyed
 * by the lastId each response returns. User actions arrive through one OnDynamicActionListener
 * that the reply adapter also uses; each action opens a screen, shows a helper dialog, or updates
 * state and sets isEdit. initAdapter must run before any refresh, because the refresh methods
 * write into the lists and adapters it creates.
 */
package com.ixtelor.ejj.module.dynamic.idle.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicRatingListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.adapter.TagListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.detail.view.IIdleDetailView;
import com.ixtelor.ejj.module.dynamic.idle.utils.IdleHelper;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdle;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdleParking;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.reply.detail.view.ReplyDetailActivity;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IdleDetailPresenter implements IIdleDetailPresenter, BaseData {

    private IIdleDetailView idleDetailView;
    /**
     * Built once in the constructor. It is handed to the reply adapter in initAdapter and returned
     * to the view, so clicks from both places reach the same handlers.
     */
    private OnDynamicActionListener onDynamicActionListener;

    /**
     * lastId is the paging cursor: downRefreshData sets it to "0", and every response replaces it
     * with its own "lastId". replyId is only forwarded with the detail request.
     */
    private String lastId, replyId;

    /**
     * Only ever set to true here, so once any action has changed the post it stays true for this
     * presenter's lifetime.
     */
    private boolean isEdit;//数据是否有改动
    private Dynamic dynamic;
    /**
     * Backing list of tagAdapter. It is rebuilt from the post's tags for "house" and from the
     * parking names for "car"; any other type leaves it as it was.
     */
    private List<DynamicTag> tagList;
    /**
     * The same list object is held by the reply adapter and, after each full refresh, by the post
     * through setReplies, so all three see every change to it.
     */
    private List<Reply> ratingList;
    private TagListRecyclerAdapter tagAdapter;
    private DynamicRatingListRecyclerAdapter ratingListAdapter;
    private LRecyclerViewAdapter rvAdapter;

    /* 分享功能 */
    private JSONObject shareObj;

    /**
     * Taken from the last response; false stops loadMoreData from making requests.
     */
    private boolean hasMore;
    /**
     * Target of the next reply. Null means doSendReply posts a top-level comment on the post.
     */
    private Reply reply;

    /**
     * Needs a view that can already supply its BaseActivity, because each handler captures that
     * activity once, here.
     */
    public IdleDetailPresenter(final IIdleDetailView idleDetailView) {
        this.idleDetailView = idleDetailView;
        final BaseActivity activity = idleDetailView.getBaseActivity();

        onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onRootClick(Reply rating) {
                super.onRootClick(rating);
                doReplyDetail(rating);
            }

            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isReply) {
                super.onUserClick(dynamic, user, isReply);
                activity.doUserInfo(user);
            }

            @Override
            public void onUserClick(Reply rating, User user, boolean isReply) {
                super.onUserClick(rating, user, isReply);
                // A click on a user in the reply context opens that comment's reply thread, not
                // the user's profile.
                if (!isReply) {
                    activity.doUserInfo(user);
                } else {
                    doReplyDetail(rating);
                }
            }

            @Override
            public void onActionClick(final Dynamic dynamic) {
                super.onActionClick(dynamic);
                DynamicHelper.getInstance().showPopActionDynamic(activity, dynamic, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The deleted post goes back to the caller as JSON under "Dynamic", inside
                        // a bundle stored as "Bundle", with result code 1001. The screen then
                        // closes.
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1001, intent);
                        activity.finish();
                    }

                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        // Only the collect state is redrawn for this kind of change.
                        idleDetailView.refreshCollect(dynamic);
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

            @Override
            public void onUserContactClick(User user) {
                super.onUserContactClick(user);
                activity.doUserChat(user);
            }

            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> mFileList, MFile mFile) {
                super.onFileClick(dynamic, mFileList, mFile);
                MediaUtils.doFileClick(activity, mFileList, mFile);
            }

            @Override
            public void onOffShelvesClick(final Dynamic dynamic) {
                super.onOffShelvesClick(dynamic);
                IdleHelper.getInstance().showPopActionTransfer(activity, dynamic, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        // The helper has changed the post's trade state, so the whole post is
                        // redrawn; this recomputes which action buttons are visible.
                        refreshDynamic(dynamic);
                        isEdit = true;
                    }
                });
            }

            @Override
            public void onIdleCloseClick(final Dynamic dynamic) {
                super.onIdleCloseClick(dynamic);
                IdleHelper.getInstance().showPopActionPurchase(activity, dynamic, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        refreshDynamic(dynamic);
                        isEdit = true;
                    }
                });
            }

            @Override
            public void onBuyClick(final Dynamic dynamic) {
                super.onBuyClick(dynamic);
                IdleHelper.getInstance().showBuyDialog(activity, dynamic, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        refreshDynamic(dynamic);
                        isEdit = true;
                    }
                });
            }

            @Override
            public void onPhoneClick(final Dynamic dynamic) {
                super.onPhoneClick(dynamic);
                DynamicHelper.getInstance().showPhoneDialog(activity, dynamic);
            }

            @Override
            public void onCollectClick(final Dynamic dynamic) {
                super.onCollectClick(dynamic);
                doDynamicCollect(dynamic);
                // isEdit is set straight away, before the network call in doDynamicCollect has
                // finished.
                isEdit = true;
            }

            @Override
            public void onActionRatingClick(final Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // Clearing the target makes the next doSendReply a new top-level comment.
                reply = null;
                idleDetailView.refreshReplyInput(reply);
            }

            @Override
            public void onReplyDeleteSuccess(Reply replyDelete) {
                super.onReplyDeleteSuccess(replyDelete);
                // Uses the presenter's post, since this callback has no post parameter. The
                // empty-state check reads ratingList, which that post also holds after a full
                // refresh.
                dynamic.doDeleteReply(replyDelete);
                idleDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
                isEdit = true;
            }

            @Override
            public void onActionReplyClick(Reply rating) {
                super.onActionReplyClick(rating);
                reply = rating;
                idleDetailView.refreshReplyInput(reply);
            }

            @Override
            public void onRatingContentClick(Reply rating, Reply reply) {
                super.onRatingContentClick(rating, reply);
                doReplyDetail(rating);
            }

            @Override
            public void onReplyAllClick(Reply rating) {
                super.onReplyAllClick(rating);
                doReplyDetail(rating);
            }
        };
    }

    private void doReplyDetail(Reply reply) {
        ReplyDetailActivity.startActivity(idleDetailView.getBaseActivity(), reply);
    }

    /**
     * Toggles the collect flag locally and redraws before the request is sent. On success and on
     * failure alike it only redraws from whatever state the post then has.
     */
    private void doDynamicCollect(final Dynamic dynamic) {
        dynamic.doCollect();
        idleDetailView.refreshCollect(dynamic);

        NetHelper.getInstance().doDynamicCollect(idleDetailView.getBaseActivity(), dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.refreshCollect(dynamic);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.refreshCollect(dynamic);
            }
        }, null);
    }

    @Override
    public boolean isEdit() {
        return this.isEdit;
    }

    @Override
    public Dynamic getDynamic() {
        return dynamic;
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        // Rendering happens here as well, so tagList and tagAdapter must already exist. A null
        // post is stored but not drawn.
        this.dynamic = dynamic;
        refreshDynamic(dynamic);
    }

    @Override
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return this.onDynamicActionListener;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = idleDetailView.getBaseActivity();
        tagList = new ArrayList<>();
        tagAdapter = new TagListRecyclerAdapter(activity, tagList);
        idleDetailView.setTagAdapter(tagAdapter);

        ratingList = new ArrayList<>();
        ratingListAdapter = new DynamicRatingListRecyclerAdapter(activity, ratingList);
        ratingListAdapter.setOnActionListener(onDynamicActionListener);
        rvAdapter = new LRecyclerViewAdapter(ratingListAdapter);
        ratingListAdapter.setRvAdapter(rvAdapter);
        idleDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        idleDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // "0" makes refreshData treat the coming response as a full reload and not as a further
        // page.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            // Only tells the view there is nothing more to load; no request is made.
            idleDetailView.refreshLoadMoreState(false);
        }
    }


    private void getData() {
        // Full detail request, sent with replyId. On failure the view gets the current lastId
        // along with the error, and its reload action repeats this same request.
        NetHelper.getInstance().getDynamicDetail(idleDetailView.getBaseActivity(), dynamic, replyId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Fetches the next page of replies after lastId; the null argument is passed through as
        // is.
        NetHelper.getInstance().loadReplyList(idleDetailView.getBaseActivity(), dynamic, null, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * Handles both full-detail and reply-page responses. Example: after downRefreshData, lastId is
     * "0", so the whole post is re-parsed and the reply list is cleared before this response's
     * replies are added. For a page request, lastId holds the server's previous cursor, so the
     * replies are only appended.
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        if (BaseUtils.isLoadRefresh(lastId)) {
            shareObj = dataObj.optJSONObject("share");
            // The new post object replaces the old one through setDynamic, which also redraws it.
            setDynamic(JSON.parseObject(dataObj.toString(), Dynamic.class));

            // The post is handed the shared list and does not keep its own parsed replies.
            // Clearing after this empties the post's replies too, until the lines below refill
            // them.
            dynamic.setReplies(ratingList);

            ratingList.clear();
        }
        // org.json's optString gives "" and optBoolean gives false when the key is absent, so a
        // response without "hasMore" stops paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        JSONArray jsonArray = dataObj.optJSONArray("replies");
        List<Reply> ratingListTemp = null;
        // "replies" may be absent; then nothing is appended, but the adapter and the empty state
        // are still refreshed.
        if (jsonArray != null) {
            ratingListTemp = JSON.parseArray(jsonArray.toString(), Reply.class);
        }
        if (!BaseUtils.isEmptyList(ratingListTemp)) {
            ratingList.addAll(ratingListTemp);
        }
        ratingListAdapter.notifyDataSetChanged();

        idleDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
        idleDetailView.loadSuccess();
    }

    /**
     * Draws the user, body and collect state, then picks the title and tags by post type. Last, it
     * decides which action buttons to show from ownership and the idle trade fields.
     */
    private void refreshDynamic(Dynamic dynamic) {
        LogUtil.i("refreshDynamic：" + dynamic);
        if (dynamic == null) {
            return;
        }

        User user = dynamic.getUser();
        DynamicIdle idle = dynamic.getIdle();
        idleDetailView.refreshUser(user);
        idleDetailView.refreshBody(dynamic);
        idleDetailView.refreshCollect(dynamic);

        boolean isVisiblePhone, isVisibleChat, isVisibleOffShelves, isVisibleClose, isVisibleBuy;
        int title;
        switch (dynamic.getType()) {
            // Only "house" and "car" rebuild tagList. "idle_2" and every other type show whatever
            // tags the list already holds.
            case "house":
                title = R.string.title_idle_detail_house;
                refreshHouse();
                break;
            case "car":
                title = R.string.title_idle_detail_parking;
                refreshParking();
                break;
            case "idle_2":
                title = R.string.title_idle_detail_purchase;
                break;
            default:
                title = R.string.title_idle_detail_transfer;
                break;
        }
        idleDetailView.refreshTitle(title);
        idleDetailView.refreshTag(tagList);

        // Ownership compares the post's user with BaseInfo.me. Phone and chat are offered only to
        // other users.
        boolean isMyself = BaseUtils.equalsObject(user, BaseInfo.me, false);
        isVisiblePhone = !isMyself;
        isVisibleChat = !isMyself;
        isVisibleOffShelves = false;
        isVisibleClose = false;
        isVisibleBuy = false;
        // Without idle data, all three trade actions stay hidden. Example: a viewer who is not the
        // owner, with tradeType 2, type 1 and state 1, sees Buy. The owner of the same post (type
        // 1, state 1) sees off-shelves. The owner of a type 2 post sees close only at state 4.
        if (idle != null) {
            int tradeType = idle.getTradeType();
            int type = idle.getType();
            int state = idle.getState();
            isVisibleOffShelves = isMyself && type == 1 && state == 1;
            isVisibleClose = isMyself && type == 2 && state == 4;
            isVisibleBuy = !isMyself && tradeType == 2 && type == 1 && state == 1;
        }
        idleDetailView.refreshActionViewVisible(isVisiblePhone, isVisibleChat, isVisibleOffShelves, isVisibleClose, isVisibleBuy);
    }

    private void refreshHouse() {
        // Tags are copied from the current post, so setDynamic must have stored it before
        // refreshDynamic runs.
        tagList.clear();
        List<DynamicTag> tagListTemp = dynamic.getTags();
        if (!BaseUtils.isEmptyList(tagListTemp)) {
            tagList.addAll(tagListTemp);
        }
        tagAdapter.notifyDataSetChanged();

        idleDetailView.refreshHouse(dynamic);
    }

    private void refreshParking() {
        DynamicIdleParking parking = dynamic.getCar();
        // With no parking data, tagList and the parking view are left as they were.
        if (parking == null) {
            return;
        }

        String type = parking.getTypeName();
        String rentMode = parking.getRentWayName();
        tagList.clear();
        // Each of the type name and the rent-way name becomes one tag when it is not empty, so
        // this gives zero to two tags.
        if (!BaseUtils.isEmptyString(type)) {
            tagList.add(new DynamicTag(type));
        }
        if (!BaseUtils.isEmptyString(rentMode)) {
            tagList.add(new DynamicTag(rentMode));
        }
        tagAdapter.notifyDataSetChanged();

        idleDetailView.refreshParking(dynamic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results handled by DynamicHelper, which gets the post, list and adapter, stop here after
        // the empty state is redrawn.
        if (DynamicHelper.getInstance().onActivityResultDynamicRatingList(requestCode, resultCode, data, dynamic, ratingList, ratingListAdapter)) {//评论相关
            idleDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
            return;
        }
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {//转让下架
            if (dynamic == null) {
                return;
            }
            DynamicIdle idle = dynamic.getIdle();
            if (idle == null) {
                return;
            }
            // The state is changed only locally; with state 5 the redraw hides off-shelves, which
            // needs state 1.
            idle.setState(5);
            refreshDynamic(dynamic);
        }
    }

    @Override
    public void doShare() {
        // Nothing can be shared until a full refresh has stored shareObj.
        if (shareObj == null) {
            return;
        }
        final BaseActivity activity = idleDetailView.getBaseActivity();
        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
            @Override
            public void onShareClick(Share share) {
                // The chosen share target and the stored payload both go to ShareHelper.
                ShareHelper.getInstance().share(activity, shareObj, share, null);
            }
        });
    }

    @Override
    public void doSendReply(final String body) {
        // The reply is sent to the current target: a comment when reply is set, otherwise the post
        // itself. The progress shown here is followed by doSendReplySuccess on the view when the
        // send succeeds.
        idleDetailView.showProgress();
        NetHelper.getInstance().doDynamicReply(idleDetailView.getBaseActivity(), dynamic, reply, body, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (reply != null) {//回复评论
                    ratingListAdapter.notifyItemChanged(ratingList.indexOf(reply));
                } else {//新评论
                    ratingListAdapter.notifyItemInserted(0);
                }
                idleDetailView.doSendReplySuccess();
                // A reply has just been posted, so the empty placeholder is hidden without
                // checking ratingList.
                idleDetailView.refreshNullData(false);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The reload action resends the same body to the reply target that is current at
                // the time of the retry.
                doSendReply(body);
            }
        });
    }

}
