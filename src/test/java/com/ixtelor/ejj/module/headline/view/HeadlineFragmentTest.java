/*
 * Opens the headline tab on the main screen and checks its tabs against the user's categories.
 * There are three at first, and the first loads a backend web page under /web/headline/1. It then
 * adds and removes categories through the recommend and mine lists of the category manager, and
 * checks that the tab count follows each change. setUp calls Backend.hostMusicService before any
 * activity is built. openHeadline returns only once tabs exist, so every check after it starts
 * from loaded categories.
 */
package com.ixtelor.ejj.module.headline.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The headline tab: the user's categories as tabs, each a web page of the backend; categories
 * added and removed in the category manager change the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineFragmentTest {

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
     * Builds MainActivity, clicks the headline entry and returns the fragment's root view only
     * after at least one tab exists.
     */
    private View openHeadline() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.anim_headline).performClick();
        // The idle lets the fragment transaction commit, since findFragmentByTag finds nothing
        // before that.
        Backend.idle(100);
        View page = main.getSupportFragmentManager().findFragmentByTag(HeadlineFragment.TAG).getView();
        Backend.waitFor(() -> tabs(page).getTabCount() > 0);
        return page;
    }

    private static TabLayout tabs(View page) {
        return (TabLayout) page.findViewById(R.id.tab_type);
    }

    @Test
    public void categoriesAreTabsOfWebPagesAndTheManagerAddsAndRemovesThem() throws Exception {
        View main = openHeadline();
        TabLayout tabs = tabs(main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("社区新闻", tabs.getTabAt(0).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
        SuperBrowserFragment page = (SuperBrowserFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        String url = shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.wv_content)).getLastLoadedUrl();
        // startsWith leaves room for any query parameters after the category path.
        assertTrue(url, url.startsWith(backend.server.getAddress() + "/web/headline/1"));

        RecyclerView recommend = (RecyclerView) main.findViewById(R.id.rv_type_recommend);
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.rv_type_mine);
        main.findViewById(R.id.layout_type_manager_action).performClick();
        // Gives the manager time to fill its recommend and mine lists before a tap is tried.
        Backend.idle(500);
        Backend.tap(recommend, "健康养生");
        // Tapping a recommended category adds it as the fourth tab, at the end.
        Backend.waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("健康养生", tabs.getTabAt(3).getText().toString());

        // The added category must show under mine before a removal is tried, so the two steps do
        // not overlap.
        Backend.waitFor(() -> Backend.findText(mine, "健康养生") != null);
        Backend.tap(mine, "政务公告");
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        // Removing 政务公告 from mine leaves 生活百科 at index 1.
        assertEquals("生活百科", tabs.getTabAt(1).getText().toString());

        // The fixed first category stays: a click sends nothing.
        Backend.waitFor(() -> Backend.findText(recommend, "政务公告") != null);
        // The wait above confirms the removed category is back under recommend, so the earlier
        // removal has settled before this tap.
        Backend.tap(mine, "社区新闻");
        Backend.idle(300);
        // After the idle, the count still being 3 shows the tap on the fixed category changed
        // nothing.
        assertEquals(3, tabs.getTabCount());
    }
}
