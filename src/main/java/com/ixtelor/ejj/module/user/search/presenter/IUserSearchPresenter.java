/*
 * Contract the user search screen calls to set up its list, react to the search box, search, and
 * return the chosen users.
 */
package com.ixtelor.ejj.module.user.search.presenter;

import android.text.TextWatcher;

/**
 * User Search
 */

public interface IUserSearchPresenter {

    void initAdapter();

    //处理搜索输入框
    TextWatcher getSearchTextWatcher();

    //限制数量
    void setLimitCount(int limitCount);

    //搜索
    void doSearch();

    //取消搜索
    void doCancelSearch();

    void onBackPressed();

    //提交
    void doSubmit();
}
