/*
 * Shared helpers for the idle-market tests, plus one test of the idle tab on the home screen.
 * publishIdle posts items directly, rows counts data rows in an LRecyclerViewAdapter, scrollToEnd
 * asks for the next page, and findText and click search the view tree for visible text. The test
 * publishes 21 transfers and one purchase, opens MainActivity and selects the idle tab. It then
 * checks a first page of 20 rows, a second load that brings 21, a single row on the second tab and
 * a publish link on the empty third tab.
 */
package com.ixtelor.ejj.module.dynamic.idle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.dynamic.idle.detail.view.IdleDetailActivity;
import com.ixtelor.ejj.module.dynamic.idle.list.view.IdleListFragment;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdlePublishTypeActivity;
import com.ixtelor.ejj.module.homepage.view.HomepageFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The second-hand market: the list with its tabs and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleMarketTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Publishes an idle item straight to the stand-in (idleType 1 transfer, 2 purchase). */
    public static String publishIdle(String subject, int idleType, int tradeType, double price) throws Exception {
        NetRequest r = new NetRequest("/feed/publish/idle");
        // Group "3" is also the tag under which the test later finds the idle list fragment.
        r.addParam("groupId", "3");
        r.addParam("idleType", idleType);
        r.addParam("subject", subject);
        r.addParam("body", subject + "，九成新");
        r.addParam("tradeType", tradeType);
        r.addParam("price", price);
        // optString yields an empty string rather than throwing when the response has no id.
        return Backend.post(r).getDataObj().optString("id");
    }

    public static int rows(RecyclerView rv) {
        // less the refresh header, the added headers and the footer
        LRecyclerViewAdapter a = (LRecyclerViewAdapter) rv.getAdapter();
        // For example, 20 items with one added header give an item count of 23, and 23 − 1 − 2 =
        // 20. A missing adapter counts as 0, so waits can poll before the list is set up.
        return a == null ? 0 : a.getItemCount() - a.getHeaderViewsCount() - 2;
    }

    /** Scrolls to the last row as a finger would, which asks for the next page. */
    public static void scrollToEnd(RecyclerView rv) throws Exception {
        // The last adapter position includes the footer.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Backend.idle(50);
        // Reporting the idle scroll state once the list is at the end is what prompts the next
        // page, as the test's wait for 21 rows relies on.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Taps the visible view showing this text (or, failing that, starting with it). */
    public static void click(View v, String text) {
        // An exact match is tried over the whole tree first, so an exact match deeper down wins
        // over an earlier prefix match.
        View found = findText(v, text, true);
        if (found == null) {
            found = findText(v, text, false);
        }
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    public static View findText(View v, String text) {
        return findText(v, text, false);
    }

    public static View findText(View v, String text, boolean exact) {
        // Only a view's own visibility is checked, so the children of a hidden group are still
        // searched.
        String shown = v instanceof TextView && v.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) v).getText()) : null;
        if (shown != null && (exact ? shown.equals(text) : shown.startsWith(text))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text, exact);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    public static boolean shows(View v, String text) {
        return findText(v, text, true) != null;
    }

    @Test
    public void marketTabShowsTransfersAndPurchasesAndPages() throws Exception {
        b.login("13900000901");
        for (int i = 1; i <= 21; i++) {
            // Prices 11 to 31; "台灯21" is the last one published.
            publishIdle("台灯" + i, 1, 1, 10 + i);
        }
        publishIdle("求购婴儿车", 2, 1, 200);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager vp = main.findViewById(R.id.vp_content);
        // Waits until the home pager has more than three pages before it looks for the idle tab by
        // its title.
        Backend.waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 3);
        TabLayout tabs = main.findViewById(R.id.tab_type);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("闲置".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        Backend.idle(100);
        // The idle list is a child fragment of the homepage fragment, tagged with the group id
        // used in publishIdle.
        final IdleListFragment idle = (IdleListFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomepageFragment.TAG).getChildFragmentManager().findFragmentByTag("3");
        final RecyclerView rv = idle.getView().findViewById(R.id.rv_dynamic);
        // The first page holds 20 of the 21 transfers; the row tapped below is then climbed to its
        // direct child of the list.
        Backend.waitFor(() -> rows(rv) == 20);
        View row = findText(rv, "台灯21", true);
        while (row.getParent() != rv) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(IdleDetailActivity.class.getName(), MainNext.of(main).getComponent().getClassName());
        scrollToEnd(rv);
        // The 21st transfer arrives with the second page.
        Backend.waitFor(() -> rows(rv) == 21);

        tabs = idle.getView().findViewById(R.id.tab_type);
        // The second tab shows only the single purchase item.
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> rows(rv) == 1);
        assertEquals(true, shows(rv, "求购婴儿车"));

        // nothing in the house tab yet: the empty page leads to publishing
        tabs.getTabAt(2).select();
        Backend.waitFor(() -> rows(rv) == 0);
        click(idle.getView(), "去发布");
        assertEquals(IdlePublishTypeActivity.class.getName(), MainNext.of(main).getComponent().getClassName());
    }
}
