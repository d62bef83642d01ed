/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.plugin.IPluginModule (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * One button of the input bar's plugin panel. A plugin that starts an activity for a result uses a
 * request code of ((its index in RongExtension.getPluginModules() + 1) << 8) + its own code (< 256);
 * RongExtension.onActivityResult hands the result back with the plugin's own code.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
