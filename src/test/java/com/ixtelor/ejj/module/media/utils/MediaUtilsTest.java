/*
 * Tests how photos and videos are viewed from a post's detail screen, on a tall 360dp by 2400dp
 * screen. Files are uploaded with the app's own upload helper and published into a post by one
 * account, and the post is then opened as another account. The photo test pages through the
 * preview and closes it with a tap. The video test plays an inline video and checks the view count
 * that the feed list reports, then opens a video from a mixed post in the full-screen player.
 * Small helpers find a view by type, send a tap as raw touch events, fire the player's prepared
 * callback and read a post's view count.
 */
package com.ixtelor.ejj.module.media.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivity;
import com.ixtelor.ejj.module.media.view.photo.view.PictureExternalPreviewActivity;
import com.ixtelor.ejj.module.media.view.video.activity.VideoViewActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.open;
import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Viewing a post's photos (paged preview, a tap closes it) and videos (played through the video
 * stand-in, a play counts as a view).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MediaUtilsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Uploads a file as NetUploadHelper does for the media picker and returns its id. */
    private static String upload(String name, boolean photo) throws Exception {
        // The file is written into the app's cache directory, and the upload helper sends it from
        // there.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (photo) {
                // A photo is an 8 by 8 PNG, while a video is 64 zero bytes.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[64]);
            }
        }
        // A one-slot array lets the anonymous callback store the id, because a captured local
        // variable must be effectively final.
        final String[] id = new String[1];
        NetUploadHelper.getInstance().upload(file, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                id[0] = responseInfo.getmFile().getId();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        });
        // The failure callback does nothing, so a failed upload leaves the slot null and this wait
        // is never satisfied.
        Backend.waitFor(() -> id[0] != null);
        return id[0];
    }

    /**
     * Searches depth-first in child order and returns the view itself if it matches, otherwise the
     * first matching descendant, or null if there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A down and an up event at the same point 50 ms apart make a tap; idling for half a second
     * afterwards lets the looper run what the tap posted.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void photosArePagedAndATapCloses() throws Exception {
        backend.login("13900000902");
        // The three ids are joined with commas as fileIds expects; the second photo is clicked
        // below, so the preview opens at 2/3.
        String ids = upload("a.png", true) + "," + upload("b.png", true) + "," + upload("c.png", true);
        JSONObject post = publish(backend, "13900000902", "/feed/publish/say", "groupId", "2", "body", "小区的樱花", "fileIds", ids);
        backend.login("13900000901");
        DynamicDetailActivity detail = open(post);
        RecyclerView photos = detail.findViewById(R.id.rv_img);
        // Waits until the row for the second photo is bound.
        Backend.waitFor(() -> photos.findViewHolderForAdapterPosition(1) != null);
        // a tap right after another one is ignored (DoubleUtils)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PictureExternalPreviewActivity viewer = Robolectric.buildActivity(PictureExternalPreviewActivity.class, preview).setup().get();
        TextView index = viewer.findViewById(R.id.tv_preview_index);
        assertEquals("2/3", index.getText().toString());
        ViewPager pages = viewer.findViewById(R.id.vp_preview);
        // Page index 2 is the third page, so the counter should read 3/3.
        pages.setCurrentItem(2);
        Backend.idle(50);
        assertEquals("3/3", index.getText().toString());
        // The tap goes to a page inside the pager, and a tap on a photo should close the preview.
        tap(pages.getChildAt(pages.getChildCount() - 1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aVideoPlaysAndCountsAView() throws Exception {
        backend.login("13900000902");
        String video = upload("v.mp4", false);
        // The post goes into group 5, the group that countViews lists.
        JSONObject post = publish(backend, "13900000902", "/feed/publish", "groupId", "5", "body", "小区航拍", "fileIds", video);
        JSONObject mixed = publish(backend, "13900000902", "/feed/publish", "groupId", "5", "body", "花园和视频",
                "fileIds", upload("d.png", true) + "," + upload("w.mp4", false));
        backend.login("13900000901");

        DynamicDetailActivity detail = open(post);
        // Read after the post is opened, so the count already includes that view; playing should
        // add exactly one more.
        int views = countViews(post.getString("id"));
        StandardGSYVideoPlayer player = detail.findViewById(R.id.video_play);
        ((ViewGroup) player).getChildAt(3).performClick();
        play(player);
        Backend.waitFor(() -> countViews(post.getString("id")) == views + 1);

        DynamicDetailActivity other = open(mixed);
        RecyclerView files = other.findViewById(R.id.rv_img);
        Backend.waitFor(() -> files.findViewHolderForAdapterPosition(1) != null);
        // In the mixed post the video is the second file, so position 1 opens the video screen
        // rather than the photo preview.
        files.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent watch = shadowOf(other).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), watch.getComponent().getClassName());
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, watch).setup().get();
        StandardGSYVideoPlayer fullPlayer = screen.findViewById(R.id.video_player);
        play(fullPlayer);
        // After the prepared callback, the full-screen player must report the playing state.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, fullPlayer.getCurrentState());
    }

    /** The video file is "prepared" as the device's player would report it. */
    private static void play(StandardGSYVideoPlayer player) {
        // The player registers an on-prepared listener on its inner VideoView; calling it with a
        // bare MediaPlayer moves the player on as a device would once the file is ready.
        VideoView video = (VideoView) find(player, VideoView.class);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    /** The post's view count as the group's list shows it (opening the post counts a view too). */
    private static int countViews(String id) throws Exception {
        // Lists group 5 through the app's own request class and searches the feeds for the post's
        // id.
        NetRequest list = new NetRequest("/feed/list");
        list.addParam("groupId", "5");
        org.json.JSONArray feeds = Backend.post(list).getDataObj().getJSONArray("feeds");
        for (int i = 0; i < feeds.length(); i++) {
            if (id.equals(feeds.getJSONObject(i).getString("id"))) {
                return feeds.getJSONObject(i).getInt("countViews");
            }
        }
        // A post that is missing from the list fails the test and names its id.
        throw new AssertionError("no post " + id);
    }
}
