/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer, not served): a plain
 * stand-in built on android.widget.VideoView. This base holds the playback: the URL, start / pause /
 * resume / release, looping, start position, progress reports and the list tag and position that
 * GSYVideoManager hands to the lists. StandardGSYVideoPlayer adds the controls and the full-screen window.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/**
 * 播放器基类（VideoView 播放）
 */
public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** 进度回调间隔，毫秒 */
    private static final long PROGRESS_INTERVAL = 1000;

    protected String mUrl;
    protected String mTitle;
    protected boolean mLooping;
    protected long mSeekOnStart;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected GSYVideoProgressListener mProgressListener;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    /** 放 VideoView 的容器，在封面等控件之下 */
    protected final FrameLayout mVideoContainer;
    private VideoView mVideoView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoView == null || mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            int duration = mVideoView.getDuration();
            int position = mVideoView.getCurrentPosition();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            if (mProgressListener != null) {
                mProgressListener.onProgress(progress, mVideoView.getBufferPercentage(), position, duration);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoContainer = new FrameLayout(context);
        addView(mVideoContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 释放正在播放的视频
     */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = GSYVideoManager.instance().getCurrentPlayer();
        if (player != null) {
            player.release();
        }
    }

    /**
     * 设置播放地址
     *
     * @param url           视频地址（网络地址或本地路径）
     * @param cacheWithPlay 边播边缓存；VideoView 自行缓冲，这里不另做缓存
     * @param title         标题
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        if (mVideoView != null && url != null && !url.equals(mUrl)) {
            release();
        }
        mUrl = url;
        mTitle = title;
        onTitleChanged(title);
    }

    /**
     * 开始播放（同一时间只有一个播放器在播放）
     */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        removeVideoView();
        // Playback runs on an android.widget.VideoView that is built anew for each start and
        // dropped on release or error; in the GSYVideoPlayer library the player core, such as IJK,
        // ExoPlayer or the system MediaPlayer, is held by GSYVideoManager and rendered onto the
        // view.
        mVideoView = new VideoView(getContext());
        mVideoContainer.addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(mLooping);
                if (mSeekOnStart > 0) {
                    mVideoView.seekTo((int) mSeekOnStart);
                    mSeekOnStart = 0;
                }
                mVideoView.start();
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mLooping) {
                    setState(CURRENT_STATE_AUTO_COMPLETE);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                removeVideoView();
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        mVideoView.setVideoPath(mUrl);
        setState(CURRENT_STATE_PREPARING);
    }

    /**
     * 暂停
     */
    public void onVideoPause() {
        if (mVideoView != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mVideoView.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * 从暂停处继续
     */
    public void onVideoResume() {
        if (mVideoView != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mVideoView.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * 停止播放并释放，回到封面
     */
    public void release() {
        removeVideoView();
        GSYVideoManager.instance().clearCurrentPlayer(this);
        setState(CURRENT_STATE_NORMAL);
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoContainer.removeView(mVideoView);
            mVideoView = null;
        }
    }

    /**
     * 当前播放位置，毫秒（未播放时为 0）
     */
    public int getCurrentPositionWhenPlaying() {
        return mVideoView == null ? 0 : mVideoView.getCurrentPosition();
    }

    /**
     * 总时长，毫秒（未准备好时为 0）
     */
    public int getDuration() {
        return mVideoView == null ? 0 : Math.max(0, mVideoView.getDuration());
    }

    /**
     * 跳到指定位置，毫秒
     */
    public void seekTo(int position) {
        if (mVideoView != null) {
            mVideoView.seekTo(position);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setState(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressRunnable);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.post(mProgressRunnable);
        }
        onStateChanged(state);
    }

    /** 标题改变时更新界面 */
    protected abstract void onTitleChanged(String title);

    /** 播放状态改变时更新界面 */
    protected abstract void onStateChanged(int state);

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * 开始播放时跳到的位置，毫秒
     */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }
}
