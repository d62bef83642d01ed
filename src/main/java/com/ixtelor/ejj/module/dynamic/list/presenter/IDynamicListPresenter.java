/*
 * Operations the list screen calls on its presenter: supply and select list types, build the
 * adapter, and request a refresh or the next page.
 */
package com.ixtelor.ejj.module.dynamic.list.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;

import java.util.List;

public interface IDynamicListPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void setDynamicListTypeList(List<DynamicListType> dynamicListTypeList);
    void setListType(int position);
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();

}
