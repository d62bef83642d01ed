/*
 * Presenter contract for the media template screen: adapter setup, loading the data, switching
 * category by tab position, and handling activity results.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.presenter;

import android.content.Intent;

public interface IMediaTemplatePresenter {
    void initAdapter();

    void autoRefreshData();

    void setType(int position);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
