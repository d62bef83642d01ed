package com.ixtelor.ejj.module.bonuspoint.presenter;

/**
 * 积分Presenter接口
 */
public interface IBonusPointPresenter {

	/**
	 * 初始化列表
	 */
	void initAdapter();

	/**
	 * 自动刷新
	 */
	void autoRefreshData();

	/**
	 * 下拉刷新
	 */
	void downRefreshData();

	/**
	 * 加载更多
	 */
	void loadMoreData();

	/**
	 * 赚积分
	 */
	void doEarn();

	/**
	 * 打开赚积分网页
	 */
	void doMake();

	/**
	 * 花积分
	 */
	void doSpend();
}
