/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.DefaultExtensionModule (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * The module RongIM.init registers: its input bar offers the image plugin.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        return plugins;
    }
}
