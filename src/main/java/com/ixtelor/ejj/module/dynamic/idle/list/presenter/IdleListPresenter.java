/*
 * Loads and pages a list of Dynamic posts for one category and hands it to the list view.
 * initAdapter must run first, because it creates the dynamicList and adapters that refreshData and
 * onActivityResult write to, and it selects category 0. Refresh and load-more requests both finish
 * in refreshData, which replaces or extends the list. lastId and hasMore carry the paging state
 * between requests.
 */
package com.ixtelor.ejj.module.dynamic.idle.list.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.list.view.IIdleListView;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdlePublishTypeActivity;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IdleListPresenter implements IIdleListPresenter, BaseData{
    private IIdleListView idleListView;

    private Group group;
    private DynamicTag dynamicTag;

    /**
     * Paging cursor: set to "0" on refresh and overwritten from each successful response.
     */
    private String lastId;
    /**
     * Stays false until a response says otherwise, so calling loadMoreData before any load only
     * ends the load-more state.
     */
    private boolean hasMore;

    private List<Dynamic> dynamicList;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private LRecyclerViewAdapter rvAdapter;

    public IdleListPresenter(IIdleListView idleListView) {
        this.idleListView = idleListView;
    }

    @Override
    public void setType(int type) {
        switch (type){
            case 1:
                group = new Group(Dynamic.GROUP_ID_IDLE);
                dynamicTag = new DynamicTag("求购");
                break;
            case 2:
                group = new Group(Dynamic.GROUP_ID_IDLE_HOUSE);
                dynamicTag = null;
                break;
            case 3:
                group = new Group(Dynamic.GROUP_ID_IDLE_PARKING);
                dynamicTag = null;
                break;
            case 0:
            default:
                group = new Group(Dynamic.GROUP_ID_IDLE);
                dynamicTag = new DynamicTag("转让");
                break;
        }
    }

    @Override
    public List<Dynamic> getDynamicList() {
        return dynamicList;
    }

    @Override
    public View.OnClickListener getNullDataActionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdlePublishTypeActivity.startActivity(idleListView.getBaseActivity());
            }
        };
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = idleListView.getBaseActivity();

        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);

        dynamicListAdapter.setSpaceTopVisibleFirstItem(false);
        //设置每个Dynamic的OnClickListener
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        // After the base handling, the empty-state view is rechecked, since a delete can leave the
        // list empty.
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                idleListView.refreshNullData();
            }
        });
        // The wrapper adapter is given back to the inner adapter and then installed on the view.
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        dynamicListAdapter.setRvAdapter(rvAdapter);
        idleListView.setAdapter(rvAdapter);

        // Position 0 is both the entry highlighted in the type bar and the category passed to
        // setType below. typeList's order lines up with setType's cases.
        int mCurrentTypePosition = 0;
        List<String> typeList = new ArrayList<>();
        typeList.add(activity.getString(R.string.title_idle_list_transfer));
        typeList.add(activity.getString(R.string.title_idle_list_purchase));
        typeList.add(activity.getString(R.string.title_idle_list_house));
        typeList.add(activity.getString(R.string.title_idle_list_parking));
        idleListView.refreshTypeView(typeList, mCurrentTypePosition);
        setType(mCurrentTypePosition);
    }

    @Override
    public void autoRefreshData() {
        idleListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // The reset matters because refreshData passes lastId to BaseUtils.isLoadRefresh to choose
        // between replacing and appending.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            idleListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // On failure, the view receives the current lastId and a reload callback that repeats this
        // same request.
        NetHelper.getInstance().getGroupDetail(idleListView.getBaseActivity(), group, dynamicTag, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                idleListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Pages are requested by group id, tag and the saved lastId. A reload retries with the
        // same cursor, since lastId changes only on success.
        NetHelper.getInstance().loadDynamicList(idleListView.getBaseActivity()
                , group.getId(), dynamicTag, lastId, true, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        idleListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                loadData();
                            }
                        });
                    }
                }, null);

    }

    private void refreshData(JSONObject jsonObject) {
        LogUtil.i("refreshData：" + lastId);
        // On a refresh, the whole response is parsed as a Group, replacing the one built by
        // setType, so later page requests use the group id from the response.
        if (BaseUtils.isLoadRefresh(lastId)) {
            group = JSON.parseObject(jsonObject.toString(), Group.class);
            dynamicList.clear();
        }

        // When these keys are missing, optString gives an empty string and optBoolean gives false,
        // so loadMoreData then only ends the load-more state.
        lastId = jsonObject.optString("lastId");
        hasMore = jsonObject.optBoolean("hasMore");
        JSONArray dynamicJsonArray = jsonObject.optJSONArray("feeds");

        // A missing or empty feeds array leaves dynamicList unchanged, but the adapter and the
        // empty-state view are still refreshed.
        List<Dynamic> dynamicListTemp = null;
        if (dynamicJsonArray != null) {
            dynamicListTemp = JSON.parseArray(dynamicJsonArray.toString(), Dynamic.class);
        }
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }
        dynamicListAdapter.notifyDataSetChanged();
        idleListView.refreshNullData();
        idleListView.loadSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The empty-state view is rechecked only when the helper returns true for this result.
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data
                , dynamicList, dynamicListAdapter, group, dynamicTag)) {
            idleListView.refreshNullData();
        }
    }
}
