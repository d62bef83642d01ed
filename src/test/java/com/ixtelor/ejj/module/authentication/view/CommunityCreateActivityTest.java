/*
 * Fills in CommunityCreateActivity's application form against a Backend, with storage and camera
 * permissions granted. The test waits for the form to become usable and picks an area. It triggers
 * the duplicate-name warning and clears it with a new name. It then adds a photo through the real
 * picker, fills the applicant fields and submits. The confirmation dialog must name the community
 * and mobile, and its left button must close the page with RESULT_OK. The popup and started-intent
 * helpers come from RegisterActivityTest.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ask for a new community: the form, an area, a photo uploaded, the application sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityCreateActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // These permissions are granted before any page is built, so the page finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view under this one that the test accepts. */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the photo in the device's Pictures folder through the picker, as a user would. */
    private static void addPhoto(CommunityCreateActivity page) throws Exception {
        // A real 8×8 PNG is written into the public Pictures folder so the picker's gallery has an
        // image to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "gate.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView media = page.findViewById(R.id.rv_media);
        // Idling lets the RecyclerView bind the holder at position 0, whose add button is then
        // tapped.
        Backend.idle(50);
        View add = media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_add);
        add.performClick();
        Intent pick = RegisterActivityTest.nextStarted(page);
        if (pick == null) {
            // off WiFi the first tap only warns about mobile data; the second opens the picker
            add.performClick();
            pick = RegisterActivityTest.nextStarted(page);
        }
        // The picker class is taken from the started intent rather than named, and it is built
        // with that intent so it sees the same extras.
        Activity picker = Robolectric.buildActivity(
                Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        // After idling, the grid's first child is available to click; it is the image the gallery
        // lists first.
        Backend.idle(50);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The done button is found by its label, which shows the count 1/1 once one photo is
        // chosen.
        find(picker.getWindow().getDecorView(),
                v -> v instanceof TextView && "完成(1/1)".equals(((TextView) v).getText().toString())).performClick();
        // The picker's result code and intent are handed back to the page the way onActivityResult
        // would receive them, because the two activities were built separately.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void applyForANewCommunity() throws Exception {
        CommunityCreateActivity page = Robolectric.buildActivity(CommunityCreateActivity.class).setup().get();
        // The form is used only once the name field is enabled.
        Backend.waitFor(() -> page.findViewById(R.id.edt_name).isEnabled());
        page.findViewById(R.id.layout_area).performClick();
        // pickFirst takes the first option at each level of the area picker until the popup
        // closes, giving the area string asserted next.
        RegisterActivityTest.pickFirst();
        assertEquals("北京市 北京市 朝阳区 建外街道", ((TextView) page.findViewById(R.id.tv_area_content)).getText().toString());

        // a community of that name in that town exists: the page warns
        type(page, R.id.edt_name, "建外小区");
        // The name is checked against the chosen area: an existing name shows the warning row and
        // a toast, and a new name hides the row again.
        Backend.waitFor(() -> page.findViewById(R.id.layout_warning).getVisibility() == View.VISIBLE);
        assertEquals("该社区已存在", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_name, "幸福家园");
        Backend.waitFor(() -> page.findViewById(R.id.layout_warning).getVisibility() != View.VISIBLE);

        type(page, R.id.edt_address, "建外大街1号");
        addPhoto(page);
        type(page, R.id.edt_user_name, "张三");
        page.findViewById(R.id.layout_gender).performClick();
        RegisterActivityTest.pickFirst();
        type(page, R.id.edt_mobile, "13900001234");
        type(page, R.id.edt_building, "3号楼");
        type(page, R.id.edt_room, "101");
        // The wait lets asynchronous work from the steps above finish and enable submit before it
        // is tapped.
        Backend.waitFor(() -> page.findViewById(R.id.layout_submit).isEnabled());
        page.findViewById(R.id.layout_submit).performClick();

        // The dialog must contain the base_utils_dialog_content view, so a loading dialog shown
        // during submission is not taken for the confirmation.
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.base_utils_dialog_content) != null;
        });
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content);
        assertEquals("已提交幸福家园的开通申请，审核通过后会短信通知13900001234", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_left).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
