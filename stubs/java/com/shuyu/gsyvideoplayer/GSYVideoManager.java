/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager, not served): keeps track of the one
 * player that is playing (only one plays at a time), so screens can pause it and lists can find its tag and
 * item position. Part of the plain VideoView-based stand-in (see video.base.GSYVideoPlayer).
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 全局播放管理
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    /** 当前占用播放的播放器 */
    private GSYVideoPlayer currentPlayer;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * 暂停当前播放
     */
    public static void onPause() {
        GSYVideoPlayer player = INSTANCE.currentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /**
     * 当前播放器在列表中的位置，没有播放器时为 -1
     */
    public int getPlayPosition() {
        return currentPlayer == null ? -1 : currentPlayer.getPlayPosition();
    }

    /**
     * 当前播放器所属列表的标记，没有播放器时为空字符串
     */
    public String getPlayTag() {
        return currentPlayer == null ? "" : currentPlayer.getPlayTag();
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * 设为当前播放器；原来的播放器被释放
     */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /**
     * 播放器释放时调用
     */
    public void clearCurrentPlayer(GSYVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }
}
