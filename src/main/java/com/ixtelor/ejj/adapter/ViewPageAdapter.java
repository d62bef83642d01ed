/*
 * Pages are caller-built Views: instantiateItem attaches a page and returns it as its own key,
 * destroyItem detaches it, and isViewFromObject matches by identity. notifyDataSetChanged rebuilds
 * the dot indicator before the pager refreshes, and getItemPosition makes every page be recreated.
 * The list is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package com.ixtelor.ejj.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;

import java.util.List;

/**
 * 轮播图的页面适配器。页面是调用方建好的 View；每次数据变化时按页数重建下方的圆点指示器。
 */
public class ViewPageAdapter extends PagerAdapter {
    /**
     * 圆点直径与间距（按设计稿宽度换算）
     */
    private static final int INDEX_SIZE = 12;
    private static final int INDEX_PADDING = 12;

    private final Context context;
    private final List<View> viewList;
    private final RadioGroup rg_index;

    public ViewPageAdapter(Context context, List<View> viewList, RadioGroup rg_index) {
        this.context = context;
        this.viewList = viewList;
        this.rg_index = rg_index;
    }

    @Override
    public int getCount() {
        return BaseUtils.getListSize(viewList);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // 同一个 View 只能有一个父布局
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 页面列表整体替换，旧页面都要重建
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        refreshIndex();
        super.notifyDataSetChanged();
    }

    /**
     * 一页一个圆点；只有一页时不显示指示器
     */
    private void refreshIndex() {
        if (rg_index == null) {
            return;
        }
        rg_index.removeAllViews();
        // For example, three pages add three dots, check the first one and show the group. One
        // page or none leaves the group empty and hidden.
        int count = getCount();
        // Dots are created only when the context is a BaseActivity, whose addRoundIndex builds
        // each one.
        if (count > 1 && context instanceof BaseActivity) {
            for (int i = 0; i < count; i++) {
                ((BaseActivity) context).addRoundIndex(context, rg_index, INDEX_SIZE, INDEX_PADDING);
            }
            BaseUtils.setRadioGroupChecked(rg_index, 0);
        }
        rg_index.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }
}
