package com.ixtelor.ejj.module.group.detail.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.homepage.model.Group;

/**
 * Logic contract for the group detail page. initAdapter must be called before any refresh or load,
 * and the group must be set before any request.
 */
public interface IGroupDetailPresenter {
    /**
     * 是否编辑了
     *
     * @return true：编辑了，false ：未编辑
     */
    boolean isEdit();

    /**
     * 设置小组
     *
     * @param group 小组
     */
    void setGroup(Group group);

    /**
     * 获取小组
     *
     * @return 小组
     */
    Group getGroup();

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

    /**
     * 上拉加载更多数据
     */
    void loadMoreData();

    /**
     * 处理onActivityResult方法
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据Intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 编辑
     */
    void doEdit();

    /**
     * 关注
     */
    void doFollow();

    /**
     * 成员数
     */
    void doCountUser();

    /**
     * 发布动态
     */
    void doPublishDynamic();

    /**
     * 邀请
     */
    void doInvite();
}
