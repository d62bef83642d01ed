/*
 * Edits the logged-in user's profile on PersonalInfoActivity and checks each change on the screen
 * and in the server's profile. setUp builds a fresh screen per test and waits until the name
 * shows, so every test starts from a loaded profile. The tests cover the gender picker, the job
 * title through the short text editor, a four-level hometown picker and an ID number that the
 * server first refuses and then accepts along with a birthday. Finally an avatar is picked from a
 * gallery image written to external storage and then uploaded. The helpers use Robolectric shadows
 * to find started intents, popups and dialogs, and to hand results back by hand.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditShortActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal info: a picker, a text edit and the avatar each change the profile on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * Backend handle created per test in setUp and stopped in tearDown.
     */
    private Backend b;
    /**
     * Screen under test, rebuilt in each setUp after login; every helper reads its views.
     */
    private PersonalInfoActivity info;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        b.login("13900000901");
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        Backend.waitFor(() -> "王主任".equals(text(R.id.tv_name_content)));
    }

    @After
    public void tearDown() {
        b.stop();
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static JSONObject serverInfo() throws Exception {
        // Reads the profile straight from the backend, so the tests check what was saved, not just
        // what the screen shows.
        return Backend.post(new NetRequest("/me/info")).getDataObj();
    }

    /** The next activity the screen started, skipping the system's permission requests. */
    private Intent next() {
        // Returns null once the queue is empty.
        Intent next;
        do {
            next = shadowOf(info).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void genderPickerAndJobEditUpdateProfile() throws Exception {
        // The profile starts as 男; picker index 1 selects 女.
        assertEquals("男", text(R.id.tv_gender_content));
        info.findViewById(R.id.layout_gender).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) pop.getContentView().findViewById(R.id.picker_content)).setValue(1);
        pop.getContentView().findViewById(R.id.base_utils_pop_sure).performClick();
        Backend.waitFor(() -> "女".equals(text(R.id.tv_gender_content)));

        editShort(R.id.layout_job, "社区主任");
        Backend.waitFor(() -> "社区主任".equals(text(R.id.tv_job_content)));

        JSONObject server = serverInfo();
        assertEquals("社区主任", server.optString("jobTitle"));
        assertEquals("女", server.optJSONArray("genderOptions").getJSONObject(1).optString("name"));
        // The server keeps gender as a list of options with a selected flag; the second option, 女,
        // must be the selected one.
        assertEquals(true, server.optJSONArray("genderOptions").getJSONObject(1).optBoolean("isSelected"));
    }

    /** Types this text into the short editor the row opens and hands the result back. */
    private void editShort(int row, String text) {
        info.findViewById(row).performClick();
        // next() skips intents without a component, so the editor's intent is the one returned.
        Intent edit = next();
        TextEditShortActivity editor = Robolectric.buildActivity(TextEditShortActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_text_edit_content)).setText(text);
        editor.getRight1().performClick();
        // The editor is built separately, so its result is handed to the info screen by hand.
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Taps the row showing this text in the hometown picker's list. */
    private static void tapArea(String name) {
        // Re-read on every call, so each tap works on the rows of the level currently shown.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_option);
        // Measured and laid out at exactly 480x1600 so the RecyclerView creates its rows; only
        // rows created this way are searched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when no created row shows the name.
        throw new AssertionError("no area " + name);
    }

    @Test
    public void hometownPickedLevelByLevel() throws Exception {
        info.findViewById(R.id.layout_mine_hometown).performClick();
        // The picker window may not exist right after the tap, so the test waits for a popup
        // before tapping rows.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // One tap per level; 北京市 appears twice because it is both the first and second level.
        for (String name : new String[]{"北京市", "北京市", "朝阳区", "望京街道"}) {
            tapArea(name);
        }
        Backend.waitFor(() -> text(R.id.tv_mine_hometown_content).contains("望京街道"));
        // The server stores the chosen levels joined by single spaces.
        assertEquals("北京市 北京市 朝阳区 望京街道", serverInfo().optString("hometown"));
    }

    /** The message of the prompt dialog on screen, or null. */
    private static String shownMessage() {
        // Returns the content text of the first dialog that is showing and has the prompt's
        // content view, or null if none does.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.base_utils_dialog_content);
            if (dialog.isShowing() && content != null) {
                return content.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void wrongIdNumberShowsServerMessageRightOneFillsBirthday() throws Exception {
        // A five-digit number is refused: the server's message appears in a dialog and the field
        // stays empty.
        editShort(R.id.layout_id_number, "12345");
        Backend.waitFor(() -> shownMessage() != null);
        assertEquals("身份证号格式不正确", shownMessage());
        assertEquals("", text(R.id.tv_id_number_content));

        editShort(R.id.layout_id_number, "110105199003072811");
        Backend.waitFor(() -> "110105199003072811".equals(text(R.id.tv_id_number_content)));
        // For the accepted 18-digit number, digits seven to fourteen (19900307) show up as the
        // birthday 1990-03-07 on screen and on the server.
        Backend.waitFor(() -> "1990-03-07".equals(text(R.id.tv_birthday_content)));
        assertEquals("1990-03-07", serverInfo().optString("birthday"));
    }

    private static GridView grid(android.view.View v) {
        // Depth-first search of the view tree; returns the first GridView found or null, and the
        // loop only descends into ViewGroups.
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((android.view.ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void pickedAvatarIsUploadedAndSet() throws Exception {
        // Storage and camera permissions are granted up front so the picker can open and read the
        // image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // An 8x8 PNG is written to the public Pictures folder so the picker has an image to offer.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The current avatar is kept so the wait below can detect a change.
        String before = serverInfo().optString("avatar");

        // off WiFi the first tap only warns about mobile data; the second opens the picker
        info.findViewById(R.id.layout_avatar).performClick();
        info.findViewById(R.id.layout_avatar).performClick();
        // The second tap is the one that starts the picker; next() skips permission-style intents
        // without a component.
        Intent pick = next();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        GridView grid = grid(picker.getWindow().getDecorView());
        // The first grid item is clicked with a freshly created view for position 0 and id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // RESULT_OK is passed explicitly along with the picker's result intent, which starts the
        // upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Backend.waitFor(() -> !serverInfo().optString("avatar").equals(before));
        // The new avatar must also be non-empty.
        assertNotEquals("", serverInfo().optString("avatar"));
    }
}
