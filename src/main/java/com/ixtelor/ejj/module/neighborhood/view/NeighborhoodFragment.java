/*
 * Neighbourhood fragment that serves as the presenter's view and embeds a user list child
 * fragment. initData builds the presenter and gives it the community from the arguments; initView
 * inflates a header with two badge entries and a filter popup holding the building list. loadData
 * creates the filter adapter, attaches the child list, and once the child's view exists, swaps
 * listeners so list refresh and search reach the presenter and results return to the list. Badge
 * counts and building choices then flow from presenter responses into the header and popup.
 */
package com.ixtelor.ejj.module.neighborhood.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.PopWindowHelper;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.neighborhood.adapter.NeighborhoodFilterRecyclerAdapter;
import com.ixtelor.ejj.module.neighborhood.presenter.INeighborhoodPresenter;
import com.ixtelor.ejj.module.neighborhood.presenter.NeighborhoodPresenter;
import com.ixtelor.ejj.module.user.list.view.UserListLabelFragment;
import com.ixtelor.ejj.utils.BadgeHelper;

import org.json.JSONObject;

public class NeighborhoodFragment extends BaseFragment implements INeighborhoodView {
    /**
     * Container into which the user list child is added.
     */
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    public static final String TAG = NeighborhoodFragment.class.getName();

    @BindView(R.id.edt_input)
    CleanEditText edt_input;
    @BindView(R.id.rv_parent)
    RecyclerView rv_parent;
    @BindView(R.id.srl_child)
    SwipeRefreshLayout srl_child;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.layout_share)
    View layout_share;

    private UserListLabelFragment userListLabelFragment;
    /**
     * Header views live outside the fragment layout; they are inflated in initView and later added
     * to the child list as its header.
     */
    private View layout_header, layout_neighbor_joined, layout_neighbor_like_minded;
    private TextView tv_badge_neighbor_joined, tv_badge_neighbor_like_minded;

    /**
     * Building list inside the filter popup, not the fragment layout; it receives the presenter's
     * adapter.
     */
    private RecyclerView rv_building;
    private View layout_filter;
    // Bound to the layout's own cancel, then pointed at the filter popup's in initView.
    @BindView(R.id.layout_cancel)
    View layout_cancel;

    private INeighborhoodPresenter neighborhoodPresenter;

    /**
     * Returns the instance already registered under TAG, or a new one; the caller adds it only if
     * it is not yet added.
     */
    public static NeighborhoodFragment getInstance(FragmentManager fragmentManager) {
        NeighborhoodFragment fragment = (NeighborhoodFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new NeighborhoodFragment();
        }
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_activity_neighborhood);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_neighborhood;
    }

    @Override
    public void initData(Bundle arguments) {
        neighborhoodPresenter = new NeighborhoodPresenter(this);
        // Without arguments no community is set, so the title is left as is and requests go out
        // with a null community.
        if (arguments != null) {
            neighborhoodPresenter.setCommunity(JSON.parseObject(arguments.getString("Community"), Community.class));
        }
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);

        // Inflated without a parent, so explicit layout params give the header full width and
        // content height once added to the list.
        layout_header = View.inflate(activity, R.layout.header_neighborhood, null);
        layout_neighbor_joined = layout_header.findViewById(R.id.layout_neighbor_joined);
        tv_badge_neighbor_joined = (TextView) layout_header.findViewById(R.id.tv_badge_neighbor_joined);
        layout_neighbor_like_minded = layout_header.findViewById(R.id.layout_neighbor_like_minded);
        tv_badge_neighbor_like_minded = (TextView) layout_header.findViewById(R.id.tv_badge_neighbor_like_minded);
        layout_header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Popup content is inflated once here and reused by every showFilter call.
        layout_filter = View.inflate(activity, R.layout.pop_neighborhood_filter, null);
        rv_building = (RecyclerView) layout_filter.findViewById(R.id.rv_building);
        layout_cancel = layout_filter.findViewById(R.id.layout_cancel);

        rv_building.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_building.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        // Needs rv_building from initView, since the presenter passes its new adapter to
        // setAdapter.
        neighborhoodPresenter.initAdapter();

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        userListLabelFragment = UserListLabelFragment.getInstance(fragmentManager);
        // The child gets the same arguments, including the serialised community.
        userListLabelFragment.setArguments(getArguments());
        if (userListLabelFragment.isAdded()) {
            transaction.show(userListLabelFragment);
        } else {
            transaction.add(FRAGMENT_ROOT, userListLabelFragment, TAG);
        }
        transaction.commitAllowingStateLoss();

        // Wiring waits for the child's view because the request listener and header need it; until
        // then the presenter has no OnRequestListener.
        userListLabelFragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();
                neighborhoodPresenter.setOnRequestListener(userListLabelFragment.getOnRequestListener());
                userListLabelFragment.setOnResponseListener(neighborhoodPresenter.getOnResponseListener());
                userListLabelFragment.addHeaderView(layout_header);
            }
        });
    }

    @Override
    public void setListener() {
        layout_neighbor_joined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neighborhoodPresenter.doNeighborJoined();
            }
        });
        layout_neighbor_like_minded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neighborhoodPresenter.doNeighborLikeMinded();
            }
        });

        // layout_cancel here is the popup's cancel view, as set in initView.
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFilter();
            }
        });
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // The child does not exist until loadData has run.
        if (userListLabelFragment != null) userListLabelFragment.autoRefreshData();
    }

    @Override
    public void setAdapter(NeighborhoodFilterRecyclerAdapter buildingAdapter) {
        rv_building.setAdapter(buildingAdapter);
    }

    @Override
    public void refreshTitle(String title) {
        activity.setTitleText(title);
    }

    @Override
    public void refreshNeighborJoinedState(int count) {
        BadgeHelper.getInstance().refreshBadgeState(tv_badge_neighbor_joined, count);
    }

    @Override
    public void refreshNeighborLikeMindedState(int count) {
        BadgeHelper.getInstance().refreshBadgeState(tv_badge_neighbor_like_minded, count);
    }

    @Override
    public void showFilter() {
        // The popup is built from the same layout_filter each time and anchored to the top of the
        // activity's root view.
        PopWindowHelper.getInstance().build(activity, layout_filter, true);
        PopWindowHelper.getInstance().setShowBgTran(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.TOP);
    }

    @Override
    public void dismissFilter() {
        PopWindowHelper.getInstance().dismiss(activity);
    }

    /**
     * The null check allows calls before initData has created the presenter.
     */
    public void refreshState(JSONObject dataObj) {
        if (neighborhoodPresenter != null) {
            neighborhoodPresenter.refreshState(dataObj);
        }
    }

    /**
     * Unlike refreshState, this relies on initData having already run.
     */
    public void doFilter() {
        neighborhoodPresenter.doFilter();
    }
}
