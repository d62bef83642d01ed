/*
 * Presenter for the contact screen: it fetches the user's community list, shows it in a
 * RecyclerView and shares a chosen community by SMS, WeChat or QQ. initAdapter creates the list
 * and adapter that refreshData later fills in place, so it must run before any refresh or share
 * call. Fetching goes through NetHelper, and refreshData replaces the list contents, notifies the
 * adapter and ends the refresh on the view. Each share action uses the only community directly or
 * asks the user to pick one when there are several. The remaining actions just open other contact
 * screens.
 */
package com.ixtelor.ejj.module.contact.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.contact.adapter.CommunityListRecyclerAdapter;
import com.ixtelor.ejj.module.contact.view.IContactView;
import com.ixtelor.ejj.module.im.contact.committee.view.activity.CommitteeMateActivity;
import com.ixtelor.ejj.module.im.contact.group.view.activity.IMContactGroupListActivity;
import com.ixtelor.ejj.module.im.contact.nearby.view.NearbyUserActivity;
import com.ixtelor.ejj.module.im.contact.recent.view.RecentRegisterUserListActivity;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodActivity;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.utils.CommunityHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ContactPresenter implements IContactPresenter {

    private IContactView contactView;
    /**
     * The same list instance is given to the adapter, so refreshData clears and refills it rather
     * than replacing it.
     */
    private List<Community> communityList;
    private CommunityListRecyclerAdapter communityListAdapter;

    public ContactPresenter(IContactView contactView) {
        this.contactView = contactView;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = contactView.getBaseActivity();
        communityList = new ArrayList<>();
        communityListAdapter = new CommunityListRecyclerAdapter(activity, communityList);
        communityListAdapter.setHasIcon(true);
        RecyclerViewHelper.getInstance().setItemClickListener(communityListAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The tapped row's adapter position picks the community to open in
                // NeighborhoodActivity.
                NeighborhoodActivity.startActivity(contactView.getBaseActivity(), communityListAdapter.getItem(holder.getAdapterPosition()));
            }
        });
        contactView.setAdapter(communityListAdapter);
        // The view stays disabled until a non-empty community list has been received.
        contactView.setViewEnable(false);
    }

    @Override
    public void autoRefreshData() {
        // The progress indicator is shown only on this path; downRefreshData fetches without it.
        contactView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData(){
        NetHelper.getInstance().getCommunityList(contactView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure only the refresh state ends; the previously shown communities are
                // kept.
                contactView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying goes through autoRefreshData, so the progress indicator is shown again.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject dataObj){
        LogUtil.i("refreshData");
        // The list is cleared before parsing, so a response whose "communities" field is missing
        // or empty leaves the list empty after the adapter is notified.
        communityList.clear();
        List<Community> communityListTemp = JSON.parseArray(dataObj.optString("communities"), Community.class);
        if( !BaseUtils.isEmptyList(communityListTemp) ){
            communityList.addAll(communityListTemp);
            contactView.setViewEnable(true);
        }
        communityListAdapter.notifyDataSetChanged();
        contactView.refreshFinish();
    }

    @Override
    public void doShareMobile() {
        // Nothing is shared until at least one community has been loaded.
        if( BaseUtils.isEmptyList(communityList) ){
            return;
        }
        if( BaseUtils.getListSize(communityList) == 1 ){
            doShareMobile(communityList.get(0));
        }else {
            // With several communities, the user picks from a dialog, e.g. with three entries
            // choosing position 2 shares communityList.get(2).
            CommunityHelper.getInstance().showCommunitySelect(contactView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    super.onSelected(position);
                    doShareMobile(communityList.get(position));
                }
            });
        }
    }

    private void doShareMobile(Community community){
        try {
            // The SMS content is the community's sms field parsed as JSON; if that string is not
            // valid JSON, the error is printed and nothing is shared.
            ShareHelper.getInstance().shareSMS(contactView.getBaseActivity(), new JSONObject(community.getSms()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doShareWechat() {
        if( BaseUtils.isEmptyList(communityList) ){
            return;
        }
        if( BaseUtils.getListSize(communityList) == 1 ){
            doShareWechat(communityList.get(0));
        }else {
            CommunityHelper.getInstance().showCommunitySelect(contactView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    super.onSelected(position);
                    doShareWechat(communityList.get(position));
                }
            });
        }
    }

    private void doShareWechat(Community community){
        try {
            // WeChat and QQ both use the community's share field rather than its sms field.
            ShareHelper.getInstance().shareWechat(contactView.getBaseActivity(), new JSONObject(community.getShare()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doShareQQ() {
        if( BaseUtils.isEmptyList(communityList) ){
            return;
        }
        if( BaseUtils.getListSize(communityList) == 1 ){
            doShareQQ(communityList.get(0));
        }else {
            CommunityHelper.getInstance().showCommunitySelect(contactView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    super.onSelected(position);
                    doShareQQ(communityList.get(position));
                }
            });
        }
    }

    private void doShareQQ(Community community){
        try {
            ShareHelper.getInstance().shareQQ(contactView.getBaseActivity(), new JSONObject(community.getShare()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doChatGroup() {
        IMContactGroupListActivity.startActivity(contactView.getBaseActivity());
    }

    @Override
    public void doNeighborhoodCommittee() {
        CommitteeMateActivity.startActivity(contactView.getBaseActivity());
    }

    @Override
    public void doNeighborNearby() {
        NearbyUserActivity.startActivity(contactView.getBaseActivity());
    }

    @Override
    public void doNeighborJoined() {
        RecentRegisterUserListActivity.startActivity(contactView.getBaseActivity());
    }
}
