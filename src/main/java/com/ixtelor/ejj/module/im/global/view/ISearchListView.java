package com.ixtelor.ejj.module.im.global.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 搜索结果列表视图
 */
public interface ISearchListView extends IBaseView {

    /**
     * 设置搜索结果适配器
     */
    void setAdapter(BaseRecyclerAdapter adapter);
}
