/*
 * Robolectric tests of the group QR code, with native graphics so real bitmaps are encoded and
 * decoded. The owner's screen saves the code to a file whose path is read from the confirmation
 * dialog, and shares it. A second account then picks that file in QRCodeScanActivity through
 * pickInScanner, and the scanner must open IMGroupDetailActivity for the group. A plain white
 * picture must instead produce the no-code toast and start nothing.
 */
package com.ixtelor.ejj.module.qrcode.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.ixtelor.ejj.module.im.group.GroupScreens.createGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group QR code: the owner saves and shares the group's code, and a neighbour who picks that picture in the
 * scanner is taken to the group's page. A picture without a code says so. Pictures are decoded by the native
 * graphics, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMGroupQRCodeActivityTest {

    /**
     * Started before each test and stopped after it.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Picks a picture in the scanner's album and returns the scanner. */
    private static QRCodeScanActivity pickInScanner(String path) {
        // Granting camera and storage up front lets the scanner start without asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, new Intent()).setup().get();
        // off WiFi the first tap only warns about mobile data; the second opens the album
        scan.getRight1().performClick();
        scan.getRight1().performClick();
        // The album picker is started for result; popping the plain started-activity queue must
        // return the same intent, which confirms it and drains the queue.
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(picker, shadowOf(scan).getNextStartedActivity());
        Intent result = new Intent();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // The picker result is a one-element list holding a LocalMedia with this path, delivered
        // as RESULT_OK under the picker's request intent.
        result.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media)));
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, result);
        return scan;
    }

    @Test
    public void savedCodeScannedFromTheAlbumOpensTheGroup() throws Exception {
        // Creates a group through the shared helper and returns the new group's id, which the code
        // screen receives in its Bundle extra.
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        IMGroupQRCodeActivity code = Robolectric.buildActivity(IMGroupQRCodeActivity.class, intent).setup().get();
        // Save stays disabled at first, so the test waits for the screen to enable it before
        // clicking.
        Backend.waitFor(() -> code.findViewById(R.id.layout_save).isEnabled());

        code.findViewById(R.id.layout_save).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content) != null);
        String saved = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content)).getText().toString();
        // The dialog text is the 已保存到 prefix followed by the file path; a non-zero file length
        // proves the image was written.
        String path = saved.substring("已保存到".length());
        assertTrue(saved, new File(path).length() > 0);

        code.findViewById(R.id.layout_share).performClick();
        GridView targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_share);
        // Clicks position 1 in the share grid, and the share must end with the success toast.
        targets.performItemClick(null, 1, 1);
        Backend.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // Scanning runs as another account, so the group page is reached by a neighbour and not by
        // the owner.
        b.login("13900001201");
        QRCodeScanActivity scan = pickInScanner(path);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        Backend.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(IMGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The group id is matched anywhere in the extras' string form, so its exact key is not
        // checked.
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains(groupId));
    }

    @Test
    public void pictureWithoutACodeIsReported() throws Exception {
        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        // A 120 by 120 image erased to opaque white holds no code at all.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(blank)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QRCodeScanActivity scan = pickInScanner(blank.getAbsolutePath());
        Backend.waitFor(() -> "未识别到二维码".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may be started after a failed decode.
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }
}
