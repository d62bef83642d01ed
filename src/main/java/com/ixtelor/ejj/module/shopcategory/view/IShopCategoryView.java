/*
 * Callbacks the shop category presenter uses to hand adapters to the screen and report refresh
 * outcomes.
 */
package com.ixtelor.ejj.module.shopcategory.view;

import android.widget.RadioGroup;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.adapter.ViewPageAdapter;

public interface IShopCategoryView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter);
    void setBannerAdapter(ViewPageAdapter viewPageAdapter);
    RadioGroup getBannerRadioGroup();
    /**
     * Passing false tells the list there are no further pages to load.
     */
    void refreshLoadMoreState(boolean isHasMore);
    void loadFailure(String errorMessage, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);

    void loadSuccess();
}
