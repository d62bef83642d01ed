/*
 * Presenter contract for the template preview screen: it receives the media list and start
 * position, builds the pager adapter and submits the choice.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.presenter;

import com.base.model.MFile;

import java.util.List;

public interface IMediaTemplatePreviewPresenter {
    void setMediaList(List<MFile> mediaList);

    void setPosition(int position);

    void initAdapter();

    void doSubmit();
}
