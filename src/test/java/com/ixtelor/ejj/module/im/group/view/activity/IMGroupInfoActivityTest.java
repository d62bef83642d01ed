/*
 * Robolectric tests that drive the group screens against a local Backend, which is started before
 * each test and stopped after it. Each test builds its group with GroupScreens.createGroup and
 * opens a screen from an Intent whose "Bundle" extra carries the group id. It waits with
 * Backend.waitFor for the screen's asynchronous load, acts on the views, and then checks both what
 * the screen shows and the server's group record through groupInfo. When one screen starts another
 * for a result, the tests build the second activity themselves and pass its result back by hand.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.type.view.IMGroupTypeActivity;
import com.ixtelor.ejj.module.im.group.user.view.IMGroupMemberListActivity;
import com.ixtelor.ejj.module.qrcode.view.IMGroupQRCodeActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ixtelor.ejj.module.im.group.GroupScreens.clickText;
import static com.ixtelor.ejj.module.im.group.GroupScreens.createGroup;
import static com.ixtelor.ejj.module.im.group.GroupScreens.groupInfo;
import static com.ixtelor.ejj.module.im.group.GroupScreens.listed;
import static com.ixtelor.ejj.module.im.group.GroupScreens.row;
import static com.ixtelor.ejj.module.im.group.GroupScreens.rows;
import static com.ixtelor.ejj.module.im.group.GroupScreens.tapInPopup;
import static com.ixtelor.ejj.module.im.group.GroupScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group info and administration: the owner renames the group, searches, removes and hands over
 * members, and reads the group assistant's page.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupInfoActivityTest {

    /**
     * Set in setUp and stopped in tearDown, so every test runs against a Backend of its own.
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

    /**
     * Screens read the group id from a Bundle nested under the "Bundle" extra, and the key differs
     * per screen: the info and assistant screens use "key_group_id", while the member screens use
     * "GroupId". Callers may add more flags to the same Bundle through getBundleExtra("Bundle").
     */
    static Intent groupIntent(String key, String groupId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(key, groupId);
        intent.putExtra("Bundle", bundle);
        return intent;
    }

    /**
     * setup() runs the activity through create, start and resume. The name field is filled only
     * once the group info has loaded, so waiting on a non-empty name lets callers read the other
     * fields straight away.
     */
    private static IMGroupInfoActivity openInfo(String groupId) throws Exception {
        IMGroupInfoActivity info = Robolectric.buildActivity(IMGroupInfoActivity.class, groupIntent("key_group_id", groupId)).setup().get();
        TextView name = info.findViewById(R.id.tv_group_name);
        Backend.waitFor(() -> name.getText().length() > 0);
        return info;
    }

    /**
     * Reads the "users" array of the group as the logged-in account sees it and keeps the server's
     * order. optJSONArray returns null when the array is absent, and users.length() then throws,
     * so this needs a group the account can see.
     */
    private static List<String> memberIds(String groupId) throws Exception {
        JSONArray users = groupInfo(groupId).optJSONArray("users");
        String[] ids = new String[users.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = users.getJSONObject(i).optString("user_id");
        }
        return Arrays.asList(ids);
    }

    @Test
    public void interestGroupOffersItsQrCodeAndTheFamilyGroupDoesNot() throws Exception {
        b.login("13900000901");
        IMGroupInfoActivity reading = openInfo("73");
        reading.findViewById(R.id.ico_group_qr).performClick();
        // getNextStartedActivity takes the queued intent off the shadow, so the QR screen counts
        // only if tapping the icon started it.
        assertEquals(IMGroupQRCodeActivity.class.getName(), shadowOf(reading).getNextStartedActivity().getComponent().getClassName());
        // The family group keeps the icon's space but hides it: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, openInfo("71").findViewById(R.id.ico_group_qr).getVisibility());
    }

    @Test
    public void ownerRenamesTheGroup() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        IMGroupInfoActivity info = openInfo(groupId);
        assertEquals("跑步群", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());

        info.findViewById(R.id.layout_group_name).performClick();
        // The name editor is started for a result. Robolectric does not run the started screen, so
        // the test builds it from this intent.
        Intent modifyIntent = shadowOf(info).getNextStartedActivity();
        IMGroupTextModifyActivity modify = Robolectric.buildActivity(IMGroupTextModifyActivity.class, modifyIntent).setup().get();
        ((EditText) modify.findViewById(R.id.et_content)).setText("晨跑群");
        modify.getRight1().performClick();
        // The editor finishes asynchronously, after its save, so its result code and intent are
        // read only once it is finishing.
        Backend.waitFor(modify::isFinishing);
        // The result is handed back by hand, because separately built activities do not deliver
        // results to each other.
        shadowOf(info).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        assertEquals("晨跑群", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
        // Checks the server as well as the label, so a label updated only on screen would fail.
        assertEquals("晨跑群", groupInfo(groupId).optString("name"));
    }

    @Test
    public void clearedTextIsRefusedAndNothingIsSent() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        IMGroupInfoActivity info = openInfo(groupId);
        info.findViewById(R.id.layout_group_name).performClick();
        IMGroupTextModifyActivity modify = Robolectric.buildActivity(IMGroupTextModifyActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.et_content)).setText("");
        modify.getRight1().performClick();
        // A fixed wait rather than waitFor, because the expected outcome is that nothing happens:
        // it gives any stray request time to reach the server before the name is checked.
        Backend.idle(300);

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        assertEquals("跑步群", groupInfo(groupId).optString("name"));
    }

    @Test
    public void membersAreSearchedByName() throws Exception {
        String groupId = createGroup(b, "13900000901", "读书群", "902", "9121", "9122");
        Intent intent = groupIntent("GroupId", groupId);
        // The member list reads the manager flag from the same nested Bundle as the group id.
        intent.getBundleExtra("Bundle").putBoolean("isGroupManager", true);
        IMGroupMemberListActivity members = Robolectric.buildActivity(IMGroupMemberListActivity.class, intent).setup().get();
        RecyclerView all = members.findViewById(R.id.rv_member);
        // Four rows are expected: the owner plus the three members passed to createGroup.
        Backend.waitFor(() -> rows(all).size() == 4);

        ((CleanEditText) members.findViewById(R.id.edt_search)).getEditText().setText("赵");
        RecyclerView found = members.findViewById(R.id.rv_search);
        // Search results fill a separate list, rv_search, so the full list is left as it was. The
        // wait ends once exactly one match is shown.
        Backend.waitFor(() -> found.getAdapter().getItemCount() == 1);
        // The listed names form the failure message, so a failed run shows what was found.
        assertTrue(listed(found).toString(), listed(found).contains("赵书书"));
        assertFalse(listed(found).contains("张跑跑"));
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        String groupId = createGroup(b, "13900000901", "读书群", "902", "9121");
        Intent intent = groupIntent("GroupId", groupId);
        intent.getBundleExtra("Bundle").putBoolean("isGroupManager", true);
        IMGroupMemberManagerActivity manager = Robolectric.buildActivity(IMGroupMemberManagerActivity.class, intent).setup().get();
        RecyclerView list = manager.findViewById(R.id.im_group_member_list);
        Backend.waitFor(() -> listed(list).contains("张跑跑"));

        // Tapping a row selects it, the title bar's right button submits the selection, and the
        // dialog's right button confirms.
        row(list, "张跑跑").performClick();
        manager.getRight1().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(() -> "移除成员成功".equals(ShadowToast.getTextOfLatestToast()));

        // Three members before and two after: the owner and the member who was not selected
        // remain, in server order. The server is checked first, and the list's refresh is awaited
        // after.
        assertEquals(Arrays.asList("901", "902"), memberIds(groupId));
        Backend.waitFor(() -> !listed(list).contains("张跑跑"));
    }

    @Test
    public void ownerHandsTheGroupOver() throws Exception {
        String groupId = createGroup(b, "13900000901", "读书群", "9122");
        IMGroupTransferActivity transfer = Robolectric.buildActivity(IMGroupTransferActivity.class,
                groupIntent("GroupId", groupId)).setup().get();
        RecyclerView list = transfer.findViewById(R.id.im_group_member_list);
        Backend.waitFor(() -> listed(list).contains("赵书书"));

        // On this screen a tap alone opens the confirm dialog; there is no separate submit step.
        row(list, "赵书书").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(transfer::isFinishing);

        // isHost is reported for the account asking, so after the handover it is false for the old
        // owner and, once logged in as the chosen member, true for them.
        assertFalse(groupInfo(groupId).optBoolean("isHost"));
        b.login("13900001202");
        assertTrue(groupInfo(groupId).optBoolean("isHost"));
    }

    @Test
    public void assistantPageShowsTheGroupsAssistant() throws Exception {
        String groupId = createGroup(b, "13900000901", "读书群", "902");
        IMGroupAssistantInfoActivity assistant = Robolectric.buildActivity(IMGroupAssistantInfoActivity.class,
                groupIntent("key_group_id", groupId)).setup().get();
        TextView name = assistant.findViewById(R.id.name);
        Backend.waitFor(() -> name.getText().length() > 0);

        // The assistant has a fixed name, and its tag joins the group's name with a fixed suffix.
        assertEquals("群助手", name.getText().toString());
        assertEquals("读书群的群助手", ((TextView) assistant.findViewById(R.id.tag)).getText().toString());
        // 群主看得到欢迎语和新成员两行
        assertEquals(View.VISIBLE, assistant.findViewById(R.id.welcome).getVisibility());
        assertEquals(View.VISIBLE, assistant.findViewById(R.id.new_l).getVisibility());
    }

    @Test
    public void ownerChangesTheGroupsAvatar() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        IMGroupInfoActivity info = openInfo(groupId);
        // A real 64×64 opaque PNG in the cache dir, so the picker result below points at a file
        // that exists.
        File picture = new File(info.getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Camera and storage permissions are granted up front, so picking goes straight to the
        // album and is not stopped by a permission request.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // off WiFi the first pick only warns about mobile data; the second opens the album
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 2 && started == null; i++) {
            info.findViewById(R.id.im_group_avatar_root).performClick();
            tapInPopup("从相册选择");
            // Returns null when nothing was started for a result, which keeps the loop going. If
            // both attempts start nothing, started stays null and the next line throws.
            started = shadowOf(info).getNextStartedActivityForResult();
        }
        Intent picker = started.intent;
        Intent result = new Intent();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // The result copies the picture library's selection format: an ArrayList of LocalMedia
        // under its selection extra, holding only the file path.
        result.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media)));
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, result);
        Backend.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The stored avatar path ends with the uploaded file's name.
        assertTrue(groupInfo(groupId).optString("avatar").endsWith("avatar.png"));
    }

    @Test
    public void memberQuitsTheGroup() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902", "9121");
        // The quitting account is one of the two invited members, not the owner.
        b.login("13900001201");
        IMGroupInfoActivity info = openInfo(groupId);

        // The title bar's right button opens a popup menu. Quitting then needs the menu item and
        // the dialog's confirm button, in that order.
        info.getRight1().performClick();
        tapInPopup("退出群聊");
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(() -> "已退出群聊".equals(ShadowToast.getTextOfLatestToast()));

        // isMember is seen from the quitter's account, and the member list from the owner's. Only
        // the owner and the member who stayed remain.
        assertFalse(groupInfo(groupId).optBoolean("isMember"));
        b.login("13900000901");
        assertEquals(Arrays.asList("901", "902"), memberIds(groupId));
    }

    @Test
    public void ownerCannotQuitBeforeHandingOver() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        IMGroupInfoActivity info = openInfo(groupId);

        info.getRight1().performClick();
        tapInPopup("退出群聊");
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        // The latest dialog may be missing or no longer showing, so the condition first checks
        // that one is showing and then that its texts carry the owner's refusal.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("群主请先转让群"));

        assertTrue(groupInfo(groupId).optBoolean("isHost"));
        // The refusal leaves the owner in charge and the info screen open.
        assertFalse(info.isFinishing());
    }

    @Test
    public void ownerChangesTheGroupsType() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        IMGroupInfoActivity info = openInfo(groupId);
        // A new group starts with the category that createGroup gives it.
        assertEquals("运动", ((TextView) info.findViewById(R.id.tv_group_type)).getText().toString());

        info.findViewById(R.id.layout_group_type).performClick();
        Intent typeIntent = shadowOf(info).getNextStartedActivity();
        IMGroupTypeActivity type = Robolectric.buildActivity(IMGroupTypeActivity.class, typeIntent).setup().get();
        // Categories load asynchronously, so the wait is for the top-level tab to appear before it
        // is clicked.
        Backend.waitFor(() -> texts(type.findViewById(R.id.layout_type_root)).contains("兴趣"));
        clickText(type.findViewById(R.id.layout_type_root), "兴趣");
        // Picking a subcategory row sets the type screen's result, and the next line forwards that
        // result to the info screen by hand.
        row((RecyclerView) type.findViewById(R.id.rv_type), "读书").performClick();
        shadowOf(info).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        Backend.waitFor(() -> "读书".equals(((TextView) info.findViewById(R.id.tv_group_type)).getText().toString()));

        // The server keeps the category as an object, and its name is what the label shows.
        assertEquals("读书", groupInfo(groupId).optJSONObject("category").optString("name"));
    }
}
