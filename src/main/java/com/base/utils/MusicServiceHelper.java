/*
 * Process-wide singleton that binds an activity to MusicService and forwards playback commands to
 * it. doBindMusicService stores the activity and URL and starts binding; when the connection
 * delivers the binder, musicService is set and doPlay starts the stored URL. Until then, every
 * control call does nothing and the getters return 0 or false. doUnBindMusicService unbinds, stops
 * the service and clears the URL. Only one activity is held at a time, and a new bind overwrites
 * the previous activity and connection.
 */
package com.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.base.activity.BaseFrameActivity;
import com.base.service.MusicService;

/**
 * 音乐服务帮助类
 *
 */

public class MusicServiceHelper {

    private static class MusicServiceHelperHolder {
        private static final MusicServiceHelper instance = new MusicServiceHelper();
    }

    public static MusicServiceHelper getInstance() {
        return MusicServiceHelperHolder.instance;
    }

    private BaseFrameActivity activity;
    private String url;
    /**
     * True only when bindService reported success; doUnBindMusicService checks it before calling
     * unbindService.
     */
    private boolean isBindMusicService;
    private MusicService musicService;
    private MusicServiceConnection musicServiceConnection;

    private MusicServiceHelper() {
    }

    /**
     * 启动音乐服务service
     *
     * @param activity
     */
    public void doBindMusicService(BaseFrameActivity activity) {
        doBindMusicService(activity, null);
    }

    /**
     * 启动音乐服务service
     *
     * @param activity
     */
    public void doBindMusicService(BaseFrameActivity activity, String url) {

        this.activity = activity;
        this.url = url;

        // The flag is reset and a new connection is created for each bind; any earlier connection
        // is not unbound here.
        isBindMusicService = false;
        musicServiceConnection = new MusicServiceConnection();
        Intent intent = new Intent(activity, MusicService.class);
        try {
            // bindService returns false when the service cannot be bound, and a thrown exception
            // is caught, so in both cases the flag stays false.
            isBindMusicService = activity.bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            isBindMusicService = false;
            e.printStackTrace();
        }
    }

    /**
     * 移除音乐服务service
     */
    public void doUnBindMusicService() {

        if (null != musicServiceConnection) {
            if (isBindMusicService) {
                try {
                    activity.unbindService(musicServiceConnection);
                    isBindMusicService = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops the service whenever an instance was received, even if the unbind step above
            // was skipped or failed.
            if (null != musicService) {
                musicService.stopSelf();
            }

            // With the URL cleared, doPlay does nothing until setUrl or a new bind supplies
            // another one.
            url = null;
        }

    }

    /**
     * 开始播放背景音乐
     */
    public void doPlay() {
        // Plays only when both a URL and a connected service exist; otherwise the call is ignored.
        if (!BaseUtils.isEmptyString(url) && null != musicService) {
            musicService.play(url);
        }
    }

    /**
     * 暂停播放背景音乐
     */
    public void doPause() {
        if (null != musicService) {
            musicService.pause();
        }
    }

    /**
     * 继续播放背景音乐
     */
    public void doReplay() {
        if (null != musicService) {
            musicService.start();
        }
    }

    /**
     * 停止播放背景音乐
     */
    public void doStop() {
        if (null != musicService) {
            musicService.stop();
        }
    }

    /**
     * 音乐播放位置
     *
     * @param progress
     */
    public void doSeekTo(int progress) {
        if (null != musicService) {
            musicService.seekTo(progress);
        }
    }

    /**
     * 获取播放总时长
     *
     * @return
     */
    public int getTotal() {
        int total = 0;
        if (null != musicService) {
            total = musicService.getTotal();
        }
        return total;
    }

    /**
     * 获取播放进度
     *
     * @return
     */
    public int getProgress() {
        int progress = 0;
        if (null != musicService) {
            progress = musicService.getProgress();
        }
        return progress;
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (null != musicService) {
            isPlaying = musicService.isPlaying();
        }
        return isPlaying;
    }

    /**
     * 播发完成回调监听
     *
     * @param listener
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (null != musicService) {
            musicService.setOnCompletionListener(listener);
        }
    }

    /**
     * 设置url
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
        // Plays at once if the service is connected; otherwise the URL is kept and played when the
        // connection arrives.
        this.doPlay();
    }

    /**
     * 获取url
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * MusicService connection
     */
    private class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects MusicService's own MusicBinder, which is what a bind to that
            // service in the same process returns.
            MusicService.MusicBinder musicBinder = (MusicService.MusicBinder) service;
            musicService = musicBinder.getService();
            // Starts playback as soon as the service is reachable, using whatever URL was stored
            // at bind time.
            doPlay();
        }

        /**
         * Nothing is reset on disconnect, so musicService keeps its last reference.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

}
