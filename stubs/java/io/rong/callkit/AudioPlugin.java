/*
 * Stand-in for RongCloud CallKit's io.rong.callkit.AudioPlugin (RongCloud's IM SDK cannot be had):
 * a plain stand-in, see CallPlugin.
 */
package io.rong.callkit;

import io.rong.imkit.R;

public class AudioPlugin extends CallPlugin {
    public AudioPlugin() {
        super(R.string.rc_voip_audio, R.drawable.rc_ext_plugin_audio);
    }
}
