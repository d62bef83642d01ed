/*
 * Presenter for a screen that shows one reply and the replies under it, loading them page by page
 * with a lastId cursor. The activity calls initAdapter, then setReply, then autoRefreshData.
 * initAdapter must come first because every load result is appended to replyList and pushed
 * through replyListAdapter. setReply must precede loading because each request is built from
 * reply. User actions from the header and from the list arrive through one
 * OnDynamicActionListener, which likes, deletes or picks the reply target, and sets isEdit so the
 * activity can hand the changed reply back; the view is touched only through IReplyDetailView.
 */
package com.ixtelor.ejj.module.reply.detail.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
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
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.adapter.ReplyListRecyclerAdapter;
import com.ixtelor.ejj.module.reply.detail.view.IReplyDetailView;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyDetailPresenter implements IReplyDetailPresenter, BaseData {

    private IReplyDetailView replyDetailView;
    /**
     * Single listener shared by the activity's header clicks and the nested reply adapter, built
     * once in the constructor.
     */
    private OnDynamicActionListener onDynamicActionListener;

    private Reply reply;
    private List<Reply> replyList;
    private ReplyListRecyclerAdapter replyListAdapter;
    private LRecyclerViewAdapter rvAdapter;

    /**
     * Reply that the next sent text answers: the main reply after setReply, or a list item after
     * onActionReplyClick; sending does not reset it.
     */
    private Reply replySend;// 评论回复
    /**
     * Paging cursor sent with each list request: "0" on a pull refresh, otherwise the lastId the
     * server returned with the previous page.
     */
    private String lastId;
    /**
     * isEdit turns true after a like, a reply deletion or a sent reply and is never cleared here;
     * hasMore is the server's flag from the last page and gates loadMoreData.
     */
    private boolean isEdit, hasMore;

    public ReplyDetailPresenter(IReplyDetailView replyDetailView) {
        this.replyDetailView = replyDetailView;
        // Captured once so the anonymous listener can open user pages, show dialogs and finish the
        // screen.
        final BaseActivity activity = replyDetailView.getBaseActivity();
        onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onUserClick(User user, boolean isReply) {
                super.onUserClick(user, isReply);
                activity.doUserInfo(user);
            }

            @Override
            public void onDeleteClick(final Reply rating) {
                super.onDeleteClick(rating);
                // Deleting the main reply ends the screen: result 1001 carries the deleted reply
                // as JSON under "Reply" in a "Bundle" extra, the same keys the activity uses for
                // its start intent.
                DynamicHelper.getInstance().showDialogDeleteRating(activity,
                        rating, new OnDynamicChangeResultListener() {
                            @Override
                            public void onDeleteSuccess() {
                                super.onDeleteSuccess();
                                ToastHelper.getInstance().showShort(R.string.delete_success);
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("Reply", JSON.toJSONString(rating));
                                intent.putExtra("Bundle", bundle);
                                activity.setResult(1001, intent);
                                activity.finish();
                            }
                        });
            }

            @Override
            public void onActionClick(final Reply rating) {
                super.onActionClick(rating);
                // Action popup path; a delete from it returns the same 1001 result as
                // onDeleteClick.
                DynamicHelper.getInstance().showPopActionRating(activity, rating, new OnDynamicChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Reply", JSON.toJSONString(rating));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1001, intent);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onLikeClick(Reply rating) {
                super.onLikeClick(rating);
                doRatingLike(rating);
                // isEdit is set as soon as the like is tapped, before the request finishes, so the
                // reply is returned on back even if the request fails.
                isEdit = true;
            }

            @Override
            public void onActionReplyClick(Reply rating) {
                super.onActionReplyClick(rating);
                // Later sends answer this item; refreshReplyInput puts its author's name in the
                // hint and raises the keyboard.
                replySend = rating;
                replyDetailView.refreshReplyInput(replySend);
            }

            @Override
            public void onReplyDeleteSuccess(Reply replyDelete) {
                super.onReplyDeleteSuccess(replyDelete);
                // reply drops the deleted item; the empty placeholder is then decided from
                // replyList.
                reply.doDeleteReply(replyDelete);
                replyDetailView.refreshTitle(reply);
                replyDetailView.refreshNullData(BaseUtils.isEmptyList(replyList));
                isEdit = true;
            }
        };
    }

    /**
     * 点击喜欢/取消
     */
    private void doRatingLike(final Reply rating) {
        // The model is toggled before the request so the view changes at once; both callbacks
        // redraw from rating after the request, whatever its outcome.
        rating.doLike();
        replyDetailView.refreshLike(rating);

        NetHelper.getInstance().doReplyLike(replyDetailView.getBaseActivity(),
                rating, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        replyDetailView.refreshLike(rating);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        replyDetailView.refreshLike(rating);
                    }
                }, null);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public Reply getReply() {
        return reply;
    }

    @Override
    public void setReply(Reply reply) {
        this.reply = reply;
        replyDetailView.refreshTitle(reply);
        replyDetailView.refreshView(reply);
        replyDetailView.refreshLike(reply);

        // A freshly set reply becomes the default target, so text sent before tapping any list
        // item answers the main reply; this also sets the input hint and raises the keyboard.
        replySend = reply;
        replyDetailView.refreshReplyInput(replySend);
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return onDynamicActionListener;
    }

    @Override
    public void initAdapter() {
        // replyList is the list the nested adapter renders and the one refreshData fills, so it
        // must be created before any load.
        replyList = new ArrayList<>();
        replyListAdapter = new ReplyListRecyclerAdapter(replyDetailView.getBaseActivity(), replyList);
        replyListAdapter.setActionVisible(true);
        replyListAdapter.setOnActionListener(onDynamicActionListener);
        replyDetailView.setReplyAdapter(replyListAdapter);

        // Outer refreshable adapter; the activity adds the reply header to it, and it drives
        // pull-to-refresh and load-more.
        rvAdapter = new LRecyclerViewAdapter(new ReplyListRecyclerAdapter(replyDetailView.getBaseActivity(), null));
        replyDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Shows progress, then runs the same request as a pull refresh.
        replyDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // 加载数据
        lastId = "0";
        // Resetting lastId to "0" requests the first page; refreshData passes lastId to
        // isLoadRefresh to decide whether to empty replyList first.
        getData();
    }

    @Override
    public void loadMoreData() {
        // 加载数据
        if (hasMore) {
            // Example: the first page answered with lastId "x" and hasMore true, so this requests
            // the page after "x".
            loadData();
        } else {
            // With hasMore false no request is sent; the view only updates its load-more footer.
            replyDetailView.refreshLoadMoreState(false);
        }
    }

    /**
     * 刷新数据<br>
     * 下拉刷新
     */
    private void getData() {
        // getData and loadData send the same request with the current lastId; they differ only in
        // which method the failure reload calls again.
        NetHelper.getInstance().loadReplyList(replyDetailView.getBaseActivity(), null, reply, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // lastId is passed to the view along with the reload callback; onReload repeats
                // getData with lastId unchanged.
                replyDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * 加载数据<br>
     * 加载更多
     */
    private void loadData() {
        NetHelper.getInstance().loadReplyList(replyDetailView.getBaseActivity(),
                null, reply, lastId, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        replyDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                loadData();
                            }
                        });
                    }
                }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // On a refresh, replyList itself is handed to reply and then emptied, so the new page
        // replaces the old items instead of extending them; later code reads replyList right after
        // reply.doAddReply and reply.doDeleteReply.
        if (BaseUtils.isLoadRefresh(lastId)) {
            reply.setReplies(replyList);
            replyList.clear();
        }

        // Missing keys fall back to org.json defaults: count 0, lastId "" and hasMore false, and a
        // false hasMore stops further load-more requests.
        reply.setCountReplies(dataObj.optInt("countReplies"));
        replyDetailView.refreshTitle(reply);
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        // A missing or empty replies array leaves replyList unchanged, but the adapter,
        // placeholder and load state are still refreshed.
        JSONArray jsonArray = dataObj.optJSONArray("replies");
        List<Reply> ratingListTemp = null;
        if (jsonArray != null) {
            ratingListTemp = JSON.parseArray(jsonArray.toString(), Reply.class);
        }
        if (!BaseUtils.isEmptyList(ratingListTemp)) {
            replyList.addAll(ratingListTemp);
        }
        // Whole-list rebind, since a refresh may have cleared items as well as appended them.
        replyListAdapter.notifyDataSetChanged();

        replyDetailView.refreshNullData(BaseUtils.isEmptyList(replyList));
        replyDetailView.loadSuccess();
    }

    @Override
    public void doSendReply(final String body) {
        // The replySend chosen earlier decides whether this answers the main reply or a list item.
        replyDetailView.showProgress();
        NetHelper.getInstance().doDynamicReply(replyDetailView.getBaseActivity(),
                null, replySend, body, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The server echoes the new reply, which reply.doAddReply stores; the
                        // adapter is then told row 0 was inserted, so the new reply is expected at
                        // the top of replyList.
                        reply.doAddReply(JSON.parseObject(responseInfo.getDataObj().toString(), Reply.class));
                        replyListAdapter.notifyItemInserted(0);
                        replyDetailView.refreshTitle(reply);
                        replyDetailView.doSendReplySuccess();
                        replyDetailView.refreshNullData(false);
                        isEdit = true;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    // Reload retries with the same body and the current replySend.
                    @Override
                    public void onReload() {
                        doSendReply(body);
                    }
                });
    }
}
