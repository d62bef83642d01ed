/*
 * Drives an event-publishing form for a dynamic group: it configures the media picker, loads form
 * options from the server, keeps title and content length counters, collects start, end and
 * enrollment-deadline times through pickers, takes location and label results from other
 * activities, and sends everything in one publish request. Every input path (text watchers, picker
 * callbacks, activity results, media changes) ends in checkComplete, which re-reads field
 * visibility from the view and reports whether each visible required field has a value.
 * setDynamicGroupID must be called before getFormData and doPublish, since both send that ID.
 * initAdapter disables the view, and refreshData re-enables it once the form options have been
 * applied; the isInitData flag keeps that initial load from marking the form as edited.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.IPickerOption;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.NumberUtils;
import com.base.utils.PickerHelper;
import com.base.utils.TimeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.event.publish.template.view.MediaTemplateActivity;
import com.ixtelor.ejj.module.dynamic.event.publish.view.IEventPublishView;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.group.type.view.IMGroupTypeActivity;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Holds the form state that is not kept in the EditTexts: picked date and time strings, location,
 * label and mode options, plus the per-field required and visible flags that checkComplete
 * evaluates.
 */
public class EventPublishPresenter implements IEventPublishPresenter,BaseData{

    private IEventPublishView eventPublishView;
    /**
     * Sent with both the form-data request and the publish request.
     */
    private String dynamicGroupID;

    /**
     * Read from "subjectMaxSize" and "bodyMaxSize"; 0 or less means no limit, so refreshInputView
     * never truncates and the counter shows only the current length.
     */
    private int maxLengthTitle;
    private int maxLengthContent;

    /**
     * True from the start of getFormData until a successful response has been applied; while true,
     * checkComplete leaves isEdit unchanged.
     */
    private boolean isInitData;

    /**
     * Date and time are kept as the separate strings the picker returns and are joined with
     * TimeUtils.getDateTime for display, range checks and publishing; if either part is empty the
     * whole value counts as unset.
     */
    private String dataStart;
    private String timeStart;

    private String dataEnd;
    private String timeEnd;

    /**
     * Coordinates stay at -1 until a location result arrives; checkComplete treats any value of 0
     * or less as no location.
     */
    private double addressLocationLat = -1;
    private double addressLocationLng = -1;
    private String addressLocationName;

    /**
     * Null until a label comes back from IMGroupTypeActivity; its id is what gets published.
     */
    private IMGroupType label;

    /**
     * Enrollment deadline; setTimeStart fills it with the start time when both parts are still
     * empty.
     */
    private String enrollDataEnd;
    private String enrollTimeEnd;

    /**
     * Parsed from the "modalities" option string; the current selection is tracked inside the list
     * itself through PickerHelper, so no separate index field exists.
     */
    private List<Option> modeList;

    /**
     * String resources for the toast that names the first missing required field; checkComplete
     * picks one of these by field order.
     */
    private int tipsNullDataTitleResID = R.string.tips_event_publish_null_data_title;
    private int tipsNullDataContentResID = R.string.tips_event_publish_null_data_content;

    private int tipsNullDataMediaResID = R.string.tips_event_publish_null_data_media;

    private int tipsNullDataDateTimeStartResID = R.string.tips_event_publish_null_data_date_time_start;
    private int tipsNullDataDateTimeEndResID = R.string.tips_event_publish_null_data_date_time_end;
    private int tipsNullDataAddressLocationResID = R.string.tips_event_publish_null_data_address_location;
    private int tipsNullDataAddressPlaceResID = R.string.tips_event_publish_null_data_address_place;
    private int tipsNullDataLabelResID = R.string.tips_event_publish_null_data_label;
    private int tipsNullDataNumPeopleResID = R.string.tips_event_publish_null_data_num_people;
    private int tipsNullDataEnrollDateTimeEndResID = R.string.tips_event_publish_null_data_enroll_date_time_end;
    private int tipsNullDataModeResID = R.string.tips_event_publish_null_data_mode;
    private int tipsNullDataPriceResID = R.string.tips_event_publish_null_data_price;
    private int tipsNullDataMobileResID = R.string.tips_event_publish_null_data_mobile;

    /**
     * Only mode, price and mobile are optional; nothing in this class changes these flags, so they
     * work as constants.
     */
    private boolean isRequiredTitle = true;
    private boolean isRequiredContent = true;
    private boolean isRequiredMedia = true;
    private boolean isRequiredDateTimeStart = true;
    private boolean isRequiredDateTimeEnd = true;
    private boolean isRequiredAddressLocation = true;
    private boolean isRequiredAddressPlace = true;
    private boolean isRequiredLabel = true;
    private boolean isRequiredNumPeople = true;
    private boolean isRequiredEnrollDateTimeEnd = true;
    private boolean isRequiredMode = false;
    private boolean isRequiredPrice = false;
    private boolean isRequiredMobile = false;

    /**
     * Overwritten from the view on every checkComplete call, so a field the view hides never
     * counts as missing or as filled.
     */
    private boolean isVisibleTitle;
    private boolean isVisibleContent;
    private boolean isVisibleMedia;
    private boolean isVisibleDateTimeStart;
    private boolean isVisibleDateTimeEnd;
    private boolean isVisibleAddressLocation;
    private boolean isVisibleAddressPlace;
    private boolean isVisibleLabel;
    private boolean isVisibleNumPeople;
    private boolean isVisibleEnrollDateTimeEnd;
    private boolean isVisibleMode;
    private boolean isVisiblePrice;
    private boolean isVisibleMobile;

    /**
     * Becomes true the first time checkComplete runs outside the initial load and is never reset
     * by this class.
     */
    private boolean isEdit;

    /**
     * Sets up the media picker for a single cropped 16:9 item and adds one custom entry to its
     * add-action menu, so media validation is wired before any form data arrives.
     */
    public EventPublishPresenter(IEventPublishView eventPublishView) {
        this.eventPublishView = eventPublishView;
        final BaseActivity activity = eventPublishView.getBaseActivity();
        IMediaPickerPresenter mediaPickerPresenter = eventPublishView.getMediaPickerPresenter();
        mediaPickerPresenter.setNumLimit(1);
        mediaPickerPresenter.setCrop(true);
        mediaPickerPresenter.setAspectXY(16,9);
        mediaPickerPresenter.setAddActionMenuCustom(new String[]{activity.getString(R.string.title_event_publish_media_action_template)});
        // onCustomAddClick opens MediaTemplateActivity for the custom menu entry;
        // onMediaDataChange re-runs validation so adding or removing media updates the form state
        // immediately.
        mediaPickerPresenter.setOnMediaPickerActionListener(new OnMediaPickerActionListener(){

            @Override
            public void onCustomAddClick(int position) {
                super.onCustomAddClick(position);
                MediaTemplateActivity.startActivity(activity);
            }

            @Override
            public void onMediaDataChange(List<MFile> mediaList) {
                super.onMediaDataChange(mediaList);
                checkComplete(false);
            }
        });
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void setDynamicGroupID(String dynamicGroupID) {
        this.dynamicGroupID = dynamicGroupID;
    }

    @Override
    public void setEditTextListener() {

        // One shared watcher instance serves all six fields; any keystroke in any of them re-runs
        // checkComplete without a toast.
        TextWatcher textWatcherCheckComplete = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkComplete(false);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        TextWatcher textWatcherTitle = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // refreshInputView may call setText, which fires these watchers again with the
                // shortened text; that second pass is within the limit, so it only refreshes the
                // counter and stops.
                refreshInputView(s,maxLengthTitle,eventPublishView.getTitleInputView(),R.string.tips_event_publish_error_data_title_limit);
                refreshTitleTips();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        EditText edt_title = eventPublishView.getTitleInputView();
        edt_title.addTextChangedListener(textWatcherTitle);
        edt_title.addTextChangedListener(textWatcherCheckComplete);

        TextWatcher textWatcherContent = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshInputView(s,maxLengthContent,eventPublishView.getContentInputView(),R.string.tips_event_publish_error_data_content_limit);
                refreshContentTips();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        EditText edt_content = eventPublishView.getContentInputView();
        BaseUtils.setEditTextSlidingConflict(edt_content);
        edt_content.addTextChangedListener(textWatcherContent);
        edt_content.addTextChangedListener(textWatcherCheckComplete);

        EditText edt_address_place = eventPublishView.getAddressPlaceInputView();
        edt_address_place.addTextChangedListener(textWatcherCheckComplete);

        EditText edt_num_people = eventPublishView.getNumPeopleInputView();
        // Hands the field, the upper bound 9999.0 and its error tip to PublishHelper's numeric
        // watcher.
        edt_num_people.addTextChangedListener(PublishHelper.getInstance().getEditTextNumLimitListener(edt_num_people,9999.0,R.string.tips_event_publish_error_data_num_people));
        edt_num_people.addTextChangedListener(textWatcherCheckComplete);

        EditText edt_price = eventPublishView.getPriceInputView();
        // Price uses the same helper with the upper bound 99999.99.
        edt_price.addTextChangedListener(PublishHelper.getInstance().getEditTextNumLimitListener(edt_price,99999.99,R.string.tips_event_publish_error_data_price));
        edt_price.addTextChangedListener(textWatcherCheckComplete);

        EditText edt_mobile = eventPublishView.getMobileInputView();
        edt_mobile.addTextChangedListener(textWatcherCheckComplete);
    }

    /**
     * Enforces the server-given length limit by cutting the text back. Example: maxLength 20 and
     * 23 characters typed gives a toast formatted with "20", the text is set to its first 20
     * characters, and the cursor is moved to the end because setText resets the selection. A
     * maxLength of 0 or less disables the check.
     */
    private void refreshInputView(CharSequence str, int maxLength, final EditText edt_input, int tipsLimitResId) {
        if(maxLength > 0 && str.length() > maxLength){
            final BaseActivity activity = eventPublishView.getBaseActivity();
            ToastHelper.getInstance().showShort(activity.getString(tipsLimitResId, String.valueOf(maxLength)));
            edt_input.setText(str.subSequence(0, maxLength));
            edt_input.setSelection(edt_input.length());
        }
    }

    /**
     * Builds the counter text: with a limit, tips_limit is formatted with length and limit, e.g.
     * length 5 and limit 20 gives the resource text filled with "5" and "20"; with no limit it is
     * just "5".
     */
    private String getInputViewTips(int length ,int maxLength) {

        final BaseActivity activity = eventPublishView.getBaseActivity();
        String tips;
        if(maxLength > 0){
            tips = activity.getString(R.string.tips_limit,String.valueOf(length),String.valueOf(maxLength));
        }else{
            tips = String.valueOf(length);
        }
        return tips;
    }

    private void refreshTitleTips() {
        final EditText edt_title = eventPublishView.getTitleInputView();
        int length = edt_title.length();
        // The counter is hidden only when there is no limit and the field is empty; title and
        // content follow the same rule.
        eventPublishView.refreshTitleTipsVisible(maxLengthTitle > 0 || length > 0);
        eventPublishView.refreshTitleTips(getInputViewTips(length,maxLengthTitle));
    }

    private void refreshContentTips() {
        final EditText edt_content = eventPublishView.getContentInputView();
        int length = edt_content.length();
        eventPublishView.refreshContentTipsVisible(maxLengthContent > 0 || length > 0);
        eventPublishView.refreshContentTips(getInputViewTips(length,maxLengthContent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if(data != null){
            bundle = data.getBundleExtra("Bundle");
        }
        if(requestCode == 39 && resultCode == -1){
            if(bundle == null){return;}
            IMediaPickerPresenter mediaPickerPresenter = eventPublishView.getMediaPickerPresenter();
            // The media list arrives as a JSON string and is appended through addData, whose
            // listener then runs checkComplete.
            List<MFile> mediaList = JSON.parseArray(bundle.getString("MediaList"),MFile.class);
            mediaPickerPresenter.addData(mediaList);
        }else if(requestCode == 38 && resultCode == -1){
            if(bundle == null){return;}
            // Bundle.getDouble returns 0.0 for a missing key, which checkComplete counts as no
            // location.
            addressLocationLat = bundle.getDouble("LocationLat");
            addressLocationLng = bundle.getDouble("LocationLng");
            addressLocationName = bundle.getString("LocationAddressName");

            refreshAddressLocation();
            checkComplete(false);

        }else if(requestCode == 42 && resultCode == -1){
            if(bundle == null){return;}
            IMGroupType result = JSON.parseObject(bundle.getString("GroupType"), IMGroupType.class);
            // Picking the same label again returns before refreshing or validating, so it does not
            // set isEdit.
            if(BaseUtils.equalsObject(result,label,false)){
                return;
            }
            label = result;
            refreshLabel();
            checkComplete(false);
        }
    }

    @Override
    public void initAdapter() {
        // The form stays disabled until refreshData has applied the server options.
        eventPublishView.refreshViewEnable(false);
    }

    @Override
    public void getFormData() {
        // Set before the request so that validation triggered while options are being applied does
        // not count as an edit.
        isInitData = true;
        eventPublishView.showProgress();
        NetHelper.getInstance().getDynamicPublishFormData(eventPublishView.getBaseActivity(), dynamicGroupID, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only the "options" object is used; if it is absent refreshData returns at once
                // and the view stays disabled.
                refreshData(responseInfo.getDataObj().optJSONObject("options"));
                isInitData =  false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {}

        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A reload repeats the whole request, setting isInitData and showing progress
                // again.
                getFormData();
            }
        });
    }

    /**
     * Applies server options: length limits, placeholder hints (falling back to local strings when
     * a key is absent), mode options and mobile, then refreshes every derived display from the
     * presenter's current state, enables the view and validates.
     */
    private void refreshData(final JSONObject dataObj) {
        if(dataObj == null){return;}
        final BaseActivity activity = eventPublishView.getBaseActivity();

        maxLengthTitle = dataObj.optInt("subjectMaxSize");
        eventPublishView.refreshTitle(dataObj.optString("subjectPlaceholder",activity.getString(R.string.hint_event_publish_title)));
        maxLengthContent = dataObj.optInt("bodyMaxSize");
        eventPublishView.refreshContent(dataObj.optString("bodyPlaceholder",activity.getString(R.string.hint_event_publish_content)));
        modeList = JSON.parseArray(dataObj.optString("modalities"),Option.class);

        // Run all display refreshes so pickers and counters show the presenter's state, which may
        // still be empty at this point.
        refreshTitleTips();
        refreshContentTips();
        refreshTimeStart();
        refreshTimeEnd();
        refreshAddressLocation();
        refreshLabel();
        refreshEnrollTimeEnd();
        refreshMode();

        eventPublishView.refreshMobile(dataObj.optString("mobile"));

        eventPublishView.refreshViewEnable(true);
        eventPublishView.onGetFormDataSuccess();
        // Runs while isInitData is still true, since the success callback clears it only after
        // refreshData returns, so loading alone never sets isEdit.
        checkComplete(false);
    }

    /**
     * Shows null when either part is empty; refreshTimeEnd and refreshEnrollTimeEnd follow the
     * same rule.
     */
    private void refreshTimeStart() {
        String content = null;
        if(!BaseUtils.isEmptyString(dataStart) && !BaseUtils.isEmptyString(timeStart)){
            content = TimeUtils.getDateTime(dataStart,timeStart);
        }
        eventPublishView.refreshTimeStart(content);
    }

    private void refreshTimeEnd() {
        String content = null;
        if(!BaseUtils.isEmptyString(dataEnd) && !BaseUtils.isEmptyString(timeEnd)){
            content = TimeUtils.getDateTime(dataEnd,timeEnd);
        }
        eventPublishView.refreshTimeEnd(content);
    }

    private void refreshAddressLocation() {
        eventPublishView.refreshAddressLocation(addressLocationName);
    }

    private void refreshLabel() {
        eventPublishView.refreshLabel(label == null ? null : label.getName());
    }

    private void refreshEnrollTimeEnd() {
        String content = null;
        if(!BaseUtils.isEmptyString(enrollDataEnd) && !BaseUtils.isEmptyString(enrollTimeEnd)){
            content = TimeUtils.getDateTime(enrollDataEnd,enrollTimeEnd);
        }
        eventPublishView.refreshEnrollTimeEnd(content);
    }

    private void refreshMode() {
        // The selected option is looked up from modeList through PickerHelper; null when nothing
        // is selected.
        IPickerOption mode = PickerHelper.getInstance().getSelectedOption(modeList);
        eventPublishView.refreshMode(mode == null ? null : mode.getName());
    }

    @Override
    public void doTimeStart() {
        long minDate = TimeUtils.getTimeMillisCurrent();
        long maxDate = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dataEnd,timeEnd));

        PickerHelper.getInstance().showPickerDateTime(eventPublishView.getBaseActivity(), dataStart, timeStart, minDate, maxDate, new OnPickerActionListener() {
            @Override
            public void onDateTimeSelected(String date, String time) {
                super.onDateTimeSelected(date, time);
                setTimeStart(date,time);
            }
        });
    }

    /**
     * Accepts a start time only if it differs from the current one, is not in the past and is not
     * later than the end; on success it stores it, refreshes, validates and may seed the
     * enrollment deadline.
     */
    private void setTimeStart(String date, String time) {
        if(BaseUtils.equalsString(date,dataStart) && BaseUtils.equalsString(time,timeStart)){
            return;
        }
        long timeMillisResult = TimeUtils.getTimeMillis(TimeUtils.getDateTime(date,time));
        if(timeMillisResult < TimeUtils.getTimeMillisCurrent()){
            ToastHelper.getInstance().showShort(R.string.tips_event_publish_error_data_date_time_start_time_current);
            return;
        }
        long timeMillisEnd = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dataEnd,timeEnd));
        // An end value of 0 or less is treated as no end set, so any future start is accepted.
        if(timeMillisEnd > 0 && timeMillisEnd < timeMillisResult){
            ToastHelper.getInstance().showShort(R.string.tips_event_publish_error_data_date_time_start_time_end);
            return;
        }
        dataStart = date;
        timeStart = time;
        refreshTimeStart();
        checkComplete(false);

        // Example: choosing start date D and time T while no deadline exists calls
        // setEnrollTimeEnd(D, T), which applies its own past and end-time checks before storing.
        if(BaseUtils.isEmptyString(enrollDataEnd) && BaseUtils.isEmptyString(enrollTimeEnd)){
            setEnrollTimeEnd(dataStart,timeStart);
        }
    }

    @Override
    public void doTimeEnd() {
        long minDate = Math.max(TimeUtils.getTimeMillisCurrent(),TimeUtils.getTimeMillis(TimeUtils.getDateTime(dataStart,timeStart)));
        long maxDate = -1;

        PickerHelper.getInstance().showPickerDateTime(eventPublishView.getBaseActivity(), dataEnd, timeEnd, minDate, maxDate, new OnPickerActionListener() {
            @Override
            public void onDateTimeSelected(String date, String time) {
                super.onDateTimeSelected(date, time);
                setTimeEnd(date,time);
            }
        });
    }

    /**
     * Mirror of setTimeStart for the end: rejects an unchanged value, a past value, or one earlier
     * than the start.
     */
    private void setTimeEnd(String date, String time) {
        if(BaseUtils.equalsString(date,dataEnd) && BaseUtils.equalsString(time,timeEnd)){
            return;
        }
        long timeMillisResult = TimeUtils.getTimeMillis(TimeUtils.getDateTime(date,time));
        if(timeMillisResult < TimeUtils.getTimeMillisCurrent()){
            ToastHelper.getInstance().showShort(R.string.tips_event_publish_error_data_date_time_end_time_current);
            return;
        }
        long timeMillisStart = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dataStart,timeStart));
        // Only a strictly later start is rejected, so an end equal to the start is accepted.
        if(timeMillisStart > 0 && timeMillisStart > timeMillisResult){
            ToastHelper.getInstance().showShort(R.string.tips_event_publish_error_data_date_time_end_time_start);
            return;
        }
        dataEnd = date;
        timeEnd = time;
        refreshTimeEnd();
        checkComplete(false);
    }

    @Override
    public void doAddressLocation() {
        // Location selection is run by the hosting activity.
        eventPublishView.getBaseActivity().doLocation();
    }

    @Override
    public void doLabel() {
        String labelId = label == null ? null : label.getId();
        // Passes the current label id, or null if none, when opening the label list.
        IMGroupTypeActivity.startActivity(eventPublishView.getBaseActivity(), labelId, false);
    }

    @Override
    public void doEnrollTimeEnd() {
        long minDate = TimeUtils.getTimeMillisCurrent();
        long maxDate = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dataEnd,timeEnd));
        PickerHelper.getInstance().showPickerDateTime(eventPublishView.getBaseActivity(), enrollDataEnd, enrollTimeEnd, minDate, maxDate, new OnPickerActionListener() {
            @Override
            public void onDateTimeSelected(String date, String time) {
                super.onDateTimeSelected(date, time);
                setEnrollTimeEnd(date,time);
            }
        });
    }

    /**
     * Stores the deadline only if it differs from the current one, is not in the past and is not
     * after the end; same early returns and toasts as the other setters.
     */
    private void setEnrollTimeEnd(String date, String time){
        if(BaseUtils.equalsString(date,enrollDataEnd) && BaseUtils.equalsString(time,enrollTimeEnd)){
            return;
        }
        long timeMillisResult = TimeUtils.getTimeMillis(TimeUtils.getDateTime(date,time));
        if(timeMillisResult < TimeUtils.getTimeMillisCurrent()){
            ToastHelper.getInstance().showShort(R.string.tips_event_publish_error_data_enroll_date_time_end_time_current);
            return;
        }
        long timeMillisEnd = TimeUtils.getTimeMillis(TimeUtils.getDateTime(dataEnd,timeEnd));
        if(timeMillisEnd > 0 && timeMillisEnd < timeMillisResult){
            ToastHelper.getInstance().showShort(R.string.tips_event_publish_error_data_enroll_date_time_end_time_end);
            return;
        }
        enrollDataEnd = date;
        enrollTimeEnd = time;
        refreshEnrollTimeEnd();
        checkComplete(false);
    }

    @Override
    public void doMode() {
        final BaseActivity activity = eventPublishView.getBaseActivity();
        String title = activity.getString(R.string.title_event_publish_mode);
        String errorTips = activity.getString(R.string.tips_event_publish_error_data_mode);
        // Shows the mode options with a title and an error tip; the selection is applied in the
        // callback below.
        PickerHelper.getInstance().showPickerOption(activity, title, errorTips, modeList, new OnPickerActionListener(){
            @Override
            public void onPickerSelected(int currentIndex) {
                super.onPickerSelected(currentIndex);
                // Picking the already-selected index returns without validating, so it does not
                // set isEdit.
                int oldIndex = PickerHelper.getInstance().getSelectedIndex(modeList);
                if(oldIndex ==  currentIndex) {
                    return;
                }
                PickerHelper.getInstance().setSelected(modeList, currentIndex);

                refreshMode();
                checkComplete(false);
            }
        });
    }

    @Override
    public void doPublish() {

        if(!checkComplete(true)){
            return;
        }

        eventPublishView.showProgress();
        final BaseActivity activity = eventPublishView.getBaseActivity();

        NetRequestCallBack callBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                doPublishSuccess(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {}
        };
        NetRequestFailCallBack failCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doPublish();
            }
        };

        String title = eventPublishView.getTitleInputView().getText().toString();
        String content = eventPublishView.getContentInputView().getText().toString();

        List<MFile> mediaList = eventPublishView.getMediaPickerPresenter().getMediaList();
        String dateTimeStart = TimeUtils.getDateTime(dataStart,timeStart);
        String dateTimeEnd = TimeUtils.getDateTime(dataEnd,timeEnd);

        String addressPlace = eventPublishView.getAddressPlaceInputView().getText().toString();

        String labelId = null;
        if(label != null){
            labelId = label.getId();
        }
        // Numbers are parsed with the same NumberUtils calls used in checkComplete, so the value
        // that passed validation is the one sent.
        int numPeople = NumberUtils.parseInt(eventPublishView.getNumPeopleInputView().getText().toString());
        String enrolDateTimeEnd = TimeUtils.getDateTime(enrollDataEnd,enrollTimeEnd);

        String modeId = null;
        IPickerOption mode = PickerHelper.getInstance().getSelectedOption(modeList);
        if(mode != null){
            modeId = mode.getId();
        }
        double price = NumberUtils.parseDouble(eventPublishView.getPriceInputView().getText().toString());
        String mobile = eventPublishView.getMobileInputView().getText().toString();

        // Location name and coordinates are sent as stored, so an unset location goes out with -1
        // coordinates.
        NetHelper.getInstance().doDynamicPublishEvent(activity, dynamicGroupID, title, content, mediaList, dateTimeStart, dateTimeEnd, addressLocationName, addressLocationLat, addressLocationLng, addressPlace, labelId, numPeople, enrolDateTimeEnd, modeId, price, mobile, callBack, failCallBack);

    }

    /**
     * Parses the response into Dynamic and stores it again as a JSON string under "Dynamic" inside
     * a Bundle in the "Bundle" extra, the same layout onActivityResult here reads; then sets
     * RESULT_OK (-1) and closes the activity.
     */
    private void doPublishSuccess(JSONObject dataObj){
        final BaseActivity activity = eventPublishView.getBaseActivity();

        ToastHelper.getInstance().showShort(R.string.tips_publish_dynamic_success);

        Dynamic dynamic = JSON.parseObject(dataObj.toString(), Dynamic.class);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        intent.putExtra("Bundle",bundle);
        activity.setResult(-1,intent);
        activity.finish();
    }

    /**
     * Walks the fields in a fixed order (title, content, media, start, end, location, place,
     * label, people, deadline, mode, price, mobile). A visible, required, empty field makes the
     * result false, and the first such field's tip is kept. Example: title filled but content and
     * media empty gives false with the content tip. isAllNull is only logged.
     */
    private boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData："+isInitData);
        // Any call outside the form load marks the form as edited.
        if(!isInitData){
            isEdit = true;
        }

        isVisibleTitle = eventPublishView.isVisibleTitle();
        isVisibleContent = eventPublishView.isVisibleContent();
        isVisibleMedia = eventPublishView.isVisibleMedia();
        isVisibleDateTimeStart = eventPublishView.isVisibleDateTimeStart();
        isVisibleDateTimeEnd = eventPublishView.isVisibleDateTimeEnd();
        isVisibleAddressLocation = eventPublishView.isVisibleAddressLocation();
        isVisibleAddressPlace = eventPublishView.isVisibleAddressPlace();
        isVisibleLabel = eventPublishView.isVisibleLabel();
        isVisibleNumPeople = eventPublishView.isVisibleNumPeople();
        isVisibleEnrollDateTimeEnd = eventPublishView.isVisibleEnrollDateTimeEnd();
        isVisibleMode = eventPublishView.isVisibleMode();
        isVisiblePrice = eventPublishView.isVisiblePrice();
        isVisibleMobile = eventPublishView.isVisibleMobile();
        
        boolean isAllComplete = true;
        boolean isAllNull = true;
        // -1 means no missing field found yet; the first assignment wins because each branch
        // checks for a negative value.
        int tipsNullDataResID = -1;
        if(isVisibleTitle){
            String title = eventPublishView.getTitleInputView().getText().toString();
            if(BaseUtils.isEmptyString(title)){
                if(isRequiredTitle){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataTitleResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("标题 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleContent){
            String content = eventPublishView.getContentInputView().getText().toString();
            if(BaseUtils.isEmptyString(content)){
                if(isRequiredContent){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataContentResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("内容 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleMedia){
            List<MFile> mediaList = eventPublishView.getMediaPickerPresenter().getMediaList();
            if(MediaUtils.isEmptyList(mediaList)){
                if(isRequiredMedia){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataMediaResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("Media(图片、视频等) isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleDateTimeStart){
            if(BaseUtils.isEmptyString(dataStart) || BaseUtils.isEmptyString(timeStart)){
                if(isRequiredDateTimeStart){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataDateTimeStartResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("起始时间 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleDateTimeEnd){
            if(BaseUtils.isEmptyString(dataEnd) || BaseUtils.isEmptyString(timeEnd)){
                if(isRequiredDateTimeEnd){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataDateTimeEndResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("结束时间 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleAddressLocation){
            // Location counts as set only with a non-empty name and both coordinates above 0.
            if(BaseUtils.isEmptyString(addressLocationName) || addressLocationLat <= 0 || addressLocationLng <= 0){
                if(isRequiredAddressLocation){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataAddressLocationResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("定位 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleAddressPlace){
            String addressPlace = eventPublishView.getAddressPlaceInputView().getText().toString();
            if(BaseUtils.isEmptyString(addressPlace)){
                if(isRequiredAddressPlace){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataAddressPlaceResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("地点 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleLabel){
            if(label == null){
                if(isRequiredLabel){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataLabelResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("标签 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }

        if(isVisibleNumPeople){
            int numPeople = NumberUtils.parseInt(eventPublishView.getNumPeopleInputView().getText().toString());
            // The number of people counts as given only when it parses to more than 0.
            if(numPeople <= 0){
                if(isRequiredNumPeople){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataNumPeopleResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("人数 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleEnrollDateTimeEnd){
            if(BaseUtils.isEmptyString(enrollDataEnd) || BaseUtils.isEmptyString(enrollTimeEnd)){
                if(isRequiredEnrollDateTimeEnd){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataEnrollDateTimeEndResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("报名截止时间 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleMode){
            IPickerOption mode = PickerHelper.getInstance().getSelectedOption(modeList);
            if(mode == null){
                if(isRequiredMode){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataModeResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("形式 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisiblePrice){
            double price = NumberUtils.parseDouble(eventPublishView.getPriceInputView().getText().toString());
            // Price counts as given only above 0; since it is optional, an empty or zero price
            // never blocks publishing.
            if(price <= 0){
                if(isRequiredPrice){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataPriceResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("费用 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }
        if(isVisibleMobile){
            String mobile = eventPublishView.getMobileInputView().getText().toString();
            if(BaseUtils.isEmptyString(mobile)){
                if(isRequiredMobile){
                    isAllComplete = false;
                    if(tipsNullDataResID < 0){
                        tipsNullDataResID = tipsNullDataMobileResID;
                    }
                }
            }else{
                isAllNull = false;
            }
            LogUtil.i("联系电话 isAllComplete："+isAllComplete +" isAllNull："+isAllNull);
        }

        // The toast appears only for doPublish's call and only when some required field was
        // missing.
        if(isNeedShowToast && tipsNullDataResID > 0){
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }
        // The publish control is enabled whatever the result; doPublish still calls
        // checkComplete(true) before sending.
        eventPublishView.refreshPublishEnable(true);
        return isAllComplete;
    }
}
