/*
 * Plays one video, whose address comes in the starting intent, inside the layout's player, and
 * starts playback as soon as the screen is built. If no address arrives, the screen shows a toast
 * and closes without touching the player. Back first leaves the player's full-screen window if one
 * is open. Pause, resume and destroy are forwarded to the player so playback follows the
 * activity's lifecycle.
 */
package com.ixtelor.ejj.module.media.view.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放
 * Opened by MediaUtils.doFileClick for a video: plays the url full screen in the video player.
 * The player's back button leaves, its full-screen button opens the full-screen window.
 */
public class VideoViewActivity extends BaseActivity {

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer video_player;

    private String url;

    /**
     * 启动当前页面
     *
     * @param url 视频地址
     */
    public static void startActivity(BaseActivity activity, String url) {
        // The address travels inside a nested Bundle under "Bundle" with key "Url", and onCreate
        // reads it back with exactly these keys.
        Intent intent = new Intent(activity, VideoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_video_view);
        super.setTitleBarVisibility(false);
        ButterKnife.bind(activity);
        // A missing nested bundle leaves url null, which the empty check below catches.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            url = bundle.getString("Url");
        }
        // Returning right after finish skips initView, so the player never gets a null or empty
        // source.
        if (BaseUtils.isEmptyString(url)) {
            ToastHelper.getInstance().showShort(R.string.screens_video_error);
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        video_player.setUp(url, true, "");
        video_player.getBackButton().setVisibility(View.VISIBLE);
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom listener replaces the player's own full-screen handling with this call.
                video_player.startWindowFullscreen(activity, false, false);
            }
        });
        video_player.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)) {
            // When the full-screen window was open, this back press only closes it and the
            // activity stays.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks guard against the field being unbound.
        if (video_player != null) {
            video_player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_player != null) {
            video_player.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its resources are freed while the
        // activity is still alive.
        if (video_player != null) {
            video_player.release();
        }
        super.onDestroy();
    }
}
