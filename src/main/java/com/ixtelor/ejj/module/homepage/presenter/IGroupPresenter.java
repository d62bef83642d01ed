/*
 * Contract implemented by GroupPresenter: initData before selectPage, then refresh and result
 * forwarding.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;

public interface IGroupPresenter {

    void initData();

    void selectPage(int pageId);

    void autoRefreshData();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
