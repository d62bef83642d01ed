/*
 * Contract for a presenter listing media files: list setup, refresh and paging, access to the
 * loaded MFile list, and activity results.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;

import com.base.model.MFile;

import java.util.List;

public interface IMediaListPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    List<MFile> getMediaList();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
