/*
 * Loads the community's users and building list for the neighbourhood screen and feeds them to the
 * view and to a user list. The constructor creates the response listener the list calls to refresh
 * (getData) or search (doSearch), and results go back through the OnRequestListener installed from
 * outside. Tapping a building in the filter adapter marks it selected, and getData sends that
 * building with each request, so the filter narrows later loads. initAdapter must run before any
 * load succeeds, because the success handler uses the building list and adapter it creates.
 */
package com.ixtelor.ejj.module.neighborhood.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.im.likeMind.view.activity.LikeMindActivity;
import com.ixtelor.ejj.module.neighborhood.adapter.NeighborhoodFilterRecyclerAdapter;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;
import com.ixtelor.ejj.module.neighborhood.view.INeighborhoodView;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.module.user.list.model.UserLabel;
import com.ixtelor.ejj.module.user.list.view.UserLatestActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter for one INeighborhoodView; the building list is rewritten here and displayed by the
 * filter adapter built from it.
 */
public class NeighborhoodPresenter implements INeighborhoodPresenter, BaseData {
    private INeighborhoodView neighborhoodView;
    private NeighborhoodFilterRecyclerAdapter buildingAdapter;
    private List<CommunityRoom> buildingList;
    /**
     * Set from outside once the user list's view exists; every load and search result is delivered
     * through it.
     */
    private OnRequestListener onRequestListener;
    private Community community;
    private OnResponseListener onResponseListener;

    public NeighborhoodPresenter(INeighborhoodView neighborhoodView) {
        this.neighborhoodView = neighborhoodView;

        // Handed to the user list so its refresh and search input drive this presenter's network
        // calls.
        onResponseListener = new OnResponseListener() {
            @Override
            public void onRefreshData() {
                super.onRefreshData();
                getData();
            }

            @Override
            public void onSearchData(boolean isNeedShowProgress, String text) {
                super.onSearchData(isNeedShowProgress, text);
                doSearch(isNeedShowProgress, text);
            }
        };
    }

    private void getData() {
        // Queries users of the stored community, limited to the building chosen in the filter, or
        // unfiltered when getBuildingSelected returns null; no fail callback is passed here, so
        // retry goes through onRequestListener.
        NetHelper.getInstance().getCommunityUser(neighborhoodView.getBaseActivity(), community, getBuildingSelected(), null, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                // Badge counts come from the same response object and are updated first.
                refreshState(dataObj);

                // Rebuilt on each success, so any selection now reflects the parsed objects; an
                // empty or missing "buildings" array leaves the list empty, and doFilter then
                // opens nothing.
                buildingList.clear();
                List<CommunityRoom> buildingListTemp = JSON.parseArray(dataObj.optString("buildings"), CommunityRoom.class);
                if (!BaseUtils.isEmptyList(buildingListTemp)) {
                    buildingList.addAll(buildingListTemp);
                }
                buildingAdapter.notifyDataSetChanged();

                // Users arrive grouped as UserLabel entries and are passed on as parsed.
                onRequestListener.onGetDataSuccess(JSON.parseArray(dataObj.optString("users"), UserLabel.class));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The reload callback reruns getData with whatever building is selected at that
                // moment.
                onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Searches the community's users by text and delivers at most one UserLabel group; three
     * matches give a one-element list whose label holds three users, and no matches give an empty
     * list.
     */
    public void doSearch(final boolean isNeedShowProgress, final String search) {
        if (isNeedShowProgress) {
            neighborhoodView.showProgress();
        }

        NetHelper.getInstance().doUserSearch(neighborhoodView.getBaseActivity(), community, null, search, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                List<UserLabel> resultList = new ArrayList<>();
                List<User> userList = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                if (!BaseUtils.isEmptyList(userList)) {
                    UserLabel temp = new UserLabel();
                    temp.setUsers(userList);
                    resultList.add(temp);
                }
                onRequestListener.onSearchSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            // Retry repeats the search with the same text and progress flag.
            @Override
            public void onReload() {
                doSearch(isNeedShowProgress, search);
            }
        });
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return onResponseListener;
    }

    /**
     * Stores the community for later requests, then sets the title unless the view sits inside
     * MainActivity, which keeps its own title.
     */
    @Override
    public void setCommunity(Community community) {
        this.community = community;
        BaseActivity activity = neighborhoodView.getBaseActivity();

        if (activity instanceof MainActivity) {
            return;
        }

        // Falls back to the neighbourhood title when there is no community or its name is empty.
        String title = null;
        if (community != null) {
            title = community.getName();
            title = BaseUtils.isEmptyString(title) ? activity.getString(R.string.title_activity_neighborhood) : title;
        } else {
            title = activity.getString(R.string.title_activity_neighborhood);
        }
        neighborhoodView.refreshTitle(title);
    }

    /**
     * Creates the building list and filter adapter and hands the adapter to the view; must precede
     * the first successful getData.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = neighborhoodView.getBaseActivity();

        buildingList = new ArrayList<>();
        buildingAdapter = new NeighborhoodFilterRecyclerAdapter(activity, buildingList);

        RecyclerViewHelper.getInstance().setItemClickListener(buildingAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // A tap selects that row, reloads users for it with progress shown, and closes the
                // filter popup.
                setBuildingSelected(holder.getAdapterPosition());
                neighborhoodView.showProgress();
                getData();
                neighborhoodView.dismissFilter();
            }
        });
        neighborhoodView.setAdapter(buildingAdapter);
    }

    /**
     * Marks only the row at position as selected and clears all others; for position 2 of four
     * rows, rows 0, 1 and 3 end unselected. RecyclerView.NO_POSITION (-1) clears every row, so the
     * next load is unfiltered.
     */
    private void setBuildingSelected(int position) {
        for (int i = 0; i < BaseUtils.getListSize(buildingList); i++) {
            buildingList.get(i).setSelected(i == position);
        }
        buildingAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selected building, or null when none is selected.
     */
    private CommunityRoom getBuildingSelected() {
        for (int i = 0; i < BaseUtils.getListSize(buildingList); i++) {
            CommunityRoom building = buildingList.get(i);
            if (building.isSelected()) {
                return building;
            }
        }
        return null;
    }

    @Override
    public void refreshState(JSONObject dataObj) {
        // optInt yields 0 for a missing key, so an absent count is shown as zero.
        neighborhoodView.refreshNeighborJoinedState(dataObj.optInt("latest"));
        neighborhoodView.refreshNeighborLikeMindedState(dataObj.optInt("countUserInterest"));
    }

    @Override
    public void doFilter() {
        // The filter opens only once at least one building has been loaded.
        if (BaseUtils.isEmptyList(buildingList)) {
            return;
        }
        neighborhoodView.showFilter();
    }

    @Override
    public void doNeighborJoined() {
        UserLatestActivity.startActivity(neighborhoodView.getBaseActivity());
    }

    @Override
    public void doNeighborLikeMinded() {
        LikeMindActivity.startActivity(neighborhoodView.getBaseActivity());
    }
}
