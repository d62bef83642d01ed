package com.ixtelor.ejj.module.im.contact;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.committee.view.activity.CommitteeMateActivity;
import com.ixtelor.ejj.module.im.contact.nearby.view.NearbyUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixtelor.ejj.module.im.group.GroupScreens.listed;
import static org.junit.Assert.assertFalse;

/**
 * Contacts: the committee's members, searched by name, and the neighbours of the same building.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        b.login("13900001201");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void committeeMembersAreListedAndSearched() throws Exception {
        CommitteeMateActivity committee = Robolectric.buildActivity(CommitteeMateActivity.class).setup().get();
        RecyclerView list = committee.findViewById(R.id.rv_mate);
        Backend.waitFor(() -> listed(list).contains("王主任") && listed(list).contains("物业李经理"));
        assertFalse(listed(list).contains("赵书书"));

        committee.findViewById(R.id.layout_search).performClick();
        ((EditText) committee.findViewById(R.id.edt_search_mate)).setText("物业");
        RecyclerView found = committee.findViewById(R.id.rv_search_mate);
        Backend.waitFor(() -> listed(found).contains("物业李经理"));
        assertFalse(listed(found).contains("王主任"));
    }

    @Test
    public void neighboursOfTheSameBuildingAreListed() throws Exception {
        NearbyUserActivity nearby = Robolectric.buildActivity(NearbyUserActivity.class).setup().get();
        RecyclerView list = nearby.findViewById(R.id.rv_mate);
        Backend.waitFor(() -> listed(list).contains("赵书书"));
        assertFalse(listed(list).contains("王主任"));
    }
}
