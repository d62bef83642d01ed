/*
 * Opens the shop tab on the main screen, waits for the category names the server returns, and taps
 * one kind. The tap must start SuperBrowserActivity, and the PreviewUrl in its "Bundle" extra is
 * then fetched directly to check which shops the server lists for that kind.
 */
package com.ixtelor.ejj.module.shopcategory.view;

import android.content.Intent;
import android.view.View;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab: the categories from /shop/categories, each kind opening its page of shops.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void categoriesFromTheServerOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.anim_shop_category).performClick();
        Backend.idle(100);
        // The click and the idle come first because the fragment is looked up by TAG only after
        // the tab has been shown, and its view is read from there.
        View page = main.getSupportFragmentManager().findFragmentByTag(ShopCategoryFragment.TAG).getView();
        Backend.waitFor(() -> Backend.findText(page, "洗衣") != null);
        assertNotNull(Backend.findText(page, "生活超市"));
        assertNotNull(Backend.findText(page, "到家服务"));

        Backend.tap(page, "生鲜果蔬");
        // The tap on 生鲜果蔬 must start the browser page directly, so the first started intent is the
        // one inspected.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getBundleExtra("Bundle").getString("PreviewUrl");
        // The URL is fetched with no extra headers, checking the server's page rather than what
        // the browser renders: both shops of the tapped kind must appear and 净衣坊 must not.
        String shops = SuperBrowserActivityTest.fetch(url, Collections.<String, String>emptyMap());
        assertTrue(shops, shops.contains("望京鲜果铺") && shops.contains("邻家菜站") && !shops.contains("净衣坊"));
    }
}
