/*
 * Covers two account edits against a freshly started backend. In the first test, an account
 * without a name sends a reply through NetHelper from MineActivity. The backend's answer makes the
 * app start RenameActivity, which the test finds among the host's started intents, fills in and
 * submits. The new name is then checked both in BaseInfo.me and on the server. In the second test,
 * the mobile number change first rejects a wrong SMS code and then accepts the code the backend
 * recorded, handing the new number back to PersonalInfoActivity.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.utils.net.NetRequest;
import com.base.view.CleanEditText;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.mine.view.MineActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The name (RenameActivity, opened by the server's 511) and the phone number (MobileUpdateActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEditTest {

    /**
     * Backend handle created per test in setUp and stopped in tearDown.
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

    @Test
    public void unnamedUserIsSentToRenameAndSetsName() throws Exception {
        // This account has no name yet, which is what leads to the rename screen.
        b.login("13900000999");
        MineActivity host = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Drops the first intent MineActivity started on its own, so the polling below sees what
        // the reply causes.
        shadowOf(host).getNextStartedActivity();
        // The reply targets the post with id "1", and its callbacks are empty; only the screen the
        // response starts matters here.
        NetHelper.getInstance().doDynamicReply(host, JSON.parseObject("{\"id\":\"1\"}", Dynamic.class), null, "你好",
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, null);
        // A one-element array lets the lambda store the intent while the variable itself stays
        // effectively final.
        final Intent[] rename = new Intent[1];
        Backend.waitFor(() -> {
            // Each poll pops one intent; any that are not for RenameActivity are discarded, and
            // polling continues until the rename intent turns up.
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && next.getComponent() != null && RenameActivity.class.getName().equals(next.getComponent().getClassName())) {
                rename[0] = next;
            }
            return rename[0] != null;
        });

        RenameActivity screen = Robolectric.buildActivity(RenameActivity.class, rename[0]).setup().get();
        // Submit is disabled while the name is empty and turns enabled once text is entered.
        assertFalse(screen.findViewById(R.id.layout_submit).isEnabled());
        ((EditText) screen.findViewById(R.id.edt_name)).setText("张小明");
        assertTrue(screen.findViewById(R.id.layout_submit).isEnabled());
        screen.findViewById(R.id.layout_submit).performClick();
        Backend.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The new name must reach both the in-memory current user and the server's profile.
        assertEquals("张小明", BaseInfo.me.getName());
        assertEquals("张小明", Backend.post(new NetRequest("/me/info")).getDataObj().optString("name"));
    }

    @Test
    public void phoneChangesWithTheTextedCodeOnly() throws Exception {
        b.login("13900000901");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView shown = info.findViewById(R.id.tv_mobile_content);
        // The current number shown confirms the profile has loaded before the mobile row is
        // tapped.
        Backend.waitFor(() -> "13900000901".equals(shown.getText().toString()));
        info.findViewById(R.id.layout_mobile).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        MobileUpdateActivity screen = Robolectric.buildActivity(MobileUpdateActivity.class, open).setup().get();
        // Requesting a code is disabled until a phone number is entered.
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());
        ((CleanEditText) screen.findViewById(R.id.edt_phone)).getEditText().setText("13900000888");
        screen.findViewById(R.id.tv_get_code).performClick();
        // The backend records the code it texted per number; the test waits until one exists for
        // the new number.
        Backend.waitFor(() -> b.server.lastSmsCode("13900000888") != null);
        Backend.idle(100);

        EditText code = ((CleanEditText) screen.findViewById(R.id.edt_code)).getEditText();
        // A code is chosen that is sure to differ from the real one: if the real code is "0000",
        // "1111" is typed, otherwise "0000".
        code.setText("0000".equals(b.server.lastSmsCode("13900000888")) ? "1111" : "0000");
        screen.getRight1().performClick();
        // After 300 ms the screen must still be open and the local number unchanged, so the wrong
        // code was refused.
        Backend.idle(300);
        assertFalse(screen.isFinishing());
        assertEquals("13900000901", BaseInfo.me.getMobile());

        // Typing the recorded code is what lets the change go through.
        code.setText(b.server.lastSmsCode("13900000888"));
        screen.getRight1().performClick();
        Backend.waitFor(screen::isFinishing);
        // The new number comes back under "Mobile" in the result's "Bundle" extra; the info screen
        // shows it once the result is handed back.
        assertEquals("13900000888", shadowOf(screen).getResultIntent().getBundleExtra("Bundle").getString("Mobile"));
        shadowOf(info).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("13900000888", shown.getText().toString());
        assertEquals("13900000888", Backend.post(new NetRequest("/me/info")).getDataObj().optString("mobile"));
    }
}
