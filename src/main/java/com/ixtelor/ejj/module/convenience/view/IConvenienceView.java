/*
 * Callbacks through which the convenience screen receives adapters, load results, tab labels and
 * visibility changes; ConvenienceFragment implements them to update the list, banner, links and
 * tabs.
 */
package com.ixtelor.ejj.module.convenience.view;

import android.widget.RadioGroup;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.convenience.adapter.ConvenienceServiceRecyclerAdapter;

public interface IConvenienceView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void setBannerAdapter(ViewPageAdapter adapter);

    void setLinkAdapter(ConvenienceServiceRecyclerAdapter adapter);

    void loadSuccess();

    /**
     * True when more pages can be requested; the fragment passes this flag to its
     * refresh/load-more helper.
     */
    void refreshLoadMoreState(boolean canLoadMore);

    void loadFailure(String requestTag, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);

    void refreshViewEnable(boolean enable);

    void refreshTypeVisible(boolean isVisible);

    void refreshType(String[] strings);

    /**
     * Exposes the banner's page indicator so it can be updated from outside the view.
     */
    RadioGroup getBannerRadioGroup();

}
