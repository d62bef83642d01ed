package com.base.interfaces;

/**
 * Fragment 状态监听
 */
public abstract class OnFragmentListener {

    //Fragment 的 View 已创建并初始化（initData、initView、setListener 以及首次 loadData 之后）
    public void onCreateViewComplete() {
    }
}
