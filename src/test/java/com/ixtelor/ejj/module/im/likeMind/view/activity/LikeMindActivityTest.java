/*
 * A Robolectric test of the like-minded screen against a local Backend started for the test. One
 * account creates two groups, and the viewing account is invited to the second only. The groups
 * tab must list only the group the viewer has not joined; the people tab lists neighbours, and
 * tapping a group opens the group detail screen.
 */
package com.ixtelor.ejj.module.im.likeMind.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixtelor.ejj.module.im.group.GroupScreens.createGroup;
import static com.ixtelor.ejj.module.im.group.GroupScreens.listed;
import static com.ixtelor.ejj.module.im.group.GroupScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Like-minded groups and people: groups of the neighbourhood the user is not in yet, and
 * neighbours who share an interest.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeMindActivityTest {

    /**
     * Set in setUp and stopped in tearDown.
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
    public void showsGroupsToJoinAndNeighboursWithTheSameInterests() throws Exception {
        createGroup(b, "13900001201", "跑步群", "902");
        createGroup(b, "13900001201", "读书会", "902", "9122");
        // This account is the member invited to the second group, so only the first group is one
        // it has not joined.
        b.login("13900001202");

        LikeMindActivity likeMind = Robolectric.buildActivity(LikeMindActivity.class).setup().get();
        RecyclerView groups = likeMind.findViewById(R.id.rv_group_list);
        Backend.waitFor(() -> listed(groups).contains("跑步群"));
        // The joined group is left out even though both groups belong to the same owner.
        assertFalse(listed(groups).contains("读书会"));

        TabLayout tabs = likeMind.findViewById(R.id.layout_type);
        // Tab 1 is the people list, which sits in its own RecyclerView.
        tabs.getTabAt(1).select();
        RecyclerView people = likeMind.findViewById(R.id.rv_person_list);
        Backend.waitFor(() -> listed(people).contains("张跑跑"));
        assertFalse(listed(people).contains("王主任"));

        // Going back to tab 0 before tapping, so the tapped row is on the groups tab.
        tabs.getTabAt(0).select();
        row(groups, "跑步群").performClick();
        Intent detail = shadowOf(likeMind).getNextStartedActivity();
        assertEquals(IMGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
