package com.ixtelor.ejj.module.feedback.publish.view;

import android.widget.EditText;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;

/**
 * View contract for the feedback publish page. It also exposes the media picker presenter and the
 * input view, so the logic layer can reach them through the view.
 */
public interface IFeedbackPublishView extends IBaseView {

    /**
     * 获取媒体选择器Presenter
     * @return 媒体选择器Presenter
     */
    IMediaPickerPresenter getMediaPickerPresenter();

    /**
     * 获取表单数据成功
     */
    void onGetFormDataSuccess();

    /**
     * 刷新视图是否可用
     * 
     * @param isEnable 是否可用
     */
    void refreshViewEnable(boolean isEnable);

    /**
     * 刷新发布按钮是否可用
     *
     * @param isEnable 是否可用
     */
    void refreshPublishEnable(boolean isEnable);

    /**
     * 刷新内容输入提示
     *
     * @param inputHint 输入提示
     */
    void refreshContent(String inputHint);

    /**
     * 刷新内容提示信息可见性
     */
    void refreshContentTipsVisible(boolean isVisible);

    /**
     * 刷新内容提示信息
     *
     * @param tips 提示信息
     */
    void refreshContentTips(String tips);

    /**
     * 内容是否可见
     *
     * @return true：可见，false ：不可见
     */
    boolean isVisibleContent();

    /**
     * 媒体是否可见
     *
     * @return true：可见，false ：不可见
     */
    boolean isVisibleMedia();

    /**
     * 获取内容输入View
     *
     * @return 内容输入View
     */
    EditText getContentInputView();

}
