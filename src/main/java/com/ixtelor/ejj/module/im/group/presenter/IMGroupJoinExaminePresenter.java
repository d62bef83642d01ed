/*
 * Drives the join-review screen through IMGroupJoinExamineView. downRefreshData resets the lastId
 * cursor to "0" and loads. loadMoreData continues from the cursor the last response returned, and
 * loadData merges each page into the list that the adapter shares. Every successful page also
 * updates the header, the notice text and the button, whose state follows the response's done
 * flag. doConfirm disables the button during its request and closes the screen on success.
 */
package com.ixtelor.ejj.module.im.group.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupJoinExamineUserAdapter;
import com.ixtelor.ejj.module.im.group.view.base.IMGroupJoinExamineView;
import com.ixtelor.ejj.module.im.model.IMUser;
import com.ixtelor.ejj.module.im.model.group.IMGroupVerifyData;
import com.ixtelor.ejj.module.im.model.group.IMGroupVerifyRes;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 入群审核
 * Pages the users of one review notice with the lastId cursor. Applicants (inviteType 1) are the
 * list rows; users pulled in by a member (inviteType 2) are shown as avatars in the header.
 * Confirming approves them all at once (/im/setGroupUsersToVerify).
 */
public class IMGroupJoinExaminePresenter implements IIMGroupJoinExaminePresenter {

    private IMGroupJoinExamineView examineView;
    private String noticeId;
    private String groupId;

    private IMGroupJoinExamineUserAdapter adapter;
    private final List<IMUser> userList = new ArrayList<>();
    /**
     * Page cursor. "0" asks for the first page; after that it holds the lastId of the latest
     * successful response, and it is left unchanged on failure.
     */
    private String lastId;
    private boolean hasMore;
    /**
     * True for a load from the first page, so the next successful response clears the list before
     * adding rows. loadMoreData sets it back to false.
     */
    private boolean refresh;

    public IMGroupJoinExaminePresenter(IMGroupJoinExamineView examineView, String noticeId, String groupId) {
        this.examineView = examineView;
        this.noticeId = noticeId;
        this.groupId = groupId;
    }

    @Override
    public void initAdapter() {
        // The adapter keeps this list instance; it is only cleared and refilled.
        adapter = new IMGroupJoinExamineUserAdapter(examineView.getBaseActivity(), userList);
        examineView.setAdapter(new LRecyclerViewAdapter(adapter));
    }

    @Override
    public void downRefreshData() {
        examineView.showProgress();
        // The cursor is reset before loading. The list itself is cleared only when the response
        // arrives, so the old rows stay visible if the request fails.
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadData() {
        final BaseActivity activity = examineView.getBaseActivity();
        NetHelper.getInstance().getGroupJoinVerify(activity, noticeId, groupId, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                examineView.dismissProgress();
                // The data object is turned back into JSON text and parsed as IMGroupVerifyData. A
                // null result or a null res is treated as an empty, final page.
                IMGroupVerifyData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupVerifyData.class);
                IMGroupVerifyRes res = data != null ? data.getRes() : null;
                // Cleared before the null check, so a refresh that returns no result shows an
                // empty list.
                if (refresh) userList.clear();
                if (res == null) {
                    hasMore = false;
                    adapter.notifyDataSetChanged();
                    examineView.refreshLoadMoreState(false);
                    examineView.loadSuccess();
                    return;
                }
                lastId = res.getLastId();
                hasMore = res.isHasMore();
                examineView.setViewData(res, refresh);
                examineView.setNoticeText(res.getWords());
                List<IMUser> resultList = res.getUserList();
                // For the invite type, the users go to setUserListView as header views and the
                // list rows are left untouched. Other types append their users to userList.
                if (res.getInviteType() == IMGroupVerifyRes.TYPE_EXAMINE_GROUP_JOIN_INVITE) {
                    examineView.setUserListView(getUserViewList(activity, resultList));
                } else if (!BaseUtils.isEmptyList(resultList)) {
                    userList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
                // The button and the result text follow isDone on every successful page, so a
                // notice that is already handled shows as done.
                refreshState(activity, res.isDone());
                examineView.refreshLoadMoreState(hasMore);
                examineView.loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                examineView.dismissProgress();
                // A retry keeps lastId and refresh as they were. A failed refresh therefore
                // retries the first page and still clears the list, and a failed load-more retries
                // the same page.
                examineView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * 已处理的不能再审核
     */
    private void refreshState(BaseActivity activity, boolean isDone) {
        if (isDone) {
            examineView.setBtnText(activity.getString(R.string.screens_im_examine_done));
            examineView.setBtnState(false);
            examineView.setDoneResult(activity.getString(R.string.screens_im_examine_done_result));
        } else {
            examineView.setBtnText(activity.getString(R.string.screens_im_examine_agree));
            examineView.setBtnState(true);
            examineView.setDoneResult(null);
        }
    }

    /**
     * 被拉入群的用户：头像和名字
     */
    private List<View> getUserViewList(final BaseActivity activity, List<IMUser> users) {
        List<View> viewList = new ArrayList<>();
        // A null or empty user list yields no header views.
        if (BaseUtils.isEmptyList(users)) {
            return viewList;
        }
        for (final IMUser user : users) {
            // Inflated without a parent; the view decides where these items are placed.
            View itemView = View.inflate(activity, R.layout.im_item_group_join_examine_user, null);
            ImageView img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
            tv_name.setText(user.getUsername());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMGroupJoinExamineUserAdapter.doUserInfo(activity, user);
                }
            });
            viewList.add(itemView);
        }
        return viewList;
    }

    @Override
    public void loadMoreData() {
        // No request is sent when the last page reported no more data. The view is told again so
        // it can end its load-more state.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            examineView.refreshLoadMoreState(false);
        }
    }

    @Override
    public void doConfirm() {
        final BaseActivity activity = examineView.getBaseActivity();
        // Disabled before the request so the confirm cannot be sent twice. Only a failure enables
        // it again.
        examineView.setBtnState(false);
        examineView.showProgress();
        NetHelper.getInstance().doConfirmVerify(activity, noticeId, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                examineView.dismissProgress();
                ToastHelper.getInstance().showShort(R.string.screens_im_examine_success);
                examineView.setBtnText(activity.getString(R.string.screens_im_examine_done));
                examineView.setDoneResult(activity.getString(R.string.screens_im_examine_done_result));
                // On success the screen closes right after being marked done; the done flag is not
                // read again from the server.
                examineView.finishActivity();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                examineView.dismissProgress();
                examineView.setBtnState(true);
            }
        }, null);
    }
}
