/*
 * Checks three contact screens against a backend started for each test, each test logging in as a
 * different seeded user: the committee list and its name search, the neighbours of the same
 * building, and those who registered today. Each assertion waits until one expected name is listed
 * and only then checks that another name is absent, so an empty, still-loading list cannot pass.
 * The last test first registers a newcomer through the SMS code flow so that today's list has
 * someone in it.
 */
package com.ixtelor.ejj.module.im.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.committee.view.activity.CommitteeMateActivity;
import com.ixtelor.ejj.module.im.contact.nearby.view.NearbyUserActivity;
import com.ixtelor.ejj.module.im.contact.recent.view.RecentRegisterUserListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixtelor.ejj.module.im.group.GroupScreens.call;
import static com.ixtelor.ejj.module.im.group.GroupScreens.listed;
import static org.junit.Assert.assertFalse;

/**
 * Contacts: the committee's members, searched by name, the neighbours of the same building and
 * the neighbours who joined today.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

    /**
     * Started fresh in setUp for each test and stopped after it.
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
    public void committeeMembersAreListedAndSearched() throws Exception {
        b.login("13900000901");
        CommitteeMateActivity committee = Robolectric.buildActivity(CommitteeMateActivity.class).setup().get();
        RecyclerView list = committee.findViewById(R.id.rv_mate);
        Backend.waitFor(() -> listed(list).contains("物业李经理"));
        // Checked only after the wait above, when the list has loaded, so absence here means left
        // out rather than not yet fetched.
        assertFalse(listed(list).contains("张跑跑"));

        // Tapping the search area reveals the box; results go to their own list instead of the
        // committee list.
        committee.findViewById(R.id.layout_search).performClick();
        EditText search = committee.findViewById(R.id.edt_search_mate);
        search.setText("物业");
        RecyclerView found = committee.findViewById(R.id.rv_search_mate);
        Backend.waitFor(() -> listed(found).contains("物业李经理"));
        search.setText("赵");
        // A query matching nobody shows the empty hint instead of result rows.
        Backend.waitFor(() -> committee.findViewById(R.id.tv_search_mate_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void neighboursOfTheSameBuildingAreListed() throws Exception {
        b.login("13900001201");
        NearbyUserActivity nearby = Robolectric.buildActivity(NearbyUserActivity.class).setup().get();
        RecyclerView list = nearby.findViewById(R.id.rv_mate);
        Backend.waitFor(() -> listed(list).contains("赵书书"));
        // Someone seeded elsewhere must not appear among this user's building neighbours.
        assertFalse(listed(list).contains("王主任"));
    }

    @Test
    public void neighboursWhoRegisteredTodayAreListed() throws Exception {
        // a new neighbour signs up in 建外小区
        String token = call("/register/mobile/code", "mobile", "13900001299").getDataObj().optString("token");
        // The code the test server recorded for the SMS is sent back with the token from the code
        // step, and the answer carries the newcomer's token.
        String newcomer = call("/register/mobile/validate", "mobile", "13900001299",
                "code", b.server.lastSmsCode("13900001299"), "token", token).getDataObj().optString("token");
        // Setting the token directly makes the next call act as the newcomer, without a login.
        BaseInfo.setPp_token(newcomer);
        // The newcomer registers in community 12, the community of the user who logs in next.
        call("/register/new/submit", "name", "钱新新", "communityId", "12");

        // The viewer is a user of the same community, so the newcomer should be among their recent
        // neighbours.
        b.login("13900001201");
        RecentRegisterUserListActivity recent = Robolectric.buildActivity(RecentRegisterUserListActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.rv_mate);
        Backend.waitFor(() -> listed(list).contains("钱新新"));
        // An earlier seeded neighbour did not register today, so they must not be listed.
        assertFalse(listed(list).contains("赵书书"));
    }
}
