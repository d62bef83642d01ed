/*
 * Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (RongCloud's IM SDK and server cannot be had).
 * A small working replacement written from the app's callers: it keeps, in memory, the conversations and
 * messages of each user that has connected in this process. connect(token) takes the user id from the
 * token (the part after the last '-'); a private message is also delivered to the target user's store
 * (seen when that user connects). Messages from elsewhere (the backend, a test) come in through
 * receiveMessage(Message) and reach the receive listener. Callbacks run on the calling thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only three codes exist here, whereas the real client's ErrorCode has many more.
     */
    public enum ErrorCode {
        NOT_CONNECTED(30001, "未连接融云服务"),
        PARAMETER_ERROR(33003, "参数错误"),
        UNKNOWN_MESSAGE_TYPE(30010, "消息类型未注册");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return name() + "(" + value + " " + message + ")";
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** token 无效（为空）时回调 */
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /**
         * @param message 收到的消息
         * @param left    还未投递的消息数
         */
        boolean onReceived(Message message, int left);
    }

    /** 存储内容变化（会话、消息、未读、置顶、提醒）时回调，IMKit 界面据此刷新 */
    public interface OnChangedListener {
        void onChanged();
    }

    /** 一个用户的会话、消息和提醒设置 */
    private static class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notify = new HashMap<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final List<OnChangedListener> changedListeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener receiveMessageListener;
    private String currentUserId;
    private int lastMessageId;

    private RongIMClient() {
    }

    /** 初始化（进程启动时一次）：内存中的会话、消息、注册的类型和变化监听都从空开始 */
    public static void init(Context context) {
        // The real client keeps conversations and messages in a local database that outlives the
        // process; here they live only in these maps and each init wipes them.
        INSTANCE.stores.clear();
        INSTANCE.messageTypes.clear();
        INSTANCE.receiveMessageListener = null;
        INSTANCE.changedListeners.clear();
        INSTANCE.currentUserId = null;
        Log.i(TAG, "init " + context.getPackageName());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static <T> void success(ResultCallback<T> callback, T value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    private static <T> void error(ResultCallback<T> callback, ErrorCode code) {
        if (callback != null) {
            callback.onError(code);
        }
    }

    private Store store(String userId) {
        Store store = stores.get(userId);
        if (store == null) {
            store = new Store();
            stores.put(userId, store);
        }
        return store;
    }

    /** 当前用户的存储，未连接时为 null */
    private Store current() {
        return currentUserId == null ? null : store(currentUserId);
    }

    private void notifyChanged() {
        for (OnChangedListener listener : changedListeners) {
            listener.onChanged();
        }
    }

    public void addOnChangedListener(OnChangedListener listener) {
        if (listener != null && !changedListeners.contains(listener)) {
            changedListeners.add(listener);
        }
    }

    public void removeOnChangedListener(OnChangedListener listener) {
        changedListeners.remove(listener);
    }

    // ---------------------------------------------------------------- 连接

    /** token 取最后一个 '-' 之后的部分作为用户 id（整串不含 '-' 时就是整串） */
    public void connect(String token, ConnectCallback callback) {
        String trimmed = token == null ? "" : token.trim();
        String userId = trimmed.substring(trimmed.lastIndexOf('-') + 1);
        if (userId.isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        // Unlike the real client, which checks the token with its server, this connects at once
        // whenever the text after the last '-' is non-empty ("abc-u42" gives user "u42", while
        // "abc-" or a blank token gives onTokenIncorrect), and onError is never called.
        currentUserId = userId;
        store(userId);
        Log.i(TAG, "connected as " + userId);
        notifyChanged();
        success(callback, userId);
    }

    /** 断开连接；该用户的会话和消息留在内存中，再次连接时仍在 */
    public void disconnect() {
        currentUserId = null;
        notifyChanged();
    }

    /** 当前连接的用户 id，未连接时为 null */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public boolean isConnected() {
        return currentUserId != null;
    }

    // ---------------------------------------------------------------- 消息类型

    public static MessageTag tagOf(MessageContent content) {
        return content == null ? null : content.getClass().getAnnotation(MessageTag.class);
    }

    /** 注册消息类型：需要 @MessageTag 和 byte[] 构造方法 */
    public void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no byte[] constructor", e);
        }
        messageTypes.put(tag.value(), type);
    }

    /** 按注册的类型把 encode() 的字节解码成新实例，如同经过网络；未注册时为 null */
    private MessageContent transmit(MessageContent content) {
        MessageTag tag = tagOf(content);
        Class<? extends MessageContent> type = tag == null ? null : messageTypes.get(tag.value());
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            Log.e(TAG, "decode " + tag.value() + " failed", e);
            return null;
        }
    }

    // ---------------------------------------------------------------- 收发

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * pushContent and pushData are ignored, as nothing is pushed here; and where the real client
     * calls onSuccess only after its server confirms the send, this one stores the message and
     * calls onAttached and then onSuccess before returning.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || message.getTargetId() == null || message.getTargetId().isEmpty()) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        MessageTag tag = tagOf(message.getContent());
        if (tag == null || !messageTypes.containsKey(tag.value())) {
            if (callback != null) {
                callback.onError(message, ErrorCode.UNKNOWN_MESSAGE_TYPE);
            }
            return;
        }
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSentTime(System.currentTimeMillis());
        message.setMessageId(++lastMessageId);
        add(current(), message, false);
        if (callback != null) {
            callback.onAttached(message);
        }
        // 私聊：投递给对方用户（发给自己的不再投递）
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && !message.getTargetId().equals(currentUserId)) {
            Message copy = new Message();
            copy.setConversationType(Conversation.ConversationType.PRIVATE);
            copy.setTargetId(currentUserId);
            copy.setSenderUserId(currentUserId);
            copy.setSentTime(message.getSentTime());
            copy.setContent(transmit(message.getContent()));
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setMessageId(++lastMessageId);
            add(store(message.getTargetId()), copy, true);
        }
        notifyChanged();
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * 收到一条来自别处的消息（服务端推送、测试注入）：targetId 为会话 id（私聊为对方 id，群聊为群 id），
     * senderUserId 为空时取 targetId。消息按注册的类型编解码后存入当前用户的会话，计入未读，
     * 再交给接收监听。不在主线程调用时转到主线程执行。
     *
     * @return 是否已接收（未连接、参数不全或类型未注册时为 false）
     */
    public boolean receiveMessage(final Message message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    receiveMessage(message);
                }
            });
            return true;
        }
        if (message == null || message.getConversationType() == null || message.getTargetId() == null) {
            return false;
        }
        Message copy = new Message();
        copy.setConversationType(message.getConversationType());
        copy.setTargetId(message.getTargetId());
        copy.setSenderUserId(message.getSenderUserId() != null ? message.getSenderUserId() : message.getTargetId());
        copy.setSentTime(message.getSentTime() > 0 ? message.getSentTime() : System.currentTimeMillis());
        copy.setContent(transmit(message.getContent()));
        return receive(copy);
    }

    private boolean receive(Message message) {
        if (currentUserId == null || message.getContent() == null) {
            return false;
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(new Message.ReceivedStatus(0));
        message.setMessageId(++lastMessageId);
        add(current(), message, true);
        notifyChanged();
        if (receiveMessageListener != null) {
            // left is always 0 here because each message is handed over alone, while the real
            // client counts the messages still waiting in the same batch.
            receiveMessageListener.onReceived(message, 0);
        }
        return true;
    }

    private Conversation obtain(Store store, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            Conversation.ConversationNotificationStatus status = store.notify.get(key);
            if (status != null) {
                conversation.setNotificationStatus(status);
            }
            store.conversations.put(key, conversation);
        }
        return conversation;
    }

    private void add(Store store, Message message, boolean incoming) {
        MessageTag tag = tagOf(message.getContent());
        if ((tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        Conversation conversation = obtain(store, message.getConversationType(), message.getTargetId());
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        list.add(message);
        conversation.setLatestMessage(message);
        conversation.setSentTime(message.getSentTime());
        if (incoming && tag.flag() == MessageTag.ISCOUNTED) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    /** 删除消息后重算会话的最后一条消息 */
    private void refreshLatest(Store store, String key) {
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            return;
        }
        List<Message> list = store.messages.get(key);
        Message latest = list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        conversation.setLatestMessage(latest);
        if (latest != null) {
            conversation.setSentTime(latest.getSentTime());
        }
    }

    // ---------------------------------------------------------------- 查询（同步，供 IMKit 使用）

    /** 当前用户的会话（可按类型过滤，不传为全部），置顶在前，其余按最后消息时间倒序 */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        Store store = current();
        List<Conversation> result = new ArrayList<>();
        if (store == null) {
            return result;
        }
        List<Conversation.ConversationType> filter = types == null || types.length == 0 ? null : Arrays.asList(types);
        for (Conversation conversation : store.conversations.values()) {
            if (filter == null || filter.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Store store = current();
        return store == null || type == null ? null : store.conversations.get(key(type, targetId));
    }

    /** 会话中的消息，按时间先后 */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        // This returns every stored message of the conversation at once as a new list, where the
        // real client pages history by an oldest message id and a count and answers through a
        // callback.
        Store store = current();
        List<Message> list = store == null || type == null ? null : store.messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    // ---------------------------------------------------------------- 会话操作

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation == null) {
            return false;
        }
        for (Message message : getHistoryMessages(type, targetId)) {
            message.getReceivedStatus().setRead();
        }
        if (conversation.getUnreadMessageCount() != 0) {
            conversation.setUnreadMessageCount(0);
            notifyChanged();
        }
        return true;
    }

    /** 从会话列表移除；消息仍保留，新消息到来时会话重新出现 */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Store store = current();
        if (store == null || type == null) {
            return false;
        }
        boolean removed = store.conversations.remove(key(type, targetId)) != null;
        notifyChanged();
        return removed;
    }

    public boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        Store store = current();
        if (store == null || type == null || targetId == null) {
            return false;
        }
        obtain(store, type, targetId).setTop(isTop);
        notifyChanged();
        return true;
    }

    public Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        Store store = current();
        Conversation.ConversationNotificationStatus status = store == null || type == null ? null : store.notify.get(key(type, targetId));
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    public boolean setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                     Conversation.ConversationNotificationStatus status) {
        Store store = current();
        if (store == null || type == null || status == null) {
            return false;
        }
        store.notify.put(key(type, targetId), status);
        Conversation conversation = store.conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setNotificationStatus(status);
        }
        notifyChanged();
        return true;
    }

    /** 忘掉会话的提醒设置（回到默认的提醒） */
    public void removeConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        setConversationNotificationStatus(type, targetId, Conversation.ConversationNotificationStatus.NOTIFY);
        Store store = current();
        if (store != null) {
            store.notify.remove(key(type, targetId));
        }
    }

    /** 删除本地会话中的全部消息，会话保留 */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store store = current();
        if (store == null || type == null) {
            error(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        store.messages.remove(key(type, targetId));
        Conversation conversation = store.conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setLatestMessage(null);
            conversation.setUnreadMessageCount(0);
        }
        notifyChanged();
        success(callback, true);
    }

    /** 删除会话中发送时间不晚于 recordTime 的消息（这里本地即服务端） */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           ResultCallback<Boolean> callback) {
        Store store = current();
        if (store == null || type == null) {
            error(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        String key = key(type, targetId);
        List<Message> list = store.messages.get(key);
        boolean removed = false;
        for (Iterator<Message> it = list == null ? null : list.iterator(); it != null && it.hasNext(); ) {
            if (it.next().getSentTime() <= recordTime) {
                it.remove();
                removed = true;
            }
        }
        refreshLatest(store, key);
        notifyChanged();
        success(callback, removed);
    }

    /** 按消息 id 删除当前用户的消息；有消息被删除时为 true */
    public boolean deleteMessages(int[] messageIds) {
        // This answers synchronously through its return value, while the real client reports the
        // result through a ResultCallback<Boolean>.
        Store store = current();
        if (store == null || messageIds == null) {
            return false;
        }
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
            for (Iterator<Message> it = entry.getValue().iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        changed.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        for (String key : changed) {
            refreshLatest(store, key);
        }
        notifyChanged();
        return !changed.isEmpty();
    }

    /**
     * 撤回自己发出的消息：本方和对方（私聊）存储中的该消息都换成一条撤回提示。
     *
     * @return 是否找到并撤回
     */
    public boolean recallMessage(Message message, String pushContent) {
        // pushContent is ignored and the answer is returned at once; the real client recalls
        // through its server, reports through a callback and leaves a RecallNotificationMessage
        // rather than an InformationNotificationMessage with fixed text.
        if (currentUserId == null || message == null || !currentUserId.equals(message.getSenderUserId())) {
            return false;
        }
        boolean recalled = replace(current(), message.getMessageId(), InformationNotificationMessage.obtain("你撤回了一条消息"));
        if (recalled && message.getConversationType() == Conversation.ConversationType.PRIVATE
                && !message.getTargetId().equals(currentUserId)) {
            Store other = stores.get(message.getTargetId());
            List<Message> list = other == null ? null : other.messages.get(key(Conversation.ConversationType.PRIVATE, currentUserId));
            for (Message m : list == null ? new ArrayList<Message>() : list) {
                if (m.getSentTime() == message.getSentTime() && currentUserId.equals(m.getSenderUserId())) {
                    m.setContent(InformationNotificationMessage.obtain("对方撤回了一条消息"));
                }
            }
        }
        if (recalled) {
            message.setContent(InformationNotificationMessage.obtain("你撤回了一条消息"));
            notifyChanged();
        }
        return recalled;
    }

    private boolean replace(Store store, int messageId, MessageContent content) {
        for (List<Message> list : store.messages.values()) {
            for (Message m : list) {
                if (m.getMessageId() == messageId) {
                    m.setContent(content);
                    return true;
                }
            }
        }
        return false;
    }

    /** 更新会话的标题和头像；会话不在列表中时结果为 false，仍回调 onSuccess */
    public void updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portraitUrl,
                                       ResultCallback<Boolean> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) {
            conversation.setConversationTitle(title);
            conversation.setPortraitUrl(portraitUrl);
            notifyChanged();
        }
        success(callback, conversation != null);
    }

    // ---------------------------------------------------------------- 搜索

    /**
     * 在会话中搜索包含关键字的消息，新的在前。
     *
     * @param count     最多返回条数，不大于 0 时不限
     * @param beginTime 只查这个时间之前的消息，0 为不限
     */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        if (currentUserId == null) {
            error(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        if (keyword == null || keyword.isEmpty()) {
            error(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<Message> history = getHistoryMessages(type, targetId);
        List<Message> result = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
            Message message = history.get(i);
            if (beginTime > 0 && message.getSentTime() >= beginTime) {
                continue;
            }
            String text = searchableText(message.getContent());
            if (text != null && text.contains(keyword)) {
                result.add(message);
            }
        }
        success(callback, result);
    }

    /** 消息中可搜索的文字：有 getContent()/getTitle()/getMessage() 文本的取其拼接 */
    private static String searchableText(MessageContent content) {
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{"getTitle", "getContent", "getMessage"}) {
            try {
                Method method = content.getClass().getMethod(name);
                if (method.getReturnType() == String.class) {
                    Object value = method.invoke(content);
                    if (value != null) {
                        text.append(value).append('\n');
                    }
                }
            } catch (Exception ignored) {
                // 该类型没有这个文字字段
            }
        }
        return text.length() == 0 ? null : text.toString();
    }
}
