/*
 * Tests the chat client wiring against a backend that is started before each test, logged in with
 * one phone number, and stopped afterwards. The first test opens the chat tab and checks the
 * connected user id. It then waits for group and user info to be fetched and served by the
 * providers, delivers a group text that carries a notice extra and checks the dialog it raises,
 * and finally logs out. The second test puts a blank chat token in place before connecting and
 * expects a toast instead of a connection.
 */
package com.ixtelor.ejj.module.im.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.ChatScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * IMHelper: connecting with the chat token from login, the user and group info providers fed
 * from the server, the receive listener handing messages to IMReceiverHelper, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class IMHelperTest {

    /**
     * Kept per test so tearDown stops the same backend that setUp started.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Logging in before each test stores a chat token for the tab to connect with; the first
        // test expects that connection to be made as user 901.
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void connectsFeedsInfoHandsNoticesOnAndLogsOut() throws Exception {
        MainActivity main = ChatScreens.openChatTab();
        assertEquals("901", RongIMClient.getInstance().getCurrentUserId());

        // The first lookups may return null while the providers fetch from the server. These calls
        // start the fetch, and the waitFor below polls until both answers are available.
        RongIM.getInstance().getGroupInfo("71");
        RongIM.getInstance().getUserInfo("902");
        Backend.waitFor(() -> RongIM.getInstance().getGroupInfo("71") != null && RongIM.getInstance().getUserInfo("902") != null);
        assertEquals("望京花园业主群", RongIM.getInstance().getGroupInfo("71").getName());
        assertEquals("物业李经理", RongIM.getInstance().getUserInfo("902").getName());

        // a group notice arrives as a text message whose extra says "notice"
        TextMessage notice = TextMessage.obtain("公告");
        // The extra is JSON whose type field selects the notice handling; its subject and summary
        // fill the dialog title and content that are asserted below.
        notice.setExtra("{\"type\":\"notice\",\"author\":\"物业李经理\",\"subject\":\"停水通知\",\"summary\":\"明天9点到12点停水\",\"url\":\"http://127.0.0.1/n/1\"}");
        ChatScreens.receive(Conversation.ConversationType.GROUP, "71", "902", notice);
        // Runs the main looper so the received message is handled and its dialog exists before
        // getLatestDialog is read.
        Backend.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("停水通知", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("明天9点到12点停水", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Logging out must both disconnect the chat client and clear the stored login state.
        main.doExitLogin();
        assertFalse(RongIMClient.getInstance().isConnected());
        assertFalse(BaseInfo.isLogin());
    }

    @Test
    public void aChatTokenWithoutAccountIsReported() throws Exception {
        // The blank token set after login replaces the valid one, so the connect attempt made when
        // the tab opens fails; the toast is formatted with the callback name onTokenIncorrect.
        BaseInfo.imKit.setToken(" ");
        MainActivity main = ChatScreens.openChatTab();
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertEquals(main.getString(R.string.tips_im_login_error, "onTokenIncorrect"), ShadowToast.getTextOfLatestToast());
    }
}
