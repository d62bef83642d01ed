package com.base.interfaces;

import android.view.View;

/**
 * 对话框按钮点击监听
 * 只需重写用到的按钮
 */
public abstract class OnDialogButtonClickListener {

    //左边按钮
    public void onLeftButtonClick(View v) {
    }

    //右边按钮
    public void onRightButtonClick(View v) {
    }

    //中间按钮（单按钮对话框）
    public void onCenterButtonClick(View v) {
    }
}
