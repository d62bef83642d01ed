/*
 * Drives a post-publishing form whose layout depends on a type string that the server sends with
 * the form data. getFormData loads that description, and refreshData parses the option lists and
 * date halves into fields, shows the matching sections, marks which fields are required, records
 * which sections the view shows, and then validates. After that, each user action (option taps,
 * picker results, media or poll-option edits, topic and permission results) updates the shared
 * fields and calls checkComplete again, which enables the publish button. doPublish sends the
 * fields through the NetHelper call for that type. initAdapter must run before the form data
 * arrives, and each date pick is a two-step flow joined by requestCodeDate.
 */
package com.ixtelor.ejj.module.dynamic.publish.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.TimeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.adapter.PollOptionEditRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.publish.view.IDynamicPublishView;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.options.view.OptionListActivity;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.search.view.TopicSearchActivity;
import com.ixtelor.ejj.module.topic.utils.TopicHelper;
import com.ixtelor.ejj.module.user.list.view.ProblemSolverActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class DynamicPublishPresenter implements IDynamicPublishPresenter, BaseData {

    /**
     * Request code sent to OptionListActivity by doViewPermission; onActivityResult only accepts
     * the returned permission list when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_VIEW_PERMISSION_LIST = 10001;
    /**
     * The three date click handlers store one of these in requestCodeDate, so the later date and
     * time picker callbacks know whether to write the poll deadline, the buy start or the buy end.
     */
    private static final int REQUEST_DATE_OPTION_POLL = 1;
    private static final int REQUEST_DATE_START_BUY = 2;
    private static final int REQUEST_DATE_END_BUY = 3;
    /**
     * 日期选择请求码
     */
    private int requestCodeDate = -1;
    /**
     * The view is the only route to the UI; every method here reads field values and pushes
     * display changes through it.
     */
    private IDynamicPublishView dynamicPublishView;
    /**
     * tagOptionList and solverOptionPollList are kept single-select by doOptionClick.
     * pollOptionEditList is created once in initAdapter and the same instance is shared with the
     * adapter. viewPermissionList is replaced as a whole by the picker result. The others come
     * from the form data.
     */
    private List<Option> tagOptionList, solverOptionPollList, pollOptionEditList, timeOptionHelpList, viewPermissionList;
    private PollOptionEditRecyclerAdapter pollOptionEditAdapter;
    /**
     * dynamicType picks the branch in refreshData, doPublish and doPublishSuccess. Each date is
     * kept as a date half ("y-m-d") and a time half ("h:m"), which TimeUtils.getDateTime joins
     * only when the buy dates are compared or sent.
     */
    private String dynamicType = "default", dynamicGroupID, dateOptionPoll, dateTimeOptionPoll, dateStartOptionBuy, dateTimeStartOptionBuy, dateEndOptionBuy, dateTimeEndOptionBuy;
    /**
     * A Handler created with no Looper argument, so it posts to the thread that built the
     * presenter; getFormData uses it only to clear isInitData after a delay.
     */
    private Handler handler = new Handler();
    /**
     * isInitData is true from getFormData until 20 ms after refreshData, and while it is set
     * checkComplete does not mark isEdit. Most isVisible* flags are a snapshot taken at the end of
     * refreshData; the two idle price flags are read again on every checkComplete.
     */
    private boolean isEdit, isInitData, isVisibleTag, isVisibleTitle, isVisibleContent, isVisibleMedia, isVisibleBonusPointHelp, isVisibleOptionEditPoll, isVisibleSolverPoll, isVisibleDateTimePoll,
            isVisiblePriceOriginalIdle, isVisiblePriceCurrentIdle, isVisibleDateStartBuy, isVisibleDateEndBuy, isVisibleAddressBuy, isVisibleQuotaBuy, isVisiblePriceBuy;
    /**
     * The chosen topic; null means none is chosen yet, and refreshTopic shows the choose prompt in
     * that case.
     */
    private Topic topic;

    @Override
    public void setTopic(Topic topic) {
        this.topic = topic;
        refreshTopic();
    }

    /**
     * Three looks are possible. With no topic it shows the choose-topic prompt in the main colour
     * with a stroked outline. A default topic gets the muted font colour and a line background,
     * and the page title also switches to the topic title. Any other topic shows its title in the
     * main colour.
     */
    private void refreshTopic() {
        BaseActivity baseActivity = dynamicPublishView.getBaseActivity();
        CharSequence title;
        int resColorID, resDrawableID;
        if (topic == null) {
            title = baseActivity.getString(R.string.title_topic_choose);
            resColorID = R.color.main;
            resDrawableID = R.drawable.shape_corners_stroke_main;
        } else {
            title = TopicHelper.getInstance().getTitle(baseActivity, topic);
            if (topic.isDefault()) {
                resColorID = R.color.main_font_lv_1;
                resDrawableID = R.drawable.shape_corners_bg_line;
                dynamicPublishView.refreshTitle(R.string.title_publish_dynamic_topic);
            } else {
                resColorID = R.color.main;
                resDrawableID = R.drawable.shape_corners_stroke_main;
            }
        }
        dynamicPublishView.refreshTopic(title, baseActivity.getResColor(resColorID), resDrawableID);
    }

    /**
     * The media listener makes adding or removing a picture or video revalidate the form. The
     * default title shows until refreshData sets the title for the type.
     */
    public DynamicPublishPresenter(IDynamicPublishView dynamicPublishView) {
        this.dynamicPublishView = dynamicPublishView;
        dynamicPublishView.getMediaPickerPresenter().setOnMediaPickerActionListener(new OnMediaPickerActionListener() {
            @Override
            public void onMediaDataChange(List<MFile> mediaList) {
                super.onMediaDataChange(mediaList);
                checkComplete(false);
            }
        });
        dynamicPublishView.refreshTitle(R.string.title_publish_dynamic_default);
    }

    /**
     * True once checkComplete has run outside the initial load, which happens on any form change
     * after the data has arrived.
     */
    @Override
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Both accepted results carry their payload as JSON strings inside a Bundle extra named
     * "Bundle". A cancelled result, an unknown request code or a missing bundle is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }
        // 权限设置
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIEW_PERMISSION_LIST && bundle != null) {
            viewPermissionList = JSON.parseArray(bundle.getString("OptionList"), Option.class);
            dynamicPublishView.refreshViewPermission(viewPermissionList);
            checkComplete(false);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 48 && bundle != null) {
            setTopic(JSON.parseObject(bundle.getString("Topic"), Topic.class));
            checkComplete(false);
        }
    }

    /**
     * Must run before getFormData's response arrives, because refreshData appends server poll
     * options into pollOptionEditList, which is created here. The form stays disabled until
     * refreshData calls setViewEnable(true).
     */
    @Override
    public void initAdapter() {
        pollOptionEditList = new ArrayList<>();
        pollOptionEditAdapter = new PollOptionEditRecyclerAdapter(dynamicPublishView.getBaseActivity(), pollOptionEditList);
        // Each text change in a poll option row revalidates, so the publish button follows what is
        // typed.
        pollOptionEditAdapter.setOnActionListener(new PollOptionEditRecyclerAdapter.OnActionListener() {
            @Override
            public void onOptionEdit(Option option) {
                checkComplete(false);
            }
        });
        dynamicPublishView.setViewEnable(false);
    }

    /**
     * The group ID is kept for every later publish call. isInitData is raised before the request,
     * so the checkComplete calls made while the form is first filled do not count as user edits. A
     * reload runs the whole method again with the same group ID.
     */
    @Override
    public void getFormData(final String dynamicGroupID) {
        this.dynamicGroupID = dynamicGroupID;
        isInitData = true;
        dynamicPublishView.showProgress();
        NetHelper.getInstance().getDynamicPublishFormData(dynamicPublishView.getBaseActivity(), dynamicGroupID, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, final NetResponseInfo netResponseInfo) {
                // Only the "options" object is used. If it is absent, refreshData returns at once
                // and the form stays disabled.
                refreshData(netResponseInfo.getDataObj().optJSONObject("options"));
                // TimerTask is used here only as a Runnable for the Handler. The 20 ms delay keeps
                // isInitData set for checkComplete calls made just after refreshData returns, so
                // they do not mark the form as edited.
                handler.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        isInitData = false;
                    }
                }, 20);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getFormData(dynamicGroupID);
            }
        });
    }

    /**
     * A default topic is fixed and cannot be changed. Otherwise the topic search opens, and its
     * chosen Topic comes back through onActivityResult.
     */
    @Override
    public void doTopic() {
        if (topic != null && topic.isDefault()) {
            return;
        }
        TopicSearchActivity.startActivity(dynamicPublishView.getBaseActivity(), true);
    }

    /**
     * The order matters here. The lists and date halves are parsed first, the type switch then
     * shows sections and sets required flags, and only then are the visibility flags read from the
     * view, so that they reflect the sections the switch turned on. The final checkComplete uses
     * all of them.
     */
    private void refreshData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }
        BaseActivity baseActivity = dynamicPublishView.getBaseActivity();
        // tips
        dynamicPublishView.refreshTips(dataObj.optString("note"));
        // tag option
        tagOptionList = JSON.parseArray(dataObj.optString("tags"), Option.class);
        // 由谁解决--poll
        solverOptionPollList = JSON.parseArray(dataObj.optString("solvers"), Option.class);
        // 编辑投票选项
        List<Option> pollOptionEditListTemp = JSON.parseArray(dataObj.optString("options"), Option.class);
        // Server options are appended to the shared list instead of replacing it, because the
        // adapter holds the same instance; a null or empty array leaves the list as it is.
        if (!BaseUtils.isEmptyList(pollOptionEditListTemp)) {
            pollOptionEditList.addAll(pollOptionEditListTemp);
        }
        // 悬赏时间
        timeOptionHelpList = JSON.parseArray(dataObj.optString("periods"), Option.class);
        // title
        dynamicPublishView.refreshTitle(dataObj.optInt("subjectMaxSize", 20), dataObj.optString("subjectPlaceholder", baseActivity.getString(R.string.hint_title)));
        // content
        dynamicPublishView.refreshContent(dataObj.optInt("bodyMaxSize", -1), dataObj.optString("bodyPlaceholder", baseActivity.getString(R.string.hint_content)));
        // 截止日期--投票
        dateOptionPoll = dataObj.optString("expiredDate");
        // optString returns an empty string for a missing key, so a form without a deadline starts
        // with empty halves that checkComplete treats as unfilled.
        dateTimeOptionPoll = dataObj.optString("expiredTime");
        // 起始日期--拼团
        dateStartOptionBuy = dataObj.optString("beginExpiredDate");
        dateTimeStartOptionBuy = dataObj.optString("beginExpiredTime");
        // 结束日期--拼团
        dateEndOptionBuy = dataObj.optString("endExpiredDate");
        dateTimeEndOptionBuy = dataObj.optString("endExpiredTime");
        // 查看权限
        viewPermissionList = JSON.parseArray(dataObj.optString("roles"), Option.class);
        // The permission list is shown as soon as it is parsed; a missing "roles" key gives a null
        // list, which doViewPermission passes on with size 0.
        dynamicPublishView.refreshViewPermission(viewPermissionList);
        // 显示布局
        dynamicType = dataObj.optString("type", "default");
        // Every case below assigns a title, so -1 never reaches refreshTitle.
        int titleResID = -1;
        boolean isVisibleTopic = false;
        // In each case the braced block and the statements after its closing brace both belong to
        // that case, up to the break. The required flags are only ever set to true here, on top of
        // their field defaults. For example, "idle" ends up requiring tag, title, content and
        // current price, while "video" drops content and requires media instead.
        switch (dynamicType) {
            case "video": {
                // 话题为默认时使用话题标题
                if (topic == null || !topic.isDefault()) {
                    titleResID = R.string.title_publish_dynamic_video;
                } else {
                    titleResID = R.string.title_publish_dynamic_topic;
                }
                // 展示--视频
                dynamicPublishView.refreshVideo();
            }
            // For video, an empty media list gives the video-specific tip, and content becomes
            // optional.
            tipsNullDataMediaResID = R.string.tips_null_data_media_video;
            isRequiredContent = false;
            isRequiredMedia = true;
            isVisibleTopic = true;
            break;
            // A poll shows tags, solvers and the editable options through the shared adapter, plus
            // the deadline halves read above; the title becomes required as well.
            case "poll": {
                titleResID = R.string.title_publish_dynamic_poll;
                tipsNullDataContentResID = R.string.tips_null_data_content_poll;
                // 展示--投票
                dynamicPublishView.refreshPoll(tagOptionList, solverOptionPollList, pollOptionEditAdapter);
                // 展示--投票截止日期
                dynamicPublishView.refreshPollDateOption(dateOptionPoll, dateTimeOptionPoll);
            }
            isRequiredTitle = true;
            break;
            // The help type requires a tag and shows the reward period choices.
            case "help": {
                titleResID = R.string.title_publish_dynamic_help;
                tipsNullDataContentResID = R.string.tips_null_data_content_help;
                // 展示--悬赏
                dynamicPublishView.refreshHelp(tagOptionList, timeOptionHelpList);
                // 展示--悬赏时间options
                dynamicPublishView.refreshHelpTimeOption(timeOptionHelpList);
            }
            isRequiredTag = true;
            break;
            // refreshIdlePriceVisible runs after refreshIdle, so tags that arrive already selected
            // from the server show their price fields right away.
            case "idle": {
                titleResID = R.string.title_publish_dynamic_idle;
                tipsNullDataContentResID = R.string.tips_null_data_content_idle;
                // 展示--闲置
                dynamicPublishView.refreshIdle(tagOptionList);
                // 展示--价格,条件显示--原价、现价
                refreshIdlePriceVisible();
            }
            isRequiredTag = true;
            isRequiredTitle = true;
            break;
            case "say": {
                titleResID = R.string.title_publish_dynamic_say;
                // 展示--吐槽
                dynamicPublishView.refreshSay(tagOptionList);
            }
            break;
            // The buy type shows its start and end pickers filled with the server's halves;
            // whether they are filled in is checked later in checkComplete.
            case "buy": {
                titleResID = R.string.title_publish_dynamic_buy;
                // 展示--拼团
                dynamicPublishView.refreshBuy();
                // 展示--起始时间
                dynamicPublishView.refreshBuyDateStart(dateStartOptionBuy, dateTimeStartOptionBuy);
                // 展示--结束时间
                dynamicPublishView.refreshBuyDateEnd(dateEndOptionBuy, dateTimeEndOptionBuy);
            }
            isRequiredTitle = true;
            break;
            // Any type string not matched above, including a missing one, falls here and gets the
            // plain form with the topic row visible.
            case "default":
            default: {
                // 话题为默认时使用话题标题
                if (topic == null || !topic.isDefault()) {
                    titleResID = R.string.title_publish_dynamic_default;
                } else {
                    titleResID = R.string.title_publish_dynamic_topic;
                }
            }
            isVisibleTopic = true;
            break;
        }
        // 动态View标题
        dynamicPublishView.refreshTitle(titleResID);
        // 话题布局显示
        dynamicPublishView.refreshTopicVisible(isVisibleTopic);
        // 修改标签view填充状态
        dynamicPublishView.refreshViewFillState(isRequiredTag);
        // 恢复View可操作
        dynamicPublishView.setViewEnable(true);
        // View可见判断
        isVisibleTag = dynamicPublishView.isVisibleTag();
        // These reads are not repeated later. A section the view shows or hides after this point
        // is only validated if it is one of the two idle price fields.
        isVisibleTitle = dynamicPublishView.isVisibleTitle();
        isVisibleContent = dynamicPublishView.isVisibleContent();
        isVisibleMedia = dynamicPublishView.isVisibleMedia();
        isVisibleOptionEditPoll = dynamicPublishView.isVisibleOptionEditPoll();
        isVisibleDateTimePoll = dynamicPublishView.isVisibleDateTimePoll();
        isVisibleSolverPoll = dynamicPublishView.isVisibleSolverPoll();
        isVisibleBonusPointHelp = dynamicPublishView.isVisibleBonusPointHelp();
        isVisibleDateStartBuy = dynamicPublishView.isVisibleDateStartBuy();
        isVisibleDateEndBuy = dynamicPublishView.isVisibleDateEndBuy();
        isVisibleAddressBuy = dynamicPublishView.isVisibleAddressBuy();
        isVisibleQuotaBuy = dynamicPublishView.isVisibleQuotaBuy();
        isVisiblePriceBuy = dynamicPublishView.isVisiblePriceBuy();
        // 请求成功
        dynamicPublishView.onGetFormDataSuccess();
        // 检查是否可以发布
        checkComplete(false);
    }

    /**
     * 条件显示--原价、现价
     */
    private void refreshIdlePriceVisible() {
        // With no tags, the method returns without calling the view, so the price fields keep
        // whatever visibility they had.
        if (BaseUtils.isEmptyList(tagOptionList)) {
            return;
        }
        boolean isHasPriceOriginalChecked = false;
        boolean isHasPriceCurrentChecked = false;
        // Each field is shown if any selected tag asks for it. For example, one selected tag with
        // a market price flag but no price flag shows the original price and hides the current
        // price.
        for (Option temp : tagOptionList) {
            if (!temp.isSelected()) {
                continue;
            }
            if (temp.isHasPriceMarket()) {
                isHasPriceOriginalChecked = true;
            }
            if (temp.isHasPrice()) {
                isHasPriceCurrentChecked = true;
            }
        }
        dynamicPublishView.refreshIdlePriceVisible(isHasPriceOriginalChecked, isHasPriceCurrentChecked);
    }

    /**
     * The option is looked up in the tag list first and then in the solver list, so if both lists
     * contain an equal option, the solver list wins. An option found in neither list is ignored.
     */
    @Override
    public void doOptionClick(Option option) {
        List<Option> optionList = null;
        if (!BaseUtils.isEmptyList(tagOptionList) && tagOptionList.contains(option)) {
            optionList = tagOptionList;
        }
        if (!BaseUtils.isEmptyList(solverOptionPollList) && solverOptionPollList.contains(option)) {
            optionList = solverOptionPollList;
        }
        if (optionList == null) {
            return;
        }
        // 处理单选状态
        option.setSelected(!option.isSelected());
        for (Option temp : optionList) {
            if (!option.equals(temp)) {
                temp.setSelected(false);
            }
        }
        // 条件显示--原价、现价
        refreshIdlePriceVisible();
        // 检查是否可以发布
        checkComplete(false);
    }

    @Override
    public void doViewPermission() {
        // The current list and its size go to the picker, and the edited list comes back under
        // REQUEST_VIEW_PERMISSION_LIST.
        OptionListActivity.startActivity(dynamicPublishView.getBaseActivity(), viewPermissionList, R.string.title_dynamic_view_permission, BaseUtils.getListSize(viewPermissionList), REQUEST_VIEW_PERMISSION_LIST);
    }

    /**
     * checkComplete(true) shows the tip for the first failing section and stops the publish. The
     * reload callback runs this method again from the start, so the form is validated again too.
     */
    @Override
    public void doPublish() {
        if (!checkComplete(true)) {
            return;
        }
        dynamicPublishView.showProgress();
        BaseActivity baseActivity = dynamicPublishView.getBaseActivity();
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                doPublishSuccess(netResponseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        };
        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {

            @Override
            public void onReload() {
                doPublish();
            }
        };
        // Title, content and media are read once and shared by all branches, though some publish
        // calls do not send all of them.
        String title = dynamicPublishView.getTitleString();
        String content = dynamicPublishView.getContentString();
        List<MFile> mediaList = dynamicPublishView.getMediaPickerPresenter().getMediaList();
        // "video" has no case of its own, so it falls to the default call, which is also the only
        // one that sends the topic.
        switch (dynamicType) {
            case "poll": {
                NetHelper.getInstance().doDynamicPublishPoll(baseActivity, dynamicGroupID, tagOptionList, title, content, mediaList, pollOptionEditList, dateOptionPoll, dateTimeOptionPoll, solverOptionPollList, viewPermissionList, netRequestCallBack, netRequestFailCallBack);
            }
            break;
            case "help": {
                NetHelper.getInstance().doDynamicPublishHelp(baseActivity, dynamicGroupID, tagOptionList, content, mediaList, timeOptionHelpList, dynamicPublishView.getBonusPointHelp(), viewPermissionList, netRequestCallBack, netRequestFailCallBack);
            }
            break;
            case "idle": {
                NetHelper.getInstance().doDynamicPublishIdle(baseActivity, dynamicGroupID, tagOptionList, title, content, mediaList, dynamicPublishView.getPriceOriginalIdle(), dynamicPublishView.getPriceCurrentIdle(), viewPermissionList, netRequestCallBack, netRequestFailCallBack);
            }
            break;
            case "say": {
                NetHelper.getInstance().doDynamicPublishSay(baseActivity, dynamicGroupID, tagOptionList, content, mediaList, dynamicPublishView.isAnonymous(), viewPermissionList, netRequestCallBack, netRequestFailCallBack);
            }
            break;
            // The buy dates are sent as one date-time string each, joined from the same halves
            // that checkComplete compared.
            case "buy": {
                // 起始日期
                String dateStartBuyTemp = TimeUtils.getDateTime(dateStartOptionBuy, dateTimeStartOptionBuy);
                // 结束日期
                String dateEndBuyTemp = TimeUtils.getDateTime(dateEndOptionBuy, dateTimeEndOptionBuy);
                NetHelper.getInstance().doDynamicPublishBuy(baseActivity, dynamicGroupID, title, content, mediaList, dateStartBuyTemp, dateEndBuyTemp, dynamicPublishView.getAddressBuy(), dynamicPublishView.getQuotaBuy(), dynamicPublishView.getPriceBuy(),
                        viewPermissionList, netRequestCallBack, netRequestFailCallBack);
            }
            break;
            case "default":
            default: {
                NetHelper.getInstance().doDynamicPublishDefault(baseActivity, dynamicGroupID, content, mediaList, viewPermissionList, topic, netRequestCallBack, netRequestFailCallBack);
            }
            break;
        }
    }

    /**
     * The response is turned into a Dynamic and serialized into a "Dynamic" string inside a
     * "Bundle" extra, the same extra layout onActivityResult reads. The activity is then given
     * RESULT_OK and finished.
     */
    private void doPublishSuccess(JSONObject dataObj) {
        BaseActivity baseActivity = dynamicPublishView.getBaseActivity();
        ToastHelper.getInstance().showShort(R.string.tips_publish_dynamic_success);
        Dynamic dynamic = JSON.parseObject(dataObj.toString(), Dynamic.class);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        intent.putExtra("Bundle", bundle);
        baseActivity.setResult(Activity.RESULT_OK, intent);
        baseActivity.finish();

        // Only the help type opens the problem solver screen after publishing, and it is started
        // from the activity that was just told to finish.
        switch (dynamicType) {
            case "help":
                ProblemSolverActivity.startActivity(baseActivity);
                break;
        }
    }

    /**
     * 检查表单是否填写完整，并刷新发布按钮状态
     *
     * @return 表单是否填写完整
     */
    @Override
    public boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // The first call after initial loading marks the form as edited, whatever triggered it.
        if (!isInitData) {
            isEdit = true;
        }
        // These two are read again on every call, because selecting an idle tag can show or hide
        // them after the refreshData snapshot.
        isVisiblePriceOriginalIdle = dynamicPublishView.isVisiblePriceOriginalIdle();
        isVisiblePriceCurrentIdle = dynamicPublishView.isVisiblePriceCurrentIdle();
        boolean isPublishable = true;
        boolean isAllComplete = true;
        boolean isAllNull = true;
        int tipsID = -1;
        if (isVisibleTag) {
            if (!PublishHelper.getInstance().hasOptionSelected(tagOptionList)) {
                if (isRequiredTag) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataTagResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("标签 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleTitle) {
            String title = dynamicPublishView.getTitleString();
            if (BaseUtils.isEmptyString(title)) {
                if (isRequiredTitle) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataTitleResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("标题 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleContent) {
            String content = dynamicPublishView.getContentString();
            if (BaseUtils.isEmptyString(content)) {
                if (isRequiredContent) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataContentResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleMedia) {
            List<MFile> mediaList = dynamicPublishView.getMediaPickerPresenter().getMediaList();
            if (MediaUtils.isEmptyList(mediaList)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataMediaResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // Poll options are judged together. With names "A" and "" the poll is incomplete but not
        // empty. When all names are filled it is complete. An empty option list skips the loop, so
        // it counts as complete and filled.
        if (isVisibleOptionEditPoll) {
            boolean isOptionEditAllComplete = true;
            boolean isOptionEditAllNull = true;
            for (Option option : pollOptionEditList) {
                if (BaseUtils.isEmptyString(option.getName())) {
                    isOptionEditAllComplete = false;
                } else {
                    isOptionEditAllNull = false;
                }
            }
            if (!isOptionEditAllComplete) {
                if (isRequiredOptionEditPoll) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataOptionEditPollResID;
                    }
                }
                if (!isOptionEditAllNull) {
                    isAllNull = false;
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("投票选项OptionEdit isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleDateTimePoll) {
            if (BaseUtils.isEmptyString(dateOptionPoll) || BaseUtils.isEmptyString(dateTimeOptionPoll)) {
                if (isRequiredDateTimePoll) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataDatePollResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("截止日期 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleSolverPoll) {
            if (!PublishHelper.getInstance().hasOptionSelected(solverOptionPollList)) {
                if (isRequiredSolverPoll) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataSolverPollResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("由谁解决 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleBonusPointHelp) {
            int bonusPoint = dynamicPublishView.getBonusPointHelp();
            // A bonus of 0 counts as empty; the same zero rule applies to the price, quota and buy
            // price checks below.
            if (bonusPoint == 0) {
                if (isRequiredBonusPointHelp) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataBonusPointHelpResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("悬赏钻石 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisiblePriceOriginalIdle) {
            double priceOriginal = dynamicPublishView.getPriceOriginalIdle();
            if (priceOriginal == 0) {
                if (isRequiredPriceOriginalIdle) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataPriceOriginalIdleResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("原价 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisiblePriceCurrentIdle) {
            double priceCurrent = dynamicPublishView.getPriceCurrentIdle();
            if (priceCurrent == 0) {
                if (isRequiredPriceCurrentIdle) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataPriceCurrentIdleResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("现价 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleDateStartBuy) {
            if (BaseUtils.isEmptyString(dateStartOptionBuy) || BaseUtils.isEmptyString(dateTimeStartOptionBuy)) {
                if (isRequiredDateStartBuy) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataDateStartBuyResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("起始时间 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleDateEndBuy) {
            if (BaseUtils.isEmptyString(dateEndOptionBuy) || BaseUtils.isEmptyString(dateTimeEndOptionBuy)) {
                if (isRequiredDateEndBuy) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataDateEndBuyResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("结束时间 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 起始、结束时间比较
        if (isVisibleDateStartBuy && isVisibleDateEndBuy && isRequiredDateStartBuy && isRequiredDateEndBuy && !BaseUtils.isEmptyString(dateStartOptionBuy) && !BaseUtils.isEmptyString(dateTimeStartOptionBuy)
                && !BaseUtils.isEmptyString(dateEndOptionBuy) && !BaseUtils.isEmptyString(dateTimeEndOptionBuy)) {
            long dateStartBuyTimeMillis = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dateStartOptionBuy, dateTimeStartOptionBuy));
            long dateEndBuyTimeMillis = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dateEndOptionBuy, dateTimeEndOptionBuy));
            if (dateStartBuyTimeMillis >= dateEndBuyTimeMillis) {
                isAllComplete = false;
                if (tipsID < 0) {
                    tipsID = tipsErrorDataDateBuyResID;
                }
            }
            LogUtil.i("起始时间、结束时间比较 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleAddressBuy) {
            String address = dynamicPublishView.getAddressBuy();
            if (BaseUtils.isEmptyString(address)) {
                if (isRequiredAddressBuy) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataAddressBuyResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("活动地址 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleQuotaBuy) {
            double quota = dynamicPublishView.getQuotaBuy();
            if (quota == 0) {
                if (isRequiredQuotaBuy) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataQuotaBuyResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("拼团人数 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisiblePriceBuy) {
            double price = dynamicPublishView.getPriceBuy();
            if (price == 0) {
                if (isRequiredPriceBuy) {
                    isAllComplete = false;
                    if (tipsID < 0) {
                        tipsID = tipsNullDataPriceBuyResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("拼团价格 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // Resource IDs are positive and -1 means no tip, so the toast shows only when some
        // required section failed.
        if (isNeedShowToast && tipsID > 0) {
            ToastHelper.getInstance().showShort(tipsID);
        }
        // isPublishable is never set to false, so the button state depends only on whether any
        // visible section has content.
        dynamicPublishView.refreshPublishEnable(isAllNull ? false : isPublishable);
        return isAllComplete;
    }

    /**
     * 悬赏钻石Tips点击
     */
    @Override
    public void doBonusPointTipsHelpClick() {
        // Only shows the reward tip panel; doBonusPointTipsCloseHelpClick hides it again.
        dynamicPublishView.refreshHelpBonusPointTipsVisible(true);
    }

    /**
     * 关闭悬赏钻石Tips
     */
    @Override
    public void doBonusPointTipsCloseHelpClick() {
        dynamicPublishView.refreshHelpBonusPointTipsVisible(false);
    }

    /**
     * 悬赏时间option点击
     */
    @Override
    public void doTimeOptionHelpClick() {
        // The view shows the current period list; the chosen index comes back through
        // doTimeOptionHelpSelected.
        dynamicPublishView.showTimeOptionHelp(timeOptionHelpList);
    }

    /**
     * 悬赏时间option选择
     *
     * @param position
     */
    @Override
    public void doTimeOptionHelpSelected(int position) {
        // Exactly the option at the given position is selected and all the others are cleared. An
        // out-of-range position clears them all. This does not revalidate the form.
        Option option;
        for (int i = 0; i < timeOptionHelpList.size(); i++) {
            option = timeOptionHelpList.get(i);
            if (i == position) {
                option.setSelected(true);
            } else {
                option.setSelected(false);
            }

        }
        dynamicPublishView.refreshHelpTimeOption(timeOptionHelpList);
    }

    @Override
    public void doDateOptionPollClick() {
        // The target is stored before the picker opens. doDateSelected and doDateTimeSelected have
        // no other way to tell which date is being edited.
        requestCodeDate = REQUEST_DATE_OPTION_POLL;
        dynamicPublishView.showDateView(dateOptionPoll);
    }

    @Override
    public void doDateStartBuyClick() {
        requestCodeDate = REQUEST_DATE_START_BUY;
        dynamicPublishView.showDateView(dateStartOptionBuy);
    }

    @Override
    public void doDateEndBuyClick() {
        requestCodeDate = REQUEST_DATE_END_BUY;
        dynamicPublishView.showDateView(dateEndOptionBuy);
    }

    /**
     * The date half is written at once, and then the time picker opens with that target's current
     * time half. The date is stored without zero padding and with the 0-based month shifted, so
     * month 8 and day 5 are stored as "...-9-5". If no click handler has set requestCodeDate,
     * nothing is stored and the time picker opens with null.
     */
    @Override
    public void doDateSelected(int year, int month, int dayOfMonth) {
        // month + 1 是因为Month从0开始
        String dateTemp = year + "-" + (month + 1) + "-" + dayOfMonth;
        String dateTimeTemp = null;
        switch (requestCodeDate) {
            case REQUEST_DATE_OPTION_POLL: {
                dateOptionPoll = dateTemp;
                dateTimeTemp = dateTimeOptionPoll;
            }
            break;
            case REQUEST_DATE_START_BUY: {
                dateStartOptionBuy = dateTemp;
                dateTimeTemp = dateTimeStartOptionBuy;
            }
            break;
            case REQUEST_DATE_END_BUY: {
                dateEndOptionBuy = dateTemp;
                dateTimeTemp = dateTimeEndOptionBuy;
            }
            break;
        }
        dynamicPublishView.showDateTimeView(dateTimeTemp);
    }

    @Override
    public void doDateTimeSelected(int hourOfDay, int minute) {
        // The time half is not zero padded either, so hour 9 and minute 5 give "9:5".
        String dateTimeTemp = hourOfDay + ":" + minute;
        switch (requestCodeDate) {
            case REQUEST_DATE_OPTION_POLL: {
                dateTimeOptionPoll = dateTimeTemp;
                // 重新赋值时间后，需调用此方法进行刷新
                dynamicPublishView.refreshPollDateOption(dateOptionPoll, dateTimeOptionPoll);
            }
            break;
            case REQUEST_DATE_START_BUY: {
                dateTimeStartOptionBuy = dateTimeTemp;
                // 重新赋值时间后，需调用此方法进行刷新
                dynamicPublishView.refreshBuyDateStart(dateStartOptionBuy, dateTimeStartOptionBuy);
            }
            break;
            case REQUEST_DATE_END_BUY: {
                dateTimeEndOptionBuy = dateTimeTemp;
                // 重新赋值时间后，需调用此方法进行刷新
                dynamicPublishView.refreshBuyDateEnd(dateEndOptionBuy, dateTimeEndOptionBuy);
            }
            break;
        }
        // Validation waits until the time is chosen, since a deadline only counts once both halves
        // are filled.
        checkComplete(false);
    }

    /**
     * 表单控件完成Tips，用于判断哪一个控件信息填写错误。
     */
    // ---------------------------------------------------------START-------------------------------------------------------------------------
    private int tipsNullDataTagResID = R.string.tips_null_data_tag;
    /**
     * These are fields rather than constants, because refreshData replaces the content and media
     * tips for some types; the rest keep the defaults set here.
     */
    private int tipsNullDataTitleResID = R.string.tips_null_data_title;
    private int tipsNullDataContentResID = R.string.tips_null_data_content;
    private int tipsNullDataMediaResID = R.string.tips_null_data_media;

    private int tipsNullDataOptionEditPollResID = R.string.tips_null_data_option_edit_poll;
    private int tipsNullDataDatePollResID = R.string.tips_null_data_date_poll;
    private int tipsNullDataSolverPollResID = R.string.tips_null_data_solver_poll;

    private int tipsNullDataPriceOriginalIdleResID = R.string.tips_null_data_price_original_idle;
    private int tipsNullDataBonusPointHelpResID = R.string.tips_null_data_bonus_point_help;
    private int tipsNullDataPriceCurrentIdleResID = R.string.tips_null_data_price_current_idle;

    private int tipsNullDataDateStartBuyResID = R.string.tips_null_data_date_start_buy;
    private int tipsNullDataDateEndBuyResID = R.string.tips_null_data_date_end_buy;
    /**
     * Used only by the start-before-end check in checkComplete, not by any single-field check.
     */
    private int tipsErrorDataDateBuyResID = R.string.tips_error_data_date_end_buy;
    private int tipsNullDataAddressBuyResID = R.string.tips_null_data_address_buy;
    private int tipsNullDataQuotaBuyResID = R.string.tips_null_data_quota_buy;
    private int tipsNullDataPriceBuyResID = R.string.tips_null_data_price_buy;
    // ---------------------------------------------------------END-------------------------------------------------------------------------

    /**
     * 表单必填项
     */
    // ---------------------------------------------------------START-------------------------------------------------------------------------
    // 标签--非必填
    private boolean isRequiredTag = false;
    // 标题--非必填
    private boolean isRequiredTitle = false;
    // 内容--必填
    private boolean isRequiredContent = true;
    // 图片、视频--非必填
    private boolean isRequiredMedia = false;

    // 编辑投票选项--必填
    private boolean isRequiredOptionEditPoll = true;
    // 截至时间--必填
    private boolean isRequiredDateTimePoll = true;
    // 由谁解决--非必填
    private boolean isRequiredSolverPoll = false;

    // 悬赏钻石--非必填
    private boolean isRequiredBonusPointHelp = false;

    // 原价--非必填
    private boolean isRequiredPriceOriginalIdle = false;
    // 现价--必填
    private boolean isRequiredPriceCurrentIdle = true;

    // 起始时间--必填
    private boolean isRequiredDateStartBuy = true;
    // 结束时间--必填
    private boolean isRequiredDateEndBuy = true;
    // 活动地址--非必填
    private boolean isRequiredAddressBuy = false;
    // 拼团人数--必填
    private boolean isRequiredQuotaBuy = true;
    // 拼团价格--必填
    private boolean isRequiredPriceBuy = true;
    // ---------------------------------------------------------END-------------------------------------------------------------------------
}
