/*
 * Drives the profile screen: it loads the current user's info from the server, pushes each part of
 * the response into IMineView, and routes taps on the screen's entries to other activities, web
 * pages, the wallet or an IM chat. getData sends the request and refreshData unpacks the response.
 * Two parts of the response, the multi-community flag and the feedback contact, are kept in fields
 * because doCommunity and doFeedback read them later. Until a load succeeds those fields hold
 * false and null, so those two entries do nothing. Activity results either trigger a full reload
 * or submit an edited self-description, after which the view is redrawn.
 */
package com.ixtelor.ejj.module.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.IMKIT;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditLongActivity;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.about.view.AboutActivity;
import com.ixtelor.ejj.module.bonuspoint.model.BonusPoint;
import com.ixtelor.ejj.module.bonuspoint.view.BonusPointActivity;
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;
import com.ixtelor.ejj.module.dynamic.list.view.DynamicListActivity;
import com.ixtelor.ejj.module.house.switched.model.House;
import com.ixtelor.ejj.module.house.switched.view.HouseSwitchActivity;
import com.ixtelor.ejj.module.im.contact.group.view.activity.IMContactGroupListActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.visitor.view.VisitorAndRecommendActivity;
import com.ixtelor.ejj.module.mine.view.IMineView;
import com.ixtelor.ejj.module.point.model.Point;
import com.ixtelor.ejj.module.setting.view.SettingActivity;
import com.ixtelor.ejj.module.task.view.TaskActivity;
import com.ixtelor.ejj.module.user.list.view.NeighborhoodCommitteeActivity;
import com.ixtelor.ejj.module.user.personal.info.view.PersonalInfoActivity;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.jrmf360.rylib.JrmfClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements BaseData so the URL constants used by the web entries can be named unqualified.
 */
public class MinePresenter implements IMinePresenter, BaseData {

    /**
     * Receives every result and supplies the activity used to start screens and network calls.
     */
    private IMineView mineView;

    /**
     * Feedback contact from the last load; null before the first successful load or when the
     * response held none, in which case doFeedback returns early.
     */
    private IMKIT feedback;

    /**
     * Set on each load and read by doCommunity; stays false until the first successful response.
     */
    private boolean isMultiCommunity;

    public MinePresenter(IMineView mineView) {
        this.mineView = mineView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 21 needs no returned data: it redraws the view and
        // reloads everything from the server with the progress indicator shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            mineView.refreshViewData();
            autoRefreshData();
            return;
        }
      
        // Every other case needs an OK result carrying an Intent with a "Bundle" extra; cancelled
        // or empty results are dropped.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        String content = bundle.getString("Content");
        // Only request code 23 is acted on, sending the returned "Content" text as the new
        // self-description; other codes are ignored.
        if (requestCode == 23) {
            doUpdateDescription(content);
        }
    }

    /**
     * Returns without a request when the text equals the current user's description under
     * BaseUtils.equalsString, so saving unchanged text costs no call. On success the view is
     * redrawn and a toast shown; onReload retries with the same text and rechecks the equality
     * first.
     */
    private void doUpdateDescription(final String content) {
        if (BaseUtils.equalsString(content, BaseInfo.me.getDescription())) return;
        mineView.showProgress();
        NetHelper.getInstance().doUpdateDescription(
                mineView.getBaseActivity(),
                content,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        mineView.refreshViewData();
                        ToastHelper.getInstance().showShort(R.string.tips_user_info_description_edit_success);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateDescription(content);
                    }
                }
        );

    }

    /**
     * Shows the progress indicator before loading, while downRefreshData loads without it; a
     * reload after a failed request goes through this method, so the retry shows progress.
     */
    @Override
    public void autoRefreshData() {
        mineView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    /**
     * refreshFinish is called in both the success and the failure callback; on success the
     * response is applied to the view first.
     */
    private void getData() {
        NetHelper.getInstance().getUserInfo(
                mineView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                        mineView.refreshFinish();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        mineView.refreshFinish();
                    }
                },

                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        autoRefreshData();
                    }
                }
        );
    }

    /**
     * A null data object leaves every part of the view as it was; getData still calls
     * refreshFinish afterwards.
     */
    private void refreshData(JSONObject dataObj) {
        if (null == dataObj) return;

        // 当前房屋
        House house = JSON.parseObject(dataObj.optString("house"), House.class);
        // 所在小区
        Community community = null;
        // With no parsable house the community label receives null instead of a name.
        if (null != house) {
            community = house.getCommunity();
        }
        mineView.refreshCommunity(null == community ? null : community.getName());
        // 是否多个小区
        isMultiCommunity = dataObj.optBoolean("isMultiCommunity");
        // The arrow is shown only when switching is possible, matching the check in doCommunity.
        mineView.refreshCommunityArrowVisible(isMultiCommunity);

        // 是否有新的小区
        mineView.refreshCommunityNewVisible(dataObj.optBoolean("isHasNewCommunity"));
        // 街道办入口隐藏
        mineView.refreshSubDistrictOfficeVisible(false);
        // Sets the personal-info notice before refreshViewData redraws the view.
        refreshState(dataObj);
        mineView.refreshViewData();

        // 房屋信息
        mineView.refreshHouseData(house);

        // Parsed objects are passed to the view without null checks, so IMineView's refresh
        // methods must accept null for the bonus, house and point data.
        mineView.refreshBonusPointData(JSON.parseObject(dataObj.optString("bonus"), BonusPoint.class));

        // 访客数
        mineView.refreshDropData(dataObj.optString("countViews"));

        // 积分信息
        mineView.refreshPointData(house, JSON.parseObject(dataObj.optString("points"), Point.class));

        // 任务
        mineView.refreshTaskNotifyVisible(dataObj.optBoolean("hasIncompleteTask"));

        // 意见反馈
        feedback = JSON.parseObject(dataObj.optString("feedback"), IMKIT.class);
        // The feedback label is updated only when a contact was parsed, although the field is
        // overwritten on every load either way.
        if (feedback != null) {
            mineView.refreshFeedbackData(feedback.getName());
        }
    }

    @Override
    public void refreshState(JSONObject dataObj) {
        mineView.refreshPersonInfoNotifyVisible(dataObj.optBoolean("isIncompleted"));
    }

    @Override
    public void doCommunity() {
        // Single-community users, and any user before the first load, stay on this screen.
        if (!isMultiCommunity) return;
        HouseSwitchActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doPersonalInfo() {
        PersonalInfoActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doDescription() {
        // Skips when no user is loaded, because the current description is read from BaseInfo.me
        // as the starting text for the editor.
        if (BaseInfo.me == null) return;

        BaseActivity baseActivity = mineView.getBaseActivity();

        String title = baseActivity.getString(R.string.title_user_info_description);
        String editContent = BaseInfo.me.getDescription();
        String editHint = baseActivity.getString(R.string.hint_user_info_description_edit);

        TextEditLongActivity.startActivity(baseActivity, title, editContent, editHint, 50, true);
    }

    @Override
    public void doBonusPoint() {
        BonusPointActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doPoint() {
        // Shows or hides an in-screen point panel through the view; no screen is started and no
        // request is made.
        mineView.showPointView();
    }

    @Override
    public void doPointClose() {
        mineView.dismissPointView();
    }

    @Override
    public void doDrop() {
        VisitorAndRecommendActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doSetting() {
        SettingActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doTask() {
        TaskActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doMineDynamicEvent() {
        // Builds a one-entry list for DynamicListActivity, with the same title used for the page
        // and the list type; the key "DynamicListTypeMineEvent" and the empty-list tip are what
        // set this entry apart from doMinePublish.
        BaseActivity baseActivity = mineView.getBaseActivity();

        String title = baseActivity.getString(R.string.title_mine_dynamic_event);
        List<DynamicListType> dynamicListTypeList = new ArrayList<>();

        DynamicListType dynamicListTypeEvent = new DynamicListType("DynamicListTypeMineEvent", title);
        dynamicListTypeEvent.setResIdNullData(R.string.tips_mine_dynamic_event_null_data);
        dynamicListTypeList.add(dynamicListTypeEvent);
        DynamicListActivity.startActivity(baseActivity, title, dynamicListTypeList);
    }

    @Override
    public void doMinePublish() {
        // Same construction as doMineDynamicEvent, differing only in the key
        // "DynamicListTypeMine", the title and the empty-list tip.
        BaseActivity baseActivity = mineView.getBaseActivity();

        String title = baseActivity.getString(R.string.title_mine_publish);
        List<DynamicListType> dynamicListTypeList = new ArrayList<>();

        DynamicListType dynamicListTypeEvent = new DynamicListType("DynamicListTypeMine", title);
        dynamicListTypeEvent.setResIdNullData(R.string.tips_mine_publish_null_data);
        dynamicListTypeList.add(dynamicListTypeEvent);
        DynamicListActivity.startActivity(baseActivity, title, dynamicListTypeList);
    }

    @Override
    public void doMineGroup() {
        IMContactGroupListActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doCollection() {
        BaseActivity activity = mineView.getBaseActivity();
        // Opens an in-app web page through BaseActivity.doViewWeb with a URL constant from
        // BaseData; doHouse and doSubDistrictOffice work the same way.
        activity.doViewWeb(URL_MINE_COLLECTION, activity.getString(R.string.title_mine_collection));
    }

    @Override
    public void doWallet() {
        // Hands off to JrmfClient's wallet screen with the current activity.
        JrmfClient.intentWallet(mineView.getBaseActivity());
    }

    @Override
    public void doHouse() {
        BaseActivity activity = mineView.getBaseActivity();
        activity.doViewWeb(URL_MINE_HOUSE, activity.getString(R.string.title_mine_house));
    }

    @Override
    public void doFeedback() {
        // Needs the contact from a successful load; before that, or when the response had none,
        // the tap is ignored.
        if (feedback == null) {
            return;
        }
        // Opens a private IM conversation using the feedback contact's id and name.
        IMHelper.getInstance().startPrivateConversation(mineView.getBaseActivity(), feedback.getId(), feedback.getName());
    }

    @Override
    public void doAbout() {
        AboutActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doNeighborhoodCommittee() {
        NeighborhoodCommitteeActivity.startActivity(mineView.getBaseActivity());
    }

    @Override
    public void doSubDistrictOffice() {
        // Still opens its page when called, although refreshData hides this entry on every load.
        BaseActivity activity = mineView.getBaseActivity();
        activity.doViewWeb(URL_MINE_SUB_DISTRICT_OFFICE, activity.getString(R.string.title_mine_sub_district_office));
    }
}
