/*
 * Loads the members of a Dynamic's event from the network and shows them as a tappable list.
 * initAdapter creates memberList and the adapter that wraps it. setDynamic stores the Dynamic that
 * getData sends with the request, and autoRefreshData starts that request. refreshData appends the
 * parsed users to the same list instance the adapter holds, then switches the view to its empty
 * state when the list holds no users.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.member.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.detail.member.view.IMemberListView;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MemberListPresenter implements IMemberListPresenter {
    private IMemberListView memberListView;

    private MemberListRecyclerAdapter memberAdapter;
    private List<User> memberList;
    private Dynamic dynamic;

    /**
     * Icon and text for the empty state, read once in the constructor from resources.
     */
    private int resNullData;
    private String tipsNullData;

    public MemberListPresenter(final IMemberListView memberListView) {
        this.memberListView = memberListView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = memberListView.getBaseActivity().getString(R.string.null_data_content);
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = memberListView.getBaseActivity();
        memberList =  new ArrayList<>();
        memberAdapter = new MemberListRecyclerAdapter(activity, memberList);
        // Items are labelled with the event owner icon at an aspect of 123 by 75.
        memberAdapter.setLabelResId(R.mipmap.icon_event_owner);
        memberAdapter.setLabelAspectXY(123, 75);

        RecyclerViewHelper.getInstance().setItemClickListener(memberAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The adapter position is read at click time, so the user matches the row
                // currently shown.
                User user = memberAdapter.getItem(holder.getAdapterPosition());
                activity.doUserInfo(user);
            }
        });

        memberListView.setAdapter(memberAdapter);
    }

    @Override
    public void autoRefreshData() {
        getData();
    }

    private void getData() {
        memberListView.showProgress();
        NetHelper.getInstance().getDynamicEventMember(memberListView.getBaseActivity(), dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            // The retry hook runs getData again, which shows progress and sends the same request
            // with the stored Dynamic.
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Users are parsed from the activityUsers field of the response data; the emptiness check
        // keeps addAll from receiving an empty or null result.
        List<User> resultList = JSON.parseArray(dataObj.optString("activityUsers"), User.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            // Results are appended without removing earlier entries. They land in the same list
            // the adapter was built with, so notifyDataSetChanged is enough to show them.
            memberList.addAll(resultList);
        }
        memberAdapter.notifyDataSetChanged();

        refreshNullData();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmptyList(memberList)) {
            memberListView.showError(resNullData, tipsNullData);
        } else {
            memberListView.dismissError();
        }
    }
}
