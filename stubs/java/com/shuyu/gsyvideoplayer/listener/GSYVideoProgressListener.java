/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener): playback
 * progress, reported about once a second while a video plays.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放进度回调
 */
public interface GSYVideoProgressListener {

    /**
     * @param progress        播放进度百分比
     * @param secProgress     缓冲进度百分比
     * @param currentPosition 当前位置，毫秒
     * @param duration        总时长，毫秒
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
