/*
 * Declares the contract the event-publish presenter uses to drive the form. Refresh methods push
 * hints, texts, tip visibility and enabled states into the screen, isVisible queries report which
 * fields the layout shows, and the input-view getters hand over the raw edit texts. It also
 * exposes the media-picker presenter to code that holds only this view.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.view;

import android.widget.EditText;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;

public interface IEventPublishView extends IBaseView {
    IMediaPickerPresenter getMediaPickerPresenter();

    /**
     * The activity responds by initialising the media picker, so media loading waits for this
     * call.
     */
    void onGetFormDataSuccess(); //获取动态发布表单 成功

    /**
     * Covers the inputs and selector rows only; the publish button has its own
     * refreshPublishEnable.
     */
    void refreshViewEnable(boolean isEnable); //刷新所有View是否可用

    /**
     * Sets the input hint, not the field's text; refreshContent works the same way for the content
     * field.
     */
    void refreshTitle(String inputHint); //刷新标题输入框
    void refreshTitleTipsVisible(boolean isVisible); //刷新区别标题Tips
    void refreshTitleTips(String tips); //刷新区别标题Tips

    void refreshContent(String inputHint); //刷新内容输入框
    void refreshContentTipsVisible(boolean isVisible); //刷新区别内容Tips
    void refreshContentTips(String tips); //刷新区别内容Tips

    void refreshTimeStart(String timeStart); //刷新活动开始时间
    void refreshTimeEnd(String timeEnd); //刷新活动结束时间
    void refreshAddressLocation(String addressLocation); //刷新活动地址位置
    void refreshLabel(String label); //刷新活动标签
    void refreshEnrollTimeEnd(String enrollTimeEnd); //刷新活动报名截止时间
    void refreshMode(String mode); //刷新活动报名方式

    void refreshMobile(String mobile); //刷新用户手机号码

    void refreshPublishEnable(boolean isEnable); //刷新发布按钮是否可用

    /**
     * Answered from the bound views at the moment of the call, so results follow the layout's
     * current visibility rather than a cached value.
     */
    boolean isVisibleTitle(); //标题输入框是否可见
    boolean isVisibleContent(); //内容输入框是否可见
    boolean isVisibleMedia(); //媒体选择器是否可见

    boolean isVisibleDateTimeStart(); //开始时间选择框是否可见
    boolean isVisibleDateTimeEnd(); //结束时间选择框是否可见
    boolean isVisibleAddressLocation(); //选择活动地址选择框是否可见
    boolean isVisibleAddressPlace(); //详细地址输入框是否可见
    boolean isVisibleLabel(); //选择活动标签选择框是否可见
    boolean isVisibleNumPeople(); //活动人数输入框是否可见
    boolean isVisibleEnrollDateTimeEnd(); //报名截止时间选择框是否可见
    boolean isVisibleMode(); //选择活动报名方式选择框是否可见
    boolean isVisiblePrice(); //活动费用输入框是否可见
    boolean isVisibleMobile(); //请输入手机号码输入框是否可见

    /**
     * Return the live input widgets, not copies of their text, so callers always see what the user
     * has typed.
     */
    EditText getTitleInputView();

    EditText getContentInputView();

    EditText getAddressPlaceInputView();

    EditText getNumPeopleInputView();

    EditText getPriceInputView();

    EditText getMobileInputView();
}
