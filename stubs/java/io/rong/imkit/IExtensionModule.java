/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.IExtensionModule (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * An extension module contributes plugins to the input bar of a conversation.
 */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** 该类型会话的输入栏插件（返回的列表可由调用方修改） */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
