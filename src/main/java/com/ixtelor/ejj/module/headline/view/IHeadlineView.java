package com.ixtelor.ejj.module.headline.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.headline.adapter.HeadlineTypeRecyclerAdapter;

/**
 * 头条IView
 */
public interface IHeadlineView extends IBaseView {
    /**
     * 设置分类适配器
     *
     * @param adapter 分类适配器
     */
    void setAdapter(PagerAdapter adapter);

    /**
     * 设置类型管理我的Adapter
     *
     * @param typeRecyclerAdapter 类型管理我的Adapter
     */
    void setTypeMineAdapter(HeadlineTypeRecyclerAdapter typeRecyclerAdapter);

    /**
     * 设置类型管理推荐Adapter
     *
     * @param typeRecyclerAdapter 类型管理推荐Adapter
     */
    void setTypeRecommendAdapter(HeadlineTypeRecyclerAdapter typeRecyclerAdapter);

    /**
     * 类型管理显示/隐藏
     *
     * @param show true显示、false隐藏
     */
    void refreshTypeManagerVisible(boolean show);

    /**
     * 是否显示类型管理
     *
     * @return true显示、false隐藏
     */
    boolean isVisibleTypeManager();

    /**
     * 获取TabLayout
     *
     * @return TabLayout
     */
    TabLayout getTabLayout();
}
