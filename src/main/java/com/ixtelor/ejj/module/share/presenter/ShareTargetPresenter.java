/*
 * Presenter for a recipient picker that loads recent chats, groups and labelled users, runs
 * keyword searches, tracks the chosen users and sends the shared content to each of them as an
 * instant message. The view drives it through the OnResponseListener built in the constructor, and
 * results go back through the OnRequestListener the view sets. setOnRequestListener and
 * initAdapter must run before any data, selection or submit event, because both fields are used
 * without null checks. doSubmit reads the payload from setJSONObject, sends one message per
 * selected user and finishes the activity.
 */
package com.ixtelor.ejj.module.share.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.share.view.IShareTargetView;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.module.user.list.model.UserLabel;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ShareTargetPresenter implements IShareTargetPresenter {

    private IShareTargetView shareTargetView;
    private OnResponseListener onResponseListener;
    private OnRequestListener onRequestListener;

    /**
     * Current selection, replaced as a whole on each selection event; created by initAdapter and
     * null until then.
     */
    private List<User> selectedList;

    /**
     * Holds the default 0 until doSubmit sets it to RESULT_OK just before finishing.
     */
    private int resultCode;
    /**
     * Payload whose title, text, photo and url keys doSubmit reads; while it is null, submit does
     * nothing.
     */
    private JSONObject jsonObject;

    public ShareTargetPresenter(IShareTargetView shareTargetView) {
        this.shareTargetView = shareTargetView;
        // Each override keeps the base behaviour through super, then starts the matching request
        // or selection update here.
        this.onResponseListener = new OnResponseListener() {

            @Override
            public void onRefreshData() {
                super.onRefreshData();
                getData();
            }

            @Override
            public void onSearchData(boolean isNeedShowProgress, String keyword) {
                super.onSearchData(isNeedShowProgress, keyword);
                doSearch(isNeedShowProgress, keyword);
            }

            @Override
            public void onUserSelected(List<User> resultList) {
                super.onUserSelected(resultList);
                // The incoming list is the full selection, not a change, so the old contents go
                // first; a list that isEmptyList reports as empty leaves nothing selected and the
                // button disabled.
                selectedList.clear();
                if (!BaseUtils.isEmptyList(resultList)) {
                    selectedList.addAll(resultList);
                }
                refreshSubmit();
            }

        };
    }

    /**
     * Fetches the default recipient sections and passes them to onRequestListener as titled
     * UserLabel groups; on failure the listener gets a reload action that repeats this request.
     */
    private void getData() {
        final BaseActivity activity = shareTargetView.getBaseActivity();
        NetHelper.getInstance().getShareTarget(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                List<UserLabel> resultList = new ArrayList<>();
                UserLabel temp;

                // Sections keep a fixed order: recent chats, my groups, then the groups under
                // "users", which the server already sends as UserLabel objects and are appended as
                // they are. A section is added only when its list is not empty, so the result can
                // be empty.
                List<User> chatRecentlyList = JSON.parseArray(dataObj.optString("recentlyUsers"), User.class);
                if(!BaseUtils.isEmptyList(chatRecentlyList)) {
                    temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.chat_recently));
                    temp.setUsers(chatRecentlyList);
                    resultList.add(temp);
                }

                List<User> groupList = JSON.parseArray(dataObj.optString("myGroups"), User.class);
                if(!BaseUtils.isEmptyList(groupList)) {
                    temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.mine_group));
                    temp.setUsers(groupList);
                    resultList.add(temp);
                }

                List<UserLabel> userList = JSON.parseArray(dataObj.optString("users"), UserLabel.class);
                if(!BaseUtils.isEmptyList(userList)) {
                    resultList.addAll(userList);
                }

                onRequestListener.onGetDataSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        getData();
                    }

                });
            }

        }, null);
    }


    /**
     * Searches by keyword and reports up to two sections, address list then my groups, through
     * onSearchSuccess. Progress is shown only on request, and the reload callback repeats the
     * search with the same arguments.
     */
    public void doSearch(final boolean isNeedShowProgress, final String keyword) {
        if(isNeedShowProgress) {
            shareTargetView.showProgress();
        }
        final BaseActivity activity = shareTargetView.getBaseActivity();
        NetHelper.getInstance().doShareTargetSearch(activity, keyword, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                List<UserLabel> resultList = new ArrayList<>();
                UserLabel temp;
                // Here "users" holds plain users and gets the address-list title, while getData
                // parses the same key as ready-made groups.
                List<User> userList = JSON.parseArray(dataObj.optString("users"), User.class);
                if(!BaseUtils.isEmptyList(userList)) {
                    temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.address_list));
                    temp.setUsers(userList);
                    resultList.add(temp);
                }

                List<User> groupList = JSON.parseArray(dataObj.optString("myGroups"), User.class);
                if(!BaseUtils.isEmptyList(groupList)) {
                    temp = new UserLabel();
                    temp.setTitle(activity.getString(R.string.mine_group));
                    temp.setUsers(groupList);
                    resultList.add(temp);
                }
                onRequestListener.onSearchSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSearch(isNeedShowProgress, keyword);
            }
        });
    }

    /**
     * Sets the submit button from the selection size: with 0 selected it shows the plain complete
     * text and is disabled; with 3 it shows complete_num formatted with "3" and is enabled.
     */
    private void refreshSubmit() {
        BaseActivity activity = shareTargetView.getBaseActivity();
        int size = BaseUtils.getListSize(selectedList);
        String title;
        if(size <= 0 ) {
            title = activity.getString(R.string.complete);
        } else {
            title = activity.getString(R.string.complete_num, String.valueOf(size));
        }
        shareTargetView.refreshSubmit((size > 0), title);
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return onResponseListener;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public void initAdapter() {
        // Calling this again discards any earlier selection; the refresh makes the button start
        // disabled.
        selectedList = new ArrayList<>();
        refreshSubmit();
    }

    @Override
    public void doSubmit() {
        if(jsonObject == null) {
            return;
        }
        LogUtil.i(jsonObject.toString());
        String title = jsonObject.optString("title");
        String description = jsonObject.optString("text");
        String photo = jsonObject.optString("photo");
        String url = jsonObject.optString("url");
        // Users without a usable chat id are skipped inside doSendMessage.
        for (User user: selectedList) {
            doSendMessage(user, title, description, photo, url);
        }

        // The activity finishes right after the sends are issued, without waiting for their
        // callbacks.
        resultCode = Activity.RESULT_OK;
        BaseActivity activity = shareTargetView.getBaseActivity();
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Users with no chat object or an empty chat id are skipped without any message.
     */
    private void doSendMessage(final User user, String title, String description, String photo, String url) {

        if(user == null) {
            return;
        }

        IMKIT chat = user.getChat();
        if(chat == null) {
            return;
        }

        String chatId = chat.getId();
        if(BaseUtils.isEmptyString(chatId)) {
            return;
        }

        MessageContent messageContent;
        // Without a url the text is title and description joined by a space: "A" and "B" give "A
        // B", "A" alone gives "A " with a trailing space, and "B" alone gives "B".
        if(BaseUtils.isEmptyString(url)) {

            StringBuilder content = new StringBuilder();
            if(!BaseUtils.isEmptyString(title)) {
                content.append(title);
            }
            if(content.length() > 0) {
                content.append(" ");
            }
            if(!BaseUtils.isEmptyString(description)) {
                content.append(description);
            }

            messageContent = TextMessage.obtain(content.toString());
        } else {
            // With a url, a rich message carries title, description, photo and link as separate
            // fields.
            messageContent = RichContentMessage.obtain(title, description, photo, url);
        }

        Conversation.ConversationType conversationType;
        // The chat id is the target in both cases; only the conversation type follows isImGroup.
        if(user.isImGroup()) {
            conversationType = Conversation.ConversationType.GROUP;
        } else {
            conversationType = Conversation.ConversationType.PRIVATE;
        }

        Message message = Message.obtain(chatId, conversationType, messageContent);

        // The callback only logs each outcome with the user's name, so send errors never reach the
        // view.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                LogUtil.i("onAttached："+user.getName());
            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.i("onSuccess："+user.getName());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.i("onError："+user.getName()+" errorCode："+errorCode);
            }

        });
    }

}
