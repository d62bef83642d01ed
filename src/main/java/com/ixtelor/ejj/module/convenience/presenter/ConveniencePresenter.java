/*
 * Loads the convenience page with one network request and spreads the result over three adapters:
 * a banner pager, a link list and a service list. The service list shows either convenience or
 * government services. initAdapter must run first, because it creates every list and adapter that
 * the success path of getData fills. autoRefreshData and downRefreshData both end in getData. The
 * two service lists are kept separate, and serviceList is refilled from one of them when new data
 * arrives or the type changes. position remembers the last chosen type.
 */
package com.ixtelor.ejj.module.convenience.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.convenience.adapter.ConvenienceServiceParentRecyclerAdapter;
import com.ixtelor.ejj.module.convenience.adapter.ConvenienceServiceRecyclerAdapter;
import com.ixtelor.ejj.module.convenience.model.Service;
import com.ixtelor.ejj.module.convenience.view.IConvenienceView;
import com.ixtelor.ejj.utils.UriUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConveniencePresenter implements IConveniencePresenter {
	private IConvenienceView convenienceView;

	/**
	 * This list is passed to bannerAdapter; refreshBanner clears and refills it, then notifies the
	 * adapter.
	 */
	private List<View> bannerViewList;
	private ViewPageAdapter bannerAdapter;

	private List<Service> linkList;
	private ConvenienceServiceRecyclerAdapter linkAdapter;

	private List<Service> serviceGovList;
	private List<Service> serviceConList;
	/**
	 * Holds what the service list displays: the contents of serviceConList or serviceGovList,
	 * copied in by setListType or refreshData.
	 */
	private List<Service> serviceList;
	private ConvenienceServiceParentRecyclerAdapter serviceRecyclerAdapter;

	public ConveniencePresenter(IConvenienceView convenienceView) {
		this.convenienceView = convenienceView;
	}

	@Override
	public void initAdapter() {
		final BaseActivity activity = convenienceView.getBaseActivity();

		bannerViewList = new ArrayList<>();
		bannerAdapter = new ViewPageAdapter(activity, bannerViewList, convenienceView.getBannerRadioGroup());
		convenienceView.setBannerAdapter(bannerAdapter);

		linkList = new ArrayList<>();
		linkAdapter = new ConvenienceServiceRecyclerAdapter(activity, linkList);
		linkAdapter.setType(ConvenienceServiceRecyclerAdapter.TYPE.LINK);
		RecyclerViewHelper.getInstance()
				.setItemClickListener(linkAdapter, new OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder viewHolder) {
						// The item is looked up by its current adapter position at click time, so
						// the tap matches the list as it is after any refresh.
						Service link = linkAdapter.getItem(viewHolder.getAdapterPosition());

						activity.doViewWeb(link.getUrl(), link.getName());
					}
				});
		convenienceView.setLinkAdapter(linkAdapter);

		serviceGovList = new ArrayList<>();
		serviceConList = new ArrayList<>();
		serviceList = new ArrayList<>();
		serviceRecyclerAdapter = new ConvenienceServiceParentRecyclerAdapter(activity, serviceList);
		// The service adapter is wrapped in an LRecyclerViewAdapter before the view receives it.
		convenienceView.setAdapter(new LRecyclerViewAdapter(serviceRecyclerAdapter));

		// The label order fixes what each index means: 0 is convenience and 1 is government, which
		// matches the branches in setListType.
		convenienceView.refreshType(new String[] {
				activity.getString(R.string.title_convenience_type_con),
				activity.getString(R.string.title_convenience_type_gov)
		});

		// The controls stay disabled until the first successful load, when refreshData enables
		// them.
		convenienceView.refreshViewEnable(false);
	}

	@Override
	public void autoRefreshData() {
		convenienceView.showProgress();

		downRefreshData();
	}

	@Override
	public void downRefreshData() {
		getData();
	}

	@Override
	public void loadMoreData() {
		// No paging request is made; load-more only passes false to the view's load-more state.
		convenienceView.refreshLoadMoreState(false);
	}

	private void getData() {
		NetHelper.getInstance()
				.getConvenience(convenienceView.getBaseActivity(), new NetRequestCallBack() {
							@Override
							public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo netResponseInfo) {
								refreshData(netResponseInfo.getDataObj());
							}

							@Override
							public void onFailure(NetRequestInfo requestInfo, NetResponseInfo netResponseInfo) {
								// On failure the view receives a reload callback that sends the
								// same request again.
								convenienceView.loadFailure("", netResponseInfo, new NetRequestFailCallBack() {
									@Override
									public void onReload() {
										getData();
									}
								});
							}
						}, null);
	}

	private void refreshData(JSONObject dataObj) {
		// Banners and links are refreshed before services; loadSuccess and enabling the views wait
		// until all three are done.
		refreshBanner(dataObj);

		refreshLink(dataObj);

		serviceGovList.clear();
		// The list is cleared first and only a non-empty parse is added, so a missing or empty
		// govServices array leaves serviceGovList empty.
		List<Service> serviceListTemp = JSON.parseArray(dataObj.optString("govServices"), Service.class);
		if (!BaseUtils.isEmptyList(serviceListTemp)) {
			serviceGovList.addAll(serviceListTemp);
		}

		serviceConList.clear();
		serviceListTemp = JSON.parseArray(dataObj.optString("convServices"), Service.class);
		if (!BaseUtils.isEmptyList(serviceListTemp)) {
			serviceConList.addAll(serviceListTemp);
		}

		// The type switch is only shown when both service lists have entries
		boolean isVisibleType = !BaseUtils.isEmptyList(serviceGovList) && !BaseUtils.isEmptyList(serviceConList);
		convenienceView.refreshTypeVisible(isVisibleType);
		if (isVisibleType) {
			// Both kinds are present, so the last chosen type is applied again. position starts at
			// 0, so the first load shows convenience services.
			setListType(position);
		} else {
			// Only one kind is present. Convenience services are preferred, with government ones
			// as a fallback. For example, with 0 convenience and 3 government services the list
			// shows those 3. If both are empty, the list ends up empty.
			serviceList.clear();
			serviceList.addAll(serviceConList);
			if (BaseUtils.isEmptyList(serviceList)) {
				serviceList.addAll(serviceGovList);
			}
			serviceRecyclerAdapter.notifyDataSetChanged();
		}

		convenienceView.loadSuccess();
		convenienceView.refreshViewEnable(true);
	}

	private void refreshBanner(JSONObject dataObj) {
		BaseActivity activity = convenienceView.getBaseActivity();

		// For each cover, a banner view is inflated and its image is loaded through a 3:1 zoom URL
		// with a default placeholder. Tapping the banner passes its link to UriUtils.parseUrl.
		List<MFile> bannerList = JSON.parseArray(dataObj.optString("covers"), MFile.class);

		// The list is cleared even when the response has no covers, so an empty response removes
		// the old banners.
		bannerViewList.clear();
		if (!BaseUtils.isEmptyList(bannerList)) {
			for (final MFile banner : bannerList) {
				View view = View.inflate(activity, R.layout.item_banner, null);
				ImageView img_content = (ImageView) view.findViewById(R.id.img_content);
				ImageLoader.with(activity)
						.error(R.mipmap.bg_default_3x1)
						.placeholder(R.mipmap.bg_default_3x1)
						.load(BaseUtils.getPhotoZoomUrlRatio(3, 1, banner.getUrl()))
						.into(img_content);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UriUtils.parseUrl(activity, banner.getLink());
					}
				});

				bannerViewList.add(view);
			}
		}

		bannerAdapter.notifyDataSetChanged();
	}

	private void refreshLink(JSONObject dataObj) {
		List<Service> linkListTemp = JSON.parseArray(dataObj.optString("links"), Service.class);
		// Unlike banners and services, an empty or missing links array returns here, leaving the
		// previous links in place.
		if (BaseUtils.isEmptyList(linkListTemp)) {
			return;
		}

		linkList.clear();
		linkList.addAll(linkListTemp);
		linkAdapter.notifyDataSetChanged();
	}

	/**
	 * Index of the last chosen service type: 0 means convenience and any other value means
	 * government. It defaults to 0.
	 */
	private int position;

	@Override
	public void setListType(int position) {
		this.position = position;

		serviceList.clear();
		// Any position other than 0 selects government services.
		if (position == 0) {
			serviceList.addAll(serviceConList);
		} else {
			serviceList.addAll(serviceGovList);
		}
		serviceRecyclerAdapter.notifyDataSetChanged();
	}

}
