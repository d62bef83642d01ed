/*
 * Runs the house-switch screen: it loads the user's houses, shows them through a grid adapter,
 * puts the selected house's address in the title, and switches house when another one is tapped.
 * initAdapter creates the list and adapter that refreshData fills in place, so it must run before
 * getData. A successful switch asks a live MainActivity to auto-refresh, then returns the chosen
 * house as JSON and finishes the screen. Results from screens opened from here reload the list.
 */
package com.ixtelor.ejj.module.house.switched.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.Address;
import com.base.utils.BaseUtils;
import com.base.utils.LocalActivityManager;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.authentication.view.CommunityCreateActivity;
import com.ixtelor.ejj.module.house.switched.adapter.HouseSwitchRecyclerAdapter;
import com.ixtelor.ejj.module.house.switched.model.House;
import com.ixtelor.ejj.module.house.switched.view.IHouseSwitchView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//@sence [个人中心->用户信息->房屋切换]页面逻辑处理
public class HouseSwitchPresenter implements IHouseSwitchPresenter, BaseData {
    private IHouseSwitchView houseSwitchView;
    /**
     * Created in initAdapter around houseList, so the list must be changed in place and never
     * replaced.
     */
    private HouseSwitchRecyclerAdapter houseAdapter;
    private List<House> houseList;

    public HouseSwitchPresenter(IHouseSwitchView houseSwitchView) {
        this.houseSwitchView = houseSwitchView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fetched before the switch because result 1004 also sets this screen's result.
        BaseActivity activity = houseSwitchView.getBaseActivity();

        switch (requestCode) {
            // Only request code 7 is handled; anything else is ignored.
            case 7:
                switch (resultCode) {
                    // Result codes 1002 and 1003 only reload the house list.
                    case 1002:
                    case 1003:
                        getData();
                        break;
                    case 1004:
                        // Result code 1004 also marks this screen's result OK, so the caller sees
                        // RESULT_OK even if no house is tapped afterwards.
                        activity.setResult(Activity.RESULT_OK);
                        getData();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initAdapter() {
        // A fresh list and adapter each call, so repeating this call drops what the view was
        // showing.
        houseList = new ArrayList<>();
        houseAdapter = new HouseSwitchRecyclerAdapter(houseSwitchView.getBaseActivity(), houseList);
        RecyclerViewHelper.getInstance().setItemClickListener(houseAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // getAdapterPosition maps the tapped holder back to its House.
                doSwitch(houseAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        houseSwitchView.setAdapter(houseAdapter);
    }

    private void doSwitch(final House house) {
        // Tapping the house that is already selected sends no request.
        if (house.isSelected()) {
            return;
        }

        final BaseActivity activity = houseSwitchView.getBaseActivity();
        houseSwitchView.showProgress();
        NetHelper.getInstance().doHouseSwitch(activity, house, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // MainActivity is found by class name; if it is not running, the refresh is
                // skipped and the result is still returned.
                BaseActivity mainActivity = (BaseActivity) LocalActivityManager.getInstance().findActivity(MainActivity.class.getName());
                if (mainActivity != null) {
                    mainActivity.autoRefreshData();
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller must read the "Bundle" extra and then the "House" string inside it to
                // get the chosen house as JSON.
                bundle.putString("House", JSON.toJSONString(house));
                intent.putExtra("Bundle", bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying resends the switch for the same house.
                doSwitch(house);
            }
        });
    }

    @Override
    public void getData() {
        houseSwitchView.showProgress();
        NetHelper.getInstance().getHouseList(houseSwitchView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying repeats the whole list request.
                getData();
            }
        });
    }

    @Override
    public void doCreateCommunity() {
        CommunityCreateActivity.startActivity(houseSwitchView.getBaseActivity());
    }

    private void refreshData(JSONObject dataObj) {
        // Clearing first means a response with no houses leaves an empty list rather than the old
        // one.
        houseList.clear();
        List<House> houseListTemp = JSON.parseArray(dataObj.optString("houses"), House.class);
        if (!BaseUtils.isEmptyList(houseListTemp)) {
            houseList.addAll(houseListTemp);
        }

        // Notified before the title loop so the grid shows the new list whatever the title
        // outcome.
        houseAdapter.notifyDataSetChanged();

        // Only the first selected house sets the title, e.g. houses [A unselected, B selected with
        // detail "X"] give "X". A selected house without an address gives a null title. If no
        // house is selected, refreshCurrent is not called and the old title stays.
        for (House house : houseList) {
            if (!house.isSelected()) {
                continue;
            }
            String title = null;
            Address address = house.getAddress();
            if (address != null) {
                title = address.getDetail();
            }

            houseSwitchView.refreshCurrent(title);
            break;
        }
    }

    @Override
    public void doManage() {
        BaseActivity activity = houseSwitchView.getBaseActivity();
        // Opens the house-management web page, titled with the title_mine_house string.
        activity.doViewWeb(BaseData.URL_MINE_HOUSE, activity.getString(R.string.title_mine_house));
    }
}
