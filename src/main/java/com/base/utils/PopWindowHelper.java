/*
 * Keeps at most one PopupWindow per activity in a WeakHashMap, so entries disappear once an
 * activity is garbage-collected. build creates a PopHolder and registers it under the activity.
 * setHeight, setClippingEnabled and setShowBgTran change the registered holder. show and
 * showAsDropDown display it and run onShow. The popup's dismiss listener hides the background,
 * unregisters the holder and notifies the listener. Calls must go build, then optional setters,
 * then show; the setters and show do nothing when no holder is registered.
 */
package com.base.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnPopActionListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 弹窗帮助类
 * <p>
 * 每个页面只保留一个弹窗（以页面为键）：先build再show，build会关闭该页面上一个弹窗；
 * dismiss(activity)关闭，cancel(activity)在页面销毁时释放。
 * 弹窗宽度铺满，高度默认包裹内容（setHeight可改）；显示期间默认显示页面的半透明背景
 * （BaseFrameActivity.setBgTranVisibility，setShowBgTran(activity, false)可关闭）。
 */
public class PopWindowHelper implements BaseData {

    private static class InstanceHolder {
        private static final PopWindowHelper instance = new PopWindowHelper();
    }

    public static PopWindowHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 一个页面的弹窗及其设置
     */
    private static class PopHolder {
        /**
         * Null until build finishes; after that it is never replaced for this holder.
         */
        PopupWindow popupWindow;
        boolean isShowBgTran = true;
        /**
         * Set by show, null for showAsDropDown, and cleared by cancel; the buttons and the dismiss
         * listener read it at event time.
         */
        OnPopActionListener onPopActionListener;
    }

    /**
     * Keys are held weakly, so a destroyed activity that was never passed to cancel or dismiss
     * does not keep its popup reachable through this map.
     */
    private final Map<Activity, PopHolder> popMap = new WeakHashMap<>();

    private PopWindowHelper() {
    }

    /**
     * 创建弹窗
     *
     * @param contentView       弹窗内容
     * @param isOutsideTouchable 点击弹窗外部是否关闭（返回键总能关闭）
     */
    public void build(BaseFrameActivity activity, View contentView, boolean isOutsideTouchable) {
        // No action bar and no title; the content view is shown as it is.
        build(activity, contentView, isOutsideTouchable, false, null);
    }

    /**
     * 创建弹窗
     *
     * @param contentView        弹窗内容
     * @param isOutsideTouchable 点击弹窗外部是否关闭（返回键总能关闭）
     * @param isShowAction       是否在内容上方显示 取消、标题、确定 操作栏，
     *                           点击分别回调OnPopActionListener.onCancelClick / onSureClick
     * @param title              操作栏标题
     */
    public void build(final BaseFrameActivity activity, View contentView, boolean isOutsideTouchable,
                      boolean isShowAction, String title) {
        // 上一个弹窗正常关闭（回调其onDismiss）
        dismiss(activity);

        // 同一个内容控件会被多次build，先从上一个弹窗中移除
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // The holder exists before any listener is created, so the click and dismiss callbacks
        // capture it and later see the listener that show assigns.
        final PopHolder holder = new PopHolder();
        View popView = contentView;
        if (isShowAction) {
            // The inflated action layout becomes the popup's root, and the caller's view is placed
            // inside its content frame below.
            popView = View.inflate(activity, R.layout.base_utils_pop_action, null);
            TextView tv_cancel = (TextView) popView.findViewById(R.id.base_utils_pop_cancel);
            TextView tv_title = (TextView) popView.findViewById(R.id.base_utils_pop_title);
            TextView tv_sure = (TextView) popView.findViewById(R.id.base_utils_pop_sure);
            FrameLayout layout_content = (FrameLayout) popView.findViewById(R.id.base_utils_pop_content);
            tv_cancel.setText(R.string.cancel);
            tv_sure.setText(R.string.sure);
            tv_title.setText(title);
            layout_content.addView(contentView);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, as after showAsDropDown or a show call without one, both
                    // buttons simply dismiss the popup.
                    if (holder.onPopActionListener != null) {
                        holder.onPopActionListener.onCancelClick();
                    } else {
                        dismiss(activity);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.onPopActionListener != null) {
                        holder.onPopActionListener.onSureClick();
                    } else {
                        dismiss(activity);
                    }
                }
            });
        }

        // The last argument makes the popup focusable; it spans the full width and wraps its
        // content's height until setHeight changes it.
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 有背景才能响应返回键和外部点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(isOutsideTouchable);
        if (!isOutsideTouchable) {
            // 获得焦点的弹窗默认点击外部就关闭，这里吃掉外部的点击
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_OUTSIDE is consumed, and an ACTION_DOWN outside the view's bounds,
                    // such as x = -5 or y equal to the height, is consumed too; touches inside
                    // return false and reach the content.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        return x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight();
                    }
                    return false;
                }
            });
        }
        // Runs on every dismissal, whether by the back key, an outside tap or dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (holder.isShowBgTran) {
                    activity.setBgTranVisibility(false);
                }
                // Only this holder's own entry is removed, so a later build that registered a new
                // holder for the same activity is left alone.
                if (popMap.get(activity) == holder) {
                    popMap.remove(activity);
                }
                // cancel clears this field before dismissing, so a released popup does not notify
                // the caller.
                if (holder.onPopActionListener != null) {
                    holder.onPopActionListener.onDismiss();
                }
            }
        });
        holder.popupWindow = popupWindow;
        // Replaces any earlier entry for the activity, which the dismiss call at the start has
        // already removed.
        popMap.put(activity, holder);
    }

    /**
     * 弹窗高度，如ViewGroup.LayoutParams.MATCH_PARENT
     */
    public void setHeight(Activity activity, int height) {
        PopHolder holder = popMap.get(activity);
        if (holder != null) {
            // Applied to the registered popup; call it after build and before show.
            holder.popupWindow.setHeight(height);
        }
    }

    /**
     * 是否限制弹窗在屏幕内（false时全屏弹窗可延伸到状态栏下）
     */
    public void setClippingEnabled(Activity activity, boolean isClippingEnabled) {
        PopHolder holder = popMap.get(activity);
        if (holder != null) {
            holder.popupWindow.setClippingEnabled(isClippingEnabled);
        }
    }

    /**
     * 显示期间是否显示页面的半透明背景
     */
    public void setShowBgTran(Activity activity, boolean isShowBgTran) {
        PopHolder holder = popMap.get(activity);
        if (holder != null) {
            // Read by onShow when showing and by the dismiss listener when closing.
            holder.isShowBgTran = isShowBgTran;
        }
    }

    /**
     * 显示在页面窗口的gravity位置
     */
    public void show(BaseFrameActivity activity, int gravity) {
        show(activity, gravity, null);
    }

    /**
     * 显示在页面窗口的gravity位置，并回调显示、关闭和操作栏按钮
     */
    public void show(BaseFrameActivity activity, int gravity, OnPopActionListener onPopActionListener) {
        // The window's decor view serves as the parent, so gravity is relative to the whole
        // activity window.
        show(activity, activity.getWindow().getDecorView(), gravity, onPopActionListener);
    }

    /**
     * 显示在parent所在窗口的gravity位置
     */
    public void show(BaseFrameActivity activity, View parent, int gravity) {
        show(activity, parent, gravity, null);
    }

    private void show(BaseFrameActivity activity, View parent, int gravity, OnPopActionListener onPopActionListener) {
        PopHolder holder = getShowableHolder(activity);
        if (holder == null) {
            return;
        }
        // Overwrites any earlier listener, so showing without one clears a previous listener.
        holder.onPopActionListener = onPopActionListener;
        // Zero offsets place the popup exactly at the gravity position inside the parent's window.
        holder.popupWindow.showAtLocation(parent, gravity, 0, 0);
        onShow(activity, holder);
    }

    /**
     * 显示在anchor下方
     */
    public void showAsDropDown(BaseFrameActivity activity, View anchor) {
        PopHolder holder = getShowableHolder(activity);
        if (holder == null) {
            return;
        }
        // A drop-down never carries a listener, so action-bar buttons only dismiss and no show or
        // dismiss callbacks fire.
        holder.onPopActionListener = null;
        holder.popupWindow.showAsDropDown(anchor);
        onShow(activity, holder);
    }

    private PopHolder getShowableHolder(BaseFrameActivity activity) {
        // Returns null when BaseUtils.isActivityRunning rejects the activity; the same applies
        // when nothing is built or the popup is already showing, which makes a second show a
        // no-op.
        if (!BaseUtils.isActivityRunning(activity)) {
            return null;
        }
        PopHolder holder = popMap.get(activity);
        if (holder == null || holder.popupWindow.isShowing()) {
            return null;
        }
        return holder;
    }

    private void onShow(BaseFrameActivity activity, PopHolder holder) {
        if (holder.isShowBgTran) {
            // The background is shown only after the popup is actually displayed; the dismiss
            // listener hides it again.
            activity.setBgTranVisibility(true);
        }
        if (holder.onPopActionListener != null) {
            holder.onPopActionListener.onShow();
        }
    }

    /**
     * 关闭该页面的弹窗
     */
    public void dismiss(Activity activity) {
        PopHolder holder = popMap.get(activity);
        // Dismissing fires the dismiss listener, which already removes the entry; the remove below
        // also covers a popup that was built but never shown.
        if (holder != null && holder.popupWindow.isShowing()) {
            holder.popupWindow.dismiss();
        }
        popMap.remove(activity);
    }

    /**
     * 释放该页面的弹窗（页面销毁时调用），不再回调关闭监听
     */
    public void cancel(Activity activity) {
        // The entry is removed and the listener cleared before dismissing, so the caller gets no
        // onDismiss callback; the dismiss listener still hides the background when isShowBgTran is
        // set.
        PopHolder holder = popMap.remove(activity);
        if (holder != null) {
            holder.onPopActionListener = null;
            if (holder.popupWindow.isShowing()) {
                holder.popupWindow.dismiss();
            }
        }
    }
}
