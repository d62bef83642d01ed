package com.ixtelor.ejj.module.dynamic.interfaces;

/**
 * 动态操作结果的监听
 */
public abstract class OnDynamicChangeResultListener {
    /*数据发生改变的监听*/
    public void onDataChangeSuccess() { }
    /*删除成功的监听*/
    public void onDeleteSuccess() { }
}
