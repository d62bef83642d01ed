/*
 * Drives the login screen from the app's start through the SMS code, WeChat, input validation and
 * voice code paths, with a backend started and stopped around each test. Static helpers read the
 * next real activity start, type into the screen's CleanEditText fields, read or tap the shared
 * dialog, and wait for the code-sent toast; several are package-visible. The code is always read
 * from the backend's record of the last code issued for the phone, so it is never guessed. The
 * login tests follow one order: request a code, wait until it is sent, type it, then press login.
 */
package com.ixtelor.ejj.module.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.base.view.CleanEditText;
import android.widget.TextView;

import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.JoinCommunityActivity;
import com.ixtelor.ejj.activity.MainActivity;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with phone and SMS code from the app's start; the code's checks and the server's errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The same number is used throughout, so lastSmsCode looks up the number the screen requested
     * a code for.
     */
    private static final String MOBILE = "13900000901";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The next activity started by the page, skipping the system's permission request. */
    static Intent nextStarted(Activity activity) {
        Intent next;
        // Started intents without a component, such as the permission request, are drained and
        // skipped; the loop ends at the first intent with a component, or at null when the queue
        // is empty.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static void type(Activity activity, int id, String text) {
        ((CleanEditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the content text of the first dialog that is still showing and uses the shared
     * dialog layout, or null if there is none, so waitFor can poll it.
     */
    static String dialogText() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.base_utils_dialog_content);
            if (dialog.isShowing() && content != null) {
                return content.getText().toString();
            }
        }
        return null;
    }

    /** Waits for the screen's "code sent" tip, which follows the SMS token's arrival. */
    static void waitForCodeSent() throws Exception {
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInWithCodeStoresAccountAndConnectsChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idle(50);
        // With no one logged in, the main activity sends the user to the login screen; the intent
        // is kept so the result can be delivered back below.
        Intent loginIntent = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();

        type(login, R.id.edt_phone, MOBILE);
        login.findViewById(R.id.tv_get_code).performClick();
        waitForCodeSent();
        // Types the code the backend last issued for this number.
        type(login, R.id.edt_code, backend.server.lastSmsCode(MOBILE));
        // The login button becomes enabled only once both the phone and the code are filled in.
        assertTrue(login.findViewById(R.id.layout_login).isEnabled());
        login.findViewById(R.id.layout_login).performClick();
        Backend.waitFor(login::isFinishing);

        // The result is delivered to the main activity before the stored account and chat
        // connection are checked.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        assertEquals(MOBILE, BaseInfo.me.getMobile());
        // The chat identity must carry the same id as the account.
        assertEquals(BaseInfo.me.getId(), BaseInfo.imKit.getId());
        assertTrue(BaseInfo.isLogin());
        // the chat connects with the chat token the backend issued, as the logged-in user
        assertEquals(BaseInfo.imKit.getId(), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void weChatLoginOfANewAccountLeadsToJoiningACommunity() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_wechat).performClick();
        // ShareSDK's stand-in signs in, /login/3rd makes a new account, not yet in a community
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login);
        assertEquals(JoinCommunityActivity.class.getName(), next.getComponent().getClassName());
        // The new account does not count as logged in until it joins a community.
        assertFalse(BaseInfo.isLogin());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the code's own rule: no code can be asked and no login tried without an 11-digit phone
        type(login, R.id.edt_phone, "");
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        type(login, R.id.edt_code, "123456");
        assertFalse(login.findViewById(R.id.layout_login).isEnabled());

        type(login, R.id.edt_phone, MOBILE);
        login.findViewById(R.id.tv_get_code).performClick();
        waitForCodeSent();
        // Chooses a six-digit code that always differs from the issued one: 111111 if the issued
        // code is 000000, otherwise 000000.
        String wrong = backend.server.lastSmsCode(MOBILE).equals("000000") ? "111111" : "000000";
        type(login, R.id.edt_code, wrong);
        login.findViewById(R.id.layout_login).performClick();
        Backend.waitFor(() -> dialogText() != null);
        assertEquals("验证码错误", dialogText());
        // The refusal is shown in a dialog, and the screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void voiceCodeIsOfferedWhenTheCountdownEnds() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, MOBILE);
        // The voice option stays hidden until the countdown that starts with a code request runs
        // out.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.layout_code_voice).getVisibility());
        login.findViewById(R.id.tv_get_code).performClick();
        waitForCodeSent();
        String smsCode = backend.server.lastSmsCode(MOBILE);
        // Moves the main looper's clock forward 60 seconds so the countdown finishes without
        // waiting in real time.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_code_voice).getVisibility());

        // Clears earlier toasts, including the code-sent one, so the null check below sees only
        // what the voice request shows.
        ShadowToast.reset();
        login.findViewById(R.id.layout_get_code_voice).performClick();
        // The voice request asks for confirmation in a dialog, and its right button confirms.
        tapDialogRight();
        // A new code issued for the same number shows that the voice request reached the backend.
        Backend.waitFor(() -> !smsCode.equals(backend.server.lastSmsCode(MOBILE)));
        Backend.idle(200);
        // a voice code is not announced as a sent SMS
        assertNull(ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_code, backend.server.lastSmsCode(MOBILE));
        login.findViewById(R.id.layout_login).performClick();
        Backend.waitFor(login::isFinishing);
    }

    /**
     * Taps the right button of the first showing dialog that has one, and fails the test if no
     * such dialog exists.
     */
    static void tapDialogRight() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.base_utils_dialog_right) != null) {
                dialog.findViewById(R.id.base_utils_dialog_right).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }
}
