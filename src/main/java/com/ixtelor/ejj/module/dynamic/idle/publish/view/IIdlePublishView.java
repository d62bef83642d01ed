/*
 * Outer publish-screen contract: media picker access, title, content and help refreshes, a
 * publish-enable toggle, form-data callback, visibility queries and the entered title and content
 * text.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;

public interface IIdlePublishView extends IBaseView {
	IMediaPickerPresenter getMediaPickerPresenter();

	void refreshTitle(int titleResId, String categoriesString);

	void refreshTitle(int titleResId);

	void refreshContent(int contentHintResId, String tips);

	void refreshContentHelp(String helpContentString);

	void refreshPublishEnable(boolean isEnable);

	void resetData();

	void showContentHelp();

	void onGetFormDataSuccess();

	boolean isVisibleMedia();

	boolean isVisibleTitle();

	boolean isVisibleContent();

	String getTitleString();

	String getContentString();

	void setViewEnable(boolean enable);
}
