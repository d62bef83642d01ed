package com.ixtelor.ejj.module.im.likeMind.presenter;

import com.ixtelor.ejj.module.im.global.presenter.ILoadMoreListPresenter;

/**
 * 同好：同好群、同好邻居两个列表，各自分页；下拉刷新、加载更多作用于当前显示的列表
 */
public interface ILikeMindListPresenter extends ILoadMoreListPresenter {

    /**
     * 切换列表
     *
     * @param type 0 同好群 1 同好邻居
     */
    void onTypeChange(int type);

    /**
     * 读取两个列表的未读数，显示在标签上
     */
    void getUnreadCount();

    /**
     * 从群详情加群回来后刷新这个群的加入状态
     */
    void refreshGroupState(String groupId);
}
