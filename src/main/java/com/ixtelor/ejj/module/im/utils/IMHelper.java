/*
 * Wraps the RongIM chat SDK behind a lazily created singleton. init registers push, custom message
 * types and their item providers, a conversation template, click listeners and the extension
 * module, but only in the main process or the io.rong.push process. login connects with the token
 * in BaseInfo.imKit and, on success, installs user, group and member providers. The user and group
 * providers answer from JSON kept in DBHelper under each bare id, while a network call refreshes
 * both that JSON and the SDK cache. The setters that delegate to conversationBehaviorListener or
 * groupLabelConversationProvider do nothing until init has created them.
 */
package com.ixtelor.ejj.module.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.view.activity.SearchConversationHistoryActivity;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.model.IMSearchConversationResult;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.utils.extension.MyExtensionModule;
import com.ixtelor.ejj.module.im.utils.listener.IMConversationBehaviorListener;
import com.ixtelor.ejj.module.im.utils.listener.IMConversationListBehaviorListener;
import com.ixtelor.ejj.module.im.utils.message.GroupJoinExamineMessage;
import com.ixtelor.ejj.module.im.utils.message.IMVideoMessage;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;
import com.ixtelor.ejj.module.im.utils.provider.GroupJoinMessageItemProvider;
import com.ixtelor.ejj.module.im.utils.provider.GroupLabelConversationProvider;
import com.ixtelor.ejj.module.im.utils.provider.IMVideoMessageItemProvider;
import com.ixtelor.ejj.module.im.utils.provider.MyImageMessageItemProvider;
import com.ixtelor.ejj.module.im.utils.provider.TextReplyMessageItemProvider;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.push.RongPushClient;
import io.rong.push.common.RongException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class IMHelper implements BaseData {
    /**
     * 登录成功监听
     */
    private LoginSuccessListener loginSuccessListener;

    /**
     * Called only from login's connect success callback, after setChatInfoProvider has installed
     * the providers; nothing happens if no listener was set.
     */
    public interface LoginSuccessListener {
        void refreshConversationList();
    }

    /**
     * One slot only: a later call replaces the earlier listener, and passing null turns the
     * notification off.
     */
    public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener) {
        this.loginSuccessListener = loginSuccessListener;
    }

    /**
     * 注销成功监听
     */
    private LogoutSuccessListener logoutSuccessListener;

    /**
     * Called only by logout, and only when RongIM.getInstance().logout() returned without
     * throwing.
     */
    public interface LogoutSuccessListener {
        void resetConversationList();
    }

    public void setLogoutSuccessListener(LogoutSuccessListener logoutSuccessListener) {
        this.logoutSuccessListener = logoutSuccessListener;
    }

    /**
     * Holder-class idiom: the JVM initializes HelperHolder, and so creates the single IMHelper, on
     * the first getInstance call, and class initialization makes that creation happen once even
     * across threads.
     */
    private static class HelperHolder {
        private static final IMHelper instance = new IMHelper();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static IMHelper getInstance() {
        return HelperHolder.instance;
    }

    /**
     * Private, so getInstance is the only way in; every listener and provider field below lives on
     * that one instance.
     */
    private IMHelper() {
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // SDK setup runs only when the current process name equals the package name or is
        // io.rong.push. In any other process init does nothing, and conversationBehaviorListener
        // and groupLabelConversationProvider stay null there.
        if (context.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(context.getApplicationContext())) || "io.rong.push".equals(SystemUtils.getCurProcessName(context.getApplicationContext()))) {
            // Order matters here: push is configured before RongIM.init, and the message,
            // conversation, listener and extension registrations all come after it.
            initPush(context);
            RongIM.init(context);
            initMessage();
            initConversation();
            initListener();

            // 扩展。。。
            setMyExtensionModule();
        }
    }

    /**
     * 初始化推送
     *
     * @param context
     */
    private void initPush(Context context) {
        try {
            // A failed manifest check is only printed; Mi and Huawei push registration below still
            // runs either way.
            RongPushClient.checkManifest(context);
        } catch (RongException e) {
            e.printStackTrace();
        }
        RongPushClient.registerMiPush(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        RongPushClient.registerHWPush(context);
    }

    /**
     * 自定义消息类型和模板
     */
    private void initMessage() {
        // 注册自定义消息类型及消息模板，需要在init方法之后
        RongIM.registerMessageType(GroupJoinExamineMessage.class);
        // Each custom message type is paired with the item provider that renders it. ImageMessage
        // is the SDK's own type, and here it is paired with MyImageMessageItemProvider.
        RongIM.registerMessageTemplate(new GroupJoinMessageItemProvider());

        RongIM.registerMessageType(TextReplyMessage.class);
        RongIM.registerMessageTemplate(new TextReplyMessageItemProvider());

        RongIM.registerMessageType(IMVideoMessage.class);
        RongIM.registerMessageTemplate(new IMVideoMessageItemProvider());

        RongIM.registerMessageType(ImageMessage.class);
        RongIM.registerMessageTemplate(new MyImageMessageItemProvider());
    }

    /**
     * Kept in a field so setGroupList can hand group data to the same provider instance the SDK
     * was given.
     */
    private void initConversation() {
        groupLabelConversationProvider = new GroupLabelConversationProvider();
        RongIM.getInstance().registerConversationTemplate(groupLabelConversationProvider);
    }

    private GroupLabelConversationProvider groupLabelConversationProvider;

    /**
     * Before init has run, or in a process where init skipped setup, the provider is null and the
     * list is dropped, not stored for later.
     */
    public void setGroupList(List<IMGroupInfoMeta> resultList) {
        if(groupLabelConversationProvider != null) {
            groupLabelConversationProvider.setGroupList(resultList);
        }
    }

    /**
     * Created in initListener and registered as the conversation click listener. The setters below
     * only forward to it, so callers must set their callbacks after init or the callbacks are
     * lost.
     */
    private IMConversationBehaviorListener conversationBehaviorListener;

    /**
     * 设置用户头像点击事件。
     *
     * @param userAvatarClickListener
     */
    public void setUserAvatarClickListener(IMConversationBehaviorListener.UserAvatarClickListener userAvatarClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setUserAvatarClickListener(userAvatarClickListener);
        }
    }

    /**
     * 设置用户头像长按点击事件。
     *
     * @param userAvatarLongClickListener 要设置的头像长按点击事件。
     */
    public void setUserAvatarLongClickListener(IMConversationBehaviorListener.UserAvatarLongClickListener userAvatarLongClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setUserAvatarLongClickListener(userAvatarLongClickListener);
        }
    }

    /**
     * 设置消息长按事件。
     *
     * @param messageLongClickListener
     */
    public void setMessageLongClickListener(IMConversationBehaviorListener.ConversationMessageLongClickListener messageLongClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setMessageLongClickListener(messageLongClickListener);
        }
    }

    /**
     * 见{@link IMConversationBehaviorListener.ViewVisibleListener}
     *
     * @param visibleListener
     */
    public void setViewVisibleListener(IMConversationBehaviorListener.ViewVisibleListener visibleListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setViewVisibleListener(visibleListener);
        }
    }

    /**
     * 见{@link IMConversationBehaviorListener.LinkMessageClickListener}
     *
     * @param linkMessageClickListener
     */
    public void setLinkMessageClickListener(IMConversationBehaviorListener.LinkMessageClickListener linkMessageClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setLinkMessageClickListener(linkMessageClickListener);
        }
    }

    /**
     * 使用IM的监听
     *
     * @param iMentionedInputListener
     */
    public void setIMentionedInputListener(IMentionedInputListener iMentionedInputListener) {
        // Unlike the setters above, this checks no field and goes straight to the
        // RongMentionManager singleton.
        RongMentionManager.getInstance().setMentionedInputListener(iMentionedInputListener);
    }

    /**
     * The same object both receives conversation clicks and backs the setters above. The list
     * behavior listener is not kept in a field, so this class offers no way to configure it
     * afterwards.
     */
    private void initListener() {
        conversationBehaviorListener = new IMConversationBehaviorListener();
        RongIM.setConversationClickListener(conversationBehaviorListener);

        RongIM.setConversationListBehaviorListener(new IMConversationListBehaviorListener());
    }

    /**
     * 连接融云。。。。
     *
     * @param activity
     */
    public void login(final Activity activity) {
        LogUtil.i("IM Login");
        // A connection is attempted only with a non-null BaseInfo.imKit and only in the main
        // process; the other two branches just log and notify no listener.
        if (BaseInfo.imKit == null) {
            LogUtil.e("IMKIT为null");
        } else if (activity.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(activity.getApplicationContext()))) {
            // Connects with the stored token. Both failure callbacks show tips_im_login_error
            // filled with either the text onTokenIncorrect or the error code.
            RongIM.connect(BaseInfo.imKit.getToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.e("IMConnect onTokenIncorrect");
                    ToastHelper.getInstance().showShort(activity.getString(R.string.tips_im_login_error, "onTokenIncorrect"));
                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.i("IMConnect onSuccess userId：" + s);
                    // The providers are installed only after a successful connect, so before that
                    // this class supplies no user or group info; the login listener is told
                    // afterwards.
                    setChatInfoProvider();
                    if (loginSuccessListener != null) {
                        loginSuccessListener.refreshConversationList();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.e("IMConnect onError errorCode：" + errorCode);
                    ToastHelper.getInstance().showShort(activity.getString(R.string.tips_im_login_error, String.valueOf(errorCode)));
                }
            });
        } else {
            LogUtil.e("PackageName问题");
        }
    }

    public void disconnect() {
        LogUtil.i("disconnect");
        // Returns silently without an SDK instance. Unlike logout, disconnect neither notifies
        // logoutSuccessListener nor catches exceptions.
        if (RongIM.getInstance() == null) {
            return;
        }
        RongIM.getInstance().disconnect();
    }

    public void logout() {
        LogUtil.i("logout");
        if (RongIM.getInstance() == null) {
            return;
        }
        // Exceptions from logout are swallowed and printed only when IS_DEBUG is set; in that case
        // the reset listener is skipped.
        try {
            RongIM.getInstance().logout();
            if (logoutSuccessListener != null) {
                logoutSuccessListener.resetConversationList();
            }
        } catch (Exception e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 会话列表
     *
     * @param activity
     */
    public void startConversationList(Activity activity) {
        if (RongIM.getInstance() == null) {
            return;
        }
        // Lists private, discussion and group conversations, each mapped to false, the SDK flag
        // for showing that type without aggregation.
        Map<String, Boolean> type = new HashMap<>();
        type.put(Conversation.ConversationType.PRIVATE.getName(), false);
        type.put(Conversation.ConversationType.DISCUSSION.getName(), false);
        type.put(Conversation.ConversationType.GROUP.getName(), false);
        RongIM.getInstance().startConversationList(activity, type);
    }

    /**
     * 打开私聊
     *
     * @param chatId
     */
    public void startPrivateConversation(Activity activity, String chatId, String title) {
        // With no SDK instance, a null activity or an empty chat id this returns quietly, so those
        // cases never reach the exception in startCustomConversation.
        if (RongIM.getInstance() == null || activity == null || BaseUtils.isEmptyString(chatId)) {
            return;
        }

        startCustomConversation(activity, Conversation.ConversationType.PRIVATE.getName(), chatId, title);
    }

    /**
     * 打开自定义会话
     *
     * @param context              上下文
     * @param conversationTypeName 会话类型，可分如下类型： Conversation.ConversationType.PRIVATE.getName()//私聊
     *                             Conversation.ConversationType.DISCUSSION.getName()//讨论组
     *                             Conversation.ConversationType.GROUP.getName()//群组
     * @param targetId             目标Id
     * @param title                对方标题
     */
    public void startCustomConversation(Context context, String conversationTypeName, String targetId, String title) {
        // An empty targetId or type name throws instead of returning, unlike the start* wrappers.
        // context must be non-null because getPackageName is called on it below.
        if (BaseUtils.isEmptyString(targetId) || BaseUtils.isEmptyString(conversationTypeName)) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("rong_conversation").appendPath(conversationTypeName.toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Needed because context may be a non-Activity Context, and Android will not start an
        // activity from one without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开自定义会话
     *
     * @param context              上下文
     * @param conversationTypeName 会话类型，可分如下类型： Conversation.ConversationType.PRIVATE.getName()//私聊
     *                             Conversation.ConversationType.DISCUSSION.getName()//讨论组
     *                             Conversation.ConversationType.GROUP.getName()//群组
     * @param targetId             目标Id
     * @param title                对方标题
     */
    public void startCustomConversationForResult(Activity context, String conversationTypeName, String targetId, String title, int requestCode) {
        // Same checks as startCustomConversation plus a null-context check. The intent has no
        // NEW_TASK flag, because an activity launched into a new task cannot return a result to
        // the caller.
        if (context == null || BaseUtils.isEmptyString(targetId) || BaseUtils.isEmptyString(conversationTypeName)) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("rong_conversation").appendPath(conversationTypeName.toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivityForResult(new Intent("android.intent.action.VIEW", uri), requestCode);
    }

    /**
     * 打开群聊
     *
     * @param chatId
     */
    public void startGroupConversation(Activity activity, String chatId, String title) {
        if (RongIM.getInstance() == null || activity == null || BaseUtils.isEmptyString(chatId)) {
            return;
        }
        startCustomConversation(activity, Conversation.ConversationType.GROUP.getName(), chatId, title);
    }

    /**
     * 打开群聊并返回结果
     *
     * @param chatId
     */
    public void startGroupConversationForResult(Activity activity, String chatId, String title, int requestCode) {
        // The result reaches activity's onActivityResult under requestCode; the quiet-return
        // guards match startGroupConversation.
        if (RongIM.getInstance() == null || activity == null || BaseUtils.isEmptyString(chatId)) {
            return;
        }
        startCustomConversationForResult(activity, Conversation.ConversationType.GROUP.getName(), chatId, title, requestCode);
    }

    /**
     * 消息收到监听
     *
     * @param onReceiveMessageListener
     */
    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        // Forwards straight to the static SDK setter, with no check for an SDK instance.
        RongIM.setOnReceiveMessageListener(onReceiveMessageListener);
    }

    /**
     * 添加 UI 需要同步的消息未读数变化监听器。
     *
     * @param observer 添加的未读数变化监听器。
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        if (RongIM.getInstance() == null) {
            return;
        }
        // Default set: private, group, system, public service and app public service. Discussion
        // conversations are not counted.
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE
        };
        addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    /**
     * 添加 UI 需要同步的消息未读数变化监听器。
     *
     * @param observer           添加的未读数变化监听器。
     * @param conversationTypers 需要同步未读数的会话类型。
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... conversationTypers) {
        // No SDK-instance check here, unlike the one-argument overload; called with no types, the
        // varargs array is empty.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypers);
    }

    /**
     * 移除监听
     *
     * @param observer
     */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        if (RongIM.getInstance() == null) {
            return;
        }
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    /**
     * 设置聊天内容。
     */
    private void setChatInfoProvider() {
        // 设置用户信息提供者。
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            // getChatInfo only starts an asynchronous fetch. The value returned now comes from
            // whatever JSON DBHelper already holds for this id. When the fetch succeeds,
            // refreshUserInfoCache updates that JSON and the SDK cache. The true argument asks the
            // SDK to cache what is returned.
            @Override
            public UserInfo getUserInfo(String s) {
                getChatInfo(s);
                // With nothing stored, the default null is parsed to a null User, and getUserInfo
                // then returns null.
                User user = JSON.parseObject(DBHelper.getStringData(s, null), User.class);
                return IMHelper.this.getUserInfo(s, user);
            }
        }, true);
        // 设置群组信息提供者。
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                // Same pattern for groups: the public getGroupInfo(String) refreshes from the
                // network, while the cached IMGroup JSON under the same id answers this call.
                IMHelper.this.getGroupInfo(s);
                IMGroup group = JSON.parseObject(DBHelper.getStringData(s, null), IMGroup.class);
                return IMHelper.this.getGroupInfo(s, group);
            }
        }, true);
        // Unlike the user and group providers, member lookup waits for the network and never reads
        // DBHelper.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, final RongIM.IGroupMemberCallback iGroupMemberCallback) {
                // On failure the member callback receives an empty list.
                NetHelper.getInstance().getIMGroupUserList(null, s, null, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        List<UserInfo> userInfoList = new ArrayList<>();
                        // Members come from the users array of the response data, and each User's
                        // chat id becomes the SDK user id.
                        List<User> resultList = JSON.parseArray(responseInfo.getDataObj().optString("users"), User.class);
                        if (!BaseUtils.isEmptyList(resultList)) {
                            for (User user : resultList) {
                                IMKIT imKit = user.getChat();
                                String id = null;
                                if (imKit != null) {
                                    id = imKit.getId();
                                }
                                // A member with no chat record or an empty chat id gets null here
                                // and is left out, so the callback's list can be shorter than
                                // users.
                                UserInfo userInfo = getUserInfo(id, user);
                                if (userInfo != null)
                                    userInfoList.add(userInfo);
                            }
                        }
                        iGroupMemberCallback.onGetGroupMembersResult(userInfoList);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        iGroupMemberCallback.onGetGroupMembersResult(new ArrayList<UserInfo>());
                    }
                }, null);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param id
     */
    private void getChatInfo(final String id) {
        // Failures are ignored, leaving the cached JSON and the SDK cache as they were.
        NetHelper.getInstance().getChatInfo(null, id, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshUserInfoCache(id, JSON.parseObject(responseInfo.getDataObj().toString(), User.class));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    /**
     * With an empty id or a null user, nothing is updated in either the SDK cache or DBHelper.
     */
    public void refreshUserInfoCache(String id, User user) {
        UserInfo userInfo = getUserInfo(id, user);
        if (userInfo == null) {
            return;
        }
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        // Stored under the bare id, the same key the user info provider reads back.
        DBHelper.putStringData(id, JSON.toJSONString(user));
    }

    private UserInfo getUserInfo(String id, User user) {
        if (BaseUtils.isEmptyString(id) || user == null) {
            return null;
        }
        // The user avatar has no null check here, whereas the group version maps a null avatar to
        // a null Uri.
        return new UserInfo(id, user.getName(), Uri.parse(BaseUtils.getPhotoZoomUrl(user.getAvatar())));
    }

    /**
     * 获取群组信息
     *
     * @param id
     */
    public void getGroupInfo(final String id) {
        // On success the group goes into both the SDK cache and DBHelper through
        // refreshGroupInfoCache; on failure nothing changes.
        NetHelper.getInstance().getIMGroupInfo(null, id, true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshGroupInfoCache(id, JSON.parseObject(responseInfo.getDataObj().toString(), IMGroup.class));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    public void refreshGroupInfoCache(String id, IMGroup imGroup) {
        Group group = getGroupInfo(id, imGroup);
        if (group == null) {
            return;
        }
        RongIM.getInstance().refreshGroupInfoCache(group);
        // Stored under the bare id, the same key the group info provider reads back.
        DBHelper.putStringData(id, JSON.toJSONString(imGroup));
    }

    private Group getGroupInfo(String id, IMGroup imGroup) {
        if (BaseUtils.isEmptyString(id) || imGroup == null) {
            return null;
        }
        return new Group(id, imGroup.getName(), imGroup.getAvatar() == null ? null : Uri.parse(BaseUtils.getPhotoZoomUrl(imGroup.getAvatar())));
    }

    /**
     * 清除所有会话的未读状态
     */
    public void clearMessagesUnreadStatusAll() {
        LogUtil.i("clearMessagesUnreadStatusAll");
        if (RongIM.getInstance() == null) {
            return;
        }
        // Two asynchronous steps: fetch every conversation, then issue one clear call per
        // conversation. A null or empty list, or an error, clears nothing, and errors are only
        // logged.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                LogUtil.i("clearMessagesUnreadStatusAll onSuccess：" + conversations);
                if (!BaseUtils.isEmptyList(conversations)) {
                    LogUtil.i("clearMessagesUnreadStatusAll onSuccess：" + conversations.size());
                    for (Conversation conversation : conversations) {
                        clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.i("clearMessagesUnreadStatusAll onError errorCode：" + errorCode);
            }
        });
    }

    /**
     * 清除对应会话的未读状态
     *
     * @param conversationType 会话类型，可分如下类型： Conversation.ConversationType.PRIVATE//私聊
     *                         Conversation.ConversationType.DISCUSSION//讨论组 Conversation.ConversationType.GROUP//群组
     * @param id               目标Id
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType conversationType, String id) {
        // conversationType must be non-null because toString is called on it for the log; there is
        // no SDK-instance check before the call.
        LogUtil.i("clearMessagesUnreadStatus conversationType：" + conversationType.toString() + " targetId：" + id);
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.i("clearMessagesUnreadStatus onSuccess：" + aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.i("clearMessagesUnreadStatus onError errorCode：" + errorCode);
            }
        });
    }

    /**
     * 根据会话类型和对应会话 id 查询包含关键字的消息
     *
     * @param conversationType 会话类型，可分如下类型： Conversation.ConversationType.PRIVATE//私聊
     *                         Conversation.ConversationType.GROUP//群组
     * @param id               对应会话 id (会话为单聊时就是对方 id，群组时就为群组 id)
     * @param keyword          要搜索的关键词
     * @param count            一次性查询的数量，开发者可以自行设置，但如果太多，可能造成卡顿。
     * @param beginTime        查询的起始时间，如果没有可以传 0。
     * @param callback         查询消息的回调，详见{@link RongIMClient.ResultCallback}
     */
    public static void searchMessages(Conversation.ConversationType conversationType, String id, final String keyword, final int
            count, final long beginTime, final RongIMClient.ResultCallback<List<Message>> callback) {
        // Static and routed through RongIMClient rather than RongIM, so it needs no IMHelper
        // instance; every argument passes through unchanged.
        RongIMClient.getInstance().searchMessages(conversationType, id, keyword, count, beginTime, callback);
    }

    /**
     * 删除指定会话中的消息。
     *
     * @param conversationType 会话类型。
     * @param targetId         目标 Id。
     * @param callback         删除指定会话中的消息的回调，详见{@link RongIMClient.ResultCallback}
     */
    public void clearMessages(Conversation.ConversationType conversationType, String targetId, final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(conversationType, targetId, callback);
    }

    /**
     * 设置会话置顶属性。
     *
     * @param type     会话类型。
     * @param targetId 目标 Id。
     * @param isTop    是否置顶。
     */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, final RongIMClient.ResultCallback<Boolean> callback) {
        // Thin forwarder like those around it: arguments go to RongIM unchanged, and the outcome
        // arrives only through the supplied callback.
        RongIM.getInstance().setConversationToTop(type, targetId, isTop,callback);
    }

    /**
     * 获取会话实体。
     *
     * @param type     会话类型。
     * @param targetId 目标 Id。
     */
    public void getConversation(Conversation.ConversationType type, String targetId, final RongIMClient.ResultCallback<Conversation> resultCallback) {
        RongIM.getInstance().getConversation(type, targetId, resultCallback);
    }

    /**
     * 获取会话消息提醒状态。
     *
     * @param conversationType 会话类型。
     * @param targetId         目标 Id。
     */
    public void getConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId, final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId, callback);
    }

    /**
     * 设置会话消息提醒状态。
     *
     * @param conversationType     会话类型。
     * @param targetId             目标 Id。
     * @param conversationStatus   消息提醒状态。
     * @param callback             设置消息提醒状态的回调。
     */
    public void setConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId,  Conversation.ConversationNotificationStatus conversationStatus, final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId,conversationStatus, callback);
    }

    /**
     * 开启聊天记录搜索
     *
     * @param activity
     * @param conversationType 搜索聊天记录会话类型
     * @param fromId           搜索人id
     * @param toId             会话id
     * @param toName           会话名称
     */
    public void searchChatHistory(final BaseActivity activity, Conversation.ConversationType conversationType, String fromId, String toId, String toAvatar, String toName) {
        IMSearchConversationResult conversationResult = new IMSearchConversationResult();
        // The Conversation built here carries only a target id and a type.
        // SearchConversationHistoryActivity receives it with toAvatar as portrait and toName as
        // title, and fromId passed separately.
        Conversation conversation = new Conversation();
        conversation.setTargetId(toId);
        conversation.setConversationType(conversationType);
        conversationResult.setConversation(conversation);
        conversationResult.setPortraitUri(toAvatar);
        conversationResult.setId(toId);
        conversationResult.setTitle(toName);
        SearchConversationHistoryActivity.startActivity(activity, fromId, toId, conversationResult);
    }

    /**
     * 处理群组id。。。
     *
     * @param id
     * @return
     */
    public static String severIMGroupId(String id) {
        // Cuts everything up to and including the first test, otherwise the first prod. So test123
        // becomes 123 and abcprod9 becomes 9, and test wins when both occur. The length check
        // leaves a bare test or prod unchanged, while xtest becomes an empty string. id must be
        // non-null.
        if ((id.contains("test")) && (id.length() > 4)) {
            id = id.substring(id.indexOf("test") + 4);
        } else if ((id.contains("prod")) && (id.length() > 4)) {
            id = id.substring(id.indexOf("prod") + 4);
        }
        return id;
    }

    /**
     * 批量删除
     *
     * @param messagesIds
     * @param callback
     */
    public void deleteMessages(int[] messagesIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIM.getInstance().deleteMessages(messagesIds, callback);
    }

    /**
     * 撤回消息
     *
     * @param message 消息实例
     */
    public void recallMessage(Message message, String pushContent) {
        RongIM.getInstance().recallMessage(message, pushContent);
    }

    /**
     * 获取会话列表的未读消息数
     */
    public void getUnreadCount(Conversation.ConversationType converType, final RongIMClient.ResultCallback<Integer> callback) {
        // Wraps the single type in a one-element array, so the count covers only that conversation
        // type.
        Conversation.ConversationType conversationTypes[] = {converType};
        RongIM.getInstance().getUnreadCount(conversationTypes, callback);
    }

    /**
     * 设置自定义的扩展选项....
     */
    private void setMyExtensionModule() {
        // Looks for the first DefaultExtensionModule among the registered modules and swaps it for
        // MyExtensionModule. If the list is null or has no default module, MyExtensionModule is
        // never registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                /**
                 * 注意：必须在 init 之后注册自定义的扩展模块。
                 */
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

}
