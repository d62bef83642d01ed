/*
 * Hosts the app's main screen, where five bottom-navigation Lottie buttons switch between page
 * fragments. Each fragment is created on first selection and kept in one container, and a switch
 * is a single transaction that hides every other created fragment. Intents carry a "Type" page id
 * inside a "Bundle" extra, which picks the first page in onCreate and any later page in
 * onNewIntent. While a user is logged in, a handler loop requests the homepage state every ten
 * seconds and feeds the badges, the complete-your-info popup and the homepage and chat fragments.
 * Activity results and refresh requests are passed on to each fragment created so far.
 */
package com.ixtelor.ejj.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.PermissionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.interfaces.OnActivityListener;
import com.ixtelor.ejj.module.convenience.view.ConvenienceFragment;
import com.ixtelor.ejj.module.headline.view.HeadlineFragment;
import com.ixtelor.ejj.module.homepage.view.HomepageFragment;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.utils.IMReceiverHelper;
import com.ixtelor.ejj.module.im.view.IMModuleFragment;
import com.ixtelor.ejj.module.mine.view.MineActivity;
import com.ixtelor.ejj.module.shopcategory.view.ShopCategoryFragment;
import com.ixtelor.ejj.module.update.utils.UpdateHelper;
import com.ixtelor.ejj.module.user.personal.info.view.PersonalInfoActivity;
import com.ixtelor.ejj.utils.BadgeHelper;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;

import java.util.Calendar;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 主页Activity，管理底部导航和子Fragment
 */
public class MainActivity extends BaseActivity {

    //底部导航
    public static final int PAGE_ID_HOMEPAGE = R.id.anim_homepage;
    /**
     * The page ids are the navigation buttons' own view ids, and the click listener passes
     * v.getId() straight to selectPage, so each constant must stay equal to its button's id.
     */
    public static final int PAGE_ID_CHAT = R.id.anim_chat;
    public static final int PAGE_ID_HEADLINE = R.id.anim_headline;
    public static final int PAGE_ID_CONVENIENCE = R.id.anim_convenience;
    public static final int PAGE_ID_SHOP_CATEGORY = R.id.anim_shop_category;
    /**
     * loadIntent uses this id when the intent has no "Type". Any id that selectPage does not
     * recognise also falls through to the homepage branch.
     */
    public static final int PAGE_ID_DEFAULT = R.id.anim_homepage;
    /**
     * Container view that every page fragment is added into. Pages are hidden and shown inside it
     * rather than replaced.
     */
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;//内容layout
    /**
     * Only this message code is handled by handleMessage. requestHomepageState keeps at most one
     * such message pending.
     */
    private static final int MESSAGE_REQUEST_HOMEPAGE_STATE = 10001;

    //特殊静态变量
    @SuppressLint("StaticFieldLeak")
    public static MainActivity instance;

    //标题栏
    private View layout_title_bar;
    /**
     * Avatar in the custom title bar. Tapping it opens MineActivity, and refreshUser reloads its
     * image from BaseInfo.me on every resume.
     */
    private ImageView img_avatar;

    //底部导航
    @BindView(R.id.anim_homepage)
    LottieAnimationView anim_homepage;//首页
    @BindView(R.id.anim_chat)
    LottieAnimationView anim_chat;//聊天
    @BindView(R.id.anim_headline)
    LottieAnimationView anim_headline;//头条
    @BindView(R.id.anim_convenience)
    LottieAnimationView anim_convenience;//便民
    @BindView(R.id.anim_shop_category)
    LottieAnimationView anim_shop_category;//商圈
    /**
     * Homepage badge, set from the "0" field of the polled "updates" object.
     */
    @BindView(R.id.tv_badge_homepage)
    TextView tv_badge_homepage;
    /**
     * Chat badge, changed only through refreshChatState.
     */
    @BindView(R.id.tv_badge_chat)
    TextView tv_badge_chat;

    //子Fragment
    private FragmentManager fragmentManager;
    /**
     * Each fragment stays null until its page is first selected, so every call that passes work on
     * to the fragments checks for null first.
     */
    private HomepageFragment homepageFragment;
    private IMModuleFragment chatFragment;
    private HeadlineFragment headlineFragment;
    private ConvenienceFragment convenienceFragment;
    private ShopCategoryFragment shopCategoryFragment;

    //改善个人信息弹窗
    private View pop_improve_person_info;
    private ImageView img_bg_improve_person_info;
    private View layout_submit_improve_person_info;
    private View layout_cancel_improve_person_info;
    /**
     * Cached "userId#date" record of the last time the info popup was shown. It is read lazily
     * from DBHelper and rewritten whenever the popup is shown.
     */
    private String improvePersonInfoData;

    //音频对象
    private SoundPool soundPool;
    /**
     * Sound id returned by SoundPool.load in initData and played by doPlayMessageVoice. The pool
     * itself is released and nulled in onDestroy.
     */
    private int messageSoundId;

    //通用变量
    private boolean isExit;//是否准备退出
    /**
     * Starts at 0, which no generated resource id equals, so the first selectPage call always
     * builds a fragment transaction.
     */
    private int selectedPageId;
    /**
     * Stops overlapping homepage-state requests. Both network callbacks clear it through
     * requestHomepageState.
     */
    private boolean isRequestHomepageStateLoading;//是否正在请求首页状态
    /**
     * Static listener, so it must be set before the activity is created. onCreate calls it once
     * setup is done, and onDestroy clears it.
     */
    private static OnActivityListener onActivityListener;//页面创建监听，onDestroy时置空
    //融云监听
    private IUnReadMessageObserver iUnReadMessageObserver;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_REQUEST_HOMEPAGE_STATE) {
                getHomepageState();
            }
        }

    };

    /**
     * Passes -1 as the page. On a fresh start the bundle still holds the key, so loadIntent reads
     * -1 and selectPage falls to the homepage. If an instance already exists, onNewIntent treats
     * -1 as no page request and the current page stays.
     */
    public static void startActivity(Context activity) {
        startActivity(activity, -1);
    }

    public static void startActivity(Context activity, int type) {
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        intent.putExtra("Bundle", bundle);
        // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP with SINGLE_TOP clears
        // the activities above an existing instance and hands it the intent through onNewIntent
        // instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The listener is held statically and called once at the end of onCreate.
     */
    public static void setOnActivityListener(OnActivityListener onActivity) {
        onActivityListener = onActivity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent：" + intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        int type = -1;
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("Bundle");
            if (bundle != null) {
                type = bundle.getInt("Type", -1);
            }
        }
        // -1 is the "no page" marker, used both as the getInt default and by the one-argument
        // startActivity.
        if (type != -1) {
            selectPage(type);
        }
    }

    /**
     * Chooses the first page when the activity is created. A missing bundle or key gives the
     * homepage.
     */
    private void loadIntent() {
        int type = PAGE_ID_DEFAULT;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("Bundle");
            if (bundle != null) {
                type = bundle.getInt("Type", PAGE_ID_DEFAULT);
            }
        }
        selectPage(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        // When the task already has another root activity and this start came from the launcher's
        // MAIN intent, the activity finishes at once. It returns before instance, binding or any
        // init runs, so no state of this copy is used.
        if (!isTaskRoot()) {
            //如果不是启动Activity
            try {
                Intent mainIntent = getIntent();
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && "android.intent.action.MAIN".equals(action)) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set before binding and init so that code reached from initView, setListener or initData
        // through the static instance sees this activity.
        instance = this;
        // Fills the @BindView navigation and badge fields. It must run before setListener and
        // selectPage, which use them.
        ButterKnife.bind(activity);
        //跟版本有关
        if (!BaseUtils.isSameVersion(instance)) {
            // After a version change, clears the image memory cache and stores the current version
            // code so the check passes on the next launch. Clearing the disk cache runs on a
            // separate thread.
            ImageLoaderHelper.getInstance().clearMemoryCache(instance);
            DBHelper.putIntData("VersionCode", BaseInfo.version_code);
            //子线程清除磁盘缓存，启动速度更快
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ImageLoaderHelper.getInstance().clearDiskCache(instance);
                }

            }).start();
        }
        // Order matters: initView inflates the views that setListener wires, and initData creates
        // the fragment manager before loadIntent calls selectPage.
        initView();
        setListener();
        initData();
        if (onActivityListener != null) {
            onActivityListener.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the ten-second polling loop. The loading flag stops a second chain if a request
        // is already in flight.
        getHomepageState();
        refreshUser();
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener and unregisters the unread observer before teardown. The
        // sound pool is nulled after release.
        onActivityListener = null;
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        //如果视频处于全屏，先退出全屏
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)) {
            return;
        }
        // Back press is consumed first by a fullscreen video, then by the chat or headline
        // fragment when that page is selected. Only then does doBack run.
        if (selectedPageId == PAGE_ID_CHAT && chatFragment != null && chatFragment.onBackPressed()) {
            return;
        }
        if (selectedPageId == PAGE_ID_HEADLINE && headlineFragment != null && headlineFragment.onBackPressed()) {
            return;
        }
        doBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every created fragment receives the result whatever page is showing. The request codes
        // below are handled only by this activity.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新各窗口数据
        if (homepageFragment != null) {
            homepageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (headlineFragment != null) {
            headlineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (convenienceFragment != null) {
            convenienceFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (shopCategoryFragment != null) {
            shopCategoryFragment.onActivityResult(requestCode, resultCode, data);
        }
        //检查登录
        if (requestCode == 20) {
            // On success the login is checked again. Any other result clears all tracked
            // activities, which ends the app.
            if (resultCode == RESULT_OK) {
                checkLogin(false);
            } else {
                //未成功则退出应用
                LocalActivityManager.getInstance().clearActivity();
            }
        }
        if (requestCode == 5) {
            // Both RESULT_OK and 1000 count as success here. They re-run the login callback, which
            // logs in to IM and re-registers the observer, and then refresh every fragment.
            if (resultCode == RESULT_OK || resultCode == 1000) {
                doLoginSuccessCallback();
                autoRefreshData();
            } else {
                //未成功则退出应用
                LocalActivityManager.getInstance().clearActivity();
            }
        }
        //刷新主页数据
        if (resultCode == RESULT_OK && requestCode == 31) {
            // Codes 31 and 28 with RESULT_OK, and code 7 with result 1004, all lead to the same
            // full refresh.
            autoRefreshData();
        }
        //刷新主页数据
        if (resultCode == RESULT_OK && requestCode == 28) {
            autoRefreshData();
        }
        if (requestCode == 7 && resultCode == 1004) {
            autoRefreshData();
        }
    }

    @Override
    public void autoRefreshData() {
        // Runs the base refresh, then asks each created fragment to refresh itself.
        super.autoRefreshData();
        //刷新各窗口数据
        if (homepageFragment != null) {
            homepageFragment.autoRefreshData();
        }
        if (chatFragment != null) {
            chatFragment.autoRefreshData();
        }
        if (headlineFragment != null) {
            headlineFragment.autoRefreshData();
        }
        if (convenienceFragment != null) {
            convenienceFragment.autoRefreshData();
        }
        if (shopCategoryFragment != null) {
            shopCategoryFragment.autoRefreshData();
        }
    }

    /**
     * 退出应用
     */
    private void doBack() {
        // Two presses within 2000 ms exit. Example: a press at 0 ms shows the toast and sets
        // isExit, and a press at 1500 ms clears all activities. A second press at 2500 ms instead
        // finds the flag already reset and shows the toast again.
        if (isExit) {
            //退出应用
            LocalActivityManager.getInstance().clearActivity();
        } else {
            ToastHelper.getInstance().showShort(R.string.tips_exit);
            isExit = true;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isExit = false;
                }

            }, 2000);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //标题栏
        layout_title_bar = View.inflate(activity, R.layout.layout_main_title_bar, null);
        // The title bar is inflated without a parent and handed to the base class with
        // addTitleCustomView.
        img_avatar = (ImageView) layout_title_bar.findViewById(R.id.img_avatar);
        addTitleCustomView(layout_title_bar);
        //改善个人信息
        pop_improve_person_info = View.inflate(activity, R.layout.pop_improve_person_info, null);
        // The popup view is inflated once here and reused each time showImprovePersonInfoPop
        // builds the popup.
        img_bg_improve_person_info = (ImageView) pop_improve_person_info.findViewById(R.id.img_bg);
        layout_submit_improve_person_info = pop_improve_person_info.findViewById(R.id.layout_submit);
        layout_cancel_improve_person_info = pop_improve_person_info.findViewById(R.id.layout_cancel);
        //加载背景
        ImageLoader.with(activity).load(R.mipmap.bg_improve_person_info).into(img_bg_improve_person_info);
    }

    private void setListener() {
        // Opens MineActivity from the avatar.
        img_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MineActivity.startActivity(activity);
            }

        });
        //底部导航
        View.OnClickListener navigationClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked button's id is used directly as the page id.
                int id = v.getId();
                selectPage(id);
            }

        };
        anim_homepage.setOnClickListener(navigationClickListener);
        anim_chat.setOnClickListener(navigationClickListener);
        anim_headline.setOnClickListener(navigationClickListener);
        anim_convenience.setOnClickListener(navigationClickListener);
        anim_shop_category.setOnClickListener(navigationClickListener);
        // Each button gets a listener that resets its animation to frame 0 when cancelled.
        // setAnimCancel relies on this.
        setAnimListener(anim_homepage);
        setAnimListener(anim_chat);
        setAnimListener(anim_headline);
        setAnimListener(anim_convenience);
        setAnimListener(anim_shop_category);
        //改善个人信息弹窗按钮
        layout_submit_improve_person_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the personal-info screen and closes the popup. Cancel below only closes
                // it.
                PersonalInfoActivity.startActivity(activity);
                PopWindowHelper.getInstance().dismiss(activity);
            }

        });
        layout_cancel_improve_person_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopWindowHelper.getInstance().dismiss(activity);
            }

        });
        //接收IM消息
        IMHelper.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final io.rong.imlib.model.Message message, int i) {
                // This callback always returns false, whatever branch runs.
                LogUtil.i("IMHelper onReceived message：" + message + " left：" + i);
                // Messages sent by the logged-in IM user are ignored before any group handling.
                if(BaseInfo.imKit != null && message.getSenderUserId().equals(BaseInfo.imKit.getId())){
                    return false;
                }
                //群通知消息
                if (message.getContent() != null && message.getContent() instanceof GroupNotificationMessage) {
                    //群成员变动
                    IMHelper.getInstance().getGroupInfo(message.getTargetId());
                }
                //群头像
                if (message.getContent() != null && message.getContent() instanceof InformationNotificationMessage) {
                    // An information notice whose text contains the marker the comment calls the
                    // group avatar refetches the group's info, the same as a group notification
                    // does.
                    if (!BaseUtils.isEmptyString(((InformationNotificationMessage) message.getContent()).getMessage()) && ((InformationNotificationMessage) message.getContent()).getMessage().contains("群头像")) {
                        //群头像
                        IMHelper.getInstance().getGroupInfo(message.getTargetId());
                    }
                }
                // The TimerTask is used only as a Runnable. Posting it moves onReceiverMessage
                // onto the handler's main thread.
                handler.post(new TimerTask() {
                    @Override
                    public void run() {
                        IMReceiverHelper.getInstance().onReceiverMessage(activity, message);
                    }
                });
                return false;
            }
        });
        // Created here but registered only in doLoginSuccessCallback, and removed in onDestroy.
        iUnReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {

            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loads the message sound into a pool that plays at most one stream at a time. The
        // fragment manager is created before loadIntent selects the first page. The storage
        // permission request comes before the version check, and the IM login runs only if a
        // session already exists.
        showProgress();
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        messageSoundId = soundPool.load(activity, R.raw.message, 1);
        fragmentManager = getSupportFragmentManager();
        loadIntent();
        //先要存储权限
        requestStoragePermission();
        //已登录时执行登录成功回调
        if (BaseInfo.isLogin()) {
            doLoginSuccessCallback();
        }
    }

    /**
     * A page's animation is cancelled whenever another page is chosen, and this listener puts it
     * back at frame 0. The other callbacks do nothing.
     */
    private void setAnimListener(final LottieAnimationView anim_view) {
        anim_view.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                anim_view.setProgress(0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    //=============================================业务请求==================================================

    private void doLoginSuccessCallback() {
        // Records the sign-in with the analytics agent and logs in to IM. Removing the observer
        // before adding it keeps it registered once, even though this runs from both initData and
        // the code-5 result.
        LogUtil.i("doLoginSuccessCallback");
        //友盟统计，登录统计
        MobclickAgent.onProfileSignIn(BaseInfo.channel_name, BaseInfo.pp_token);
        IMHelper.getInstance().login(activity);
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
        IMHelper.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver);
    }

    /**
     * 更新
     */
    private void requestStoragePermission() {
        //先要存储权限
        PermissionHelper.getInstance().requestStorage(activity, new PermissionHelper.PermissionListener() {

            @Override
            public void onPermissionsGranted() {
                // The version check runs only once storage access is granted. A denial skips it
                // without any message.
                UpdateHelper.doCheckVersion(activity, false);
            }

            @Override
            public void onPermissionsDenied() {

            }

        });
    }

    /**
     * 播放消息音频
     */
    private void doPlayMessageVoice() {
        // Plays at full left and right volume, priority 0, no loop and normal rate.
        soundPool.play(messageSoundId, 1, 1, 0, 0, 1);
    }

    //=============================================页面刷新==================================================

    /**
     * 配置各窗口
     * @param pageId 窗口布局Id
     */
    private void selectPage(int pageId) {
        // Every call, including a reselect, first opens the welcome screen on a first start, or
        // runs the login check otherwise.
        LogUtil.i("selectPage：" + pageId);
        if (BaseInfo.isFirstStart) {
            WelcomeActivity.startActivity(activity);
        } else {
            activity.checkLogin(false);
        }
        // Reselecting the homepage or chat page only jumps that fragment back to sub-page 0. No
        // transaction or animation runs.
        if (selectedPageId == pageId) {
            //刷新Fragment
            if (pageId == PAGE_ID_HOMEPAGE && homepageFragment != null) {
                homepageFragment.jumpPage(0);
            }
            if (pageId == PAGE_ID_CHAT && chatFragment != null) {
                chatFragment.jumpPage(0);
            }
            return;
        }
        LogUtil.i("selectPage：" + pageId);
        // The raw id is stored even when the switch below maps it to the homepage. Example: after
        // selectPage(-1), tapping the homepage button is not seen as a reselect and runs the
        // transaction again.
        selectedPageId = pageId;
        dismissError();
        //配置Fragment
        BaseFragment fragment = null;
        String tag = null;
        // All hides, shows and adds for one switch go into this single transaction.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (pageId) {
            case PAGE_ID_CHAT://聊天
                setAnimStart(anim_chat);
                if (chatFragment == null) {
                    chatFragment = IMModuleFragment.getInstance(fragmentManager);
                }
                fragment = chatFragment;
                tag = IMModuleFragment.TAG;
                // The chat fragment is reset to sub-page 0 each time its page is switched to.
                chatFragment.jumpPage(0);
                break;
            case PAGE_ID_HEADLINE://头条
                setAnimStart(anim_headline);
                if (headlineFragment == null) {
                    headlineFragment = HeadlineFragment.getInstance(fragmentManager);
                }
                fragment = headlineFragment;
                tag = HeadlineFragment.TAG;
                break;
            case PAGE_ID_CONVENIENCE://便民
                setAnimStart(anim_convenience);
                if (convenienceFragment == null) {
                    convenienceFragment = ConvenienceFragment.getInstance(fragmentManager);
                }
                fragment = convenienceFragment;
                tag = ConvenienceFragment.TAG;
                break;
            case PAGE_ID_SHOP_CATEGORY://商圈
                setAnimStart(anim_shop_category);
                if (shopCategoryFragment == null) {
                    shopCategoryFragment = ShopCategoryFragment.getInstance(fragmentManager);
                }
                fragment = shopCategoryFragment;
                tag = ShopCategoryFragment.TAG;
                break;
            case PAGE_ID_HOMEPAGE://首页
            // Unknown ids, including -1, show the homepage.
            default:
                setAnimStart(anim_homepage);
                if (homepageFragment == null) {
                    homepageFragment = HomepageFragment.getInstance(fragmentManager);
                }
                fragment = homepageFragment;
                tag = HomepageFragment.TAG;
                break;
        }
        showFragment(fragmentTransaction, fragment, tag);
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // for example when onNewIntent switches pages while the activity is paused.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Resets every other button, then plays the chosen one from the start.
     */
    private void setAnimStart(LottieAnimationView anim_temp) {
        setAnimCancel(anim_homepage, anim_temp);
        setAnimCancel(anim_chat, anim_temp);
        setAnimCancel(anim_headline, anim_temp);
        setAnimCancel(anim_convenience, anim_temp);
        setAnimCancel(anim_shop_category, anim_temp);
        anim_temp.playAnimation();
    }

    /**
     * For the chosen button, only a running animation is cancelled, and the listener resets it
     * before playAnimation. For other buttons, a running animation is cancelled, or a finished one
     * left at progress 1 is set back to 0 so it looks unselected.
     */
    private void setAnimCancel(LottieAnimationView anim_cancel, LottieAnimationView anim_start) {
        if (anim_cancel == anim_start) {
            if (anim_cancel.isAnimating()) {
                anim_cancel.cancelAnimation();
            }
            return;
        }
        if (anim_cancel.isAnimating()) {
            anim_cancel.cancelAnimation();
        } else if (anim_cancel.getProgress() != 0f) {
            anim_cancel.setProgress(0f);
        }
    }

    /**
     * 每当显示一个窗口时，隐藏其他窗口
     * @param fragmentTransaction 碎片管理
     * @param fragment 当前显示的碎片
     * @param tag 当前显示的碎片标签
     */
    private void showFragment(final FragmentTransaction fragmentTransaction, final BaseFragment fragment, final String tag) {
        //隐藏不需要的窗口
        hideFragment(fragmentTransaction, homepageFragment, fragment);
        // Hides each created fragment except the target. The target is shown if it was added
        // before, or else added to the container under its tag so getInstance can find it later.
        hideFragment(fragmentTransaction, chatFragment, fragment);
        hideFragment(fragmentTransaction, headlineFragment, fragment);
        hideFragment(fragmentTransaction, convenienceFragment, fragment);
        hideFragment(fragmentTransaction, shopCategoryFragment, fragment);
        //显示相应的窗口
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            //尚未添加时添加到内容layout
            fragmentTransaction.add(FRAGMENT_ROOT, fragment, tag);
        }
    }

    /**
     * Skips the fragment being shown and any page not yet created.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, BaseFragment fragmentHide, BaseFragment fragmentShow) {
        if (fragmentShow == fragmentHide) {
            return;
        }
        if (fragmentHide != null) {
            fragmentTransaction.hide(fragmentHide);
        }
    }

    /**
     * Does nothing until a user object is loaded.
     */
    private void refreshUser() {
        if (BaseInfo.me == null) {
            return;
        }
        ImageLoader.loadAvatar(activity, BaseInfo.me.getAvatar(), img_avatar);
    }

    /**
     * 更新首页状态
     */
    public void refreshHomepageState(int unReadCount) {
        // BadgeHelper sets the badge from the count.
        BadgeHelper.getInstance().refreshBadgeState(tv_badge_homepage, unReadCount);
    }

    public void refreshChatState(int unReadCount) {
        BadgeHelper.getInstance().refreshBadgeState(tv_badge_chat, unReadCount);
    }

    /**
     * false and a missing flag both leave the popup alone.
     */
    public void refreshMineState(boolean isIncompleted) {
        if (isIncompleted) {
            checkShowImprovePersonInfoPopState();
        }
    }

    /**
     * 检查是否显示改善个人信息弹窗
     */
    private void checkShowImprovePersonInfoPopState() {
        // The popup is shown at most once per user per day string. The record is "userId#date",
        // compared as text with the current user and the day string built the same way.
        Calendar calendar = Calendar.getInstance();
        String userMobile = BaseInfo.me == null ? null : BaseInfo.me.getId();
        String time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) - 1) + "-" + calendar.get(Calendar.DATE);
        // Reads from DBHelper only while the cache is empty, so later polls compare against
        // memory.
        if (BaseUtils.isEmptyString(improvePersonInfoData)) {
            improvePersonInfoData = DBHelper.getStringData("homepage_improve_person_info_data", null);
        }
        boolean isNeedShow = true;
        if (!BaseUtils.isEmptyString(improvePersonInfoData)) {
            // A record without a '#' splits into one part and counts as no record, so the popup
            // shows.
            String[] dateArr = improvePersonInfoData.split("#");
            if (dateArr.length >= 2) {
                String savedUserMobile = dateArr[0];
                String savedTime = dateArr[1];
                // Both parts must match. A different user or a new day shows the popup again.
                if (BaseUtils.equalsString(savedUserMobile, userMobile) && BaseUtils.equalsString(savedTime, time)) {
                    isNeedShow = false;
                }
            }
        }
        if (isNeedShow) {
            //存储新值
            improvePersonInfoData = userMobile + "#" + time;
            DBHelper.putStringData("homepage_improve_person_info_data", improvePersonInfoData);
            //显示弹窗
            showImprovePersonInfoPop();
        }
    }

    private void showImprovePersonInfoPop() {
        // Builds the popup from the reused view, full height with clipping off, anchored to the
        // bottom of the root view.
        PopWindowHelper.getInstance().build(activity, pop_improve_person_info, false);
        PopWindowHelper.getInstance().setHeight(activity, ViewGroup.LayoutParams.MATCH_PARENT);
        PopWindowHelper.getInstance().setClippingEnabled(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    //=============================================网络接口==================================================

    /**
     * 获取首页状态
     */
    public void getHomepageState() {
        // Any early return here schedules no retry. This stops the polling loop until onResume
        // calls this method again.
        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }
        if (BaseInfo.isRegister) {
            return;
        }
        if (!BaseInfo.isLogin()) {
            return;
        }
        if (isRequestHomepageStateLoading) {
            return;
        }
        // Set before the async call and cleared only in its callbacks.
        isRequestHomepageStateLoading = true;
        NetHelper.getInstance().getHomepageState(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 解析数据
                JSONObject dataObj = responseInfo.getDataObj();
                if (dataObj != null) {
                    dataObj = dataObj.optJSONObject("updates");
                    if (dataObj != null) {
                        //统计显示
                        refreshHomepageState(dataObj.optInt("0"));
                        refreshMineState(dataObj.optBoolean("isIncompleted"));//未完成
                        //各页面显示特殊状态
                        if (homepageFragment != null) {
                            homepageFragment.refreshState(dataObj);
                        }
                        if (chatFragment != null) {
                            chatFragment.refreshState(dataObj);
                        }
                    }
                }
                // Both outcomes schedule the next poll, so the loop survives failures and missing
                // data.
                requestHomepageState();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                requestHomepageState();
            }

        }, null);
    }

    /**
     * 10秒后再次请求首页状态
     */
    private void requestHomepageState() {
        // Clears the in-flight flag and replaces any pending poll with one due in 10000 ms. The
        // handler then calls getHomepageState, which repeats the cycle while its guards pass.
        isRequestHomepageStateLoading = false;
        handler.removeMessages(MESSAGE_REQUEST_HOMEPAGE_STATE);
        if (!handler.hasMessages(MESSAGE_REQUEST_HOMEPAGE_STATE)) {
            handler.sendEmptyMessageDelayed(MESSAGE_REQUEST_HOMEPAGE_STATE, 10000L);
        }
    }

}
