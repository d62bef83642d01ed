/*
 * Presenter for the registration-success screen whose only action, doSubmit, calls the activity's
 * doExitLogin; it holds the view and keeps no other state.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import com.ixtelor.ejj.module.authentication.view.IRegisterSuccessView;

/**
 * 注册成功界面PersenterImpl类
 */
public class RegisterSuccessPresenter implements IRegisterSuccessPresenter
{
    private IRegisterSuccessView registerSuccessView; //接口RegisterSuccessView

    public RegisterSuccessPresenter(IRegisterSuccessView registerSuccessView)
    {
        this.registerSuccessView = registerSuccessView;
    }

    /**
     * 提交
     */
    @Override
    public void doSubmit()
    {
        registerSuccessView.getBaseActivity().doExitLogin();
    }
}
