package com.ixtelor.ejj.module.convenience.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivity;
import com.ixtelor.ejj.module.yellowpages.list.view.YellowPagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The convenience tab: links and the two kinds of services from /life; a service opens its list
 * of local services (/local/services by serviceId), a link its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceFragmentTest {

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

    @Test
    public void servicesAndLinksFromLifeOpenTheirListsAndPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.anim_convenience).performClick();
        Backend.idle(100);
        View page = main.getSupportFragmentManager().findFragmentByTag(ConvenienceFragment.TAG).getView();
        Backend.waitFor(() -> Backend.findText(page, "开锁") != null);

        // the convenience kind is shown first; the tab switches to the government services
        TabLayout kinds = (TabLayout) page.findViewById(R.id.tab_type);
        assertEquals(2, kinds.getTabCount());
        assertNotNull(Backend.findText(page, "生活服务"));
        kinds.getTabAt(1).select();
        Backend.waitFor(() -> Backend.findText(page, "社保公积金") != null && Backend.findText(page, "生活服务") == null);

        // a service opens its local list, which holds only that kind
        Backend.waitFor(() -> Backend.findText((View) Backend.findText(page, "社保公积金").getParent(), "社保") != null);
        Backend.tap((View) Backend.findText(page, "社保公积金").getParent(), "社保");
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(YellowPagesActivity.class.getName(), list.getComponent().getClassName());
        YellowPagesActivity yellowPages = Robolectric.buildActivity(YellowPagesActivity.class, list).setup().get();
        View screen = yellowPages.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.findText(screen, "望京街道社保所") != null);
        assertNull(Backend.findText(screen, "望京开锁服务"));

        // a link (kinds of local services) opens its web page
        kinds.getTabAt(0).select();
        Backend.idle(50);
        View links = page.findViewById(R.id.rv_link);
        Backend.tap(links, "维修");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.server.getAddress() + "/web/services/2", web.getBundleExtra("Bundle").getString("PreviewUrl"));
    }
}
