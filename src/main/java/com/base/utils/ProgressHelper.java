/*
 * Keeps at most one progress Dialog per activity in a WeakHashMap. show either updates the dialog
 * that is already showing or inflates, registers and shows a new one. dismiss and cancel remove
 * the entry. The dialog's own dismiss listener also removes it when the back key closes it, so a
 * later show starts fresh.
 */
package com.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 进度框帮助类
 * <p>
 * 每个页面只保留一个进度框（以页面为键）：已显示时再次show只更新提示文字和可取消设置
 * （如下载进度不断刷新），dismiss(activity)关闭，cancel(activity)在页面销毁时释放。
 * boolean参数isCancelable：是否可以用返回键关闭。
 */
public class ProgressHelper implements BaseData {

    private static class InstanceHolder {
        private static final ProgressHelper instance = new ProgressHelper();
    }

    public static ProgressHelper getInstance() {
        return InstanceHolder.instance;
    }

    private final Map<Activity, Dialog> progressMap = new WeakHashMap<>();

    private ProgressHelper() {
    }

    /**
     * 显示默认提示的进度框，可用返回键关闭
     */
    public void show(BaseFrameActivity activity) {
        // A null message means the default loading text is used.
        show(activity, null, true);
    }

    /**
     * 显示默认提示的进度框
     *
     * @param isCancelable 是否可以用返回键关闭
     */
    public void show(BaseFrameActivity activity, boolean isCancelable) {
        show(activity, null, isCancelable);
    }

    /**
     * 显示进度框
     *
     * @param message      提示文字，为空时显示"加载中…"
     * @param isCancelable 是否可以用返回键关闭
     */
    public void show(final BaseFrameActivity activity, String message, boolean isCancelable) {
        // Does nothing when BaseUtils.isActivityRunning rejects the activity.
        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }
        String text = BaseUtils.isEmptyString(message) ? activity.getString(R.string.base_utils_loading) : message;
        Dialog dialog = progressMap.get(activity);
        // A registered dialog that is no longer showing is not reused; it is replaced by the new
        // dialog built below.
        if (dialog != null && dialog.isShowing()) {
            TextView tv_message = (TextView) dialog.findViewById(R.id.base_utils_progress_message);
            tv_message.setText(text);
            dialog.setCancelable(isCancelable);
            return;
        }

        final Dialog progressDialog = new Dialog(activity);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(activity, R.layout.base_utils_progress, null);
        TextView tv_message = (TextView) root.findViewById(R.id.base_utils_progress_message);
        tv_message.setText(text);
        progressDialog.setContentView(root);
        progressDialog.setCancelable(isCancelable);
        // Outside taps never close the dialog, whatever isCancelable is; only the back key depends
        // on it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // 返回键关闭时也移出记录
                if (progressMap.get(activity) == progressDialog) {
                    // The identity check keeps a late dismissal of an old dialog from removing a
                    // newer dialog registered for the same activity.
                    progressMap.remove(activity);
                }
            }
        });
        // Registered before show so that a second show call in the meantime updates this dialog
        // instead of creating another.
        progressMap.put(activity, progressDialog);
        progressDialog.show();
        Window window = progressDialog.getWindow();
        if (window != null) {
            // The window is transparent so only the inflated layout is visible; getWindow can
            // return null, so it is checked.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 关闭该页面的进度框
     */
    public void dismiss(Activity activity) {
        // The entry is removed before dismissing, so the dismiss listener's identity check finds
        // nothing left to remove.
        Dialog dialog = progressMap.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 释放该页面的进度框（页面销毁时调用）
     */
    public void cancel(Activity activity) {
        Dialog dialog = progressMap.remove(activity);
        if (dialog != null) {
            // The dismiss listener is detached before dismissing, so the close does not touch the
            // map; the entry is already removed above.
            dialog.setOnDismissListener(null);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
