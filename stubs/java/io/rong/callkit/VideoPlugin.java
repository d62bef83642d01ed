/*
 * Stand-in for RongCloud CallKit's io.rong.callkit.VideoPlugin (RongCloud's IM SDK cannot be had):
 * a plain stand-in, see CallPlugin.
 */
package io.rong.callkit;

import io.rong.imkit.R;

public class VideoPlugin extends CallPlugin {
    public VideoPlugin() {
        super(R.string.rc_voip_video, R.drawable.rc_ext_plugin_video);
    }
}
