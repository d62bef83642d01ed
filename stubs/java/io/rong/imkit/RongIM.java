/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (RongCloud's IM SDK and server cannot be had).
 * A small working replacement written from the app's callers: the kit's entry point over the in-memory
 * RongIMClient. It keeps the user / group info caches (filled by the app's providers and refresh calls),
 * the app's click / behaviour listeners and the unread-count observers, and starts the conversation
 * and conversation-list screens with rong:// VIEW intents. Result callbacks run on the calling thread.
 */
package io.rong.imkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class RongIM {
    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    private static ConversationClickListener sConversationClickListener;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static GroupInfoProvider sGroupInfoProvider;
    private static boolean sCacheGroupInfo;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupInfoCache = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> unreadCounts = new HashMap<>();
    private IGroupMembersProvider groupMembersProvider;

    private final RongIMClient.OnChangedListener unreadDispatcher = new RongIMClient.OnChangedListener() {
        @Override
        public void onChanged() {
            dispatchUnreadCount();
        }
    };

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** 初始化 IM 界面库：注册内置消息类型、消息与会话模板和默认扩展模块 */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        RongIMClient.getInstance().addOnChangedListener(INSTANCE.unreadDispatcher);
        INSTANCE.userInfoCache.clear();
        INSTANCE.groupInfoCache.clear();
        INSTANCE.unreadObservers.clear();
        INSTANCE.unreadCounts.clear();
        RongIMClient client = RongIMClient.getInstance();
        client.registerMessageType(TextMessage.class);
        client.registerMessageType(ImageMessage.class);
        client.registerMessageType(RichContentMessage.class);
        client.registerMessageType(InformationNotificationMessage.class);
        client.registerMessageType(GroupNotificationMessage.class);
        RongExtensionManager.getInstance().init();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.getInstance().registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public void registerConversationTemplate(IContainerItemProvider<UIConversation> provider) {
        RongContext.getInstance().registerConversationTemplate(provider);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        sConversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return sConversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    // ---------------------------------------------------------------- 用户与群组信息

    /** @param isCacheUserInfo 是否缓存 provider 给出的信息 */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
        sCacheGroupInfo = isCacheGroupInfo;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public IGroupMembersProvider getGroupMembersProvider() {
        return groupMembersProvider;
    }

    /** 用户信息：先查缓存，没有时问 provider（可能为 null，之后由 refreshUserInfoCache 补上） */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(userId);
        if (info == null && sUserInfoProvider != null) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = groupInfoCache.get(groupId);
        if (group == null && sGroupInfoProvider != null) {
            group = sGroupInfoProvider.getGroupInfo(groupId);
            if (group != null && sCacheGroupInfo) {
                groupInfoCache.put(groupId, group);
            }
        }
        return group;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
            postEvent(userInfo);
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null && group.getId() != null) {
            groupInfoCache.put(group.getId(), group);
            postEvent(group);
        }
    }

    private static void postEvent(Object event) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().post(event);
        }
    }

    // ---------------------------------------------------------------- 连接

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    /** 注销：断开连接并清空用户、群组信息缓存 */
    public void logout() {
        RongIMClient.getInstance().disconnect();
        userInfoCache.clear();
        groupInfoCache.clear();
    }

    // ---------------------------------------------------------------- 界面

    /** 打开会话列表：rong://包名/conversationlist?类型名=是否聚合 */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        start(context, builder.build());
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    /** 打开会话：rong://包名/conversation/类型名?targetId=&title=，sentTime 大于 0 时定位到该时间的消息 */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long sentTime) {
        if (context == null || type == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("context, type and targetId are required");
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title);
        if (sentTime > 0) {
            builder.appendQueryParameter("indexMessageTime", String.valueOf(sentTime));
        }
        start(context, builder.build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getApplicationInfo().packageName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity handles " + uri);
        }
    }

    // ---------------------------------------------------------------- 消息与会话

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().getConversationList());
        }
    }

    /** 会话不存在时 onSuccess(null) */
    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().getConversation(type, targetId));
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().removeConversation(type, targetId));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().setConversationToTop(type, targetId, isTop));
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().getConversationNotificationStatus(type, targetId));
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback) && RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status)) {
            result(callback, status);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId));
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().deleteMessages(messageIds));
        }
    }

    /** 撤回消息：会话中的消息换成一条撤回提示 */
    public void recallMessage(Message message, String pushContent) {
        if (!RongIMClient.getInstance().recallMessage(message, pushContent)) {
            Log.w(TAG, "recall failed: " + message);
        }
    }

    public void getUnreadCount(Conversation.ConversationType[] types, RongIMClient.ResultCallback<Integer> callback) {
        if (connected(callback)) {
            result(callback, RongIMClient.getInstance().getUnreadCount(types));
        }
    }

    private static <T> void result(RongIMClient.ResultCallback<T> callback, T value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    /** 已连接时为 true；未连接时回调 onError(NOT_CONNECTED) */
    private static boolean connected(RongIMClient.ResultCallback<?> callback) {
        if (RongIMClient.getInstance().isConnected()) {
            return true;
        }
        if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
        }
        return false;
    }

    // ---------------------------------------------------------------- 未读数

    /** 添加未读数监听，马上回调一次当前的数目，之后每次变化时回调 */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        unreadObservers.put(observer, types);
        int count = RongIMClient.getInstance().getUnreadCount(types);
        unreadCounts.put(observer, count);
        observer.onCountChanged(count);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
        unreadCounts.remove(observer);
    }

    private void dispatchUnreadCount() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry
                : new LinkedHashMap<>(unreadObservers).entrySet()) {
            int count = RongIMClient.getInstance().getUnreadCount(entry.getValue());
            Integer last = unreadCounts.put(entry.getKey(), count);
            if (last == null || last != count) {
                entry.getKey().onCountChanged(count);
            }
        }
    }

    // ---------------------------------------------------------------- 接口

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** 会话界面中的点击；返回 true 表示 app 已处理 */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** 会话列表中的点击；返回 true 表示 app 已处理 */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
