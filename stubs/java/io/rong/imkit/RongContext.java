/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.RongContext (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * The application context of the IM kit: it holds the registered message item providers (by message
 * class) and conversation item providers (by conversation type name), and a small event bus.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MessageItemProviders;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, IContainerItemProvider<UIConversation>> conversationTemplates = new HashMap<>();
    private final IContainerItemProvider.MessageProvider unknownTemplate = new UnknownMessageItemProvider();
    private final IContainerItemProvider<UIConversation> defaultConversationTemplate = new PrivateConversationProvider();
    private final EventBus eventBus = new EventBus();

    private RongContext(Context base) {
        super(base);
    }

    /** RongIM.init 之前为 null */
    public static RongContext getInstance() {
        return sInstance;
    }

    static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        MessageItemProviders.registerDefaults(sInstance);
        sInstance.registerConversationTemplate(new GroupConversationProvider());
    }

    /**
     * This returns the stub's own nested bus, whose subscribers implement Subscriber and get every
     * posted event, whatever its type, at once on the posting thread. In IMKit the bus is a
     * greenrobot-style EventBus that routes each event to onEvent methods by the event's type.
     */
    public EventBus getEventBus() {
        return eventBus;
    }

    /** 按 @ProviderTag 的消息类注册（同一类后注册的替换先注册的） */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        messageTemplates.put(tag.messageContent(), provider);
    }

    /** 为某个消息类注册 provider（一个 provider 可画多种通知类消息） */
    public void registerMessageTemplate(Class<? extends MessageContent> type, IContainerItemProvider.MessageProvider provider) {
        messageTemplates.put(type, provider);
    }

    /** 该消息类的 provider；未注册的类型用“暂不支持”的 provider */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider provider = messageTemplates.get(type);
        return provider != null ? provider : unknownTemplate;
    }

    /** 按 @ConversationProviderTag 的会话类型注册 */
    public void registerConversationTemplate(IContainerItemProvider<UIConversation> provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ConversationProviderTag");
        }
        conversationTemplates.put(tag.conversationType(), provider);
    }

    /** 该会话类型（名称）的 provider；未注册的类型用私聊的 */
    public IContainerItemProvider<UIConversation> getConversationTemplate(String conversationType) {
        IContainerItemProvider<UIConversation> provider = conversationTemplates.get(conversationType);
        return provider != null ? provider : defaultConversationTemplate;
    }

    /** 丢掉缓存的会话提醒设置（回到默认的提醒） */
    public void removeConversationNotifyStatusFromCache(ConversationKey key) {
        if (key != null) {
            RongIMClient.getInstance().removeConversationNotificationStatus(key.getType(), key.getTargetId());
        }
    }

    /** IMKit 的事件总线：post 的事件交给每个订阅者 */
    public static class EventBus {
        public interface Subscriber {
            void onEvent(Object event);
        }

        private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

        public void register(Subscriber subscriber) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public void unregister(Subscriber subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            for (Subscriber subscriber : subscribers) {
                subscriber.onEvent(event);
            }
        }
    }
}
