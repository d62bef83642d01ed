/*
 * Screen operations the report presenter calls: reading the typed content and media picker,
 * installing the type adapter, enabling input, and refreshing title, length limit, hint, counter
 * and submit button.
 */
package com.ixtelor.ejj.module.report.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.report.adapter.ReportTypeRecyclerAdapter;

public interface IReportView extends IBaseView {

    String getContent();

    IMediaPickerPresenter getMediaPickerPresenter();

    void onGetFormDataSuccess();

    void setAdapter(ReportTypeRecyclerAdapter adapter);

    void setViewEnable(boolean enable);

    void refreshTitle(CharSequence title);

    void refreshContent(int maxLength, String hint);

    void refreshContentTips(CharSequence contentTips);

    void refreshSubmitEnable(boolean isEnable);
}
