/*
 * Implemented in this document by CommunitySearchPresenter, where initAdapter must run before
 * doSearch or getNearbyData deliver results.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.content.Intent;
import android.text.TextWatcher;

public interface ICommunitySearchPresenter {
    TextWatcher getSearchTextWatcher();

    void initAdapter();

    void doSearch(boolean isNeedShowProgress);

    void doCancelSearch();

    void doCreateCommunity();

    void getNearbyData();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
