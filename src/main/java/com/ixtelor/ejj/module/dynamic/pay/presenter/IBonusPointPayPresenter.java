/*
 * Operations the points-payment screen calls on its presenter: set the Dynamic, build the list,
 * search, cancel and submit.
 */
package com.ixtelor.ejj.module.dynamic.pay.presenter;

import android.text.TextWatcher;

import com.ixtelor.ejj.module.dynamic.model.Dynamic;

public interface IBonusPointPayPresenter {

    void setDynamic(Dynamic dynamic);

    TextWatcher getSearchTextWatcher();

    void initAdapter();

    void doSearch();

    void doCancelSearch();

    void doSubmit();
}
