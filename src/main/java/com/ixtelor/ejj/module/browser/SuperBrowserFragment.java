/*
 * Hosts a MobileWebView page and turns the named notifications the page sends into native actions:
 * progress and error views, title and menu updates, music playback, sharing, navigation and result
 * codes. initData reads the URL and title from the arguments, initView binds the views, loadData
 * binds the music service and loads the URL, and setListener wires the retry button and the web
 * view callbacks; loadData needs the views bound first. File-chooser callbacks from the page wait
 * in fields until onActivityResult answers them with the picked photo or with null. Notifications
 * can set resultCode, which finish later hands to the activity.
 */
package com.ixtelor.ejj.module.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.MusicServiceHelper;
import com.base.view.webview.MobileWebView;
import com.base.view.webview.Params;
import com.base.view.webview.notification.Notification;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Menu;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.browser.interfaces.OnBrowserActionListener;
import com.ixtelor.ejj.module.feedback.publish.view.FeedbackPublishActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SuperBrowserFragment extends BaseFragment {

    /**
     * Marks "no result to report": finish skips setResult while resultCode still holds it. The
     * value differs from RESULT_OK, RESULT_CANCELED and the 1002–1004 codes used below.
     */
    private static final int RESULT_CODE_DEFAULT = -1000;
    /**
     * getInstance looks the fragment up under this tag, so the fragment is only reused if it was
     * added with it.
     */
    public static final String TAG = SuperBrowserFragment.class.getName();
    @BindView(R.id.wv_content)
    MobileWebView wv_content;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.layout_error)
    View layout_error;
    @BindView(R.id.tv_error_action)
    TextView tv_error_action;
    private String url;
    /**
     * Pending callbacks from the old and Lollipop-style file choosers. WebView expects each one to
     * be answered once, so every path either passes a URI or null and then clears the field.
     */
    private ValueCallback<Uri> uploadFileMsg;
    private ValueCallback<Uri[]> uploadFileMsgLOLLIPOP;
    private String title;
    private OnBrowserActionListener onBrowserActionListener;
    /**
     * Set by the page-start and received-error notifications, and read by refreshErrorTips to show
     * or hide the error layout.
     */
    private boolean isLoadError;
    private MusicServiceHelper musicServiceHelper;
    /**
     * When true, the next RESULT_OK result only triggers a plain reload. The flag is reset first,
     * so it works once.
     */
    private boolean isNeedReloadResultOK;
    /**
     * Collects the result for the host activity: 1002 add house, 1003 quit house, 1004 quit
     * current house, RESULT_OK for tag or car changes. Once 1004 is set, later add or quit
     * notifications cannot replace it.
     */
    private int resultCode = RESULT_CODE_DEFAULT;

    /**
     * Returns the fragment already registered under TAG, or a new one. A new instance is not added
     * to the manager here.
     */
    public static SuperBrowserFragment getInstance(FragmentManager fm) {
        SuperBrowserFragment browserFragment = (SuperBrowserFragment) fm.findFragmentByTag(TAG);
        if (browserFragment == null) {
            browserFragment = new SuperBrowserFragment();
        }
        return browserFragment;
    }

    public void setOnBrowserActionListener(OnBrowserActionListener onBrowserActionListener) {
        this.onBrowserActionListener = onBrowserActionListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results can deliver a picked file. Any other result falls through to the
        // null answers at the end.
        if (resultCode == Activity.RESULT_OK) {
            // This early return also skips the null answers below, so any pending chooser
            // callbacks stay pending for this call.
            if (isNeedReloadResultOK) {
                isNeedReloadResultOK = false;
                reload(false);
                return;
            }
            //未选择或重新拍摄
            if (requestCode == 5) {
                reload(true);
            }
            // Only the first picked item is used, turned into a file URI.
            List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
            if (!BaseUtils.isEmptyList(localMediaList)) {
                //选择成功
                Uri uri = Uri.fromFile(new File(FileUtils.getLocalMediaPath(localMediaList.get(0))));
                // Both callback kinds get the same URI, wrapped in an array for the Lollipop one.
                // Each is cleared afterwards so the fallback below does not answer it a second
                // time.
                if (uploadFileMsg != null) {
                    uploadFileMsg.onReceiveValue(uri);
                }
                uploadFileMsg = null;
                if (uploadFileMsgLOLLIPOP != null) {
                    uploadFileMsgLOLLIPOP.onReceiveValue(new Uri[]{uri});
                }
                uploadFileMsgLOLLIPOP = null;
            }
        }
        // Fallback for cancelled, non-OK or empty results: any callback still pending gets null,
        // so the page's file input can be used again.
        if (uploadFileMsg != null) {
            uploadFileMsg.onReceiveValue(null);
            uploadFileMsg = null;
        }
        if (uploadFileMsgLOLLIPOP != null) {
            uploadFileMsgLOLLIPOP.onReceiveValue(null);
            uploadFileMsgLOLLIPOP = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy. The field is nulled so the null check in
        // onBackPressed sees the view is gone.
        if (wv_content != null) {
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
        //释放音乐服务
        musicServiceHelper.doUnBindMusicService();
    }

    @Override
    public String getFragmentName() {
        // Uses the current title, which notifications can change. A null title is appended as the
        // text "null".
        return getString(R.string.label_activity_super_browser) + " - " + title;
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_super_browser;
    }

    @Override
    public void initData(Bundle arguments) {
        // The keys are PreviewUrl and PreviewTitle. Without arguments url stays null and load
        // later returns without loading.
        if (arguments != null) {
            url = arguments.getString("PreviewUrl");
            title = arguments.getString("PreviewTitle");
        }
        // The listener is told right away, so it has to be set before initData runs to get the
        // first title.
        if (onBrowserActionListener != null) {
            onBrowserActionListener.onRefreshTitle(title);
        }
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
        wv_content.setDebug(IS_DEBUG);
    }

    @Override
    public void loadData() {
        // The helper is bound here and unbound in onDestroy, so onDestroy needs loadData to have
        // run first.
        musicServiceHelper = MusicServiceHelper.getInstance();
        musicServiceHelper.doBindMusicService(activity);
        load(url);
    }

    @Override
    public void setListener() {
        tv_error_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error layout hides at once. Later page-start or received-error notifications
                // then set the error state again.
                wv_content.reload();
                doDismissError();
            }
        });
        wv_content.setOnActionListener(new MobileWebView.OnActionListener() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // An earlier request still waiting is answered with null before being replaced, so
                // it is not left hanging.
                if (SuperBrowserFragment.this.uploadFileMsg != null) {
                    //恢复上次
                    SuperBrowserFragment.this.uploadFileMsg.onReceiveValue(null);
                }
                SuperBrowserFragment.this.uploadFileMsg = uploadFile;
                //调用相册
                activity.doSelectPhotoSingle(false, 1, 1);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView wv_content, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (SuperBrowserFragment.this.uploadFileMsgLOLLIPOP != null) {
                    //恢复上次
                    SuperBrowserFragment.this.uploadFileMsgLOLLIPOP.onReceiveValue(null);
                }
                SuperBrowserFragment.this.uploadFileMsgLOLLIPOP = filePathCallback;
                //调用相册
                activity.doSelectPhotoSingle(false, 1, 1);
                // Returning true tells WebView that the app handles the chooser and will call
                // filePathCallback later.
                return true;
            }

            @Override
            public void onReceiveNotification(Notification notification) {
                super.onReceiveNotification(notification);
                // Passes the notification on to the fragment's own handler, which does the
                // dispatch by name.
                SuperBrowserFragment.this.onReceiveNotification(notification);
            }
        });
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // Reloads by loading the web view's current URL again.
        reload(true);
    }

    private void onReceiveNotification(Notification notification) {
        // The payload is JSON text under "data". Missing params or unparsable text drop the
        // notification with no action.
        Params params = notification.getParams();
        if (params == null) return;
        final JSONObject obj;
        try {
            obj = new JSONObject(params.getString("data"));
        } catch (JSONException ignored) {
            if (IS_DEBUG) ignored.printStackTrace();
            return;
        }
        String notificationName = notification.getName();
        LogUtil.i("Notification Name：" + notificationName + " - " + obj.toString());
        // Names with no case here do nothing.
        switch (notificationName) {
            case "HHX_NOTIFICATION_PAGE_START"://开始载入页面
                isLoadError = false;
                refreshErrorTips();
                break;
            case "HHX_NOTIFICATION_SHOW_PROGRESS"://显示加载指示
                // optInt gives 0 when Progress is missing, so the bar is shown empty.
                doShowProgress(obj.optInt("Progress"));
                break;
            case "HHX_NOTIFICATION_DISMISS_PROGRESS"://隐藏加载指示
                doDismissProgress();
                break;
            case "HHX_NOTIFICATION_RECEIVED_ERROR"://加载页面出错
                isLoadError = true;
                refreshErrorTips();
                break;
            case "HHX_NOTIFICATION_TITLE_ACTION"://标题行为
                title = obj.optString("Title");
                if (onBrowserActionListener != null) {
                    onBrowserActionListener.onRefreshTitle(title);
                }
                break;
            case "HHX_NOTIFICATION_AUDIO_ACTION"://音乐行为
                String audio_url = obj.optString("url");
                String last_url = musicServiceHelper.getUrl();
                // If the same non-empty URL is already set, playback toggles between pause and
                // replay. For example, "a" while "a" is playing pauses it. Any other value,
                // including an empty one, replaces the URL.
                if (!BaseUtils.isEmptyString(audio_url) && audio_url.equals(last_url)) {
                    if (musicServiceHelper.isPlaying()) {
                        musicServiceHelper.doPause();
                    } else {
                        musicServiceHelper.doReplay();
                    }
                } else {
                    musicServiceHelper.setUrl(audio_url);
                }
                break;
            case "HHX_NOTIFICATION_LOGIN_ACTION"://登录行为
                // The current URL is reloaded only when checkLogin returns true.
                if (activity.checkLogin()) {
                    reload(true);
                }
                break;
            case "HHX_NOTIFICATION_GO_BACK_ACTION"://返回行为
                activity.finish();
                break;
            case "HHX_NOTIFICATION_SHARE_ACTION"://分享行为
                // obj is final so the share click, which runs later, can pass the same payload.
                ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
                    @Override
                    public void onShareClick(Share shareItem) {
                        ShareHelper.getInstance().share(activity, obj, shareItem, null);
                    }
                });
                break;
            case "HHX_NOTIFICATION_SHOW_MENU_ACTION"://显示菜单
                if (onBrowserActionListener != null) {
                    // fastjson parses the items array into Menu objects. The clear case below
                    // passes null instead.
                    List<Menu> menuItems = JSON.parseArray(obj.optString("items"), Menu.class);
                    onBrowserActionListener.onRefreshMenu(menuItems);
                }
                break;
            case "HHX_NOTIFICATION_CLEAR_MENU_ACTION"://清除菜单
                if (onBrowserActionListener != null) {
                    onBrowserActionListener.onRefreshMenu(null);
                }
                break;
            case "HHX_NOTIFICATION_VIDEO_ACTION":
                break;
            case "HHX_NOTIFICATION_PHOTO_ACTION":
                break;
            case "HHX_NOTIFICATION_GO_TALK_ACTION"://跳转聊天行为
                IMHelper.getInstance().startPrivateConversation(activity, obj.optString("id"), obj.optString("name"));
                break;
            case "HHX_NOTIFICATION_GO_PROFILE_ACTION"://跳转个人信息行为
                activity.doUserInfo(JSON.parseObject(obj.toString(), User.class));
                break;
            case "HHX_NOTIFICATION_ADD_HOUSE_ACTION"://加入房屋行为
                // After 1004 is set, add and quit leave it alone. For example, add, then quit
                // current, then add again ends as 1004.
                if (resultCode == 1004) return;
                resultCode = 1002;
                break;
            case "HHX_NOTIFICATION_QUIT_HOUSE_ACTION"://退出房屋行为
                if (resultCode == 1004) return;
                resultCode = 1003;
                break;
            case "HHX_NOTIFICATION_QUIT_CURRENT_HOUSE_ACTION"://退出当前房屋行为
                // Overrides any earlier code without a check.
                resultCode = 1004;
                break;
            case "HHX_NOTIFICATION_PAGE_FINISH"://结束载入页面
                break;
            case "HHX_NOTIFICATION_INTEREST_TAGS_CHANGES_ACTION"://兴趣标签修改行为
                // Unlike add and quit, this overrides any value, 1004 included.
                resultCode = Activity.RESULT_OK;
                break;
            case "HHX_NOTIFICATION_CAR_CHANGES_ACTION"://汽车信息修改行为
                resultCode = Activity.RESULT_OK;
                break;
            case "HHX_NOTIFICATION_GO_SHOOT_PHOTO_ACTION"://跳转拍摄照片行为
                FeedbackPublishActivity.startActivity(activity, false);
                break;
            case "HHX_NOTIFICATION_GO_SHOOT_VIDEO_ACTION"://跳转小视频拍摄行为
                FeedbackPublishActivity.startActivity(activity, true);
                break;
            case "HHX_NOTIFICATION_LOGOUT_ACTION"://退出登录行为
                // Going back to the default means finish will not set a result.
                resultCode = RESULT_CODE_DEFAULT;
                activity.doExitLogin();
                break;
            case "HHX_NOTIFICATION_CREATE_WEBVIEW_ACTION"://新打开窗口
                // These locals shadow the fields. The new page opens through the activity, and
                // this fragment's own url and title stay the same.
                String title = obj.optString("title");
                String url = obj.optString("url");
                activity.doViewWeb(url, title);
                break;
        }
    }

    public void load(String url) {
        LogUtil.i("Base url：" + url);
        if (BaseUtils.isEmptyString(url)) return;
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "https://" + url;
        LogUtil.i("Load url：" + url);
        this.url = url;
        wv_content.loadUrl(url);
    }

    /**
     * false repeats the current request through WebView.reload. true reads the web view's current
     * address into url and loads it as a new request.
     */
    private void reload(boolean isNeedGetState) {
        if (!isNeedGetState) {
            wv_content.reload();
            return;
        }
        url = wv_content.getUrl();
        LogUtil.i("Reload url：" + url);
        wv_content.loadUrl(url);
    }

    private void doShowProgress(int progress) {
        // The progress value is set before the bar is shown. Hiding uses INVISIBLE, so the bar
        // keeps its layout space.
        progress_bar.setProgress(progress);
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void doDismissProgress() {
        progress_bar.setVisibility(View.INVISIBLE);
    }

    private void refreshErrorTips() {
        if (isLoadError) {
            // The action text is set again each time the error is shown.
            String action = getString(R.string.title_received_error_action);
            tv_error_action.setText(action);
            tv_error_action.setVisibility(View.VISIBLE);
            doShowError();
        } else {
            doDismissError();
        }
    }

    private void doShowError() {
        layout_error.setVisibility(View.VISIBLE);
    }

    private void doDismissError() {
        layout_error.setVisibility(View.INVISIBLE);
    }

    public boolean onBackPressed() {
        // Returns true when the web view went back a page. Otherwise it returns false so the
        // caller handles back itself. The null check covers the view after onDestroy.
        if (wv_content != null && wv_content.canGoBack()) {
            wv_content.goBack();
            return true;
        }
        return false;
    }

    public void finish() {
        // Only sets the result and does not end the activity, so it has to be called before the
        // activity finishes.
        if (resultCode != RESULT_CODE_DEFAULT) {
            activity.setResult(resultCode);
        }
    }
}
