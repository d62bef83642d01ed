/*
 * Drives a form for adding, editing or deleting one school entry: the view forwards taps and
 * activity results here, and the presenter keeps the field state and pushes display text back.
 * getFormData loads option lists and any existing values, then refreshData fills the fields,
 * unlocks the view and shows delete only for an existing school. Each picker or edit result
 * updates one field, refreshes its view and re-runs checkComplete, which enables submit and, once
 * the initial load is over, marks the form as edited. doSubmit and doDeleteSchool send the data
 * through NetHelper and then close the screen with finish, which returns the resulting School as
 * JSON.
 */
package com.ixtelor.ejj.module.user.personal.info.school.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.IPickerOption;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.PickerHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditShortActivity;
import com.ixtelor.ejj.module.user.personal.info.model.Option;
import com.ixtelor.ejj.module.user.personal.info.school.model.School;
import com.ixtelor.ejj.module.user.personal.info.school.view.ISchoolEditView;
import com.ixtelor.ejj.module.user.personal.info.school.view.SchoolSearchActivity;
import com.ixtelor.ejj.module.user.personal.info.utils.PersonalInfoHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SchoolEditPresenter implements ISchoolEditPresenter, BaseData {

    /**
     * Request codes passed to TextEditShortActivity; onActivityResult uses them to tell a typed
     * school name from a typed major.
     */
    private static final int REQUEST_EDIT_SCHOOL_NAME = 10001;
    private static final int REQUEST_EDIT_MAJOR = 10002;

    /**
     * Entry being edited, or null for a new one; it is replaced by the server's copy after a
     * successful submit and returned to the caller by finish.
     */
    private School school;

    /**
     * Picker options from the form data; the selection state lives inside these lists and is read
     * and written through PickerHelper.
     */
    private List<Option> typeList;
    private List<Option> educationList;

    private String major;

    private String timeStart;
    private String timeEnd;
    /**
     * Free-text school name, used when the selected type cannot be searched; the result handlers
     * and cleanData keep it and schoolOpt from both being set at once.
     */
    private String schoolStr;

    /**
     * School chosen from search, carrying id and name; doSubmit sends its id as schoolId, while
     * schoolStr is sent as the name.
     */
    private Option schoolOpt;

    /**
     * Cached copies of which fields the view shows, re-read at the start of each checkComplete.
     */
    private boolean isVisibleType;
    private boolean isVisibleName;
    private boolean isVisibleMajor;
    private boolean isVisibleEducation;
    private boolean isVisibleTimeStart;
    private boolean isVisibleTimeEnd;

    /**
     * String resources toasted for the first required visible field that is empty, checked in form
     * order.
     */
    private int tipsNullDataTypeResID = R.string.tips_school_edit_type_edit_null_data;
    private int tipsNullDataNameResID = R.string.tips_school_edit_name_edit_null_data;
    private int tipsNullDataMajorResID = R.string.tips_school_edit_major_edit_null_data;
    private int tipsNullDataEducationResID = R.string.tips_school_edit_education_edit_null_data;
    private int tipsNullDataTimeStartResID = R.string.tips_school_edit_time_start_edit_null_data;
    private int tipsNullDataTimeEndResID = R.string.tips_school_edit_time_end_edit_null_data;
    /**
     * All fields are required; setting one to false lets checkComplete pass while that field is
     * empty.
     */
    private boolean isRequiredType = true;
    private boolean isRequiredName = true;
    private boolean isRequiredMajor = true;
    private boolean isRequiredEducation = true;
    private boolean isRequiredTimeStart = true;
    private boolean isRequiredTimeEnd = true;


    private ISchoolEditView schoolEditView;
    /**
     * Becomes true on the first checkComplete after the form data has loaded, and is handed to
     * finishEdit on back press.
     */
    private boolean isEdit;

    /**
     * True until the first form load succeeds, so the checks run during construction and
     * refreshData do not count as user edits.
     */
    private boolean isInitData;
    /**
     * Captured once here; it bounds both date pickers.
     */
    private int currentYear;

    public SchoolEditPresenter(ISchoolEditView schoolEditView) {
        this.schoolEditView = schoolEditView;
        isInitData = true;
        Calendar date = Calendar.getInstance();
        currentYear = date.get(Calendar.YEAR);

        // Locks the view and hides major and education until refreshData knows the selected type;
        // checkComplete then sets the submit button from the empty fields.
        schoolEditView.refreshViewEnable(false);
        schoolEditView.refreshMajorVisible(false);
        schoolEditView.refreshEducationVisible(false);
        checkComplete(false);
    }

    @Override
    public void onBackPressed() {
        // Passes whether the user changed anything, so the activity can decide how to leave.
        schoolEditView.getBaseActivity().finishEdit(isEdit);
    }

    @Override
    public void setSchool(School school) {
        this.school = school;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent or without a "Bundle" extra are ignored, so a cancelled editor
        // leaves every field unchanged.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        // result of the school search screen
        if (resultCode == Activity.RESULT_OK && requestCode == 34) {
            // A search pick replaces any typed name, and schoolStr is cleared before the equality
            // check, so the typed name is dropped even when the same school is picked again.
            schoolStr = null;
            // The search screen returns its choice as Option JSON under "Option"; unchanged picks
            // return early without marking the form edited.
            Option option = JSON.parseObject(bundle.getString("Option"), Option.class);
            if (option.equals(schoolOpt)) {
                return;
            }
            schoolOpt = option;
            refreshName();
            checkComplete(false);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            String content = bundle.getString("Content");
            if (requestCode == REQUEST_EDIT_SCHOOL_NAME) {
                // A typed name replaces any searched school; as above, the clearing happens before
                // the unchanged-text check.
                schoolOpt = null;
                if (BaseUtils.equalsString(schoolStr, content)) {
                    return;
                }
                schoolStr = content;
                refreshName();
                checkComplete(false);
            } else if (requestCode == REQUEST_EDIT_MAJOR) {
                // An unchanged major returns early, so checkComplete does not run and the form is
                // not marked edited.
                if (BaseUtils.equalsString(major, content)) {
                    return;
                }
                major = content;
                refreshMajor();
                checkComplete(false);
            }
        }
    }


    @Override
    public void getFormData() {
        schoolEditView.showProgress();
        // On success refreshData runs before isInitData is cleared, so its checkComplete does not
        // set isEdit; failures do nothing here, and onReload simply repeats the whole load.
        NetHelper.getInstance().getSchoolEditFormInfo(schoolEditView.getBaseActivity(), school, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getFormData();
            }
        });
    }

    /**
     * Option lists are parsed first because the school block needs the selected type to decide
     * where the loaded name belongs. A searchable type stores id and name as schoolOpt, and any
     * other type stores the name as schoolStr. Missing keys read through optString give empty
     * strings, not null.
     */
    private void refreshData(JSONObject dataObj) {
        JSONObject optObj = dataObj.optJSONObject("options");
        if (optObj != null) {
            typeList = JSON.parseArray(optObj.optString("types"), Option.class);
            educationList = JSON.parseArray(optObj.optString("educations"), Option.class);
        }

        JSONObject schoolObj = dataObj.optJSONObject("school");
        if (schoolObj != null) {
            String schoolName = schoolObj.optString("schoolName");
            Option type = (Option) PickerHelper.getInstance().getSelectedOption(typeList);
            if (type.isCanSearch()) {
                schoolOpt = new Option();
                schoolOpt.setId(schoolObj.optString("id"));
                schoolOpt.setName(schoolName);
            } else {
                schoolStr = schoolName;
            }
        }

        major = dataObj.optString("majorName");
        timeStart = dataObj.optString("dateFrom");
        timeEnd = dataObj.optString("dateTo");

        // refreshType also updates major and education visibility, so it must run before
        // checkComplete reads visibility from the view.
        refreshType();
        refreshName();
        refreshMajor();
        refreshEducation();
        refreshTimeStart();
        refreshTimeEnd();

        schoolEditView.refreshViewEnable(true);
        // Delete is offered only when an existing school was passed in through setSchool.
        schoolEditView.refreshDeleteVisible(school != null);

        checkComplete(false);
    }

    private void refreshType() {
        // The display text for the current type selection comes from PersonalInfoHelper; the two
        // visibility updates keep dependent fields in step with the type.
        String type = PersonalInfoHelper.getInstance().getOptionContent(typeList);
        schoolEditView.refreshType(type);
        refreshMajorVisible();
        refreshEducationVisible();
    }

    private void refreshName() {
        String name;
        // A searched school takes precedence over typed text when building the shown name.
        if (schoolOpt != null) {
            name = schoolOpt.getName();
        } else {
            name = schoolStr;
        }
        schoolEditView.refreshName(name);
    }

    private void refreshMajorVisible() {
        Option type = (Option) PickerHelper.getInstance().getSelectedOption(typeList);
        // Major is shown only when a type is selected and that option allows it; with no selection
        // it stays hidden.
        schoolEditView.refreshMajorVisible(type != null && type.isShowMajor());
    }

    private void refreshMajor() {
        schoolEditView.refreshMajor(major);
    }

    private void refreshEducationVisible() {
        Option type = (Option) PickerHelper.getInstance().getSelectedOption(typeList);
        // Same rule as refreshMajorVisible, using the option's education flag.
        schoolEditView.refreshEducationVisible(type != null && type.isShowEducation());
    }

    private void refreshEducation() {
        String education = PersonalInfoHelper.getInstance().getOptionContent(educationList);
        schoolEditView.refreshEducation(education);
    }

    private void refreshTimeStart() {
        schoolEditView.refreshTimeStart(timeStart);
    }

    private void refreshTimeEnd() {
        schoolEditView.refreshTimeEnd(timeEnd);
    }

    @Override
    public void doType() {
        final BaseActivity activity = schoolEditView.getBaseActivity();
        String title = activity.getString(R.string.title_school_edit_type_edit);
        String errorTips = activity.getString(R.string.title_school_edit_type_edit_error);

        PickerHelper.getInstance().showPickerOption(activity, title, errorTips, typeList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int currentIndex) {
                // Re-picking the current type returns early; otherwise the new index is stored
                // before cleanData and refreshType, so visibility is recomputed for the new type.
                super.onPickerSelected(currentIndex);
                int oldIndex = PickerHelper.getInstance().getSelectedIndex(typeList);
                if (oldIndex == currentIndex) {
                    return;
                }

                PickerHelper.getInstance().setSelected(typeList, currentIndex);
                cleanData();
                refreshType();
                checkComplete(false);
            }
        });
    }

    /**
     * Resets every field that depends on the type, because a name, major, education or dates
     * entered for one type may not fit another, for example a typed name after switching to a
     * searchable type.
     */
    private void cleanData() {
        schoolOpt = null;
        schoolStr = null;
        refreshName();

        major = null;
        refreshMajor();

        PickerHelper.getInstance().clearSelected(educationList);
        refreshEducation();

        timeStart = null;
        refreshTimeStart();

        timeEnd = null;
        refreshTimeEnd();
    }

    @Override
    public void doName() {
        // With no type selected it is unknown whether to search or type a name, so the tap is
        // ignored.
        Option type = (Option) PickerHelper.getInstance().getSelectedOption(typeList);
        if (type == null) {
            return;
        }

        final BaseActivity activity = schoolEditView.getBaseActivity();
        if (type.isCanSearch()) {
            // Searchable types open SchoolSearchActivity; others open the short text editor
            // prefilled with the current typed name, and its result arrives under
            // REQUEST_EDIT_SCHOOL_NAME.
            SchoolSearchActivity.startActivity(activity);
        } else {
            String title = activity.getString(R.string.title_school_edit_name_edit);
            String content = schoolStr;
            String hint = activity.getString(R.string.hint_school_edit_name_edit);
            TextEditShortActivity.startActivity(activity, title, content, hint, 20, -1, REQUEST_EDIT_SCHOOL_NAME);
        }
    }

    @Override
    public void doMajor() {
        final BaseActivity activity = schoolEditView.getBaseActivity();
        String title = activity.getString(R.string.title_school_edit_major_edit);
        String content = major;
        String hint = activity.getString(R.string.hint_school_edit_major_edit);
        // The result comes back through onActivityResult as "Content" under REQUEST_EDIT_MAJOR.
        TextEditShortActivity.startActivity(activity, title, content, hint, 20, -1, REQUEST_EDIT_MAJOR);
    }

    @Override
    public void doEducation() {
        final BaseActivity activity = schoolEditView.getBaseActivity();
        String title = activity.getString(R.string.title_school_edit_education_edit);
        String errorTips = activity.getString(R.string.title_school_edit_education_edit_error);

        PickerHelper.getInstance().showPickerOption(activity, title, errorTips, educationList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int currentIndex) {
                super.onPickerSelected(currentIndex);
                // Same selection flow as doType, but changing education clears nothing else.
                int oldIndex = PickerHelper.getInstance().getSelectedIndex(educationList);
                if (oldIndex == currentIndex) {
                    return;
                }

                PickerHelper.getInstance().setSelected(educationList, currentIndex);
                refreshEducation();
                checkComplete(false);
            }
        });
    }

    @Override
    public void doTimeStart() {
        final BaseActivity activity = schoolEditView.getBaseActivity();
        String title = activity.getString(R.string.title_school_edit_time_start_edit);
        String errorTips = activity.getString(R.string.title_school_edit_time_start_edit_error);

        // The picker starts at the current value and spans from one hundred years before
        // currentYear up to currentYear; for a currentYear of Y the range is Y-100 to Y.
        PickerHelper.getInstance().showPickerData(activity, title, errorTips, timeStart, currentYear - 100, currentYear, new OnPickerActionListener() {
            @Override
            public void onDateSelected(String date) {
                super.onDateSelected(date);
                // Picking the same date again is treated as no change and skips checkComplete.
                if (BaseUtils.equalsString(timeStart, date)) {
                    return;
                }

                timeStart = date;
                refreshTimeStart();
                checkComplete(false);
            }
        });
    }

    @Override
    public void doTimeEnd() {
        final BaseActivity activity = schoolEditView.getBaseActivity();
        String title = activity.getString(R.string.title_school_edit_time_end_edit);
        String errorTips = activity.getString(R.string.title_school_edit_time_end_edit_error);

        // Same range and flow as doTimeStart, applied to the end date.
        PickerHelper.getInstance().showPickerData(activity, title, errorTips, timeEnd, currentYear - 100, currentYear, new OnPickerActionListener() {
            @Override
            public void onDateSelected(String date) {
                super.onDateSelected(date);
                if (BaseUtils.equalsString(timeEnd, date)) {
                    return;
                }

                timeEnd = date;
                refreshTimeEnd();
                checkComplete(false);
            }
        });
    }

    @Override
    public void doDelete() {
        final BaseActivity activity = schoolEditView.getBaseActivity();

        // The delete request runs only from the confirm button; both buttons dismiss the dialog
        // first.
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_delete_content);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.sure);

        OnDialogButtonClickListener onDialogButtonClickListener = new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);

                doDeleteSchool();
            }
        };

        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, onDialogButtonClickListener);
    }

    private void doDeleteSchool() {
        schoolEditView.showProgress();
        // Success shows a toast and closes with result code 1001, which differs from the RESULT_OK
        // used after submit, so the caller can tell a delete from a save; onReload repeats the
        // request.
        NetHelper.getInstance().doSchoolDelete(schoolEditView.getBaseActivity(), school, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.delete_success);
                finish(1001);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteSchool();
            }
        });
    }

    @Override
    public void doSubmit() {
        // Runs the same checks as the live validation but with a toast for the first missing
        // required field, and sends nothing while any required visible field is empty.
        if (!checkComplete(true)) {
            return;
        }

        String typeId = null;
        IPickerOption type = PickerHelper.getInstance().getSelectedOption(typeList);
        if (type != null) {
            typeId = type.getId();
        }

        String schoolId = null;
        if (schoolOpt != null) {
            schoolId = schoolOpt.getId();
        }

        // Only one of schoolId and schoolName is normally non-null, depending on whether the
        // school came from search or was typed.
        String schoolName = schoolStr;

        String educationId = null;
        IPickerOption education = PickerHelper.getInstance().getSelectedOption(educationList);
        if (education != null) {
            educationId = education.getId();
        }

        schoolEditView.showProgress();
        NetHelper.getInstance().doSchoolUpdate(schoolEditView.getBaseActivity(), school, typeId, schoolId, schoolName, major, educationId, timeStart, timeEnd, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The returned data object becomes the new school, so finish returns the saved
                // version rather than the local one.
                school = JSON.parseObject(responseInfo.getDataObj().toString(), School.class);
                finish(Activity.RESULT_OK);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSubmit();
            }
        });
    }

    /**
     * Packs the school as JSON under "School" inside a "Bundle" extra, the same layout
     * onActivityResult reads, then closes the activity; with a null school the bundle is empty.
     */
    private void finish(int resultCode) {
        BaseActivity activity = schoolEditView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (school != null) {
            bundle.putString("School", JSON.toJSONString(school));
        }
        intent.putExtra("Bundle", bundle);
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    private boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // Any check after the first successful load counts as an edit, even if the user later
        // changes a field back to its original value.
        if (!isInitData) {
            isEdit = true;
        }

        isVisibleType = schoolEditView.isVisibleType();
        isVisibleName = schoolEditView.isVisibleName();
        isVisibleMajor = schoolEditView.isVisibleMajor();
        isVisibleEducation = schoolEditView.isVisibleEducation();
        isVisibleTimeStart = schoolEditView.isVisibleTimeStart();
        isVisibleTimeEnd = schoolEditView.isVisibleTimeEnd();

        boolean isAllComplete = true;
        boolean isAllNull = true;
        // Stays at -1 until the first missing required field is found; the `< 0` guards keep that
        // first field's message. For example, with type and name filled and major visible but
        // empty, the message is the major one.
        int tipsNullDataResID = -1;
        IPickerOption option;

        // Hidden fields are skipped entirely, so a hidden major or education never blocks submit.
        if (isVisibleType) {
            option = PickerHelper.getInstance().getSelectedOption(typeList);
            if (option == null) {
                if (isRequiredType) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTypeResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("学校类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleName) {
            // The name counts as filled by either a searched school or non-empty typed text.
            if (schoolOpt == null && BaseUtils.isEmptyString(schoolStr)) {
                if (isRequiredName) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataNameResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("学校名称 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleMajor) {
            if (BaseUtils.isEmptyString(major)) {
                if (isRequiredMajor) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataMajorResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("专业 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleEducation) {
            option = PickerHelper.getInstance().getSelectedOption(educationList);
            if (option == null) {
                if (isRequiredEducation) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataEducationResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("学历 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleTimeStart) {
            if (BaseUtils.isEmptyString(timeStart)) {
                if (isRequiredTimeStart) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTimeStartResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("入学时间 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleTimeEnd) {
            if (BaseUtils.isEmptyString(timeEnd)) {
                if (isRequiredTimeEnd) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTimeEndResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("毕业时间 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // The toast is shown only on submit, so live checks after each edit stay silent.
        if (isNeedShowToast && tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }
        // The submit button mirrors the result of every check, so it tracks each field change.
        schoolEditView.refreshSubmitEnable(isAllComplete);

        return isAllComplete;
    }

}
