package com.ixtelor.ejj.module.user.personal.info.view;

import android.widget.TextView;

import com.ixtelor.ejj.IBaseView;

/**
 * View contract for the phone-number change screen: a code request button, phone and code inputs,
 * and a submit action.
 */
public interface IMobileUpdateView extends IBaseView {
    /**
     * 刷新获取验证码控件的颜色值
     *
     * @param color
     */
    void refreshCodeView(int color);

    /***
     * 设置获取验证码控件的可用性
     * @param isEnable
     */
    void refreshCodeViewEnable(boolean isEnable);

    /**
     * 设置提交按钮的可用性
     *
     * @param isEnable
     */
    void refreshSubmitViewEnable(boolean isEnable);

    /**
     * 获得验证码按钮
     *
     * @return
     */
    TextView getGetCodeAction();

    /**
     * 手机号码
     *
     * @return
     */
    String getPhone();

    /**
     * 验证码
     *
     * @return
     */
    String getCode();
}
