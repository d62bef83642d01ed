package com.base.interfaces;

/**
 * 弹窗行为监听
 * 只需重写用到的回调
 */
public abstract class OnPopActionListener {

    //弹窗显示
    public void onShow() {
    }

    //弹窗消失
    public void onDismiss() {
    }

    //点击取消
    public void onCancelClick() {
    }

    //点击确定
    public void onSureClick() {
    }
}
