/*
 * Stand-in for RongCloud CallKit's call plugins (RongCloud's IM SDK cannot be had). A call needs a
 * device's audio/video hardware and RongCloud's RTC service: a plain stand-in whose button tells the
 * user that calls are not available here. AudioPlugin and VideoPlugin differ only in title and icon.
 */
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

abstract class CallPlugin implements IPluginModule {
    private final int titleRes;
    private final int iconRes;

    CallPlugin(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, iconRes);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(titleRes);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext() != null ? currentFragment.getContext() : extension.getContext();
        Toast.makeText(context, context.getString(R.string.rc_voip_unavailable, context.getString(titleRes)), Toast.LENGTH_SHORT).show();
    }

    /** 通话插件不启动任何界面，不会有结果返回 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("CallKit", "unexpected activity result " + requestCode);
    }
}
