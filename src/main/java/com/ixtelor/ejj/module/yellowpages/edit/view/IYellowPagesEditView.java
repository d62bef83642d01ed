/*
 * Declares the form screen that a yellow-pages edit presenter drives. It pushes in titles, field
 * values, tips and enabled or visible states, asks whether each field is shown, and gets the
 * editable inputs so the presenter can work on them directly.
 */
package com.ixtelor.ejj.module.yellowpages.edit.view;

import android.widget.EditText;

import com.ixtelor.ejj.IBaseView;

/**
 * Only four inputs are exposed for direct access; the address location has a value setter and a
 * visibility query but no input getter.
 */
public interface IYellowPagesEditView extends IBaseView {
    
    /** 设置表单是否可编辑 **/
    public void refreshViewEnable(boolean isEnable);

    /** 设置提交按钮是否可用 **/
    public void refreshSubmitEnable(boolean isEnable);

    /** 设置表单的标题 **/
    public void refreshTitle(String title);
    
    /** 设置姓名表单的数据 **/
    public void refreshName(String name);

    /** 设置电话表单的数据 **/
    public void refreshPhone(String phone);

    /** 设置公司地址－地点表单的数据 **/
    public void refreshAddressLocation(String addressLocation);

    /** 设置公司地址－门牌号表单的数据 **/
    public void refreshAddressPlace(String addressPlace);

    /** 设置备注表单的数据 **/
    public void refreshRemark(String remark);

    /** 是否显示备注提示信息 **/
    public void refreshRemarkTipsVisible(boolean isVisible);

    /** 设置备注提示信息 **/
    public void refreshRemarkTips(String tips);

    /** 是否显示删除操作 **/
    public void refreshDeleteVisible(boolean isVisible);

    /** 姓名表单是否显示 **/
    public boolean isVisibleName();

    /** 电话表单是否显示 **/
    public boolean isVisiblePhone();

    /** 公司地址－地点表单是否显示 **/
    public boolean isVisibleAddressLocation();

    /** 公司地址－门牌号表单是否显示 **/
    public boolean isVisibleAddressPlace();

    /** 备注表单是否显示 **/
    public boolean isVisibleRemark();

    /** 获取姓名表单的输入区域 **/
    public EditText getNameInputView();

    /** 获取电话表单的输入区域 **/
    public EditText getPhoneInputView();

    /** 获取公司地址-门牌号表单的输入区域 **/
    public EditText getAddressPlaceInputView();

    /** 获取备注表单的输入区域 **/
    public EditText getRemarkInputView();

}
