/*
 * Starts DynamicPublishActivity with a "Bundle" extra that carries the GroupId, and the group id
 * sets which form appears. Tests fill the views, then call published(), which submits, waits for
 * the screen to finish and fetches the new feed by the id in its result. pickPhotos and pick write
 * files to public storage, drive PictureSelectorActivity and pass its result back. The tall screen
 * qualifier lets more rows be laid out at once, which matters because
 * findViewHolderForAdapterPosition returns null for rows that are not bound.
 */
package com.ixtelor.ejj.module.dynamic.publish.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.options.view.OptionListActivity;
import com.ixtelor.ejj.module.topic.search.view.TopicSearchActivity;
import com.ixtelor.ejj.module.user.list.view.ProblemSolverActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivityTest.feed;
import static com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post, a poll and a help request, with photos, a topic and anonymity, and the
 * screen's own checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DynamicPublishActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Every test runs as the same logged-in account, which owns the points the help-request
        // test runs out of.
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the form for this group, as the publish menu does. */
    private static DynamicPublishActivity start(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        // GroupId is nested inside a Bundle stored under the extra "Bundle", which is where the
        // screen reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class).putExtra("Bundle", bundle);
        return Robolectric.buildActivity(DynamicPublishActivity.class, intent).setup().get();
    }

    private static DynamicPublishActivity open(String groupId) throws Exception {
        DynamicPublishActivity publish = start(groupId);
        // The content field being enabled is the readiness signal; start alone is used where the
        // form never loads.
        Backend.waitFor(() -> publish.findViewById(R.id.edt_content).isEnabled());
        Backend.idle(100);
        return publish;
    }

    /**
     * Puts photos in the device's Pictures folder, taps the media grid's add cell, picks them all
     * in the picker and hands the result back; waits until the screen has uploaded them.
     */
    public static void pickPhotos(Activity screen, RecyclerView media, int count) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Each bitmap gets a colour offset by i, so every file has different pixels.
            bitmap.eraseColor(0xFF00FF00 + i);
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The done label shows the count out of nine, so two photos give "完成(2/9)".
        pick(screen, media, count, "完成(" + count + "/9)");
        // Waits for count + 1 items: the uploaded photos plus the add cell.
        Backend.waitFor(() -> media.getAdapter().getItemCount() == count + 1);
    }

    /** Taps the media grid's add cell, picks the first files the picker lists and hands them back. */
    private static void pick(Activity screen, RecyclerView media, int count, String done) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent picker = null;
        // the first pick on a mobile network only shows the no-WiFi tip
        for (int i = 0; i < 2 && picker == null; i++) {
            Backend.idle(50);
            // The add cell is the adapter's last position, so it is found after any photos already
            // picked.
            View add = media.findViewHolderForAdapterPosition(media.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.layout_add);
            add.performClick();
            Backend.idle(50);
            // getNextStartedActivity returns null when nothing was started, which keeps the loop
            // going for its second try.
            picker = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("no picker", picker);
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        GridView grid = (GridView) findType(selector.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < count; i++) {
            // Selects the first count grid cells in the order the picker lists them.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        find(selector.getWindow().getDecorView(), done).performClick();
        // The picker's own result code and intent are passed back, so a cancelled pick would reach
        // the screen as a cancel.
        shadowOf(screen).receiveResult(picker, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Same depth-first search as find in IdlePublishTest: the view itself if it matches, otherwise
     * the first match among its children in order.
     */
    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findType(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONObject published(DynamicPublishActivity publish) throws Exception {
        publish.getRight1().performClick();
        Backend.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The result carries the published dynamic as JSON under "Dynamic" in the "Bundle" extra;
        // only its id is used, to fetch the stored feed.
        String dynamic = shadowOf(publish).getResultIntent().getBundleExtra("Bundle").getString("Dynamic");
        return feed(new JSONObject(dynamic).getString("id"));
    }

    @Test
    public void postWithPhotosAndATopic() throws Exception {
        DynamicPublishActivity publish = open("6");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("我家猫咪晒太阳");
        // Two photos here must show up as two files on the published post.
        pickPhotos(publish, publish.findViewById(R.id.rv_img_content), 2);

        publish.findViewById(R.id.tv_topic).performClick();
        Intent choose = shadowOf(publish).getNextStartedActivity();
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, choose).setup().get();
        EditText keyword = ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        keyword.setText("阳台");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView topics = search.findViewById(R.id.rv_topic);
        // The search for "阳台" must return exactly one topic, which is stored with id "41".
        Backend.waitFor(() -> topics.getAdapter().getItemCount() == 1);
        Backend.idle(50);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(publish).receiveResult(choose, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(((TextView) publish.findViewById(R.id.tv_topic)).getText().toString().contains("晒晒我家阳台"));

        publish.findViewById(R.id.layout_view_permission).performClick();
        Intent roles = shadowOf(publish).getNextStartedActivity();
        OptionListActivity options = Robolectric.buildActivity(OptionListActivity.class, roles).setup().get();
        RecyclerView list = options.findViewById(R.id.rv_option);
        Backend.idle(50);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the first two roles and confirming gives the summary "仅本小区可见".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        options.findViewById(R.id.layout_sure).performClick();
        shadowOf(publish).receiveResult(roles, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertEquals("仅本小区可见", ((TextView) publish.findViewById(R.id.tv_view_permission_content)).getText().toString());

        JSONObject post = published(publish);
        assertEquals("我家猫咪晒太阳", post.getString("body"));
        assertEquals(2, post.getJSONArray("files").length());
        assertEquals("41", post.getJSONObject("topic").getString("id"));
    }

    @Test
    public void videoPostAsksForItsVideo() throws Exception {
        DynamicPublishActivity publish = open("5");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("小区的银杏黄了");
        // This group's form needs a video, so a text-only submit is refused with a toast before
        // any request is sent.
        publish.getRight1().performClick();
        assertEquals("请添加视频", ShadowToast.getTextOfLatestToast());

        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(camera, "clip.mp4"))) {
            // Four bytes are written; the picker lists the file by its .mp4 name, and the post is
            // stored as type "video".
            out.write(new byte[]{1, 2, 3, 4});
        }
        // A video form allows one item, so the done label reads "完成(1/1)".
        pick(publish, publish.findViewById(R.id.rv_img_content), 1, "完成(1/1)");
        Backend.idle(1000);
        JSONObject post = published(publish);
        assertEquals("video", post.getString("type"));
        assertTrue(post.getJSONArray("files").getJSONObject(0).getBoolean("isVideo"));
    }

    @Test
    public void anonymousComplaint() throws Exception {
        DynamicPublishActivity publish = open("2");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("楼道灯坏了一周了");
        // The anonymity toggle is found by its text inside the say layout; the post then shows the
        // anonymous name and isAnonymous.
        find(publish.findViewById(R.id.layout_say), "匿名发布").performClick();
        JSONObject post = published(publish);
        assertEquals("匿名邻居", post.getJSONObject("user").getString("name"));
        assertTrue(post.getJSONObject("say").getBoolean("isAnonymous"));
    }

    @Test
    public void pollWithTwoOptions() throws Exception {
        DynamicPublishActivity publish = open("1");
        ((EditText) publish.findViewById(R.id.edt_title)).setText("周末活动去哪");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("大家投一票");
        RecyclerView options = publish.findViewById(R.id.rv_option_poll);
        Backend.idle(50);
        String[] names = {"爬山", "看电影"};
        for (int i = 0; i < names.length; i++) {
            // Each poll row's first EditText is its option field; rows 0 and 1 become the two
            // options in order.
            EditText option = (EditText) findType(options.findViewHolderForAdapterPosition(i).itemView, EditText.class);
            option.setText(names[i]);
        }
        JSONObject poll = published(publish).getJSONObject("poll");
        assertEquals("周末活动去哪", poll.getString("subject"));
        assertEquals("看电影", poll.getJSONArray("options").getJSONObject(1).getString("name"));
    }

    @Test
    public void helpRequestBeyondOnesPointsIsRefusedThenPublished() throws Exception {
        DynamicPublishActivity publish = open("4");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("求推荐靠谱的家电维修");
        find(publish.findViewById(R.id.layout_tag), "维修").performClick();
        EditText bonus = publish.findViewById(R.id.edt_bonus_point_help);
        // Offering 5 points exceeds the account's balance, so the publish is refused with a dialog
        // whose left button closes it.
        bonus.setText("5");
        publish.getRight1().performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content) != null);
        assertEquals("积分不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_left).performClick();

        // Clearing the bonus removes the points check, and the same form then publishes.
        bonus.setText("");
        JSONObject post = published(publish);
        assertEquals("维修", post.getJSONArray("tags").getJSONObject(0).getString("name"));
        assertEquals("求推荐靠谱的家电维修", post.getString("body"));
        // After a help request is published, the screen starts ProblemSolverActivity, which is
        // expected to list a known solver.
        Intent next = shadowOf(publish).getNextStartedActivity();
        ProblemSolverActivity solvers = Robolectric.buildActivity(ProblemSolverActivity.class, next).setup().get();
        Backend.waitFor(() -> find(solvers.getWindow().getDecorView(), "物业李经理") != null);
    }

    @Test
    public void emptyBodyOrOptionIsRefused() throws Exception {
        DynamicPublishActivity say = open("2");
        say.getRight1().performClick();
        // An empty say is refused with a toast, and the screen stays open.
        assertEquals(say.getString(R.string.tips_null_data_content), ShadowToast.getTextOfLatestToast());
        assertFalse(say.isFinishing());

        DynamicPublishActivity poll = open("1");
        ((EditText) poll.findViewById(R.id.edt_title)).setText("选哪个");
        ((EditText) poll.findViewById(R.id.edt_content)).setText("投票");
        RecyclerView options = poll.findViewById(R.id.rv_option_poll);
        Backend.idle(50);
        ((EditText) findType(options.findViewHolderForAdapterPosition(0).itemView, EditText.class)).setText("甲");
        poll.getRight1().performClick();
        assertEquals(poll.getString(R.string.tips_null_data_option_edit_poll), ShadowToast.getTextOfLatestToast());
        assertFalse(poll.isFinishing());
    }

    @Test
    public void publishingWhileTheFormIsMissingAsksTheServer() throws Exception {
        // start is used instead of open because this group's form never loads; the test waits for
        // the dialog instead.
        DynamicPublishActivity publish = start("999");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_left) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_left).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // no form, so no type from it: the post goes out as a plain one and the server answers
        publish.getRight1().performClick();
        // With no form there is no type, so the post goes out as a plain one and the server's
        // refusal appears in a dialog while the screen stays open.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content) != null);
        assertEquals("内容不存在或已删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content)).getText().toString());
        assertFalse(publish.isFinishing());
    }
}
