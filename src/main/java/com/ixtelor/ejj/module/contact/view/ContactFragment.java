/*
 * Runs the contact screen. It binds a pull-to-refresh layout, seven tappable rows and a community
 * list, and passes each user action to a ContactPresenter. It also implements the IContactView
 * callbacks the presenter uses to set the list adapter, stop the refresh spinner and enable or
 * disable the share rows. contactPresenter is created in initData and the views are bound in
 * initView. loadData, setListener and autoRefreshData therefore depend on both having already run.
 */
package com.ixtelor.ejj.module.contact.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.contact.adapter.CommunityListRecyclerAdapter;
import com.ixtelor.ejj.module.contact.presenter.ContactPresenter;
import com.ixtelor.ejj.module.contact.presenter.IContactPresenter;

public class ContactFragment extends BaseFragment implements IContactView {
	/**
	 * Tag used to find an instance already attached to a FragmentManager.
	 */
	public static final String TAG = ContactFragment.class.getName();

	private IContactPresenter contactPresenter;

	@BindView(R.id.srl_content)
	SwipeRefreshLayout srl_content;
	@BindView(R.id.layout_mobile)
	View layout_mobile;
	@BindView(R.id.layout_wechat)
	View layout_wechat;
	@BindView(R.id.layout_qq)
	View layout_qq;
	@BindView(R.id.layout_chat_group)
	View layout_chat_group;
	@BindView(R.id.layout_neighborhood_committee)
	View layout_neighborhood_committee;
	@BindView(R.id.rv_community)
	RecyclerView rv_community;
	@BindView(R.id.layout_neighbor_nearby)
	View layout_neighbor_nearby;
	@BindView(R.id.layout_neighbor_joined)
	View layout_neighbor_joined;

	/**
	 * Returns the fragment already registered under TAG if one exists, otherwise a new, unattached
	 * instance. A new instance must be added with TAG for later calls to find it.
	 */
	public static ContactFragment getInstance(FragmentManager fm) {
		ContactFragment fragment = (ContactFragment) fm.findFragmentByTag(TAG);
		if (null == fragment) {
			fragment = new ContactFragment();

		}
		return fragment;
	}

	@Override
	public String getFragmentName() {
		return getString(R.string.title_contact);
	}

	@Override
	public int getContentViewResourceId() {
		return R.layout.fragment_contact;
	}

	@Override
	public void initData(Bundle argsBundle) {
		contactPresenter = new ContactPresenter(this);
	}

	@Override
	public void initView(View contentView) {
		// Binding has to happen before the setup below, because rv_community and every layout
		// field are null until it runs.
		ButterKnife.bind(this, contentView);

		rv_community.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_community.setLayoutManager(mLayoutManager);

		// The divider uses the main_line colour, takes its height from the line_width dimension
		// scaled by SizeUtils.getAutoHeight, and has edge dividers turned on.
		DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
		itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
		itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
		itemDecorationLinear.setIncludeEdge(true);
		rv_community.addItemDecoration(itemDecorationLinear);
	}

	@Override
	public void loadData() {
		// The presenter builds the list adapter before the first refresh starts.
		contactPresenter.initAdapter();

		autoRefreshData();
	}

	@Override
	public void setListener() {
		// A pull-to-refresh goes straight to the presenter, and the spinner keeps showing until
		// refreshFinish is called.
		srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				contactPresenter.downRefreshData();
			}
		});

		// One listener serves all seven rows and dispatches on the view id. A click from any id
		// not listed in the switch does nothing.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.layout_mobile:
						contactPresenter.doShareMobile();
						break;
					case R.id.layout_wechat:
						contactPresenter.doShareWechat();
						break;
					case R.id.layout_qq:
						contactPresenter.doShareQQ();
						break;
					case R.id.layout_chat_group:
						contactPresenter.doChatGroup();
						break;
					case R.id.layout_neighborhood_committee:
						contactPresenter.doNeighborhoodCommittee();
						break;
					case R.id.layout_neighbor_nearby:
						contactPresenter.doNeighborNearby();
						break;
					case R.id.layout_neighbor_joined:
						contactPresenter.doNeighborJoined();
						break;
				}
			}
		};
		layout_mobile.setOnClickListener(onClickListener);
		layout_wechat.setOnClickListener(onClickListener);
		layout_qq.setOnClickListener(onClickListener);
		layout_chat_group.setOnClickListener(onClickListener);
		layout_neighborhood_committee.setOnClickListener(onClickListener);
		layout_neighbor_nearby.setOnClickListener(onClickListener);
		layout_neighbor_joined.setOnClickListener(onClickListener);
	}

	@Override
	public void autoRefreshData() {
		// The base class refresh step runs first, then the presenter's.
		super.autoRefreshData();

		contactPresenter.autoRefreshData();
	}

	@Override
	public void setAdapter(CommunityListRecyclerAdapter adapter) {
		rv_community.setAdapter(adapter);
	}

	@Override
	public void refreshFinish() {
		srl_content.setRefreshing(false);
	}

	@Override
	public void setViewEnable(boolean isEnable) {
		// Only the mobile, WeChat and QQ share rows are toggled; the other four rows keep whatever
		// enabled state they have.
		layout_mobile.setEnabled(isEnable);
		layout_wechat.setEnabled(isEnable);
		layout_qq.setEnabled(isEnable);
	}
}
