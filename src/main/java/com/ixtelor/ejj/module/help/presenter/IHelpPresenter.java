package com.ixtelor.ejj.module.help.presenter;

/**
 * 帮助中心Presenter层
 */
public interface IHelpPresenter {
    /**
     * 邻里委员会
     */
    void doNeighborhoodCommittee();

    /**
     * 业主委员会
     */
    void doOwnerCommittee();

    /**
     * 物业
     */
    void doProperty();

    /**
     * 意见反馈
     */
    void doFeedback();

    /**
     * 我的反馈
     */
    void doMineFeedback();

    /**
     * 平台规则
     */
    void doPlatformRule();

    /**
     * 版本检测
     */
    void doVersionUpdate();
}
