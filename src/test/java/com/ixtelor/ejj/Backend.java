package com.ixtelor.ejj;

import android.content.Context;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Test helper: the backend stand-in on a free loopback port with the app's server address
 * setting pointed at it, a user logged in as LoginHelper stores one, and a bounded wait on the
 * main looper for xUtils' answers. Statics that outlive one test (the logged-in user, the pages)
 * are reset at start.
 */
public final class Backend {

    public final StubServer server;

    private Backend(StubServer server) {
        this.server = server;
    }

    /** Starts the stand-in for a user who has opened the app before (no welcome page). */
    public static Backend start() throws Exception {
        // xUtils keeps the first test's application, and DBHelper stores through it
        x.app().getSharedPreferences("base_data", Context.MODE_PRIVATE).edit().clear().commit();
        LocalActivityManager.getInstance().clearActivity();
        BaseInfo.me = null;
        BaseInfo.imKit = null;
        BaseInfo.pp_token = null;
        BaseInfo.appStatus = BaseData.AppStatusConstant.STATUS_FORCE_KILLED;
        pauseFrames();
        Backend backend = new Backend(StubServer.start(0));
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, backend.server.getAddress());
        DBHelper.putBooleanData("is_first_start", false);
        return backend;
    }

    /**
     * As on a device, a frame runs only as the clock moves on: the host's default choreographer
     * moves the clock itself on every frame, so an endless animation (the chat tab's marquee)
     * would keep the main looper busy for ever.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    public void stop() {
        server.stop();
    }

    /** Logs in the seeded user with this mobile and stores token, user and chat account. */
    public JSONObject login(String mobile) throws Exception {
        NetRequest code = new NetRequest("/login/code");
        code.addParam("mobile", mobile);
        code.addParam("isVoice", false);
        String token = post(code).getDataObj().optString("token");
        NetRequest verify = new NetRequest("/login/verify");
        verify.addParam("mobile", mobile);
        verify.addParam("code", server.lastSmsCode(mobile));
        verify.addParam("token", token);
        NetResponseInfo response = post(verify);
        assertEquals(response.getMessage(), 200, response.getCode());
        JSONObject data = response.getDataObj();
        BaseInfo.setPp_token(data.optString("token"));
        BaseInfo.setMe(data);
        BaseInfo.setIMKIT(data);
        return data;
    }

    /** Posts a request and waits (10 s at most) for its answer, success or failure. */
    public static NetResponseInfo post(NetRequest request) throws InterruptedException {
        final NetResponseInfo[] answer = new NetResponseInfo[1];
        request.post(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                answer[0] = responseInfo;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                answer[0] = responseInfo;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            idle(50);
        }
        assertNotNull("no answer from " + request, answer[0]);
        return answer[0];
    }

    /** Lets the network answer and runs the main looper and its frames, for the given time. */
    public static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), then one frame, which lays
     * out what changed.
     */
    public static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            idle(50);
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /**
     * Plays the host's part for the app's bound MusicService (the web pages' background music):
     * Android would create it from the manifest; Robolectric hands bindService a binder only
     * when told which.
     */
    public static void hostMusicService() {
        android.content.ComponentName name = new android.content.ComponentName(
                org.robolectric.RuntimeEnvironment.getApplication(), com.base.service.MusicService.class);
        android.os.IBinder binder = org.robolectric.Robolectric.setupService(com.base.service.MusicService.class)
                .onBind(new android.content.Intent());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(name, binder);
    }

    /**
     * The shown view with exactly this text, or null: what a person would look for on screen.
     */
    public static android.widget.TextView findText(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text: the click goes to the nearest view (the text or a row holding it)
     * that listens for clicks.
     */
    public static void tap(android.view.View root, String text) {
        android.view.View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
