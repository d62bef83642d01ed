/*
 * Shows a web page in a MobileWebView and reacts to named notifications from NotificationCenter.
 * Through these the page can change the title, report load start or error, control audio, open
 * share, chat, profile or capture screens, set a title-bar menu and record a result code.
 * startActivity packs the URL and title into a bundle, and onCreate reads them back. onCreate then
 * builds the title-bar action views and menu popup, installs the listeners, binds the music
 * service and loads the URL. The observer is attached in setListener and onResume and detached in
 * onStop and onDestroy. File-chooser callbacks wait in fields until onActivityResult answers them,
 * and finish hands any recorded result code back to the caller.
 */
package com.ixtelor.ejj.module.browser;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MusicServiceHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.view.webview.MobileWebView;
import com.base.view.webview.Params;
import com.base.view.webview.notification.Notification;
import com.base.view.webview.notification.NotificationCenter;
import com.base.view.webview.notification.NotificationObserver;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MenuTabPopRecyclerAdapter;
import com.ixtelor.ejj.model.Menu;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.feedback.publish.view.FeedbackPublishActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SuperBrowserActivityTemp extends BaseActivity {
    // Variable static
    private static final int RESULT_CODE_DEFAULT = -1000;

    // Widget controls
    @BindView(R.id.wv_content) public MobileWebView wv_content;
    /**
     * Title-bar action views inflated in buildMenuView. refreshMenuView makes at most one of them
     * visible, depending on how many menu entries exist.
     */
    private TextView tv_action;
    private ImageView img_action;
    /**
     * Popup content holding the menu RecyclerView. It is built once in buildMenuView and reused by
     * each showMenu call.
     */
    private View pop_menu;

    // Widget
    private android.webkit.ValueCallback<Uri> uploadFileMsg;
    /**
     * Together with uploadFileMsg above, holds the pending web file-chooser callback: single-Uri
     * for openFileChooser, Uri array for onShowFileChooser on API 21 and later. onActivityResult
     * answers each one and then clears it.
     */
    private android.webkit.ValueCallback<Uri[]> uploadFileMsgLOLLIPOP;
    /**
     * One observer shared by every notification name registered in addObserver. It stays null
     * until setListener runs, which is why addObserver and removeObserver check it.
     */
    private NotificationObserver notificationObserver;
    private View.OnClickListener errorActionClickListener;
    /**
     * Assigned in initData during onCreate; onDestroy unbinds the service through it.
     */
    private MusicServiceHelper musicServiceHelper;

    // Variable
    private List<Menu> menuList;
    /**
     * Built over menuList itself, so refreshMenu changes that list in place and then notifies
     * instead of replacing it.
     */
    private MenuTabPopRecyclerAdapter menuAdapter;
    /**
     * When true, the next RESULT_OK in onActivityResult does a plain reload, resets the flag and
     * skips all other handling.
     */
    private boolean isNeedReloadResultOK;
    /**
     * Set by the page-start and received-error notifications and read by refreshErrorTips to show
     * or hide the error view.
     */
    private boolean isLoadError;
    /**
     * Result passed back in finish. Notifications set it to 1002, 1003, 1004, RESULT_OK or back to
     * the sentinel.
     */
    private int resultCode = RESULT_CODE_DEFAULT;
    /**
     * Taken from the launching bundle. If the bundle lacks it, url stays null and load returns
     * without loading anything.
     */
    private String url;
    private String title;

    public SuperBrowserActivityTemp() {}

    /**
     * Returns at once for an empty URL. Otherwise it nests the URL and title under PreviewUrl and
     * PreviewTitle in a bundle stored as the Bundle extra, which onCreate reads back. It starts
     * for result with request code 7, so the caller gets whatever code finish sets.
     */
    public static void startActivity(BaseFrameActivity activity, String url, String title) {
        LogUtil.i("View" + "Web：" + title + " - " + url);
        if(BaseUtils.isEmptyString(url)) return;
        Intent intent = new Intent(activity, SuperBrowserActivityTemp.class);
        Bundle bundle = new Bundle();
        bundle.putString("PreviewUrl", url);
        bundle.putString("PreviewTitle", title);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(PAGE_ANIMATION.BOTTOM);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_super_browser);
        super.setLeft1Visibility(true);
        // Binds wv_content through the generated binding. This must run before initView and
        // setListener, which both dereference it.
        ButterKnife.bind(activity);
        // Without the bundle, url and title stay null; the title is still set and load then
        // returns early.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            url = bundle.getString("PreviewUrl");
            title = bundle.getString("PreviewTitle");
        }

        super.setTitleText(title);
        // Failures while configuring the web view or building the menu are swallowed and printed
        // only in debug, and setListener and initData still run.
        try {
            initView();
        } catch(Exception e) {
            if(IS_DEBUG) e.printStackTrace();
        }

        // setListener installs the file-chooser listener and observer before initData loads the
        // page. initData also binds the music service that the audio notification uses.
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(isNeedReloadResultOK) {
                isNeedReloadResultOK = false;
                reload(false);
                return;
            }

            // Request code 5 reloads through loadUrl of the current URL. It does not return, so
            // the media check below still runs.
            if(requestCode == 5) {
                reload(true);
            }

            // Only the first selected item is used. Its file path becomes a file Uri, which is
            // handed to whichever chooser callback is pending.
            List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
            if(!BaseUtils.isEmptyList(localMediaList)) {
                Uri uri = Uri.fromFile(new File(FileUtils.getLocalMediaPath(localMediaList.get(0))));
                if(uploadFileMsg != null) {
                    uploadFileMsg.onReceiveValue(uri);
                }
                // Cleared after delivery so a later result cannot call the same callback again.
                uploadFileMsg = null;

                if(uploadFileMsgLOLLIPOP != null) {
                    uploadFileMsgLOLLIPOP.onReceiveValue(new Uri[]{uri});
                }
                uploadFileMsgLOLLIPOP = null;
            }
        } else {
            // Answering null on cancel or failure completes the web view's pending chooser
            // request, so the page can ask again.
            if(uploadFileMsg != null) {
                uploadFileMsg.onReceiveValue(null);
            }
            uploadFileMsg = null;

            if(uploadFileMsgLOLLIPOP != null) {
                uploadFileMsgLOLLIPOP.onReceiveValue(null);
            }
            uploadFileMsgLOLLIPOP = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the observer that onStop detached.
        addObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the observer while the activity is not visible.
        removeObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the content views and destroys the web view, then nulls the field. After that,
        // onBackPressed's null check falls through to finish.
        if(wv_content != null) {
            getContentView().removeAllViews();
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
        removeObserver();
        // musicServiceHelper is assigned in initData, which onCreate calls unconditionally.
        musicServiceHelper.doUnBindMusicService();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web view's history first. The activity finishes only when there
        // is no history left or the view is gone.
        if(wv_content != null) {
            if(wv_content.canGoBack()) {
                wv_content.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Only a code recorded by a notification is passed back. With the sentinel, setResult is
        // never called here.
        if(resultCode != RESULT_CODE_DEFAULT) {
            setResult(resultCode);
        }
        super.finish();
    }

    /************************************************************************************************/

    private void initView() {
        wv_content.setDebug(IS_DEBUG);
        // Lets the web view load file URLs.
        wv_content.getSettings().setAllowFileAccess(true);
        buildMenuView();
    }

    private void setListener() {
        errorActionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the page and hides the error view right away. A later
                // received-error notification shows it again.
                wv_content.reload();
                dismissError();
            }
        };

        wv_content.setOnActionListener(new MobileWebView.OnActionListener() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // A still-pending callback is answered with null before it is replaced, so the
                // earlier request is closed.
                if(uploadFileMsg != null) {
                    uploadFileMsg.onReceiveValue(null);
                }

                uploadFileMsg = uploadFile;
                // Opens a single-photo picker; the selection comes back through onActivityResult.
                doSelectPhotoSingle(false, 1, 1);
            }

            // For Android 5.0+
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView wv_content, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if(uploadFileMsgLOLLIPOP != null) {
                    uploadFileMsgLOLLIPOP.onReceiveValue(null);
                }

                uploadFileMsgLOLLIPOP = filePathCallback;
                doSelectPhotoSingle(false, 1, 1);
                // Returning true tells WebView that this code takes charge of calling
                // filePathCallback.
                return true;
            }
        });

        notificationObserver = new NotificationObserver() {
            // Holds the parsed payload of the latest notification, replaced on each one that
            // parses.
            private JSONObject obj = new JSONObject();

            @Override
            public void onReceiveNotification(Notification notification) {
                // Each handled notification carries its payload as a JSON string under the data
                // key. If params are missing or the data does not parse, the notification is
                // dropped before the switch.
                Params params = notification.getParams();
                if(params == null) return;
                try {
                    obj = new JSONObject(params.getString("data"));
                } catch(JSONException e) {
                    if(BaseData.IS_DEBUG) e.printStackTrace();
                    return;
                }

                String notificationName = notification.getName();
                LogUtil.i("Notification Name：" + notificationName + " - " + obj.toString());
                // Some names are registered in addObserver but have no case here, such as page
                // finish and the video and photo actions. These reach the switch and change
                // nothing.
                switch(notificationName) {
                    case "HHX_NOTIFICATION_TITLE_ACTION":
                        // An empty or missing Title keeps the current title.
                        String title = obj.optString("Title");
                        if(!BaseUtils.isEmptyString(title)) {
                            setTitleText(title);
                        }
                        break;
                    case "HHX_NOTIFICATION_PAGE_START": // 页面加载开始
                        isLoadError = false;
                        refreshErrorTips();
                        break;
                    case "HHX_NOTIFICATION_RECEIVED_ERROR":
                        isLoadError = true;
                        refreshErrorTips();
                        break;
                    case "HHX_NOTIFICATION_AUDIO_ACTION":
                        // If the URL is non-empty and equals the service's current URL, playback
                        // toggles between pause and replay. Any other value, including an empty
                        // one, is passed to setUrl.
                        String audio_url = obj.optString("url");
                        String last_url = musicServiceHelper.getUrl();
                        // 当前是同一连接，点击网页里面的播放按钮的时候，控制暂停或者播放
                        if(!BaseUtils.isEmptyString(audio_url) && audio_url.equals(last_url)) {
                            if(musicServiceHelper.isPlaying()) {
                                musicServiceHelper.doPause();
                            } else {
                                musicServiceHelper.doReplay();
                            }
                            break;
                        }

                        musicServiceHelper.setUrl(audio_url);
                        break;
                    case "HHX_NOTIFICATION_LOGIN_ACTION":
                        // Reloads from the current URL only when checkLogin returns true.
                        if(checkLogin()) reload(true);
                        break;
                    case "HHX_NOTIFICATION_GO_BACK_ACTION":
                        finish();
                        break;
                    case "HHX_NOTIFICATION_SHARE_ACTION":
                        // Copied to a final local because the share listener runs later, while obj
                        // is reassigned by each new notification.
                        final JSONObject shareObj = obj;
                        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
                            @Override
                            public void onShareClick(Share share) {
                                ShareHelper.getInstance().share(activity, shareObj, share, null);
                            }
                        });
                        break;
                    case "HHX_NOTIFICATION_SHOW_MENU_ACTION":
                        // The items value is read as a JSON array string and parsed into Menu
                        // objects before refreshing the title-bar menu.
                        refreshMenu(JSON.parseArray(obj.optString("items"), Menu.class));
                        break;
                    case "HHX_NOTIFICATION_CLEAR_MENU_ACTION":
                        refreshMenu(null);
                        break;
                    case "HHX_NOTIFICATION_GO_TALK_ACTION":
                        // Missing id or name keys are passed on as empty strings, as optString
                        // returns.
                        IMHelper.getInstance().startPrivateConversation(activity, obj.optString("id"), obj.optString("name"));
                        break;
                    case "HHX_NOTIFICATION_GO_PROFILE_ACTION":
                        if(obj == null) return;
                        // Re-parses the whole payload as a User for the profile screen.
                        activity.doUserInfo(JSON.parseObject(obj.toString(), User.class));
                        break;
                    case "HHX_NOTIFICATION_ADD_HOUSE_ACTION":
                        // 1004 takes priority over add and quit: once it is set, these two cases
                        // return early and leave it unchanged. For example, add (1002), then
                        // quit-current (1004), then quit ends as 1004.
                        if(resultCode == 1004) {
                            return;
                        }
                        resultCode = 1002;
                        break;
                    case "HHX_NOTIFICATION_QUIT_HOUSE_ACTION":
                        if(resultCode == 1004) {
                            return;
                        }
                        resultCode = 1003;
                        break;
                    case "HHX_NOTIFICATION_QUIT_CURRENT_HOUSE_ACTION":
                        resultCode = 1004;
                        break;
                    // Interest-tag and car changes both record RESULT_OK. Neither checks for 1004,
                    // so they overwrite it.
                    case "HHX_NOTIFICATION_INTEREST_TAGS_CHANGES_ACTION":
                        // 兴趣标签变化
                        resultCode = RESULT_OK;
                        break;
                    case "HHX_NOTIFICATION_CAR_CHANGES_ACTION":
                        // 车辆信息变化
                        resultCode = RESULT_OK;
                        break;
                    case "HHX_NOTIFICATION_GO_SHOOT_PHOTO_ACTION":
                        FeedbackPublishActivity.startActivity(activity, false);
                        break;
                    case "HHX_NOTIFICATION_GO_SHOOT_VIDEO_ACTION":
                        FeedbackPublishActivity.startActivity(activity, true);
                        break;
                    case "HHX_NOTIFICATION_LOGOUT_ACTION":
                        // Resets to the sentinel so that finish sets no result, then starts the
                        // logout.
                        resultCode = RESULT_CODE_DEFAULT;
                        doExitLogin();
                        break;
                }
            }
        };
        // Registers the observer during onCreate; onResume registers it again afterwards.
        addObserver();
    }

    private void initData() {
        // Binds the music service before the page loads, so audio notifications from the page find
        // the helper already set.
        musicServiceHelper = MusicServiceHelper.getInstance();
        musicServiceHelper.doBindMusicService(activity);
        load(url);
    }

    private void addObserver() {
        if(notificationObserver != null) {
            // The same observer instance is registered under every name, and onReceiveNotification
            // tells them apart by name in its switch.
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_VIDEO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_AUDIO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PHOTO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_LOGIN_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_BACK_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PAGE_START", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PAGE_FINISH", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_RECEIVED_ERROR", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_TITLE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_SHARE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_SHOW_MENU_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_CLEAR_MENU_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_TALK_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_PROFILE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_ADD_HOUSE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_QUIT_HOUSE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_QUIT_CURRENT_HOUSE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_INTEREST_TAGS_CHANGES_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_CAR_CHANGES_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_SHOOT_PHOTO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_SHOOT_VIDEO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_LOGOUT_ACTION", notificationObserver);
        }
    }

    private void removeObserver() {
        if(notificationObserver != null) {
            // Removes the observer by instance alone, not name by name.
            NotificationCenter.defaultCenter().removeObserver(notificationObserver);
        }
    }

    private void load(String url) {
        LogUtil.i("Base url：" + url);
        if(BaseUtils.isEmptyString(url)) {
            return;
        }

        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        LogUtil.i("Load url：" + url);
        wv_content.loadUrl(url);
    }

    /**
     * With false, this repeats the web view's own reload. With true, it reads the current URL and
     * loads it again through loadUrl as a new navigation.
     */
    private void reload(boolean isNeedGetState) {
        if(!isNeedGetState) {
            wv_content.reload();
            return;
        }

        String url = wv_content.getUrl();
        LogUtil.i("Reload url：" + url);
        wv_content.loadUrl(url);
    }

    private void refreshErrorTips() {
        if(isLoadError) { // 加载失败
            // Shows the error view with the retry listener created in setListener.
            String action = getString(R.string.title_received_error_action);
            showError(0, null, action, errorActionClickListener);
        } else { // 加载成功
            dismissError();
        }
    }

    /**
     * Builds the title-bar action and the popup list once. It also creates menuList, which
     * refreshMenu and the click handlers rely on.
     */
    private void buildMenuView() {
        // actionBar
        View layout_action = View.inflate(activity, R.layout.layout_super_browser_title_bar, null);
        tv_action = (TextView) layout_action.findViewById(R.id.tv_action);
        img_action = (ImageView) layout_action.findViewById(R.id.img_action);
        addTitleCustomActionView(layout_action, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One entry runs directly without a popup, more than one opens the popup, and none
                // does nothing.
                int size = BaseUtils.getListSize(menuList);
                if(size == 1) {
                    onMenuClick(menuList.get(0));
                }
                if(size > 1) {
                    showMenu();
                }
            }
        };
        tv_action.setOnClickListener(onClickListener);
        img_action.setOnClickListener(onClickListener);

        // menu
        pop_menu = View.inflate(activity, R.layout.layout_menu_tab_pop, null);
        RecyclerView rv_menu = (RecyclerView) pop_menu.findViewById(R.id.rv_menu);
        menuList = new ArrayList<>();
        menuAdapter = new MenuTabPopRecyclerAdapter(activity, menuList);
        rv_menu.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_menu.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        itemDecoration.setDivider(getResDrawable(R.color.main_line));
        // Divider height is the line_width dimension scaled by SizeUtils for this screen.
        itemDecoration.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_menu.addItemDecoration(itemDecoration);
        rv_menu.setAdapter(menuAdapter);
        RecyclerViewHelper.getInstance().setItemClickListener(rv_menu, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The adapter position indexes straight into menuList because the adapter is built
                // over that same list.
                onMenuClick(menuList.get(holder.getAdapterPosition()));
            }
        });
    }

    /**
     * Lets the Menu entry perform its own click. A URL-view action is also loaded into this web
     * view through load, so the https prefix rule applies to it.
     */
    private void onMenuClick(Menu menu) {
        menu.doClick(activity, new Menu.OnActionListener() {
            @Override
            public void onUrlView(String url) {
                super.onUrlView(url);
                load(url);
            }
        }, null);
    }

    private void showMenu() {
        // Builds the popup from pop_menu on each show and anchors it below the title view.
        PopWindowHelper.getInstance().build(activity, pop_menu, true);
        PopWindowHelper.getInstance().showAsDropDown(activity, getTitleView());
    }

    /**
     * Clears and refills the shared list in place. Null or empty input leaves no entries, so both
     * action views are hidden.
     */
    private void refreshMenu(List<Menu> menuListTemp) {
        menuList.clear();
        if(!BaseUtils.isEmptyList(menuListTemp)) {
            menuList.addAll(menuListTemp);
        }
        menuAdapter.notifyDataSetChanged();
        refreshMenuView();
    }

    /**
     * Zero entries hide both views. One entry shows its name as text, or its icon when the name is
     * empty. Several entries show the generic more icon, whose click opens the popup.
     */
    private void refreshMenuView() {
        int size = BaseUtils.getListSize(menuList);
        if(size <= 0) {
            tv_action.setVisibility(View.GONE);
            img_action.setVisibility(View.GONE);
        } else if(size == 1) {
            Menu menu = menuList.get(0);
            String name = menu.getName();
            String icon = menu.getIcon();
            if(!BaseUtils.isEmptyString(name)) {
                tv_action.setText(name);
                tv_action.setVisibility(View.VISIBLE);
                img_action.setVisibility(View.GONE);
            } else {
                ImageLoader.with(activity).load(icon).into(img_action);
                tv_action.setVisibility(View.GONE);
                img_action.setVisibility(View.VISIBLE);
            }
        } else {
            tv_action.setVisibility(View.GONE);
            img_action.setVisibility(View.VISIBLE);
            ImageLoader.with(activity).load(R.mipmap.icon_more).into(img_action);
        }
    }
}
