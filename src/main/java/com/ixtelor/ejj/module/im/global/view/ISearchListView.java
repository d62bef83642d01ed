/*
 * View contract that only receives the adapter for search results.
 */
package com.ixtelor.ejj.module.im.global.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 搜索结果列表的 View
 */
public interface ISearchListView extends IBaseView {

    void setAdapter(BaseRecyclerAdapter adapter);
}
