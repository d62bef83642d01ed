/*
 * Bound Android service that wraps one MediaPlayer at a time for audio played from web pages. play
 * builds a fresh player and prepares it asynchronously. The prepared flag and the
 * start-when-prepared flag let pause, start and stop be called before preparation finishes, and
 * the query methods return 0 or false until then. An error or a setup failure releases the player,
 * after which every control call does nothing until the next play. Clients reach the instance
 * through the binder's getService.
 */
package com.base.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.xutils.common.util.LogUtil;

/**
 * 音乐服务（网页里的背景音乐、音频）
 * 通过 MusicServiceHelper 绑定使用
 */
public class MusicService extends Service {

    private final MusicBinder musicBinder = new MusicBinder();
    private MediaPlayer mediaPlayer;
    private boolean isPrepared;//是否已准备好，准备好之前不能取时长、进度
    private boolean isStartWhenPrepared;//准备好后是否开始播放
    private MediaPlayer.OnCompletionListener onCompletionListener;

    /**
     * Returned from onBind. A client in the same process casts the IBinder to this type and calls
     * getService to use the service directly.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBinder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * 播放地址（异步准备，准备好后开始播放）
     *
     * @param url 音频地址
     */
    public void play(String url) {
        LogUtil.i("MusicService play：" + url);
        // Drops any earlier player first, so only one track plays and a second play call restarts
        // with the new url.
        release();
        isPrepared = false;
        // Playback starts by itself once the player is prepared, unless pause or stop clears this
        // flag in the meantime.
        isStartWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the start check, so duration, position and the controls work from
                // here on even when playback was paused during preparation.
                isPrepared = true;
                if (isStartWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e("MusicService error：" + what + " - " + extra);
                // Releasing here leaves mediaPlayer null, so later calls do nothing. Returning
                // true marks the error as handled, so MediaPlayer does not go on to call the
                // completion listener.
                release();
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reads the field when playback completes, so a listener set after play still gets
                // the event.
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once. onPrepared runs later, and isPrepared stays false
            // until it does.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("MusicService setDataSource：" + url, e);
            // A bad url or an illegal state releases the half-built player instead of leaving it
            // unprepared.
            release();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Cleared even before preparation finishes, so a pause during preparation cancels the
        // pending auto-start.
        isStartWhenPrepared = false;
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 继续播放
     */
    public void start() {
        isStartWhenPrepared = true;
        if (mediaPlayer != null && isPrepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * 停止（回到开头，可再 start）
     */
    public void stop() {
        isStartWhenPrepared = false;
        if (mediaPlayer != null && isPrepared) {
            // Pausing and rewinding keep the player prepared. MediaPlayer.stop would need another
            // prepare before start could play again.
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * 跳到指定位置
     *
     * @param progress 毫秒
     */
    public void seekTo(int progress) {
        // Ignored before preparation, so a seek requested then is lost.
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 总时长（毫秒），未准备好时为0
     */
    public int getTotal() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 当前进度（毫秒），未准备好时为0
     */
    public int getProgress() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Reset even when there was no player, so the query methods report 0 or false after a
        // release.
        isPrepared = false;
    }
}
