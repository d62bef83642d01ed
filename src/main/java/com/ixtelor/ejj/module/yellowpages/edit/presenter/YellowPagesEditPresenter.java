/*
 * Drives the add/edit screen for a yellow-pages entry, keeping form state between the view and the
 * network helper. setYellowPages picks the add or edit title. getFormData then either fills the
 * form from a server fetch or, with no entry, just enables the empty form. Text watchers and
 * location results rerun checkComplete, which enables submit only when every visible required
 * field is filled. doSubmit and the confirmed doDelete send requests whose success closes the
 * activity with a result bundle holding the entry as JSON, while isInitData gates isEdit so that
 * loading is not counted as user editing.
 */
package com.ixtelor.ejj.module.yellowpages.edit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.convenience.model.Phone;
import com.ixtelor.ejj.module.yellowpages.edit.view.IYellowPagesEditView;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class YellowPagesEditPresenter implements IYellowPagesEditPresenter, BaseData {

    /**
     * Entry being edited; null means a new one is being added. It is replaced by the parsed server
     * copy on load and on submit success, and finish serializes it into the result bundle.
     */
    private YellowPages yellowPages;

    /**
     * True from construction until form data has been applied; while it is true, checkComplete
     * does not set isEdit, so filling the fields from code is not counted as a change.
     */
    private boolean isInitData;
    /**
     * Becomes true on the first checkComplete after loading ends and is never reset; onBackPressed
     * hands it to finishEdit.
     */
    private boolean isEdit;

    // 数据限制
    private int maxLengthRemark = 500;

    // 位置
    // 纬度
    private double addressLocationLat = -1;
    // 经度
    private double addressLocationLng = -1;
    // 地图放大级别
    private float addressLocationZoom = -16;
    // 地址详细
    private String addressLocationName;

    private IYellowPagesEditView yellowPagesEditView;

    /**
     * String resources that doSubmit toasts for the first empty required field, checked in form
     * order: name, phone, location, place, remark.
     */
    private int tipsNullDataNameResID = R.string.tips_yellow_pages_edit_null_data_name;
    private int tipsNullDataPhoneResID = R.string.tips_yellow_pages_edit_null_data_phone;
    private int tipsNullDataAddressLocationResID = R.string.tips_yellow_pages_edit_null_data_address_location;
    private int tipsNullDataAddressPlaceResID = R.string.tips_yellow_pages_edit_null_data_address_place;
    private int tipsNullDataRemarkResID = R.string.tips_yellow_pages_edit_null_data_remark;

    // 是否必须填写 名称，电话，地址坐标，地址全称，备注
    private boolean isRequiredName = true, isRequiredPhone = true, isRequiredAddressLocation = false,
            isRequiredAddressPlace = true, isRequiredRemark = false;

    // 是否显示 名称，电话，地址坐标，地址全称，备注
    private boolean isVisibleName, isVisiblePhone, isVisibleAddressLocation, isVisibleAddressPlace, isVisibleRemark;

    /**
     * Inputs start disabled and the submit state is computed from the empty form; isInitData is
     * set before checkComplete runs, so this call does not mark the form as edited.
     */
    public YellowPagesEditPresenter(IYellowPagesEditView yellowPagesEditView) {
        this.yellowPagesEditView = yellowPagesEditView;
        isInitData = true;
        yellowPagesEditView.refreshViewEnable(false);
        checkComplete(false);
    }

    @Override
    public void onBackPressed() {
        // isEdit tells the activity whether anything was changed after loading finished.
        yellowPagesEditView.getBaseActivity().finishEdit(isEdit);
    }

    @Override
    public void setYellowPages(YellowPages yellowPages) {
        this.yellowPages = yellowPages;
        // A null entry means adding, so the add title is shown; any non-null entry gets the edit
        // title.
        int titleResId = yellowPages == null ? R.string.title_yellow_pages_add : R.string.title_yellow_pages_edit;
        yellowPagesEditView.refreshTitle(yellowPagesEditView.getBaseActivity().getString(titleResId));
    }

    @Override
    public void setEditTextListener() {
        // 检查提交按钮是否可用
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

        // 名称
        EditText edt_name = yellowPagesEditView.getNameInputView();
        // Name, phone and place share one watcher that only re-evaluates submit availability on
        // each text change.
        edt_name.addTextChangedListener(textWatcherCheckComplete);
        // 电话
        EditText edt_phone = yellowPagesEditView.getPhoneInputView();
        edt_phone.addTextChangedListener(textWatcherCheckComplete);
        // 地址全称
        EditText edt_address_place = yellowPagesEditView.getAddressPlaceInputView();
        edt_address_place.addTextChangedListener(textWatcherCheckComplete);
        // 备注
        final EditText edt_remark = yellowPagesEditView.getRemarkInputView();
        TextWatcher textWatcherRemark = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncating here calls setText, which fires both remark watchers again; that
                // second pass sees exactly maxLengthRemark characters and does nothing more.
                refreshInputView(s, maxLengthRemark, edt_remark, R.string.tips_yellow_pages_edit_error_data_remark_limit);
                refreshRemarkTips();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        };
        // The remark watcher is registered before the completeness watcher, so it runs first on
        // each change.
        edt_remark.addTextChangedListener(textWatcherRemark);
        edt_remark.addTextChangedListener(textWatcherCheckComplete);
    }

    private void refreshInputView(CharSequence text, int maxLength, EditText edt_input, int tipsLimitResId) {
        // Acts only when a positive limit is exceeded. Pasting to 520 characters with a limit of
        // 500 toasts the limit, keeps the first 500 and puts the cursor after the kept text.
        if (maxLength > 0 && text.length() > maxLength) {
            BaseActivity activity = yellowPagesEditView.getBaseActivity();
            ToastHelper.getInstance().showShort(activity.getString(tipsLimitResId, String.valueOf(maxLength)));
            edt_input.setText(text.subSequence(0, maxLength));
            edt_input.setSelection(edt_input.length());
        }
    }

    private String getInputViewTips(int length, int maxLength) {
        BaseActivity activity = yellowPagesEditView.getBaseActivity();
        String tips;
        // With length 120 and limit 500 this formats tips_limit with "120" and "500"; a limit of 0
        // or less yields just the count, "120".
        if (maxLength > 0) {
            tips = activity.getString(R.string.tips_limit, String.valueOf(length), String.valueOf(maxLength));
        } else {
            tips = String.valueOf(length);
        }
        return tips;
    }

    private void refreshRemarkTips() {
        EditText edt_remark = yellowPagesEditView.getRemarkInputView();
        int length = edt_remark.length();
        // The counter shows whenever a limit exists or the remark has text, so with the 500 limit
        // it is always visible.
        yellowPagesEditView.refreshRemarkTipsVisible(maxLengthRemark > 0 || length > 0);
        yellowPagesEditView.refreshRemarkTips(getInputViewTips(length, maxLengthRemark));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            // Result extras arrive wrapped in a bundle under the "Bundle" key, the same key finish
            // uses for its own result.
            bundle = data.getBundleExtra("Bundle");
        }

        // Only request code 38 with RESULT_OK is handled; any other result, a null intent or a
        // missing bundle leaves the stored location unchanged.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            // 选择坐标
            if (bundle == null) {
                return;
            }

            // Missing keys read as 0 or null, which checkComplete treats as no location, because
            // it needs a name and positive coordinates.
            addressLocationLat = bundle.getDouble("LocationLat");
            addressLocationLng = bundle.getDouble("LocationLng");
            addressLocationZoom = bundle.getFloat("LocationZoom");
            addressLocationName = bundle.getString("LocationAddressName");

            refreshAddressLocation();
            checkComplete(false);
        }
    }

    @Override
    public void getFormData() {
        // When adding there is nothing to fetch, so the empty form is enabled at once and loading
        // ends.
        if (yellowPages == null) {
            refreshData(null);
            isInitData = false;
            return;
        }

        yellowPagesEditView.showProgress();
        // onFailure does nothing here, so the form stays disabled and isInitData stays true; the
        // reload callback reruns the whole fetch.
        NetHelper.getInstance().getYellowPagesEditFormData(yellowPagesEditView.getBaseActivity(), yellowPages, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                // Cleared only after refreshData, so the text watchers fired while the fields are
                // filled still see loading in progress and do not set isEdit.
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {}
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getFormData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {

        if (dataObj != null) {
            // The server object replaces the passed-in entry, so later delete and update calls use
            // the fetched copy.
            yellowPages = JSON.parseObject(dataObj.toString(), YellowPages.class);

            // 名称
            yellowPagesEditView.refreshName(yellowPages.getName());
            // 电话
            String phone = null;
            List<Phone> phoneList = yellowPages.getTels();
            // Only the first number of the first phone group is shown; an empty group list or
            // number list passes null to refreshPhone.
            if (!BaseUtils.isEmptyList(phoneList)) {
                List<String> numList = phoneList.get(0).getNumbers();
                if (!BaseUtils.isEmptyList(numList)) {
                    phone = numList.get(0);
                }
            }
            yellowPagesEditView.refreshPhone(phone);

            // Coordinates and zoom are kept in presenter fields rather than the view; only the
            // location name is shown, and all of them are sent with the update.
            addressLocationLat = yellowPages.getMapLat();
            addressLocationLng = yellowPages.getMapLng();
            addressLocationZoom = yellowPages.getMapZoom();
            addressLocationName = yellowPages.getLocation();
            refreshAddressLocation();
            // 地址全称
            yellowPagesEditView.refreshAddressPlace(yellowPages.getAddress());
            // 备注
            yellowPagesEditView.refreshRemark(yellowPages.getRemark());
        }

        refreshRemarkTips();
        yellowPagesEditView.refreshViewEnable(true);
        // Delete is offered only when an entry exists, which after a fetch means an existing
        // record.
        yellowPagesEditView.refreshDeleteVisible(yellowPages != null);

        // 检测是否需要刷新确定按钮状态
        checkComplete(false);
    }

    private void refreshAddressLocation() {
        yellowPagesEditView.refreshAddressLocation(addressLocationName);
    }

    @Override
    public void doAddressLocation() {
        BaseActivity baseActivity = yellowPagesEditView.getBaseActivity();
        // Picking is handed to the activity's doLocation; onActivityResult is where a picked
        // location with request code 38 is read back.
        baseActivity.doLocation();
    }

    @Override
    public void doDelete() {
        final BaseActivity activity = yellowPagesEditView.getBaseActivity();

        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_delete_content);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.sure);
        DialogHelper.getInstance().showTwoButton(activity, title, content,
                left, right, false, true, new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        super.onLeftButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                    }
                    @Override
                    public void onRightButtonClick(View v) {
                        super.onRightButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                        // Only the right-hand confirm button deletes, and the dialog is dismissed
                        // before the request starts.
                        doDeleteData();
                    }
                });
    }

    private void doDeleteData() {
        yellowPagesEditView.showProgress();
        NetHelper.getInstance().doYellowPagesDelete(yellowPagesEditView.getBaseActivity(), yellowPages, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.delete_success);
                // Deletion closes with result code 1001 rather than RESULT_OK; the bundle still
                // carries the entry as JSON, since yellowPages is not cleared.
                finish(1001);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {}
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retry goes straight to the request and skips the confirmation dialog.
                doDeleteData();
            }
        });
    }

    @Override
    public void doSubmit() {

        // 检测是否可以提交
        if (!checkComplete(true)) {
            // An incomplete form stops here, after checkComplete has toasted the first missing
            // field.
            return;
        }

        // Field values are read from the views at submit time. The location values come from the
        // last load or pick, and stay at their initial -1, -1 and -16 when neither has happened.
        String name = yellowPagesEditView.getNameInputView().getText().toString();
        String phone = yellowPagesEditView.getPhoneInputView().getText().toString();
        String addressPlace = yellowPagesEditView.getAddressPlaceInputView().getText().toString();
        String remark = yellowPagesEditView.getRemarkInputView().getText().toString();

        yellowPagesEditView.showProgress();
        // yellowPages is passed even when it is null, as it is when adding.
        NetHelper.getInstance().doYellowPagesUpdate(yellowPagesEditView.getBaseActivity(), yellowPages,
                name, phone, addressLocationLat, addressLocationLng, addressLocationZoom,
                addressLocationName, addressPlace, remark, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The record returned by the server replaces the local one, so finish
                        // hands the saved version back to the caller.
                        yellowPages = JSON.parseObject(responseInfo.getDataObj().toString(),
                                YellowPages.class);
                        finish(Activity.RESULT_OK);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {}
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Retry reruns full validation before resending, with the current field
                        // values.
                        doSubmit();
                    }
                });
    }

    private void finish(int resultCode) {
        BaseActivity activity = yellowPagesEditView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A null entry gives an empty bundle, but a bundle is always attached under "Bundle".
        if (yellowPages != null) {
            bundle.putString("YellowPages", JSON.toJSONString(yellowPages));
        }
        intent.putExtra("Bundle", bundle);
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    private boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // Once loading has finished, every call marks the form as edited, including calls from
        // location picks and submit, whether or not anything changed.
        if (!isInitData) {
            isEdit = true;
        }
        boolean isAllComplete = true, isAllNull = true;
        int tipsNullDataResID = -1;
        // Visibility is read again from the view on each call, so a hidden field takes no part in
        // validation.
        isVisibleName = yellowPagesEditView.isVisibleName();
        isVisiblePhone = yellowPagesEditView.isVisiblePhone();
        isVisibleAddressLocation = yellowPagesEditView.isVisibleAddressLocation();
        isVisibleAddressPlace = yellowPagesEditView.isVisibleAddressPlace();
        isVisibleRemark = yellowPagesEditView.isVisibleRemark();

        // 名称
        if (isVisibleName) {
            String result = yellowPagesEditView.getNameInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredName) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        // Only the first empty required field sets the tip, so with name and phone
                        // both empty the name tip is the one shown.
                        tipsNullDataResID = tipsNullDataNameResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("名称 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 电话
        if (isVisiblePhone) {
            String result = yellowPagesEditView.getPhoneInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredPhone) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataPhoneResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("电话 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 定位
        if (isVisibleAddressLocation) {
            // A location counts as set only with a non-empty name and both coordinates above 0; it
            // is not required by default, so an unset location does not block submit.
            if (BaseUtils.isEmptyString(addressLocationName) ||
                    addressLocationLat <= 0 || addressLocationLng <= 0) {
                if (isRequiredAddressLocation) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataAddressLocationResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("定位 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 地址全称
        if (isVisibleAddressPlace) {
            String result = yellowPagesEditView.getAddressPlaceInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredAddressPlace) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataAddressPlaceResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("地址 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // 备注
        if (isVisibleRemark) {
            String result = yellowPagesEditView.getRemarkInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredRemark) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataRemarkResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("备注 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // Resource ids are positive, so the tip is shown only when a required field was found
        // empty and a toast was asked for.
        if (isNeedShowToast && tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }

        // The submit button is refreshed on every call, including the silent ones from watchers
        // and the constructor.
        yellowPagesEditView.refreshSubmitEnable(isAllComplete);
        return isAllComplete;

    }
}
