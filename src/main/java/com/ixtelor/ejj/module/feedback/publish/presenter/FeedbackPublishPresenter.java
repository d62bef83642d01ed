/*
 * Runs the feedback form screen: loading its settings, watching input, validating and submitting.
 * The constructor disables the view and re-validates whenever the media picker's list changes.
 * getFormData fetches the options (content max length and placeholder) and then enables the view.
 * The content watcher re-validates, refreshes the counter and truncates overlong text.
 * checkComplete decides the publish button state, and doPublish sends the text and media, then
 * finishes with RESULT_OK. maxLengthContent stays 0, meaning no limit, until the form data
 * arrives.
 */
package com.ixtelor.ejj.module.feedback.publish.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.feedback.publish.view.IFeedbackPublishView;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class FeedbackPublishPresenter implements IFeedbackPublishPresenter {
    private IFeedbackPublishView feedbackPublishView;

    /**
     * True while form data is loading, so checks during that time do not mark the form as edited.
     */
    private boolean isInitData;
    /**
     * Set by any checkComplete call made outside loading; nothing here resets it.
     */
    private boolean isEdit;
    private boolean isVisibleContent;
    private boolean isVisibleMedia;

    /**
     * Zero means no limit: the watcher and counter both test for a value above 0.
     */
    private int maxLengthContent;
    private boolean isVideo;

    private int tipsNullDataContentResID = R.string.tips_null_data_content;
    private int tipsNullDataMediaResID = R.string.tips_null_data_media;

    /**
     * Content starts required and media optional; these values decide which empty sections block
     * publishing.
     */
    private boolean isRequiredContent = true;
    private boolean isRequiredMedia = false;

    public FeedbackPublishPresenter(IFeedbackPublishView feedbackPublishView) {
        this.feedbackPublishView = feedbackPublishView;

        this.feedbackPublishView.getMediaPickerPresenter().setOnMediaPickerActionListener(new OnMediaPickerActionListener() {
            @Override
            public void onMediaDataChange(List<MFile> mediaList) {
                super.onMediaDataChange(mediaList);
                checkComplete(false);
            }
        });

        // Stays disabled until refreshData enables it after the options arrive.
        this.feedbackPublishView.refreshViewEnable(false);
    }

    @Override
    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;

        tipsNullDataMediaResID = this.isVideo ? R.string.tips_null_data_media_video : R.string.tips_null_data_media;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public TextWatcher getContentTextWatch() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs on every keystroke, which also marks the form edited once
                // loading is over.
                checkComplete(false);
                refreshContentTips();

                // For example, with a limit of 200 and 205 pasted characters, a toast shows and
                // the first 200 are kept; the re-entrant call sees 200 and stops.
                if (maxLengthContent > 0 && s.length() > maxLengthContent) {
                    final BaseActivity activity = feedbackPublishView.getBaseActivity();
                    final EditText edt_content = feedbackPublishView.getContentInputView();

                    ToastHelper.getInstance().
                            showShort(activity.getString(R.string.tips_error_data_content_limit, String.valueOf(maxLengthContent)));

                    edt_content.setText(s.subSequence(0, maxLengthContent));
                    edt_content.setSelection(edt_content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void refreshContentTips() {
        final BaseActivity activity = feedbackPublishView.getBaseActivity();
        final EditText edt_content = feedbackPublishView.getContentInputView();
        final int length = edt_content.length();

        // With a limit of 200 and 15 typed characters, tips_limit is filled with "15" and "200";
        // with no limit it is just "15".
        final String tips = maxLengthContent > 0 ? activity.getString(R.string.tips_limit,
                String.valueOf(length), String.valueOf(maxLengthContent)) : String.valueOf(length);
        // Hidden only when there is no limit and the field is empty.
        feedbackPublishView.refreshContentTipsVisible(maxLengthContent > 0 || length > 0);
        feedbackPublishView.refreshContentTips(tips);
    }

    @Override
    public void getFormData() {
        isInitData = true;
        feedbackPublishView.showProgress();

        NetHelper.getInstance().getFeedbackPublishFormData(feedbackPublishView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // A missing "options" object makes refreshData return early, leaving the
                        // view disabled while isInitData is still cleared.
                        refreshData(responseInfo.getDataObj().optJSONObject("options"));
                        isInitData = false;
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Reload repeats the whole request, setting isInitData and showing
                        // progress again.
                        getFormData();
                    }
                });
    }

    private void refreshData(JSONObject dataObj) {
        if (dataObj == null)
            return;

        final BaseActivity activity = feedbackPublishView.getBaseActivity();

        // optInt falls back to 0 when the key is missing, which turns the length limit off.
        maxLengthContent = dataObj.optInt("contentMaxSize");
        feedbackPublishView.refreshContent(dataObj.optString("contentPlaceholder",
                activity.getString(R.string.hint_content)));
        refreshContentTips();

        feedbackPublishView.refreshViewEnable(true);
        feedbackPublishView.onGetFormDataSuccess();

        // Runs while isInitData is still true (it is cleared only after refreshData returns), so
        // this check does not count as an edit.
        checkComplete(false);
    }

    @Override
    public void doPublish() {
        // Validates with a toast first and sends nothing if a required section is empty.
        if (!checkComplete(true))
            return;

        final BaseActivity activity = feedbackPublishView.getBaseActivity();
        final IMediaPickerPresenter mediaPickerPresenter = feedbackPublishView.getMediaPickerPresenter();

        feedbackPublishView.showProgress();

        NetHelper.getInstance().doFeedbackPublish(activity, feedbackPublishView.getContentInputView().getText().toString(),
                mediaPickerPresenter.getMediaList(), new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance().showShort(R.string.tips_publish_dynamic_success);

                        // Reports success to the caller before closing the screen.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Reload re-runs validation as well as the request.
                        doPublish();
                    }
                });
    }

    @Override
    public boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);

        if (!isInitData)
            isEdit = true;

        isVisibleContent = feedbackPublishView.isVisibleContent();
        isVisibleMedia = feedbackPublishView.isVisibleMedia();

        boolean isAllComplete = true;
        boolean isAllNull = true;

        // -1 means no tip yet, so the first missing section wins: content is checked before media,
        // and if both are empty the content tip is shown.
        int tipsNullDataResID = -1;

        // A hidden section is skipped entirely, so it never blocks completion.
        if (isVisibleContent) {
            final String content = feedbackPublishView.getContentInputView().getText().toString();
            if (BaseUtils.isEmptyString(content)) {
                if (isRequiredContent) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0)
                        tipsNullDataResID = tipsNullDataContentResID;
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        if (isVisibleMedia) {
            final List<MFile> mediaList = feedbackPublishView.getMediaPickerPresenter().getMediaList();
            if (MediaUtils.isEmptyList(mediaList)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0)
                        tipsNullDataResID = tipsNullDataMediaResID;
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // Resource IDs are positive, so this also skips the toast when no tip was chosen.
        if (isNeedShowToast && tipsNullDataResID > 0)
            ToastHelper.getInstance().showShort(tipsNullDataResID);

        // The publish button follows every check, including silent ones.
        feedbackPublishView.refreshPublishEnable(isAllComplete);

        return isAllComplete;
    }
}
