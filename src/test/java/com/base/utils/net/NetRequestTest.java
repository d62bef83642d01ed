/*
 * Checks NetRequest end to end against a local StubServer. A successful call reaches onSuccess
 * with data. A rejected call reaches onFailure with a code other than 200 or -1 and a message. An
 * address nobody listens on gives -1. Each test starts its own server and stores its address under
 * NetRequest.KEY_SERVER_ADDRESS in DBHelper, which is where the request takes its address from.
 * The post helper turns the asynchronous callbacks into a blocking call by polling the main
 * looper.
 */
package com.base.utils.net;

import com.base.TestApplication;
import com.base.utils.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A NetRequest goes to the backend stand-in and back: data to onSuccess, a failing code to
 * onFailure with the server's message, a refused connection to onFailure with code -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class NetRequestTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // With port 0 the real address is only known from getAddress, so the stored value is taken
        // from it.
        server = StubServer.start(0);
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, server.getAddress());
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next test's server starts from nothing.
        server.stop();
    }

    /** Posts the request and idles the main looper until a callback has run (10 s at most). */
    static Result post(NetRequest request) throws InterruptedException {
        // The callbacks fill this in. A response that is still null tells the loop below that no
        // callback has run yet.
        final Result result = new Result();
        request.post(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                result.success = true;
                result.response = responseInfo;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // success stays false here, so success alone tells the two callbacks apart.
                result.response = responseInfo;
            }
        });
        // 200 rounds of 50 ms give the 10 s limit. Each round gives the request time to finish,
        // then idleMainLooper runs the callbacks posted to the main thread.
        for (int i = 0; i < 200 && result.response == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A timeout fails here with a clear message instead of a null dereference later in the
        // test.
        assertNotNull("no answer", result.response);
        return result;
    }

    static class Result {
        boolean success;
        NetResponseInfo response;
    }

    @Test
    public void dataArrivesAtOnSuccess() throws Exception {
        Result result = post(new NetRequest("/app/version"));
        assertTrue(result.success);
        // Requires only that the data object's version field is present and not empty.
        assertFalse(result.response.getDataObj().optString("version").isEmpty());
    }

    @Test
    public void failingCodeArrivesAtOnFailureWithServerMessage() throws Exception {
        NetRequest request = new NetRequest("/login/verify");
        request.addParam("mobile", "13800000000");
        request.addParam("code", "000000");
        request.addParam("token", "no-such-token");
        Result result = post(request);
        assertFalse(result.success);
        // Leaves out 200 and the -1 of a failed connection, so this failure must come from the
        // server's own answer.
        assertTrue(result.response.getCode() != 200 && result.response.getCode() != -1);
        assertFalse(result.response.getMessage().isEmpty());
    }

    @Test
    public void refusedConnectionIsMinusOne() throws Exception {
        int closedPort;
        // Opening and then closing a socket yields a port on which nothing listens right
        // afterwards, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Replaces the address setUp stored. setUp's server keeps running and is still stopped in
        // tearDown.
        DBHelper.putStringData(NetRequest.KEY_SERVER_ADDRESS, "http://127.0.0.1:" + closedPort);
        Result result = post(new NetRequest("/app/version"));
        assertFalse(result.success);
        assertEquals(-1, result.response.getCode());
    }
}
