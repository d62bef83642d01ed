/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer, not served): a plain
 * stand-in on VideoView (playback in video.base.GSYVideoPlayer). It adds the standard controls (cover,
 * title, back, start / pause, full-screen button, optional drag-to-seek) and the full-screen window: a
 * copy of the player laid over the activity's content that continues from the same position, and
 * backFromWindowFull, which closes it and returns the position to the original player. Views are built in
 * code (no R); the icons are the platform's.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 标准播放器（带控制按钮与全屏）
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    /** 全屏播放器在 Activity 内容布局中的标记 */
    private static final String FULLSCREEN_TAG = "GSYVideoPlayerFullWindow";

    private final RelativeLayout mThumbImageViewLayout;
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private final ImageView mStartButton;
    private final GestureDetector mGestureDetector;

    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull;

    /** 全屏播放器对应的原播放器 */
    private StandardGSYVideoPlayer mOriginPlayer;
    private int mOriginOrientation;
    private boolean mOriginFullscreenFlag;
    private boolean mHidActionBar;
    /** 全屏锁定中 */
    private boolean mLocked;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * This stub builds only the cover, the top bar, the start button and the full-screen button.
     * GSYVideoPlayer's standard player also shows a seek bar, the current and total time and a
     * loading indicator, and these have no counterpart here.
     */
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全屏时退出全屏，否则等同返回键
                if (!backFromWindowFull(getContext())) {
                    Activity activity = scanForActivity(getContext());
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        topBar.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setSingleLine(true);
        topBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.RIGHT));

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                clickStartIcon();
                return true;
            }

            // Only horizontal drags seek in this stub. GSYVideoPlayer's standard player also
            // changes brightness or volume on vertical drags; here vertical drags return false and
            // reach the view's own touch handling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 横向拖动调整进度：拖过整个宽度为总时长
                if (!mIsTouchWiget || getDuration() <= 0 || Math.abs(distanceX) < Math.abs(distanceY) || getWidth() <= 0) {
                    return false;
                }
                int target = getCurrentPositionWhenPlaying() - (int) (distanceX * getDuration() / getWidth());
                seekTo(Math.max(0, Math.min(getDuration(), target)));
                return true;
            }
        });
        onStateChanged(mCurrentState);
        onTitleChanged(mTitle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLocked) {
            return true;
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * 开始 / 暂停 / 继续
     */
    private void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    @Override
    protected void onTitleChanged(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    protected void onStateChanged(int state) {
        // 未开始、播放结束、出错时显示封面
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                || state == CURRENT_STATE_ERROR;
        mThumbImageViewLayout.setVisibility(showThumb ? View.VISIBLE : View.INVISIBLE);
        mStartButton.setVisibility(state == CURRENT_STATE_PREPARING ? View.INVISIBLE : View.VISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    /**
     * 封面容器
     */
    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    /**
     * 设置封面（铺满播放器）
     */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 是否可以在视频上横向拖动调整进度
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * 全屏时是否跟随传感器旋转
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /**
     * 全屏时是否锁定横屏
     */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * 进入全屏时是否渐显
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /**
     * 全屏时是否显示锁屏按钮；锁定后控件隐藏、点击不再响应，再点锁按钮解锁
     */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /**
     * 全屏播放：在 Activity 的内容布局上盖一个播放器，从当前位置继续播放。
     *
     * @param actionBar 是否保留 ActionBar
     * @param statusBar 是否保留状态栏
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub returns nothing, while GSYVideoPlayer returns the new full-screen player, so a
        // caller here cannot get the copy from this call.
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = content.findViewWithTag(FULLSCREEN_TAG);
        if (old != null) {
            content.removeView(old);
        }
        int position = getCurrentPositionWhenPlaying();
        boolean wasPlaying = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPARING;

        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.setTag(FULLSCREEN_TAG);
        full.mOriginPlayer = this;
        full.setUp(mUrl, true, mTitle);
        full.setLooping(mLooping);
        full.setPlayTag(mPlayTag);
        full.setPlayPosition(mPlayPosition);
        full.setGSYVideoProgressListener(mProgressListener);
        full.setIsTouchWiget(mIsTouchWiget);
        full.mLockLand = mLockLand;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mNeedLockFull = mNeedLockFull;
        full.mFullscreenButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        full.mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromWindowFull(v.getContext());
            }
        });
        if (mNeedLockFull) {
            full.addLockButton();
        }

        full.mOriginOrientation = activity.getRequestedOrientation();
        full.mOriginFullscreenFlag = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (!statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!actionBar && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            activity.getActionBar().hide();
            full.mHidActionBar = true;
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mRotateViewAuto) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            full.startAnimation(animation);
        }
        if (wasPlaying) {
            release();
            full.setSeekOnStart(position);
            full.startPlayLogic();
        }
    }

    /**
     * 全屏锁：锁定后只有锁按钮可点
     */
    private void addLockButton() {
        final ImageView lock = new ImageView(getContext());
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        lock.setAlpha(0.6f);
        lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                lock.setAlpha(mLocked ? 1f : 0.6f);
                int visibility = mLocked ? View.INVISIBLE : View.VISIBLE;
                mStartButton.setVisibility(visibility);
                mFullscreenButton.setVisibility(visibility);
                mBackButton.setVisibility(visibility);
            }
        });
        addView(lock, new LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.LEFT));
    }

    /**
     * 退出全屏（有全屏播放器时返回 true），原播放器从全屏的位置继续播放。
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        View view = content.findViewWithTag(FULLSCREEN_TAG);
        if (!(view instanceof StandardGSYVideoPlayer)) {
            return false;
        }
        StandardGSYVideoPlayer full = (StandardGSYVideoPlayer) view;
        int position = full.getCurrentPositionWhenPlaying();
        boolean wasPlaying = full.getCurrentState() == CURRENT_STATE_PLAYING
                || full.getCurrentState() == CURRENT_STATE_PREPARING;
        full.release();
        content.removeView(full);

        activity.setRequestedOrientation(full.mOriginOrientation);
        if (!full.mOriginFullscreenFlag) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (full.mHidActionBar && activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
        StandardGSYVideoPlayer origin = full.mOriginPlayer;
        if (origin != null && wasPlaying) {
            origin.setSeekOnStart(position);
            origin.startPlayLogic();
        }
        return true;
    }

    private static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
