/*
 * Draws a colour or image backdrop behind a translucent status bar by adding a View the height of
 * the status bar to the activity's decor view. The constructor creates and attaches that view
 * hidden. The setters then change its visibility, background and alpha, so the instance must be
 * kept to change the tint later.
 */
package com.base.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.BaseData;

/**
 * 透明状态栏着色
 * 在窗口顶部放一个状态栏高度的View作为状态栏背景（需窗口已设置FLAG_TRANSLUCENT_STATUS）
 */
public class SystemBarTintManager implements BaseData {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The view spans the full width, takes its height from the system status bar dimension,
        // and is pinned to the top of the decor view by gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // 默认不显示，由setStatusBarTintEnabled打开
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    /**
     * 是否显示状态栏背景
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态栏背景（颜色或图片资源）
     */
    public void setStatusBarTintResource(int resId) {
        statusBarTintView.setBackgroundResource(resId);
    }

    /**
     * 状态栏背景透明度（0-1）
     */
    public void setTintAlpha(float alpha) {
        // Alpha is clamped into 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        statusBarTintView.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }
}
