/*
 * Declares what the idle list screen calls on its presenter: picking a category by position,
 * building the adapter, refreshing, paging, handling returned activity results and supplying the
 * empty-state action.
 */
package com.ixtelor.ejj.module.dynamic.idle.list.presenter;

import android.content.Intent;
import android.view.View;

import com.ixtelor.ejj.module.dynamic.model.Dynamic;

import java.util.List;

public interface IIdleListPresenter {

    void setType(int position);

    List<Dynamic> getDynamicList();

    View.OnClickListener getNullDataActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
