/*
 * Shows the user's bonus points: the total in a header, three action areas (earning, an earn web
 * page and spending), and a pull-to-refresh, load-more list of point records, all driven by an
 * IBonusPointPresenter. onCreate sets up a transparent title bar laid over the content, binds the
 * views, styles the list and wires clicks and list gestures to the presenter. It then creates the
 * presenter, has it build the adapter, and starts an automatic refresh. The presenter calls back
 * through IBonusPointView to set the total, the adapter, the paging state, the load results and
 * the empty-state view.
 */
package com.ixtelor.ejj.module.bonuspoint.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.bonuspoint.presenter.BonusPointPresenter;
import com.ixtelor.ejj.module.bonuspoint.presenter.IBonusPointPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

/**
 * 积分
 *
 */
public class BonusPointActivity extends BaseActivity implements IBonusPointView {

	@BindView(R.id.tv_bonus_point)
	TextView tv_bonus_point;//积分数量
	@BindView(R.id.layout_earn)
	View layout_earn;//赚积分
	@BindView(R.id.layout_make)
	View layout_make;//赚积分网页
	@BindView(R.id.layout_spend)
	View layout_spend;//花积分
	@BindView(R.id.rv_bonus_point)
	LRecyclerView rv_bonus_point;//积分明细
	@BindView(R.id.layout_null_data)
	View layout_null_data;//空数据

	/**
	 * Assigned in initData, the last step of onCreate; the click and list listeners set up earlier
	 * fire only after onCreate returns, so they see it.
	 */
	private IBonusPointPresenter bonusPointPresenter;

	public static void startActivity(BaseActivity activity) {
		Intent intent = new Intent(activity, BonusPointActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bonus_point);
		super.setTitleText(getString(R.string.title_activity_bonus_point));
		super.setTitleTextColor(getResColor(R.color.white));

		// Transparent bar overlapping the content, with no bottom line and a white title and left
		// icon tint, so the header shows through.
		super.setTitleBarBackground(R.color.transparent);
		super.setTitleBarContentOverlap();
		super.setTitleBarLineBottomVisibility(false);//隐藏title bar底线

		super.setLeft1Visibility(true);
		super.setLeftDrawableBackColorStateList(R.drawable.selector_color_action_white);

		//绑定这个Activity
		ButterKnife.bind(activity);

		initView();
		setListener();
		initData();
	}

	private void initView() {
		rv_bonus_point.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);//实例化 layoutManager
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置垂直滚动
		rv_bonus_point.setLayoutManager(layoutManager);//添加布局

		// RefreshLoadMoreHelper applies the shared refresh and load-more styling to the list.
		RefreshLoadMoreHelper.getInstance().setStyle(rv_bonus_point);
	}

	private void setListener() {
		layout_earn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bonusPointPresenter.doEarn();
			}
		});
		layout_make.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bonusPointPresenter.doMake();
			}
		});
		layout_spend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bonusPointPresenter.doSpend();
			}
		});
		rv_bonus_point.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down restarts paging from the first page; load-more defers to the
				// presenter, which stops when no more pages exist.
				bonusPointPresenter.downRefreshData();
			}
		});
		rv_bonus_point.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				bonusPointPresenter.loadMoreData();
			}
		});
		ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_bonus_point);
	}

	private void initData() {
		bonusPointPresenter = new BonusPointPresenter(this);

		//初始化列表
		bonusPointPresenter.initAdapter();

		//获取数据
		bonusPointPresenter.autoRefreshData();
	}

	@Override
	public void setAdapter(LRecyclerViewAdapter adapter) {
		rv_bonus_point.setAdapter(adapter);
	}

	@Override
	public void loadSuccess() {
		// Called after every successful page, whether refresh or load-more.
		RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_bonus_point);
	}

	@Override
	public void refreshLoadMoreState(boolean hasMore) {
		RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_bonus_point, hasMore);
	}

	@Override
	public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
		// Failure display and retry are handed to RefreshLoadMoreHelper together with the
		// presenter's retry callback.
		RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_bonus_point, responseInfo, failCallBack);
	}

	@Override
	public void refreshNullData(boolean isNullData) {
		// GONE rather than INVISIBLE, so the empty view takes no space while rows exist.
		layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refreshBonusPoint(int bonusPoint) {
		// Shows the raw total as an integer string.
		tv_bonus_point.setText(String.valueOf(bonusPoint));
	}
}
