/*
 * Operations the convenience view calls: setup, refreshes, paging and type switch.
 */
package com.ixtelor.ejj.module.convenience.presenter;

public interface IConveniencePresenter {
	void initAdapter();

	void autoRefreshData();

	void downRefreshData();

	void loadMoreData();

	void setListType(int position);
}
