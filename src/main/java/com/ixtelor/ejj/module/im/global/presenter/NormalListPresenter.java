package com.ixtelor.ejj.module.im.global.presenter;

/**
 * 普通列表 Presenter：创建适配器并加载数据
 */
public interface NormalListPresenter {

    /**
     * 创建列表适配器并交给视图
     */
    void initAdapter();

    /**
     * 加载列表数据
     */
    void getData();
}
