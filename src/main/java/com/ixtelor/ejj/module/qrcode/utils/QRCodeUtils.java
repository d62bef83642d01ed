/*
 * Decodes QR codes from bitmaps or image files and decides what to do with the decoded text. File
 * decoding runs in an AsyncTask that shows progress on the activity and decodes in the background.
 * Back on the main thread, it hands any text to parseResult. parseResult sends links to the URL
 * handler, all-digit codes to a web search page, and anything else to a dialog offering to copy
 * it.
 */
package com.ixtelor.ejj.module.qrcode.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.ClipboardHelper;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.utils.UriUtils;

import java.lang.ref.WeakReference;

import org.xutils.common.util.LogUtil;

public class QRCodeUtils implements BaseData {

    /**
     * Decodes on the calling thread and returns the library's result directly, with no progress
     * shown.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        return QRCodeDecoder.syncDecodeQRCode(bitmap);
    }

    public static void decodeQRCode(BaseActivity activity, String path) {
        // A fresh task per call, since an AsyncTask instance can be executed only once.
        DecodeTask task = new DecodeTask(activity);
        task.execute(path);
    }

    static class DecodeTask extends AsyncTask<String, Void, String> {

        /**
         * Held weakly so a pending decode does not keep a closed activity alive; each UI step
         * re-checks that the activity is still running.
         */
        private final WeakReference<BaseActivity> activity;

        DecodeTask(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            BaseActivity activity = this.activity.get();
            if (BaseUtils.isActivityRunning(activity)) {
                activity.showProgress(activity.getString(R.string.tips_qrcode_decode_loading));
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the single argument is the image path given to
            // decodeQRCode.
            return QRCodeDecoder.syncDecodeQRCode(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (BaseUtils.isEmptyString(result)) {
                BaseActivity activity = this.activity.get();
                if (BaseUtils.isActivityRunning(activity)) {
                    activity.dismissProgress();
                }
                // The toast is shown whether or not the activity is still running.
                ToastHelper.getInstance().showShort(R.string.tips_qrcode_decode_null_data);
            } else {
                BaseActivity activity = this.activity.get();
                if (BaseUtils.isActivityRunning(activity)) {
                    activity.dismissProgress();
                    // A result that arrives after the activity has stopped running is dropped.
                    QRCodeUtils.parseResult(activity, result);
                }
            }
        }
    }

    public static void parseResult(final BaseActivity activity, final String result) {
        LogUtil.i("parseResult：" + result);
        if (result.startsWith("ftp://")
                || result.startsWith("http://")
                || result.startsWith("https://")) {
            UriUtils.parseUrl(activity, result);
        } else if (result.matches("^[0-9]+$")) {
            activity.doViewWeb("http://search.anccnet.com/searchResult2.aspx?keyword=" + result);
        } else {
            showResultDialog(activity, result);
        }
    }

    private static void showResultDialog(final BaseActivity activity, final String result) {
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.title_qrcode_result_copy);
        // Shows the raw text with Cancel and Copy buttons; both close the dialog, and only Copy
        // puts the text on the clipboard.
        DialogHelper.getInstance().showTwoButton(activity,
                result,
                left,
                right,
                false,
                true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        super.onLeftButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);
                    }

                    @Override
                    public void onRightButtonClick(View v) {
                        super.onRightButtonClick(v);
                        DialogHelper.getInstance().dismiss(activity);

                        ClipboardHelper.getInstance().copy(result);
                    }
                });
    }
}
