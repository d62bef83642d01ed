/*
 * Loads the shop category page over the network and pushes the result into a banner pager and a
 * category list. initAdapter creates the backing lists and the adapters that share them, so it has
 * to run before any refresh. Each successful request then clears and refills those same lists in
 * place and notifies the adapters. Failures go back to the view with a retry hook.
 */
package com.ixtelor.ejj.module.shopcategory.presenter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.shopcategory.adapter.ShopCategoryParentRecyclerAdapter;
import com.ixtelor.ejj.module.shopcategory.model.ShopCategory;
import com.ixtelor.ejj.module.shopcategory.view.IShopCategoryView;
import com.ixtelor.ejj.utils.UriUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopCategoryPresenter implements IShopCategoryPresenter {

    private IShopCategoryView shopCategoryView;

    private List<View> bannerViewList;
    private ViewPageAdapter bannerAdapter;
    private List<ShopCategory> shopCategoryList;
    private ShopCategoryParentRecyclerAdapter shopCategoryRecyclerAdapter;

    public ShopCategoryPresenter(IShopCategoryView shopCategoryView) {
        this.shopCategoryView = shopCategoryView;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = shopCategoryView.getBaseActivity();

        bannerViewList = new ArrayList<>();
        bannerAdapter = new ViewPageAdapter(activity, bannerViewList, shopCategoryView.getBannerRadioGroup());
        shopCategoryView.setBannerAdapter(bannerAdapter);

        shopCategoryList = new ArrayList<>();
        shopCategoryRecyclerAdapter = new ShopCategoryParentRecyclerAdapter(activity, shopCategoryList);
        // The category adapter is wrapped in an LRecyclerViewAdapter, which the view then uses to
        // add its header.
        shopCategoryView.setAdapter(new LRecyclerViewAdapter(shopCategoryRecyclerAdapter));
    }

    @Override
    public void autoRefreshData() {
        shopCategoryView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    @Override
    public void loadMoreData() {
        // Categories arrive in one response with no paging, so load-more always reports that
        // nothing more is available.
        shopCategoryView.refreshLoadMoreState(false);
    }

    private void getData() {
        NetHelper.getInstance().getShopCategory(shopCategoryView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                refreshData(dataObj);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The error message is left empty; onReload lets the view retry by issuing the
                // same request again.
                shopCategoryView.loadFailure("", responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /** 刷新数据 */
    private void refreshData(JSONObject dataObj) {
        // Banners are rebuilt before the categories, and loadSuccess is signalled only after both
        // lists are refreshed.
        refreshBanner(dataObj);

        // Clearing first means a missing or empty categories array leaves the list empty rather
        // than showing stale entries.
        shopCategoryList.clear();
        List<ShopCategory> shopCategoryListTemp = JSON.parseArray(dataObj.optString("categories"), ShopCategory.class);
        if (!BaseUtils.isEmptyList(shopCategoryListTemp)) {
            shopCategoryList.addAll(shopCategoryListTemp);
        }
        shopCategoryRecyclerAdapter.notifyDataSetChanged();

        shopCategoryView.loadSuccess();
    }

    private void refreshBanner(JSONObject dataObj) {
        final BaseActivity activity = shopCategoryView.getBaseActivity();

        // The isEmptyList check skips building views when nothing was parsed from covers, leaving
        // the pager empty after the clear.
        List<MFile> bannerList = JSON.parseArray(dataObj.optString("covers"), MFile.class);
        bannerViewList.clear();
        if (!BaseUtils.isEmptyList(bannerList)) {
            for (final MFile banner : bannerList) {
                // Each banner gets its own inflated item view; banner is final, so each click
                // handler keeps its own item's link.
                View view = View.inflate(activity, R.layout.item_banner, null);
                ImageView img_content = (ImageView) view.findViewById(R.id.img_content);

                // The URL comes from getPhotoZoomUrlRatio with a 3:1 ratio, matching the 3x1
                // default image shown while loading and on error.
                ImageLoader.with(activity).error(R.mipmap.bg_default_3x1).placeholder(R.mipmap.bg_default_3x1).load(BaseUtils.getPhotoZoomUrlRatio(3, 1, banner.getUrl())).into(img_content);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriUtils.parseUrl(activity, banner.getLink());
                    }
                });

                bannerViewList.add(view);
            }
        }
        // Notifying the shared adapter makes the pager show the rebuilt views.
        bannerAdapter.notifyDataSetChanged();
    }
}
