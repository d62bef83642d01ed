/*
 * Contract between the headline screen and its presenter: setup, automatic and pull-down refresh,
 * forwarding activity results and back presses, and opening or closing category management.
 */
package com.ixtelor.ejj.module.headline.presenter;

import android.content.Intent;

/**
 * 头条
 */

public interface IHeadlinePresenter {

    /**
     * 初始化适配器
     */
    void initAdapter();

    /**
     * 自动刷新数据
     */
    void autoRefreshData();

    /**
     * 下拉刷新数据
     */
    void downRefreshData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 点击返回键
     *
     * @return true=已拦截
     */
    boolean onBackPressed();

    /**
     * 编辑分类
     */
    void doTypeManager();

    /**
     * 关闭分类管理
     */
    void doTypeManagerClose();
}
