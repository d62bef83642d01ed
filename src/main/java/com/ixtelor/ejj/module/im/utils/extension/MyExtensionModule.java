/*
 * Rebuilds the chat input bar's plugin list for each conversation type. Image, short video and
 * location are offered in every conversation, and video and audio calls are added for private
 * chats only, in that order.
 */
package com.ixtelor.ejj.module.im.utils.extension;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * im 自定义，自带(图片,拍摄短视频,定位)和电话(语音,视频)plugin
 */
public class MyExtensionModule extends DefaultExtensionModule {


    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A null conversation type makes both flags false.
        boolean isPrivate = (conversationType == Conversation.ConversationType.PRIVATE);
        boolean isGroup = (conversationType == Conversation.ConversationType.GROUP);

        // Instances already in the default list are reused rather than recreated, and any plugin
        // of another type is dropped when the list is cleared; if a type appears twice, the later
        // one is kept.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

        //记录原有plugin
        ImagePlugin imagePlugin = null;     //图片
        AudioPlugin audioPlugin = null;     //语音
        VideoPlugin videoPlugin = null;     //视频
        MicroVideoPlugin microVideoPlugin = null;   //短视频
        CustomLocationPlugin locationPlugin = null; //定位
        for (IPluginModule plugin : pluginModules) {
            if (plugin instanceof ImagePlugin) {
                imagePlugin = (ImagePlugin) plugin;
            } else if (plugin instanceof AudioPlugin) {
                audioPlugin = (AudioPlugin) plugin;
            } else if (plugin instanceof VideoPlugin) {
                videoPlugin = (VideoPlugin) plugin;
            } else if (plugin instanceof MicroVideoPlugin) {
                microVideoPlugin = (MicroVideoPlugin) plugin;
            } else if (plugin instanceof CustomLocationPlugin) {
                locationPlugin = (CustomLocationPlugin) plugin;
            }
        }

        //添加自己的plugin
        pluginModules.clear();
        //多人,私聊都有
        //图片,短视频,定位
        if (imagePlugin != null) {
            // The order of these adds sets each plugin's index, which MicroVideoPlugin reads back
            // and packs into its picker request code; here it lands at index 1, so inserting a
            // plugin before it changes that code.
            pluginModules.add(imagePlugin);
        } else {
            pluginModules.add(new ImagePlugin());
        }
        if (microVideoPlugin != null) {
            pluginModules.add(microVideoPlugin);
        } else {
            pluginModules.add(new MicroVideoPlugin());
        }
        if (locationPlugin != null) {
            pluginModules.add(locationPlugin);
        } else {
            pluginModules.add(new CustomLocationPlugin());
        }


        //私聊才有
        if (isPrivate) {
            if (videoPlugin != null) {
                pluginModules.add(videoPlugin);
            } else {
                pluginModules.add(new VideoPlugin());
            }
        }
        //私聊才有
        if (isPrivate) {
            if (audioPlugin != null) {
                pluginModules.add(audioPlugin);
            } else {
                pluginModules.add(new AudioPlugin());
            }
        }

        if (isGroup) {
        }

        return pluginModules;
    }

}
