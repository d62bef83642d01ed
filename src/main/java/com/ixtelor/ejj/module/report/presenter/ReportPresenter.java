/*
 * Drives a report form: it loads report types and a content hint from the network, tracks changes
 * to the type choice, the text and the picked media, and submits them together with the reported
 * user. Each change runs checkComplete, which enables or disables the submit button, and text or
 * type changes mark the form as edited. Calls must come in the order setUser, initAdapter,
 * getFormData, because refreshData appends to typeList and notifies typeAdapter, both created in
 * initAdapter, and doSubmit sends the stored user.
 */
package com.ixtelor.ejj.module.report.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.IPickerOption;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.report.adapter.ReportTypeRecyclerAdapter;
import com.ixtelor.ejj.module.report.model.Option;
import com.ixtelor.ejj.module.report.view.IReportView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ReportPresenter implements IReportPresenter {
    //字数限制，静态成员
    private static final int MAX_LENGTH = 200;
    private IReportView reportView;
    private ReportTypeRecyclerAdapter typeAdapter;
    private List<Option> typeList;
    private User user;


    //提示没有输入数据的资源ID
    private int tipsNullDataTypeResID = R.string.tips_null_data_type_report;
    private int tipsNullDataContentResID = R.string.tips_null_data_content_report;
    private int tipsNullDataMediaResID = R.string.tips_null_data_media_report;

    //输入框是否可见
    private boolean isVisibleType = true;
    private boolean isVisibleContent = true;
    private boolean isVisibleMedia = true;

    //输入框是否必须
    private boolean isRequiredType = true;
    /**
     * With these defaults only a type choice is required, so the form is complete as soon as one
     * type is selected; empty content and no media still pass.
     */
    private boolean isRequiredContent = false;
    private boolean isRequiredMedia = false;

    //是否有编辑过
    private boolean isEdit;

    public ReportPresenter(IReportView reportView) {
        this.reportView = reportView;
        // The view's media picker presenter must already exist here; every media list change
        // re-runs the completeness check so the submit button follows added or removed files.
        reportView.getMediaPickerPresenter().setOnMediaPickerActionListener(new OnMediaPickerActionListener() {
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
    public TextWatcher getTextWatcherContent() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the content box, typed or set in code, updating the
                // counter before re-checking completeness.
                refreshContentTips();
                checkComplete(false);
                isEdit = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        // The user must not be null; its name fills the title format string.
        reportView.refreshTitle(reportView.getBaseActivity().getString(R.string.title_report, user.getName()));
    }

    @Override
    public void initAdapter() {
        // A fresh list each call; the adapter holds this same list, so later additions in
        // refreshData show up after notifyDataSetChanged.
        typeList = new ArrayList<>();
        typeAdapter = new ReportTypeRecyclerAdapter(reportView.getBaseActivity(), typeList);
        RecyclerViewHelper.getInstance().setItemClickListener(typeAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // 单选框
                PickerHelper.getInstance().setSelected(typeList, holder.getAdapterPosition());
                // Redraws all rows since the previously selected row may sit anywhere in the list.
                typeAdapter.notifyDataSetChanged();
                checkComplete(false);
                isEdit = true;
            }
        });

        reportView.setAdapter(typeAdapter);
        // Content input stays disabled and, with no type yet, the submit button is turned off
        // until form data arrives.
        reportView.setViewEnable(false);
        checkComplete(false);
    }

    @Override
    public void getFormData() {
        reportView.showProgress();
        // Success hands the data object to refreshData; a failure does nothing here, and a reload
        // request simply repeats this whole call, including showProgress.
        NetHelper.getInstance().getReportFormData(reportView.getBaseActivity(), new NetRequestCallBack() {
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
                getFormData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {
        //类型
        List<Option> typeListTemp = JSON.parseArray(dataObj.optString("types"), Option.class);
        // Appends rather than replaces, so the loaded types follow whatever is already in
        // typeList; an empty result leaves the list unchanged.
        if (!BaseUtils.isEmptyList(typeListTemp)) {
            typeList.addAll(typeListTemp);
        }

        typeAdapter.notifyDataSetChanged();

        //内容
        JSONObject hintObj = dataObj.optJSONObject("other");
        // Stays null when the response has no other object; if the object exists but lacks title,
        // optString yields an empty string.
        String hint = null;
        if (hintObj != null) {
            hint = hintObj.optString("title");
        }
        // Passes MAX_LENGTH, 200, as the input cap along with the hint, then refreshes the counter
        // for the current text.
        reportView.refreshContent(MAX_LENGTH, hint);
        refreshContentTips();

        reportView.onGetFormDataSuccess();
        // Content input is enabled only after the form has loaded, then completeness is re-checked
        // against the new state.
        reportView.setViewEnable(true);
        checkComplete(false);
    }

    private void refreshContentTips() {
        // Formats the current length and the limit into the tips string; 12 typed characters give
        // the arguments 12 and 200.
        String contentTips = reportView.getBaseActivity().getString(R.string.tips_limit, String.valueOf(reportView.getContent().length()), String.valueOf(MAX_LENGTH));
        reportView.refreshContentTips(contentTips);
    }

    @Override
    public void doSubmit() {
        // Validation runs with toasts, so a missing required field shows its tip and nothing is
        // sent.
        if (!checkComplete(true)) {
            return;
        }

        final BaseActivity activity = reportView.getBaseActivity();
        final IMediaPickerPresenter mediaPickerPresenter = reportView.getMediaPickerPresenter();

        //类型id
        String typeId = null;
        // typeId stays null when nothing is selected, which under the default rules cannot reach
        // here because type is required.
        IPickerOption option = PickerHelper.getInstance().getSelectedOption(typeList);
        if (option != null) {
            typeId = option.getId();
        }

        reportView.showProgress();
        NetHelper.getInstance().doReportSubmit(activity, user, typeId,
                reportView.getContent(), mediaPickerPresenter.getMediaList(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // On success the screen shows a tip and closes; a failure leaves it open,
                        // and a reload re-runs doSubmit from validation.
                        ToastHelper.getInstance().showShort(R.string.tips_report_success);
                        activity.finish();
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
     * 检查必须参数是否已经填写
     *
     * @param isNeedShowToast 是否需要显示提示信息
     * @return 是否全部填写完成
     */
    private boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isNeedShowToast：" + isNeedShowToast);
        boolean isAllComplete = true;
        // Holds the tip of the first missing required field, checked in the order type, content,
        // media; -1 means none yet.
        int tipsNullDataResID = -1;
        boolean isAllNull = true;

        if (isVisibleType) {//类型
            IPickerOption type = PickerHelper.getInstance().getSelectedOption(typeList);
            if (type == null) {
                if (isRequiredType) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTypeResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleContent) {//内容
            String content = reportView.getContent();

            if (BaseUtils.isEmptyString(content)) {
                if (isRequiredContent) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataContentResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleMedia) {//Media(图片、视频等)
            List<MFile> mediaList = reportView.getMediaPickerPresenter().getMediaList();
            if (MediaUtils.isEmptyList(mediaList)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataMediaResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }


        // Example: nothing selected, empty text and no media leave isAllComplete false and the
        // type tip chosen, shown only when toasts are requested; resource ids are positive, so -1
        // never shows.
        if (isNeedShowToast && tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }

        // The submit button is enabled or disabled on every check, with or without toasts.
        reportView.refreshSubmitEnable(isAllComplete);
        return isAllComplete;
    }
}
