/*
 * Stand-in for PictureSelector 2.x's bundled PhotoView (com.luck.picture.lib.photoview.OnViewTapListener).
 */
package com.luck.picture.lib.photoview;

import android.view.View;

/**
 * 单击视图回调，x、y 为点击位置（相对视图）。
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
