/*
 * Base activity that hosts every screen inside a shared layout made of a title bar, a content
 * area, an error panel, a dimming layer and an overlay image. onCreate inflates that layout,
 * registers the page with LocalActivityManager, and then runs initView, setListener, initData and
 * openPage in that order. The flags that shape this setup (back icon, translucent status bar,
 * keyboard workaround, page animation) are only read there, so subclasses must set them before
 * calling super.onCreate. The rest is helpers for subclasses: title-bar styling, keyboard control,
 * media picking, dialing, SMS, maps and permission results relayed through a single stored
 * listener.
 */
package com.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.AndroidBug5497Workaround;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.LocalActivityManager;
import com.base.utils.NetUtils;
import com.base.utils.PermissionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.SizeUtils;
import com.base.utils.SystemBarTintManager;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 框架
 * 基类Activity
 */
public abstract class BaseFrameActivity extends AppCompatActivity implements BaseData, EasyPermissions.PermissionCallbacks {

    /**
     * Set to this in onCreate and used as the Context for helpers and callbacks; it is null until
     * super.onCreate runs.
     */
    public BaseFrameActivity activity;
    /**
     * Fully qualified runtime class name, so a subclass logs its own name here; used only in log
     * lines.
     */
    public String className;
    /**
     * Taken from the activity title (its label) in onCreate and used as the page name for
     * MobclickAgent page start/end tracking.
     */
    public String pageName;

    /**
     * Every view field below is looked up in initView from the base layout, so each one is null
     * until onCreate has run.
     */
    private RelativeLayout layout_root;//根布局
    private LinearLayout layout_title;//顶部
    private LinearLayout layout_content;//内容
    private FrameLayout layout_custom_view;//自定义内容
    private LinearLayout layout_custom_action_view;//自定义操作
    private View layout_bg_tran;//透明背景
    private View layout_error;
    private View layout_title_root;
    private View layout_title_line_bottom;//标题栏底部线
    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView left_1, right_1, right_2;//operation
    private ImageView img_error, img_overlay;
    private TextView tv_error, tv_error_action;
    /**
     * Back arrow drawable, created once by setLeftDrawableBack and reused after that;
     * setLeftDrawableBackColorStateList tints it only after it exists.
     */
    private Drawable leftDrawableBack;//返回

    /**
     * Created only in initData when translucent status is on; every status-bar tint call checks it
     * for null so it is skipped on pages without that mode.
     */
    private SystemBarTintManager mTintManager;
    /**
     * Colour resource for the status bar tint, applied in initData and restored by
     * setTitleBarVisibility(true).
     */
    private int statusBarBgRes = R.color.main_status_bar;
    /**
     * Read in initView to decide whether left_1 gets the back arrow; changing it after onCreate
     * does not update the title bar.
     */
    private boolean isLeft1BackVisibility = true;
    private boolean isInterceptHideInput = true;//是否拦截输入法隐藏
    private boolean isInterceptFastDoubleClick = true;//是否拦截快速多次点击
    private boolean isTranStatusBar = false;//是否沉浸式状态栏
    private boolean isSetKeyBoard = false;//设置键盘
    /**
     * Chooses the enter animation in openPage and the exit animation in closePage, so both
     * directions of one page match.
     */
    private PAGE_ANIMATION pageAnimation = PAGE_ANIMATION.DEFAULT;
    /**
     * Cleared after the first non-wifi warning, so each activity instance shows that toast at most
     * once.
     */
    private boolean isNeedShowWifiTips = true;//是否需要提示当前处于非wifi网络

    /**
     * DEFAULT slides in from the right, BOTTOM slides up from the bottom, and ALPHA fades; see
     * openPage and closePage.
     */
    public enum PAGE_ANIMATION {
        DEFAULT, BOTTOM, ALPHA
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base frame is set through super so the subclass's setContentView override is
        // bypassed; the subclass layout is later added into layout_content instead.
        super.setContentView(R.layout.activity_base);
        activity = BaseFrameActivity.this;
        pageName = getTitle().toString();
        className = getClass().getName();
        // The page is pushed onto the local activity stack here and removed again in cancelData
        // during onDestroy.
        LocalActivityManager.getInstance().pushActivity(activity);
        // After a forced kill the status is reset to normal and saved local data is read back
        // before any view or data setup runs.
        if (BaseInfo.appStatus == AppStatusConstant.STATUS_FORCE_KILLED) {
            BaseInfo.appStatus = AppStatusConstant.STATUS_NORMAL;
            BaseInfo.readData(activity);                    // 读取存在本地的数据
        }

        // This order matters: views must be found before listeners are attached, and initData and
        // openPage read the flags a subclass set before super.onCreate.
        initView();
        setListener();
        initData();
        openPage();
    }

    /**
     * Each resume reloads local data when the app status is normal and starts MobclickAgent page
     * tracking; onPause ends it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
        if (BaseInfo.appStatus == AppStatusConstant.STATUS_NORMAL) {
            BaseInfo.readData(activity);                    // 读取存在本地的数据
        }
    }

    @Override
    protected void onPause() {
        // Local data is written before the activity leaves the foreground, so the next page's
        // onResume reads the latest values.
        BaseInfo.writeData(activity);
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        // Progress dialog, dialog, popup window and keyboard are released before super.onDestroy,
        // while the window is still attached.
        cancelData();
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.i("finalize：" + className + " - " + pageName + " has been recycled!");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is overridden right after super.finish so the system uses it for this
        // close.
        closePage();
    }

    /**
     * 处理事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event can hide the keyboard or be dropped as a fast repeat; later events in
        // the same gesture go straight to the window.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//是否第一次按下
            View v = getCurrentFocus();
            // v is the focused view; the keyboard is hidden only when that view is an EditText and
            // the touch falls outside it.
            if (isInterceptHideInput && isShouldHideInput(v, ev)) {//是否应该隐藏键盘和是否应该拦截键盘隐藏
                dismissKeyboard(v);
            }
            // When isFastDoubleClick reports a fast repeat, flag is true and the short-circuit
            // skips super.dispatchTouchEvent, so views never get that down event and the tap is
            // swallowed.
            if (isInterceptFastDoubleClick) {//是否应该拦截快次数点击
                //判断是否为快速点击或者放行事件分发
                boolean flag = BaseUtils.isFastDoubleClick();
                if (flag || super.dispatchTouchEvent(ev)) {
                    return true;
                } else {
                    return false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go to the window first and fall back to the activity's own onTouchEvent
        // when no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不需要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false for a null or non-EditText focus, so taps hide nothing unless an input
        // field has focus.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at (100,400) sized 300x80 spans x 100..400 and y 400..480; a
            // tap at (250,440) returns false and keeps the keyboard, while (250,500) returns true.
            // Because the bounds are strict, a tap exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /***************************************
     * 边界动画
     **************************************/
    private void openPage() {
        // Runs once in onCreate; the outgoing page gets anim_null, so only the new page moves.
        switch (this.pageAnimation) {
            case BOTTOM:
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
                break;
            case ALPHA:
                overridePendingTransition(R.anim.anim_alpha_display, R.anim.anim_null);
                break;
            default:
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_null);
                break;
        }
    }

    /**
     * Mirror of openPage: the incoming page stays still and this page leaves the way it came in.
     */
    private void closePage() {
        switch (this.pageAnimation) {
            case BOTTOM:
                overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out);
                break;
            case ALPHA:
                overridePendingTransition(R.anim.anim_null, R.anim.anim_alpha_disappear);
                break;
            default:
                overridePendingTransition(R.anim.anim_null, R.anim.anim_right_out);
                break;
        }
    }

    /**
     * 编辑页关闭处理
     *
     * @param isEdit 是否编辑
     */
    public void finishEdit(boolean isEdit) {
        // Each overload fills in one default string resource and passes on to the five-argument
        // form.
        finishEdit(isEdit, getString(R.string.back_edit));
    }

    /**
     * 编辑页关闭处理
     *
     * @param isEdit 是否编辑
     * @param title  标题
     */
    public void finishEdit(boolean isEdit, String title) {
        finishEdit(isEdit, title, getString(R.string.give_up_content));
    }

    /**
     * 编辑页关闭处理
     *
     * @param isEdit  是否编辑
     * @param title   标题
     * @param content 内容
     */
    public void finishEdit(boolean isEdit, String title, String content) {
        finishEdit(isEdit, title, content, getString(R.string.sure), getString(R.string.cancel));
    }

    /**
     * 编辑页关闭处理
     *
     * @param isEdit  是否编辑
     * @param title   标题
     * @param content 内容
     * @param ensure
     * @param cancel
     */
    public void finishEdit(boolean isEdit, String title, String content, String ensure, String cancel) {
        // With unsaved edits the user must confirm through the dialog before the page closes;
        // otherwise it closes at once.
        if (isEdit) {
            showBackEditDialog(title, content, ensure, cancel);
        } else {
            finish();
        }
    }

    /**
     * 检测网络是否wifi提示
     *
     * @return
     */
    public boolean checkNetworkWifi() {
        // Returns false only on the first check made off wifi; the flag is then cleared, so a
        // second call on the same page returns true and the caller goes on.
        if (isNeedShowWifiTips && !NetUtils.isNetworkWifi(activity)) {
            ToastHelper.getInstance().showShort(R.string.no_wifi_tips);
            this.isNeedShowWifiTips = false;
            return false;
        }
        return true;
    }

    /**************************************
     * 下面是系统重写方法和自定义方法的拆分栏
     **************************************/

    /**
     * 释放进度框、弹窗、popwindow和键盘，并移出页面栈
     */
    private void cancelData() {
        // Runs from onDestroy; each helper is given this activity so it can release what it shows
        // for this page.
        LogUtil.e("cancelData：" + pageName + " - " + className);
        ProgressHelper.getInstance().cancel(activity);
        DialogHelper.getInstance().cancel(activity);
        PopWindowHelper.getInstance().cancel(activity);
        dismissKeyboard();
        LocalActivityManager.getInstance().removeActivity(activity);
    }

    /****************************************
     * 1- 关于标题栏
     * 2- 关于所有View
     ****************************************/
    @Override
    public void setContentView(int view) {
        // Inflated with no parent, so the root's own layout params are dropped and replaced with
        // MATCH_PARENT ones in the View overload.
        View bodyView = View.inflate(activity, view, null);
        setContentView(bodyView);
    }

    @Override
    public void setContentView(View bodyView) {
        // Replaces whatever the content area holds, so a second call swaps the page body while the
        // title bar stays. layout_content is only set by initView, so this must be called after
        // super.onCreate.
        if (layout_content != null) {
            layout_content.removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_content.addView(bodyView, layoutParams);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // Casts must match the view types in activity_base; a mismatch throws ClassCastException
        // during onCreate.
        layout_root = (RelativeLayout) findViewById(R.id.layout_root);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        layout_custom_view = (FrameLayout) findViewById(R.id.layout_custom_view);
        layout_custom_action_view = (LinearLayout) findViewById(R.id.layout_custom_action_view);
        layout_bg_tran = findViewById(R.id.layout_bg_tran);
        layout_error = findViewById(R.id.layout_error);
        layout_title_root = findViewById(R.id.layout_title_root);
        layout_title_line_bottom = findViewById(R.id.layout_title_line_bottom);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        left_1 = (TextView) findViewById(R.id.left_1);
        right_1 = (TextView) findViewById(R.id.right_1);
        right_2 = (TextView) findViewById(R.id.right_2);

        img_error = (ImageView) findViewById(R.id.img_error);
        img_overlay = (ImageView) findViewById(R.id.img_overlay);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error_action = (TextView) findViewById(R.id.tv_error_action);
        // The back arrow uses the icon colour selector and plain text uses the text selector, so
        // the arrow and its text change colour together when pressed.
        if (isLeft1BackVisibility) {
            setLeftDrawableBack();
            left_1.setTextColor(getResColorStateList(R.drawable.selector_icon_color_title_bar));
        } else {
            left_1.setTextColor(getResColorStateList(R.drawable.selector_color_title_bar));
        }

        // Adds top padding to the title bar based on the title height resource, using SizeUtils.
        SizeUtils.setTitleViewTopPadding(layout_title, getResDimension(R.dimen.title_height));
    }

    /**
     * 监听器设置
     */
    private void setListener() {
        // The left title button runs onBackPressed, which a subclass can override to intercept
        // going back.
        left_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        LogUtil.e("API Version：" + VERSION_API);
        // Translucent status and tinting apply only when both the API check and the page flag are
        // true; otherwise mTintManager stays null.
        if (IS_API_ABOVE_KITKAT && isTranStatusBar) {
            if (isSetKeyBoard) {
                // AndroidBug5497Workaround is applied only when the page asked for it through
                // setKeyboard before super.onCreate.
                AndroidBug5497Workaround.assistActivity(activity);
            }
            setTranslucentStatus(Boolean.TRUE);
            // The tint manager is created after the translucent flag is set on the window and is
            // enabled before the colour resource is applied.
            mTintManager = new SystemBarTintManager(activity);
            mTintManager.setStatusBarTintEnabled(true);
            setStatusBarTintResource(statusBarBgRes);
        }
    }

    private void setLeftDrawableBack() {
        // Tint and bounds are set once when the drawable is first built; later calls only
        // re-attach the cached instance.
        if (leftDrawableBack == null) {
            leftDrawableBack = getResDrawable(R.mipmap.icon_back);
            ViewUtils.setTintSelector(activity, leftDrawableBack);
            // setCompoundDrawables uses these bounds as given, so the icon size comes from
            // SizeUtils.getAutoWidth on the title bar icon constants.
            leftDrawableBack.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        }
        left_1.setCompoundDrawables(leftDrawableBack, null, null, null);
    }

    /********************************
     * 3- 关于Api19
     ********************************/

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets and AND-NOT clears only FLAG_TRANSLUCENT_STATUS, so the window's other flags are
        // kept.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setStatusBarTintResource(int resourceId) {
        // Quietly does nothing on pages without translucent status, so callers need no checks of
        // their own.
        if (IS_API_ABOVE_KITKAT && isTranStatusBar && mTintManager != null) {
            mTintManager.setStatusBarTintResource(resourceId);
        }
    }

    /********************************
     * 4- 关于所有Get/Set方法
     ********************************/

    public boolean isTranStatusBar() {
        return this.isTranStatusBar;
    }

    /**
     * Read only in initData, so it has effect only when set before super.onCreate.
     */
    public void setTranStatusBar(boolean tranStatusBar) {
        this.isTranStatusBar = tranStatusBar;
    }

    /**
     * Like setTranStatusBar, this is read only in initData, and only when translucent status is
     * also on.
     */
    public void setKeyboard(boolean isSetKeyBoard) {
        this.isSetKeyBoard = isSetKeyBoard;
    }

    /**
     * The enter animation is chosen in onCreate, so set this before super.onCreate; the exit
     * animation reads the value when finish is called.
     */
    public void setPageAnimation(PAGE_ANIMATION pageAnimation) {
        this.pageAnimation = pageAnimation;
    }

    public void setInterceptHideInput(boolean interceptHideInput) {
        this.isInterceptHideInput = interceptHideInput;
    }

    public void setInterceptFastDoubleClick(boolean interceptFastDoubleClick) {
        this.isInterceptFastDoubleClick = interceptFastDoubleClick;
    }

    /**
     * 设置标题栏是否可见
     *
     * @param isVisibility
     */
    public void setTitleBarVisibility(boolean isVisibility) {
        // Hiding the title also makes the status bar tint transparent, and showing it restores
        // statusBarBgRes; both tint calls are skipped when no tint manager exists.
        setStatusBarTintResource(isVisibility ? statusBarBgRes : R.color.transparent);
        layout_title.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题栏底部条目是否可见
     *
     * @param isVisibility
     */
    public void setTitleBarLineBottomVisibility(boolean isVisibility) {
        layout_title_line_bottom.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarLineBottomAlpha(float alpha) {
        // Values above 1 are clamped to 1; lower values are passed to setAlpha as given.
        alpha = alpha > 1 ? 1 : alpha;
        layout_title_line_bottom.setAlpha(alpha);
    }

    /**
     * 设置标题文本
     *
     * @param title
     */
    public void setTitleText(CharSequence title) {
        tv_title.setText(title);
    }

    /**
     * 设置标题文本颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitleMaxEms(int maxEms) {
        tv_title.setMaxEms(maxEms);
    }

    /**
     * 设置标题透明度
     *
     * @param alpha
     */
    public void setTitleAlpha(float alpha) {
        alpha = alpha > 1 ? 1 : alpha;
        tv_title.setAlpha(alpha);
    }

    /**
     * 设置子标题文本
     *
     * @param subTitle
     */
    public void setSubTitleText(CharSequence subTitle) {
        tv_subtitle.setText(subTitle);
        if (BaseUtils.isEmptyString(subTitle)) {
            tv_subtitle.setVisibility(View.GONE);
        } else {
            tv_subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题背景
     *
     * @param resourceId
     */
    public void setTitleBarBackground(int resourceId) {
        layout_title_root.setBackgroundResource(resourceId);
    }

    /**
     * 设置标题背景透明度
     *
     * @param alpha
     */
    public void setTitleBarBackgroundAlpha(float alpha) {
        alpha = alpha > 1 ? 1 : alpha;
        // mutate gives this view its own drawable state, so changing its alpha does not affect
        // other views that use the same background resource. Example: alpha 0.5 gives (int) 127.5
        // = 127.
        Drawable background = layout_title_root.getBackground().mutate();
        background.setAlpha((int) (alpha * 255));
    }

    /**
     * 设置状态栏背景
     *
     * @param resourceId
     */
    public void setStatusBarBackground(int resourceId) {
        // Only stores the resource; it shows when initData runs in onCreate or when
        // setTitleBarVisibility(true) is called later.
        this.statusBarBgRes = resourceId;
    }

    /**
     * 设置状态栏背景透明度
     *
     * @param alpha
     */
    public void setStatusBarBackgroundAlpha(float alpha) {
        alpha = alpha > 1 ? 1 : alpha;
        // Alpha above 1 is clamped to 1; it takes effect only when the tint manager exists.
        if (IS_API_ABOVE_KITKAT && isTranStatusBar && mTintManager != null) {
            mTintManager.setTintAlpha(alpha);
        }
    }

    /**
     * 重叠标题任务界面
     */
    public void setTitleBarContentOverlap() {
        ((RelativeLayout.LayoutParams) layout_content.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
    }

    /**
     * 重置标题重叠
     */
    public void resetTitleBarContentOverlap() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_content.getLayoutParams();
        // Puts back the rule that keeps the content area below the title bar.
        params.addRule(RelativeLayout.BELOW, R.id.layout_title);
    }

    public void setRootViewBackground(int resourceId) {
        layout_root.setBackgroundResource(resourceId);
    }

    public RelativeLayout getRootView() {
        return this.layout_root;
    }

    public LinearLayout getTitleView() {
        return this.layout_title;
    }

    public LinearLayout getContentView() {
        return this.layout_content;
    }

    public TextView getLeft1() {
        return this.left_1;
    }

    public TextView getRight1() {
        return this.right_1;
    }

    public TextView getRight2() {
        return this.right_2;
    }

    /**
     * 设置左1是否可见
     *
     * @param isVisibility
     */
    public void setLeft1Visibility(boolean isVisibility) {
        left_1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 左1返回icon设置
     *
     * @param isLeft1BackVisibility
     */
    public void setLeft1BackVisibility(boolean isLeft1BackVisibility) {
        // Read only in initView, so it must be set before super.onCreate; after that, use
        // setLeft1Text(str, true or false).
        this.isLeft1BackVisibility = isLeft1BackVisibility;
    }

    /**
     * 设置左1文本
     *
     * @param str
     */
    public void setLeft1Text(CharSequence str) {
        setLeft1Text(str, false);
    }

    /**
     * 设置左1文本
     *
     * @param str
     */
    public void setLeft1Text(CharSequence str, boolean isNeedDrawableBack) {
        left_1.setText(str);
        // With the arrow, the cached drawable and the icon colour selector are used; without it,
        // any compound drawable is cleared and plain text colours are used.
        if (isNeedDrawableBack) {
            setLeftDrawableBack();
            left_1.setTextColor(getResColorStateList(R.drawable.selector_icon_color_title_bar));
        } else {
            left_1.setCompoundDrawables(null, null, null, null);
            left_1.setTextColor(getResColorStateList(R.drawable.selector_color_title_bar));
        }
    }

    public void setLeftDrawableBackColorStateList(int resId) {
        // Only the colour is updated when the arrow has not been created yet; the text colour is
        // set either way.
        if (leftDrawableBack != null) {
            ViewUtils.setTintSelector(activity, leftDrawableBack, resId);
        }
        left_1.setTextColor(getResColorStateList(resId));
    }

    /**
     * 设置右1是否可见
     *
     * @param isVisibility
     */
    public void setRight1Visibility(boolean isVisibility) {
        right_1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右1字体颜色
     *
     * @param resId
     */
    public void setRight1TextColorStateList(int resId) {
        right_1.setTextColor(getResColorStateList(resId));
    }

    /**
     * 设置右2是否可见
     *
     * @param isVisibility
     */
    public void setRight2Visibility(boolean isVisibility) {
        right_2.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置透明背景是否可见，用于对话框，popwindow弹出前的窗口
     *
     * @param isVisibility
     */
    public void setBgTranVisibility(boolean isVisibility) {
        // Hidden as INVISIBLE rather than GONE, so the layer keeps its place in the layout.
        layout_bg_tran.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示蒙层
     *
     * @param resArr
     */
    public void showOverlay(final int[] resArr) {
        showOverlay(resArr, 0);
    }

    private void showOverlay(final int[] resArr, final int position) {
        // Shows image resArr[position]; once position passes the last index, or resArr is null,
        // the overlay fades out. Example: with 3 images, clicks step through positions 0, 1 and 2,
        // and the click at position 3 hides it.
        if (resArr != null && position < resArr.length) {
            ImageLoader.with(activity).load(resArr[position]).into(img_overlay);
            ViewUtils.setVisibilityAnim(activity, img_overlay, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityAnim(activity, img_overlay, View.INVISIBLE);
        }
        // Each call sets a new listener that remembers the next position, so each tap moves the
        // overlay forward by one image.
        img_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlay(resArr, position + 1);
            }
        });
    }

    /**
     * 设置自定义标题view
     *
     * @param view
     */
    public void addTitleCustomView(View view) {
        layout_custom_view.addView(view);
    }

    /**
     * 设置自定义标题view
     *
     * @param view
     */
    public void addTitleCustomView(View view, ViewGroup.LayoutParams params) {
        layout_custom_view.addView(view, params);
    }

    /**
     * 设置自定义标题view是否可见
     *
     * @param isVisibility
     */
    public void setTitleCustomViewVisibility(boolean isVisibility) {
        layout_custom_view.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置自定义操作view
     *
     * @param view
     */
    public void addTitleCustomActionView(View view) {
        layout_custom_action_view.addView(view);
    }

    /**
     * 设置自定义操作view
     *
     * @param view
     */
    public void addTitleCustomActionView(View view, ViewGroup.LayoutParams params) {
        layout_custom_action_view.addView(view, params);
    }

    /**
     * 设置自定义操作view是否可见
     *
     * @param isVisibility
     */
    public void setTitleCustomActionViewVisibility(boolean isVisibility) {
        layout_custom_action_view.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void showNetFailure() {
        showError(getString(R.string.net_error_content));
    }

    public void dismissNetError() {
        dismissError();
    }

    public void showError() {
        showError(null);
    }

    public void showError(CharSequence content) {
        showError(0, content);
    }

    public void showError(int imgRes, CharSequence content) {
        showError(imgRes, content, null, null);
    }

    /**
     * 错误界面
     *
     * @param imgRes
     * @param content
     * @param action
     * @param listener
     */
    public void showError(int imgRes, CharSequence content, CharSequence action,
                          View.OnClickListener listener) {
        layout_error.setVisibility(View.VISIBLE);
        // A resource id of zero or less hides the image, which lets the text-only overloads pass
        // 0.
        if (imgRes <= 0) {
            img_error.setVisibility(View.GONE);
        } else {
            img_error.setVisibility(View.VISIBLE);
            img_error.setImageResource(imgRes);
        }
        // Empty content falls back to the default no-data text, so showError() with no arguments
        // still shows a message.
        tv_error.setText(BaseUtils.isEmptyString(content) ? getString(R.string.null_data_content) : content);
        // The action button shows only when it has text; with no text its listener is not set.
        if (BaseUtils.isEmptyString(action)) {
            tv_error_action.setVisibility(View.GONE);
        } else {
            tv_error_action.setVisibility(View.VISIBLE);
            tv_error_action.setText(action);
            tv_error_action.setOnClickListener(listener);
        }
    }

    public void dismissError() {
        // INVISIBLE keeps the panel's space, unlike the GONE used for parts inside it.
        layout_error.setVisibility(View.INVISIBLE);
    }

    /********************************
     * 5- 关于键盘
     ********************************/

    private final Handler handler = new Handler();

    /**
     * 显示键盘
     *
     * @param editText
     */
    public void showKeyboard(final EditText editText) {
        LogUtil.i("showKeyboard");
        // The EditText is made focusable and given focus first, so the input method has a focused
        // view to attach to.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // TimerTask is passed here as a Runnable; it runs after the view's pending layout pass,
        // and the 100 ms delay then gives the window time to take focus before the keyboard is
        // asked for.
        editText.post(new TimerTask() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }, 100);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void dismissKeyboard() {
        dismissKeyboard(layout_content);
    }

    /**
     * 隐藏键盘
     *
     * @param view 用于获取token
     */
    public void dismissKeyboard(final View view) {
        LogUtil.i("dismissKeyboard");
        // Deferred by 20 ms on the main-thread handler; the view's window token is read when the
        // runnable runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 20);
    }

    /********************************
     * 6- 关于选择
     ********************************/

    /**
     * 选择照片单张
     *
     * @param isCrop   是否裁剪
     * @param aspectX  裁剪X比例
     * @param aspectY  裁剪Y比例
     */
    public void doSelectPhotoSingle(boolean isCrop, int aspectX, int aspectY) {
        // Single-image form: maxNum 1, which together with isCrop decides single or multiple mode
        // in doSelectMedia.
        doSelectPhoto(1, isCrop, aspectX, aspectY);
    }

    public void doSelectPhoto(int maxNum, boolean isCrop, int aspectX, int aspectY) {
        // Without a request code, 188 is passed to forResult; results come back through this
        // activity's onActivityResult.
        doSelectPhoto(maxNum, isCrop, aspectX, aspectY, 188);
    }

    /**
     * 选择照片
     *
     * @param maxNum      最大数
     * @param isCrop      是否裁剪
     * @param aspectX     裁剪X比例
     * @param aspectY     裁剪Y比例
     * @param requestCode ResultCode
     */
    public void doSelectPhoto(int maxNum, boolean isCrop, int aspectX, int aspectY, int requestCode) {
        checkSelectMediaPermission(maxNum, PictureMimeType.ofImage(), isCrop, aspectX, aspectY, requestCode);
    }

    public void doSelectVideo(int maxNum) {
        // Uses the same default request code, 188, as the photo overloads.
        doSelectVideo(maxNum,188);
    }

    /**
     * 视频选择
     *
     * @param maxNum
     */
    public void doSelectVideo(int maxNum,int requestCode) {
        // Video picking always has cropping off.
        checkSelectMediaPermission(maxNum, PictureMimeType.ofVideo(), false, R.attr.aspectX, R.attr.aspectY,requestCode);
    }

    private void doSelectMedia(int maxNum, int selectType, boolean isCrop, int aspectX, int aspectY, int requestCode) {
        // Single mode is used only for one image with cropping. Example: maxNum 1, images, isCrop
        // true gives mode 1; maxNum 1, images, isCrop false gives mode 2; any video request gives
        // mode 2.
        boolean multiple = (maxNum > 1 || selectType == PictureMimeType.ofVideo() || !isCrop);
        // 多选模式为2，单选模式为1
        PictureSelector.create(activity)
                .openGallery(selectType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(multiple ? 2 : 1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(1f)
                .enableCrop(isCrop)
                .compress(false)
                .glideOverride(240, 240)
                .withAspectRatio(aspectX, aspectY)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .previewEggs(true)
                .cropCompressQuality(100)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(1)
                .recordVideoSecond(15)
                .isDragFrame(false)
                .forResult(requestCode);
    }

    /**
     * 媒体监测
     *
     * @param maxNum
     * @param selectType
     * @param isCrop
     * @param aspectX
     * @param aspectY
     * @param requestCode
     */
    private void checkSelectMediaPermission(final int maxNum, final int selectType, final boolean isCrop, final int aspectX, final int aspectY, final int requestCode) {
        // Storage is requested first and camera second, inside the storage grant; the gallery
        // opens only after both grants and the wifi check.
        PermissionHelper.getInstance().requestStorage(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                PermissionHelper.getInstance().requestCamera(activity, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onPermissionsGranted() {
                        // On the first attempt made off wifi this shows the toast and stops; a
                        // second attempt opens the gallery because the warning flag is then
                        // cleared.
                        if (!checkNetworkWifi()) {
                            return;
                        }
                        doSelectMedia(maxNum, selectType, isCrop, aspectX, aspectY, requestCode);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                });
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    /**
     * 裁剪照片相机、相册
     *
     * @param sourceFile
     * @param targetFile
     */
    public void doCropPhotoSquare(File sourceFile, File targetFile) {
        doCropPhoto(sourceFile, targetFile, 1, 1);
    }

    /**
     * 裁剪照片相机、相册
     *
     * @param sourceFile
     * @param targetFile
     * @param aspectX
     * @param aspectY
     */
    public void doCropPhoto(File sourceFile, File targetFile, int aspectX, int aspectY) {
        LogUtil.e("Source File：" + sourceFile.getAbsolutePath());
        LogUtil.e("Target File：" + targetFile.getAbsolutePath());
        // Sends the source to any app handling the crop action; the result comes back with request
        // code 4, and the cropped JPEG is written to targetFile's uri because return-data is
        // false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source uri comes from FileUtils.getUriFromFile, which is also given the intent; the
        // target uses a plain file uri.
        Uri sourceUri = FileUtils.getUriFromFile(activity, sourceFile, intent);            //源文件Uri
        Uri targetUri = Uri.fromFile(targetFile); //目标文件uri
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 4);
    }

    /********************************
     * 7- 关于弹窗
     ********************************/

    /**
     * 未保存退出提示
     *
     * @param title
     * @param content
     * @param ensure
     * @param cancel
     */
    private void showBackEditDialog(final String title, final String content, final String ensure, final String cancel) {
        // Only the left button callback closes the page; the right one only dismisses the dialog
        // and leaves the user editing.
        DialogHelper.getInstance().showTwoButton(activity, title, content, ensure, cancel, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
            }
        });
    }

    /********************************
     * 8-通讯相关
     ********************************/

    /**
     * 拨号
     *
     * @param phone
     */
    public void doCallPhone(final String phone) {
        LogUtil.i("doCallPhone：" + phone);
        // Null or empty input becomes "", so the dialer still opens with "tel:". Example: "10086"
        // becomes "tel:10086", and "tel:10086" is kept as is.
        String finalPhone = BaseUtils.isEmptyString(phone) ? "" : phone;
        if (!finalPhone.startsWith("tel:")) {//统一加tel:前缀
            finalPhone = "tel:" + finalPhone;
        }
        LogUtil.i("doCallPhone finalPhone：" + finalPhone);
        final String s = finalPhone;
        // ACTION_DIAL opens the dialer with the number filled in and is started only after the
        // call-phone permission is granted; nothing happens on denial.
        PermissionHelper.getInstance().requestCallPhone(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));//调用拨号程序
                startActivity(intent);
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    /**
     * 发送短信
     *
     * @param msg
     */
    public void doSendSMS(String msg) {
        doSendSMS(null, msg);
    }

    /**
     * 发送短信
     *
     * @param phone
     * @param msg
     */
    public void doSendSMS(String phone, String msg) {
        LogUtil.i("doSendSMS phone：" + phone + " msg：" + msg);
        // Null phone becomes "" so the startsWith check below cannot throw.
        if (BaseUtils.isEmptyString(phone)) {
            phone = "";
        }
        // Example: "13800000000" becomes "sms:13800000000", and null becomes "sms:".
        phone = phone.startsWith("sms:") ? phone : "sms:" + phone;
        LogUtil.i("doSendSMS phone：" + phone + " msg：" + msg);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        if (!BaseUtils.isEmptyString(phone)) {
            intent.setData(Uri.parse(phone));
        }
        if (!BaseUtils.isEmptyString(msg)) {
            intent.putExtra("sms_body", msg);
        }
        // Checking for a matching activity first lets the page show a toast instead of failing on
        // startActivity; the catch covers errors from launching itself.
        if (BaseUtils.isEmptyList(getPackageManager().queryIntentActivities(intent, 0))) {
            ToastHelper.getInstance().showLong(R.string.send_sms_error);
        } else {
            try {
                startActivity(intent);
            } catch (Exception e) {
                if (IS_DEBUG) {
                    e.printStackTrace();
                }
                ToastHelper.getInstance().showLong(R.string.send_sms_error);
            }
        }
    }

    /**
     * 调用地图应用显示地图
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param zoom      缩放(1-20)
     * @param address   拟定名称
     */
    public void doViewMap(double latitude, double longitude, int zoom, String address) {
        // Builds a geo uri. Example: 39.9, 116.4, zoom 15, "Park" gives
        // "geo:39.9,116.4?z=15&q=Park".
        String content = "geo:" + latitude + "," + longitude + "?z=" + zoom + "&q=" + address;
        Uri uri = Uri.parse(content);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // As with SMS, a missing map app or a failed launch both end in the same error toast.
        if (BaseUtils.isEmptyList(getPackageManager().queryIntentActivities(intent, 0))) {
            ToastHelper.getInstance().showLong(R.string.view_map_error);
        } else {
            try {
                startActivity(intent);
            } catch (Exception e) {
                if (IS_DEBUG) {
                    e.printStackTrace();
                }
                ToastHelper.getInstance().showLong(R.string.view_map_error);
            }
        }
    }

    /********************************
     * 9- 关于资源
     ********************************/

    public int getResColor(int resId) {
        return ContextCompat.getColor(activity, resId);
    }

    public ColorStateList getResColorStateList(int resId) {
        return ContextCompat.getColorStateList(activity, resId);
    }

    public Drawable getResDrawable(@DrawableRes int resId) {
        // A missing drawable is replaced by a transparent ColorDrawable, so callers never get
        // null.
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        if (drawable == null) {
            drawable = new ColorDrawable(getResColor(R.color.transparent));
        } else {
            drawable = DrawableCompat.wrap(drawable);
        }
        // DrawableCompat.wrap makes tinting work on older APIs, and mutate stops later tint or
        // alpha changes from spreading to other users of the same resource.
        return drawable.mutate();
    }

    public int getResDimension(@DimenRes int resId) {
        // getDimensionPixelOffset truncates the pixel value to an int, so a 10.7px dimension
        // becomes 10.
        return getResources().getDimensionPixelOffset(resId);
    }

    /********************************
     * 10- 关于权限
     ********************************/

    /**
     * 权限请求回调接口
     */
    private PermissionHelper.PermissionListener permissionListener;

    public void setPermissionListener(PermissionHelper.PermissionListener permissionListener) {
        // Only one listener is kept at a time; a later call replaces it, and the two
        // EasyPermissions callbacks below report to whichever listener is stored.
        this.activity.permissionListener = permissionListener;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions is passed this activity as the callbacks object, so its results arrive
        // in onPermissionsGranted and onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //EasyPermissions代理处理相关返回结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    /**
     * EasyPermissions回调方法
     */

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i("onPermissionsGranted：" + requestCode + " : " + perms.toString());
        // The request code is logged but not checked, so the stored listener is told about every
        // grant no matter which request it belongs to.
        if (permissionListener != null) {
            permissionListener.onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.i("onPermissionsDenied：" + requestCode + " : " + perms.toString());
        //点击了拒绝并不在提醒
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // When at least one permission is permanently denied, a dialog with a settings button
            // is shown, using request code 1.
            new AppSettingsDialog.Builder(activity)
                    .setRationale(R.string.tips_permission_ask_again)
                    .setTitle(getString(R.string.warm_prompt))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(1)
                    .build()
                    .show();
        }
        // The listener is told of the denial in every case, whether or not the settings dialog was
        // shown.
        if (permissionListener != null) {
            permissionListener.onPermissionsDenied();
        }
    }
}
