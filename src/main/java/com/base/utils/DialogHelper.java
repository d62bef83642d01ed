/*
 * Shows the app's styled alert and confirmation dialogs and keeps at most one dialog per activity
 * in a weak-keyed map. Every public show variant passes into the private show method. That method
 * closes the activity's current dialog, inflates one layout and hides empty title, content or
 * button views. It then wires button clicks to the listener or to dismiss, records the dialog and
 * sizes its window. dismiss and the dismiss listener keep the map in step with the screen, and
 * cancel detaches the listener before closing when the activity goes away.
 */
package com.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 对话框帮助类
 * <p>
 * 每个页面只保留一个对话框（以页面为键）：再次show会先关闭该页面上一个对话框，
 * dismiss(activity)关闭，cancel(activity)在页面销毁时释放。
 * <p>
 * 两个boolean参数的含义：
 * <ul>
 * <li>两个按钮的对话框 (…, isCanceledOnTouchOutside, isCancelable, listener)：
 * 第一个为点击对话框外部是否关闭，第二个为是否可以用返回键关闭（为false时外部点击也不关闭）。
 * 如强制升级传入 false,false，只能通过按钮操作；一般确认框传入 false,true。</li>
 * <li>一个按钮的对话框只有一个 isCancelable：是否可以用返回键或点击外部关闭。</li>
 * </ul>
 * 设置了按钮监听时，按钮只回调监听（onLeftButtonClick / onRightButtonClick，单按钮为左按钮），
 * 由调用者决定何时dismiss；没有监听时点击按钮直接关闭。
 */
public class DialogHelper implements BaseData {

    /**
     * 对话框宽度占屏幕宽度的比例
     */
    private static final float DIALOG_WIDTH_RATIO = 0.8f;

    private static class InstanceHolder {
        /**
         * The holder class defers creating the instance until the first getInstance call; class
         * initialization makes this thread-safe.
         */
        private static final DialogHelper instance = new DialogHelper();
    }

    public static DialogHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * One entry per activity; the map holds its activity keys weakly.
     */
    private final Map<Activity, Dialog> dialogMap = new WeakHashMap<>();

    private DialogHelper() {
    }

    /***************************************
     * 两个按钮
     **************************************/

    public void showTwoButton(BaseFrameActivity activity, String content, String left, String right,
                              boolean isCanceledOnTouchOutside, boolean isCancelable,
                              OnDialogButtonClickListener listener) {
        // A null title hides the title view, giving a dialog with content only.
        show(activity, null, content, null, left, right, isCanceledOnTouchOutside, isCancelable, listener);
    }

    public void showTwoButton(BaseFrameActivity activity, String title, String content, String left, String right,
                              boolean isCanceledOnTouchOutside, boolean isCancelable,
                              OnDialogButtonClickListener listener) {
        show(activity, title, content, null, left, right, isCanceledOnTouchOutside, isCancelable, listener);
    }

    /**
     * @param customView 显示在内容下方的自定义控件
     */
    public void showTwoButton(BaseFrameActivity activity, String title, String content, View customView,
                              String left, String right,
                              boolean isCanceledOnTouchOutside, boolean isCancelable,
                              OnDialogButtonClickListener listener) {
        show(activity, title, content, customView, left, right, isCanceledOnTouchOutside, isCancelable, listener);
    }

    /**
     * 默认按钮：左"取消"，右"确定"
     */
    public void showTwoButtonDefault(BaseFrameActivity activity, String content,
                                     boolean isCanceledOnTouchOutside, boolean isCancelable,
                                     OnDialogButtonClickListener listener) {
        showTwoButtonDefault(activity, null, content, isCanceledOnTouchOutside, isCancelable, listener);
    }

    /**
     * 默认按钮：左"取消"，右"确定"
     */
    public void showTwoButtonDefault(BaseFrameActivity activity, String title, String content,
                                     boolean isCanceledOnTouchOutside, boolean isCancelable,
                                     OnDialogButtonClickListener listener) {
        // Both labels come from the activity's string resources.
        show(activity, title, content, null, activity.getString(R.string.cancel), activity.getString(R.string.sure),
                isCanceledOnTouchOutside, isCancelable, listener);
    }

    /***************************************
     * 一个按钮
     **************************************/

    /**
     * 一个按钮，点击回调listener.onLeftButtonClick
     *
     * @param isCancelable 是否可以用返回键或点击外部关闭
     */
    public void showOneButton(BaseFrameActivity activity, String title, String content, String button,
                              boolean isCancelable, OnDialogButtonClickListener listener) {
        // The right label is null, so setText hides that button. The one flag serves as both the
        // back-key setting and the outside-touch setting.
        show(activity, title, content, null, button, null, isCancelable, isCancelable, listener);
    }

    /**
     * 提示对话框：标题"温馨提示"，一个"确定"按钮，点击关闭
     *
     * @param isCancelable 是否可以用返回键或点击外部关闭
     */
    public void showOneButtonDefault(BaseFrameActivity activity, String content, boolean isCancelable) {
        // With no listener, the button only dismisses the dialog.
        show(activity, activity.getString(R.string.warm_prompt), content, null,
                activity.getString(R.string.sure), null, isCancelable, isCancelable, null);
    }

    /***************************************
     * 网络错误
     **************************************/

    /**
     * 网络请求失败提示：显示服务器返回的信息，没有时显示默认网络错误提示
     */
    public void showNetFailure(BaseFrameActivity activity, NetResponseInfo responseInfo) {
        // Both the back key and an outside touch close this notice.
        show(activity, activity.getString(R.string.warm_prompt), getFailureMessage(activity, responseInfo), null,
                activity.getString(R.string.sure), null, true, true, null);
    }

    /**
     * 网络请求失败可重试：左"取消"关闭，右"重新加载"关闭后回调failCallBack.onReload()
     */
    public void showNetFailureReload(final BaseFrameActivity activity, NetResponseInfo responseInfo,
                                     final NetRequestFailCallBack failCallBack) {
        // With false then true, the back key closes the dialog but an outside touch does not.
        show(activity, activity.getString(R.string.warm_prompt), getFailureMessage(activity, responseInfo), null,
                activity.getString(R.string.cancel), activity.getString(R.string.base_utils_reload), false, true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        // Runs the base listener's handling first, then closes the dialog, because
                        // having a listener turns off the automatic dismiss.
                        super.onLeftButtonClick(v);
                        dismiss(activity);
                    }

                    @Override
                    public void onRightButtonClick(View v) {
                        super.onRightButtonClick(v);
                        // Dismissed before onReload, so a dialog that the reload shows for this
                        // activity is not closed by this call.
                        dismiss(activity);
                        if (failCallBack != null) {
                            failCallBack.onReload();
                        }
                    }
                });
    }

    private String getFailureMessage(BaseFrameActivity activity, NetResponseInfo responseInfo) {
        // Fallback order: the server's message, then the global BaseInfo.net_error_tips, then the
        // net_error_content string.
        String message = responseInfo == null ? null : responseInfo.getMessage();
        if (!BaseUtils.isEmptyString(message)) {
            return message;
        }
        if (!BaseUtils.isEmptyString(BaseInfo.net_error_tips)) {
            return BaseInfo.net_error_tips;
        }
        return activity.getString(R.string.net_error_content);
    }

    /***************************************
     * 关闭
     **************************************/

    /**
     * 关闭该页面的对话框
     */
    public void dismiss(Activity activity) {
        // The entry is removed first, so the dismiss listener finds no match and does nothing.
        Dialog dialog = dialogMap.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 释放该页面的对话框（页面销毁时调用）
     */
    public void cancel(Activity activity) {
        Dialog dialog = dialogMap.remove(activity);
        if (dialog != null) {
            // The listener is cleared before dismiss, so no callback runs for a dialog whose
            // activity is going away.
            dialog.setOnDismissListener(null);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /***************************************
     * 创建
     **************************************/

    private void show(final BaseFrameActivity activity, String title, String content, View customView,
                      String left, String right,
                      boolean isCanceledOnTouchOutside, boolean isCancelable,
                      final OnDialogButtonClickListener listener) {
        // Showing a dialog on a finishing or destroyed activity can fail with a bad window token,
        // so nothing is shown.
        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }
        // Closes the activity's previous dialog, keeping the one-dialog-per-activity rule.
        dismiss(activity);

        final Dialog dialog = new Dialog(activity);
        // This call must come before setContentView; the inflated layout provides its own title
        // view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(activity, R.layout.base_utils_dialog, null);
        TextView tv_title = (TextView) root.findViewById(R.id.base_utils_dialog_title);
        TextView tv_content = (TextView) root.findViewById(R.id.base_utils_dialog_content);
        FrameLayout layout_custom = (FrameLayout) root.findViewById(R.id.base_utils_dialog_custom);
        TextView tv_left = (TextView) root.findViewById(R.id.base_utils_dialog_left);
        TextView tv_right = (TextView) root.findViewById(R.id.base_utils_dialog_right);

        setText(tv_title, title);
        setText(tv_content, content);
        if (customView != null) {
            // 同一个自定义控件可能被再次使用，先从上一个对话框中移除
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // addView throws if the view still has a parent, which is why it is removed above.
            layout_custom.addView(customView);
            layout_custom.setVisibility(View.VISIBLE);
        } else {
            layout_custom.setVisibility(View.GONE);
        }
        setText(tv_left, left);
        // A null or empty label hides that button, which is how one-button dialogs drop the right
        // button.
        setText(tv_right, right);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open, and the listener has to call
                // dismiss(activity) itself.
                if (listener != null) {
                    listener.onLeftButtonClick(v);
                } else {
                    dismiss(activity);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightButtonClick(v);
                } else {
                    dismiss(activity);
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCancelable(isCancelable);
        // An outside touch closes the dialog only when both flags are true. (false, true) closes
        // by back key only, (true, true) by both, and any pair with isCancelable false by neither.
        dialog.setCanceledOnTouchOutside(isCancelable && isCanceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // 返回键、外部点击关闭时也移出记录
                if (dialogMap.get(activity) == dialog) {
                    dialogMap.remove(activity);
                }
            }
        });
        // Recorded before show, so dismiss(activity) finds the dialog as soon as it is on screen.
        dialogMap.put(activity, dialog);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // A fully transparent background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080 px screen gives a dialog width of 864 px.
            params.width = (int) (SizeUtils.getScreenWidth() * DIALOG_WIDTH_RATIO);
            window.setAttributes(params);
        }
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        // Empty text hides the view, so callers leave out a part by passing null.
        textView.setVisibility(BaseUtils.isEmptyString(text) ? View.GONE : View.VISIBLE);
    }
}
