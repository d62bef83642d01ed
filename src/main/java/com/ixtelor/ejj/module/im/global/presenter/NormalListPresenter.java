/*
 * Presenter contract for a list fetched in one call, after its adapter is built.
 */
package com.ixtelor.ejj.module.im.global.presenter;

/**
 * 一次取完的列表：先建适配器，再取数据
 */
public interface NormalListPresenter {

    void initAdapter();

    void getData();
}
