/*
 * Drives the bonus point screen by loading a paged log of point records through NetHelper and
 * keeping them in a list shared with the list adapter. It tells the IBonusPointView the point
 * total, the paging state, the load outcome and whether the list is empty. A refresh resets lastId
 * to "0" and fetches the first page; load-more fetches from the lastId returned by the previous
 * page while hasMore is true. On a refresh page it also stores the earn and spend web links that
 * doMake and doSpend open. initAdapter must run before any load, since results are written into
 * its list and adapter.
 */
package com.ixtelor.ejj.module.bonuspoint.presenter;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.bonuspoint.adapter.BonusPointDetailRecyclerAdapter;
import com.ixtelor.ejj.module.bonuspoint.model.BonusPointDetail;
import com.ixtelor.ejj.module.bonuspoint.view.IBonusPointView;
import com.ixtelor.ejj.module.task.view.TaskActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分Presenter
 *
 */
public class BonusPointPresenter implements IBonusPointPresenter {

	/**
	 * Paging cursor sent with each request; it is "0" on refresh and is replaced by the server's
	 * lastId after every successful page.
	 */
	private String lastId;
	/**
	 * False until a page reports more, and not changed by a failed load.
	 */
	private boolean hasMore;
	/**
	 * Web links read from a refresh page; while empty, doMake and doSpend show a toast instead of
	 * opening a page.
	 */
	private String urlMake;
	private String urlSpend;

	private BonusPointDetailRecyclerAdapter adapter;
	private List<BonusPointDetail> bonusPointDetailList;

	private IBonusPointView bonusPointView;

	public BonusPointPresenter(IBonusPointView bonusPointView) {
		this.bonusPointView = bonusPointView;
	}

	@Override
	public void initAdapter() {
		// The adapter holds this same list, so refreshData changes it in place and then notifies
		// the adapter.
		bonusPointDetailList = new ArrayList<>();
		adapter = new BonusPointDetailRecyclerAdapter(bonusPointView.getBaseActivity(), bonusPointDetailList);
		LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
		bonusPointView.setAdapter(rvAdapter);
	}

	@Override
	public void autoRefreshData() {
		bonusPointView.showProgress();
		downRefreshData();
	}

	@Override
	public void downRefreshData() {
		lastId = "0";
		getData();
	}

	@Override
	public void loadMoreData() {
		// Before any page has loaded, hasMore is false, so this only tells the view there is
		// nothing more to load.
		if (hasMore)
			loadData();
		else
			bonusPointView.refreshLoadMoreState(false);
	}

	@Override
	public void doEarn() {
		TaskActivity.startActivity(bonusPointView.getBaseActivity());
	}

	//获取列表数据
	private void getData(){
		NetHelper.getInstance().getBonusPointList(bonusPointView.getBaseActivity(), lastId, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				refreshData(responseInfo.getDataObj());
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				// The view receives lastId along with the failure; onReload repeats getData using
				// whatever the lastId field holds at that moment.
				bonusPointView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
					@Override
					public void onReload() {
						getData();
					}
				});
			}
		}, null);
	}

	//加载更多数据
	private void loadData(){
		NetHelper.getInstance().getBonusPointList(bonusPointView.getBaseActivity(), lastId, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				refreshData(responseInfo.getDataObj());

			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				bonusPointView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
					@Override
					public void onReload() {
						loadData();
					}
				});
			}
		}, null);
	}

	//刷新数据
	private void refreshData(JSONObject dataObj) {
		// The total and links are updated, and old rows cleared, only when BaseUtils.isLoadRefresh
		// judges the current lastId a refresh; load-more pages only append.
		if (BaseUtils.isLoadRefresh(lastId)) {
			bonusPointView.refreshBonusPoint(dataObj.optInt("bonus"));
			urlMake = dataObj.optString("earnUrl");
			urlSpend = dataObj.optString("spendUrl");
			bonusPointDetailList.clear();
		}
		// Cursor and hasMore come from the response; a missing key yields "" and false.
		lastId = dataObj.optString("lastId");
		hasMore = dataObj.optBoolean("hasMore");
		// logs holds a JSON array string that is parsed into BonusPointDetail objects; an empty
		// parse result is skipped.
		List<BonusPointDetail> bonusPointDetailListTemp = JSON.parseArray(dataObj.optString("logs"), BonusPointDetail.class);
		if (!BaseUtils.isEmptyList(bonusPointDetailListTemp))
			bonusPointDetailList.addAll(bonusPointDetailListTemp);
		// Rows change in place, so the adapter is notified after every page, and then the
		// empty-state view and load completion are updated.
		adapter.notifyDataSetChanged();

		refreshNullData();
		bonusPointView.loadSuccess();
	}

	//刷新空数据
	private void refreshNullData(){
		bonusPointView.refreshNullData(BaseUtils.isEmptyList(bonusPointDetailList));
	}

	@Override
	public void doMake() {
		BaseActivity activity = bonusPointView.getBaseActivity();
		if (BaseUtils.isEmptyString(urlMake))
			ToastHelper.getInstance().showShort(R.string.function_null_data);
		else
			activity.doViewWeb(urlMake, activity.getString(R.string.title_bonus_point_make));
	}

	@Override
	public void doSpend() {
		BaseActivity activity = bonusPointView.getBaseActivity();
		if (BaseUtils.isEmptyString(urlSpend))
			ToastHelper.getInstance().showShort(R.string.function_null_data);
		else
			activity.doViewWeb(urlSpend, activity.getString(R.string.title_bonus_point_spend));
	}
}
