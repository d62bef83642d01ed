/*
 * Operations the shop category screen calls to set up and refresh its data.
 */
package com.ixtelor.ejj.module.shopcategory.presenter;

public interface IShopCategoryPresenter {
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
}
