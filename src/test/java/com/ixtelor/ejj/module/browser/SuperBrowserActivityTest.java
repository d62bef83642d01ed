/*
 * Tests SuperBrowserActivity without a real web engine. Robolectric's ShadowWebView records what
 * the browser loads, fetch requests that URL from the running Backend with the recorded headers,
 * and the test plays the engine by feeding title, progress and error events to the web view's
 * chrome and view clients. notify plays the page's script by invoking postNotification on the
 * object registered as the HHXBridge JavaScript interface, and nextStarted shows which screen each
 * notification starts. Each test starts a Backend, logs in 13900000901 and hosts the music service
 * first; the last test logs out part of the way through.
 */
package com.ixtelor.ejj.module.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.feedback.publish.view.FeedbackPublishActivity;
import com.ixtelor.ejj.module.help.view.HelpActivity;
import com.ixtelor.ejj.module.share.view.ShareTargetActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser: a help entry opens the backend's page with the login headers; the host's
 * web engine is played by fetching the page and reporting its title; the page's notifications
 * (through the HHXBridge interface) do what their names say.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperBrowserActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        Backend.hostMusicService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Pops started intents until it reaches one that names a component, skipping any without one,
     * and returns null once the queue is empty. Each call consumes what it reads, so the tests
     * call it once for each screen they expect, in order.
     */
    static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** What the web engine would fetch: the page at the url with the given headers. */
    public static String fetch(String url, Map<String, String> headers) throws Exception {
        // A plain HttpURLConnection stands in for the web engine, so the page is served by the
        // same Backend the app talks to.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Every header the browser passed to loadUrl is copied over, so login values such as
        // pp_token reach the server as they would from the web view.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // The URL serves as the assertion message, so a failure names the page.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until the stream ends; the bytes are decoded as UTF-8 only
            // once all of them have arrived, so a multi-byte character split across two reads
            // stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The page's script calling the app: window.HHXBridge.postNotification(name, data). */
    static void notify(WebView web, String name, String data) throws Exception {
        // getJavascriptInterface returns the object the browser registered under HHXBridge; its
        // type is not referenced here, so postNotification is looked up and invoked by reflection
        // with the name and a JSON string.
        Object bridge = shadowOf(web).getJavascriptInterface("HHXBridge");
        bridge.getClass().getMethod("postNotification", String.class, String.class).invoke(bridge, name, data);
    }

    private static View page(SuperBrowserActivity browser) {
        // The browser shows its page in a fragment, and the first fragment's view holds the web
        // view, the progress bar and the error layout.
        return browser.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Opens the browser the way the help screen would: the entry's click must start
     * SuperBrowserActivity, and that same intent is used to build it.
     */
    private SuperBrowserActivity openFromHelp(int entry) throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(entry).performClick();
        Intent intent = nextStarted(help);
        assertEquals(SuperBrowserActivity.class.getName(), intent.getComponent().getClassName());
        SuperBrowserActivity browser = Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup().get();
        Backend.idle(50);
        return browser;
    }

    @Test
    public void helpPageLoadsFromTheServerTitleFollowsAndNotificationsAct() throws Exception {
        SuperBrowserActivity browser = openFromHelp(R.id.layout_feedback);
        WebView web = (WebView) page(browser).findViewById(R.id.wv_content);
        ShadowWebView engine = shadowOf(web);
        // The load goes to the backend's /web/help/feedback and carries a pp_token header equal to
        // the token BaseInfo holds after login.
        assertEquals(backend.server.getAddress() + "/web/help/feedback", engine.getLastLoadedUrl());
        assertEquals(BaseInfo.pp_token, engine.getLastAdditionalHttpHeaders().get("pp_token"));

        String page = fetch(engine.getLastLoadedUrl(), engine.getLastAdditionalHttpHeaders());
        // The title is cut out between the tags: the index of "<title>" plus that tag's 7
        // characters is where the text starts.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // Passing the title to the chrome client plays the engine's title event, and the browser
        // copies it into its title bar.
        engine.getWebChromeClient().onReceivedTitle(web, title);
        TextView tv_title = (TextView) browser.findViewById(R.id.tv_title);
        assertEquals("意见反馈", tv_title.getText().toString());

        // the page's button "拍照反馈" opens the feedback screen
        assertTrue(page.contains("HHX_NOTIFICATION_GO_SHOOT_PHOTO_ACTION"));
        // The notification name is first checked against the served page, so the test sends only
        // notifications that the page itself uses.
        notify(web, "HHX_NOTIFICATION_GO_SHOOT_PHOTO_ACTION", "{}");
        assertEquals(FeedbackPublishActivity.class.getName(), nextStarted(browser).getComponent().getClassName());

        // a new web view opens another browser on that page
        notify(web, "HHX_NOTIFICATION_CREATE_WEBVIEW_ACTION", "{\"title\":\"平台规则\",\"url\":\"/web/help/platform-rule\"}");
        Intent other = nextStarted(browser);
        // The url from the notification is passed on as given, still a relative path, under
        // PreviewUrl in the Bundle extra.
        assertEquals("/web/help/platform-rule", other.getBundleExtra("Bundle").getString("PreviewUrl"));

        // the page's menu: one share entry, shown by name; it shares the page to neighbours
        notify(web, "HHX_NOTIFICATION_SHOW_MENU_ACTION", "{\"items\":[{\"type\":\"share\",\"name\":\"分享\","
                + "\"params\":{\"title\":\"意见反馈\",\"url\":\"" + engine.getLastLoadedUrl() + "\"}}]}");
        TextView action = (TextView) browser.findViewById(R.id.tv_action);
        // The single menu item shows in the action slot as text, using its name.
        assertEquals("分享", action.getText().toString());
        action.performClick();
        // The share panel is a popup window, found through the application's shadow as the latest
        // one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView platforms = (GridView) popup.getContentView().findViewById(R.id.gv_share);
        // Choosing the first platform in the grid starts ShareTargetActivity with the share params
        // as a JSON string, whose url must be the loaded page.
        platforms.performItemClick(null, 0, 0);
        Intent share = nextStarted(browser);
        assertEquals(ShareTargetActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(engine.getLastLoadedUrl(), new JSONObject(share.getBundleExtra("Bundle").getString("JSONObject")).getString("url"));

        // the clear-menu notification hides it again; go back closes the browser
        notify(web, "HHX_NOTIFICATION_CLEAR_MENU_ACTION", "{}");
        // Clearing the menu hides the action as GONE, and going back finishes the activity.
        assertEquals(View.GONE, action.getVisibility());
        notify(web, "HHX_NOTIFICATION_GO_BACK_ACTION", "{}");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void loadErrorShowsRetryAndProgressFollowsThePage() throws Exception {
        SuperBrowserActivity browser = openFromHelp(R.id.layout_property);
        WebView web = (WebView) page(browser).findViewById(R.id.wv_content);
        ShadowWebView engine = shadowOf(web);
        // Fetching the property page here only checks that it is served with the expected content.
        assertTrue(fetch(engine.getLastLoadedUrl(), engine.getLastAdditionalHttpHeaders()).contains("望京花园物业"));

        // At 40 the progress bar is shown; at 100 it turns INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        engine.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page(browser).findViewById(R.id.progress_bar).getVisibility());
        engine.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, page(browser).findViewById(R.id.progress_bar).getVisibility());

        // Error code -2 is WebViewClient's failed host lookup, reported for the loaded URL as the
        // engine would; the error layout appears, and tapping its action hides it again.
        engine.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", engine.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page(browser).findViewById(R.id.layout_error).getVisibility());
        page(browser).findViewById(R.id.tv_error_action).performClick();
        assertEquals(View.INVISIBLE, page(browser).findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void everyPageTheAppOpensIsServedAndOneNeedingLoginAsksForIt() throws Exception {
        // Every public field of BaseData whose name starts with URL_ is read statically and
        // fetched with the logged-in headers from NetRequest.getHeader; the field name is the
        // message, and each page must have an h1 and must not contain 请先登录.
        for (java.lang.reflect.Field field : com.base.BaseData.class.getFields()) {
            if (field.getName().startsWith("URL_")) {
                String page = fetch(backend.server.getAddress() + field.get(null), com.base.utils.net.NetRequest.getHeader());
                assertTrue(field.getName(), page.contains("<h1>") && !page.contains("请先登录"));
            }
        }

        // logged out: my account's page asks the app to log in, and the app opens the login screen
        com.base.BaseInfo.doExitLogin();
        SuperBrowserActivity browser = Robolectric.buildActivity(SuperBrowserActivity.class,
                new Intent().putExtra("Bundle", bundle(com.base.BaseData.URL_MINE_ACCOUNT))).setup().get();
        Backend.idle(50);
        WebView web = (WebView) page(browser).findViewById(R.id.wv_content);
        String page = fetch(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(page.contains("HHX_NOTIFICATION_LOGIN_ACTION"));
        notify(web, "HHX_NOTIFICATION_LOGIN_ACTION", "{}");
        assertEquals(com.ixtelor.ejj.module.login.view.LoginActivity.class.getName(), nextStarted(browser).getComponent().getClassName());
    }

    /**
     * Builds the extra the browser reads its address from, under the key PreviewUrl.
     */
    private static android.os.Bundle bundle(String url) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("PreviewUrl", url);
        return bundle;
    }
}
