/*
 * Drives a paged list of IM groups filtered by group type, plus a separate unpaged keyword search,
 * for IMGroupListView. Requests go through NetHelper, and fastjson parses each reply into
 * groupList or the search adapter; the view is then told to show the list, an empty state or a
 * load failure. Paging state lives in lastId, hasMore and refresh. downRefreshData and a type
 * change reset the cursor to "0" so the next reply replaces the list, while loadMoreData sends the
 * stored cursor so the reply is appended. initAdapter must run before any data call, and
 * initSearchAdapter before a search returns hits.
 */
package com.ixtelor.ejj.module.im.group.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.IMGroupListView;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import com.ixtelor.ejj.module.im.model.group.GroupTypeData;
import com.ixtelor.ejj.module.im.model.group.GroupTypeMeta;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.model.group.IMGroupListData;
import com.ixtelor.ejj.module.im.model.group.IMGroupListRes;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IMGroupListPresenter implements IIMGroupListPresenter {

    private IMGroupListView groupListView;
    private IMGroupListRecyclerAdapter adapter;
    private IMGroupListRecyclerAdapter searchAdapter;

    /**
     * Paging cursor sent with every list request; it is reset to "0" when paging restarts, and
     * each parsed reply with a res overwrites it.
     */
    private String lastId;
    /**
     * Set from each parsed reply; loadMoreData only sends a request while it is true, and it also
     * drives the view's load-more state.
     */
    private boolean hasMore;
    /**
     * True makes the next parsed reply replace groupList, false makes it append. It starts true so
     * the first reply clears the list.
     */
    private boolean refresh = true;

    /**
     * Created in initAdapter and given to the main adapter; refreshData edits it in place and then
     * notifies the adapter, and its emptiness decides whether the empty state shows.
     */
    private List<IMGroupInfoMeta> groupList;
    private int resNullData;
    private String tipsNullData;
    /**
     * Null until getGroupData first stores a type; while it is null, requests go out with a null
     * type id.
     */
    private GroupTypeMeta groupType;
    /**
     * Only a doSearch reply whose keyword equals this value is applied, so setting it to null
     * drops every reply still in flight.
     */
    private String searchKeyword;

    /**
     * Type tabs for the view: one leading entry built in the constructor, selected by default,
     * followed by the types getGroupType receives.
     */
    private List<GroupTypeMeta> typeList;

    public IMGroupListPresenter(IMGroupListView groupListView) {
        this.groupListView = groupListView;

        typeList = new ArrayList<>();
        GroupTypeMeta firstType = new GroupTypeMeta();
        firstType.setName("全部");
        firstType.setId("0");
        firstType.setSelected(true);
        typeList.add(firstType);

        resNullData = R.mipmap.icon_null_data;
        tipsNullData = groupListView.getBaseActivity().getString(R.string.im_group_list_result_none);
    }

    @Override
    public void initAdapter() {
        groupList = new ArrayList<>();
        adapter = new IMGroupListRecyclerAdapter(groupListView.getBaseActivity(), groupList);
        // A tap on a group in state 0 opens the detail view and also hands the tapped holder to
        // the adapter; any other state only opens the detail view. Both pass the state along.
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
                IMGroupInfoMeta meta = adapter.getItem(temp.getRealPosition());
                if (meta.getState() == 0) {
                    jumpToGroupDetail(meta, meta.getState());
                    adapter.setTempViewHolder(holder);
                } else {
                    jumpToGroupDetail(meta, meta.getState());
                }
            }
        });

        // The view receives an LRecyclerViewAdapter wrapping the group adapter, and the group
        // adapter keeps a reference to that wrapper.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        groupListView.setAdapter(rvAdapter);
    }

    private void jumpToGroupDetail(IMGroupInfoMeta meta, int groupStatus) {
        groupListView.showGroupDetail(meta.getId(), groupStatus);
    }

    @Override
    public void autoRefreshData() {
        groupListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        groupListView.showProgress();
        // Restarts paging on the current type so the reply replaces the list instead of extending
        // it.
        lastId = "0";
        refresh = true;
        getGroupData(groupType);
    }

    @Override
    public void getGroupType() {
        groupListView.showProgress();
        NetHelper.getInstance().getGroupType(groupListView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // Received types are appended after the entries already in typeList. The
                        // view is only updated when at least one type came back.
                        GroupTypeData data = JSON.parseObject(responseInfo.getDataObj().toString(), GroupTypeData.class);
                        if (data != null && !BaseUtils.isEmptyList(data.getRes())) {
                            typeList.addAll(data.getRes());
                            groupListView.setViewType(typeList);
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        groupListView.showError(resNullData, tipsNullData);
                    }
                }, null);
    }

    @Override
    public void getGroupData(final GroupTypeMeta groupType) {
        // The first call or a different type id restarts paging. For example, with type "2" loaded
        // up to lastId "40", selecting type "3" sets lastId to "0" and refresh to true, so its
        // first page replaces the old groups. Asking again for the same type keeps the current
        // cursor and mode.
        if (this.groupType == null || !this.groupType.getId().equals(groupType.getId())) {
            lastId = "0";
            refresh = true;
            this.groupType = groupType;
        }
        String typeId = null;
        if (groupType != null) {
            typeId = groupType.getId();
        }
        NetHelper.getInstance().getIMGroupList(groupListView.getBaseActivity(),
                typeId, lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        groupListView.loadFailure(lastId,
                                responseInfo, new NetRequestFailCallBack() {
                                    @Override
                                    public void onReload() {
                                        // The retry repeats this call with the same type, which
                                        // now matches the stored one, so the cursor is not reset
                                        // again.
                                        getGroupData(groupType);
                                    }
                                });
                    }
                }, null);
    }

    @Override
    public void loadMoreData() {
        // refresh is cleared first so that refreshData appends the next page; with no more pages
        // the view is only told to stop loading more.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            groupListView.refreshLoadMoreState(false);
        }
    }

    private void loadData() {
        // Uses the stored type and cursor. On failure it retries itself with the cursor that is
        // current at that moment.
        String typeId = null;
        if (groupType != null) {
            typeId = groupType.getId();
        }
        NetHelper.getInstance().getIMGroupList(groupListView.getBaseActivity(),
                typeId, lastId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        groupListView.loadFailure(lastId,
                                responseInfo, new NetRequestFailCallBack() {
                                    @Override
                                    public void onReload() {
                                        loadData();
                                    }
                                });
                    }
                }, null);
    }

    private void refreshData(JSONObject dataObj) {
        IMGroupListData data = JSON.parseObject(dataObj.toString(),
                IMGroupListData.class);
        // A reply without res leaves the cursor, hasMore and the list unchanged, but the adapter,
        // the empty state and the load state are still refreshed below.
        if (data != null && data.getRes() != null) {
            IMGroupListRes res = data.getRes();
            if (res != null) {
                // Example: a first page of 20 groups with hasMore true leaves 20 in the list; a
                // load-more reply of 15 with hasMore false brings it to 35 and turns further
                // loading off.
                lastId = res.getLastId();
                hasMore = res.isHasMore();
                List<IMGroupInfoMeta> groupListTemp = res.getData();
                if (refresh) {
                    groupList.clear();
                }
                if (!BaseUtils.isEmptyList(groupListTemp)) {
                    groupList.addAll(groupListTemp);
                }
            }
        }

        // An exception from notifying the adapter is logged and swallowed, so the empty-state and
        // load-state updates below still run.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.i("IMGroupListRecyclerAdapter       999999999999999999999999999999999");
        }

        if (BaseUtils.isEmptyList(groupList)) {
            groupListView.showError(resNullData, tipsNullData);
        } else {
            groupListView.dismissError();
        }
        groupListView.refreshLoadMoreState(hasMore);
        groupListView.loadSuccess();
    }

    @Override
    public void refreshGroupState(String groupId) {
        adapter.refreshGroupState(groupId);
    }

    @Override
    public void initSearchAction() {
        groupListView.showSearchView();
    }

    @Override
    public void clearSearchResult() {
        // A search reply that arrives after this is ignored, because its keyword no longer equals
        // the null keyword.
        searchKeyword = null;
        if (searchAdapter != null) {
            searchAdapter.clearList(new ArrayList<IMGroupInfoMeta>());
        }
    }

    @Override
    public void doSearchGroup(final String keyword) {
        groupListView.showProgress();
        searchKeyword = keyword;
        // Search has no paging: the hits for the latest keyword replace the search list, and a
        // late response for an older or cleared keyword is dropped. initSearchAdapter must already
        // have run, because non-empty hits are written to searchAdapter.
        NetHelper.getInstance().searchIMGroup(groupListView.getBaseActivity(), keyword,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        if (!keyword.equals(searchKeyword)) {
                            return;
                        }
                        IMGroupListData data = JSON.parseObject(responseInfo.getDataObj().toString(),
                                IMGroupListData.class);
                        if (data != null && data.getRes() != null) {
                            IMGroupListRes res = data.getRes();
                            if (res != null) {
                                List<IMGroupInfoMeta> groupListTemp = res.getHits();
                                // Non-empty hits replace the search adapter's list and are shown.
                                // An empty hit list shows the no-result state, a reply without res
                                // changes nothing, and a failed request updates nothing.
                                if (!BaseUtils.isEmptyList(groupListTemp)) {
                                    searchAdapter.setList(groupListTemp);
                                    groupListView.showSearchList();
                                } else {
                                    groupListView.showSearchNone();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    @Override
    public void initSearchAdapter() {
        List<IMGroupInfoMeta> searchList = new ArrayList<>();
        searchAdapter = new IMGroupListRecyclerAdapter(groupListView.getBaseActivity(), searchList);
        // Uses the same tap rules as the main list, reading items from searchAdapter. The view is
        // given the adapter directly, without an LRecyclerViewAdapter wrapper.
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
                IMGroupInfoMeta meta = searchAdapter.getItem(temp.getRealPosition());
                if (meta.getState() == 0) {
                    jumpToGroupDetail(meta, meta.getState());
                    searchAdapter.setTempViewHolder(holder);
                } else {
                    jumpToGroupDetail(meta, meta.getState());
                }
            }
        });
        groupListView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void restoreError() {
        // Applies the empty-state rule from the end of refreshData to the current groupList
        // without sending a request. initAdapter must have run first.
        if (BaseUtils.isEmptyList(groupList)) {
            groupListView.showError(resNullData, tipsNullData);
        } else {
            groupListView.dismissError();
        }
    }
}
