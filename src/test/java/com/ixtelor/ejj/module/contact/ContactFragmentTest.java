/*
 * Opens the chat tab's contacts page against a Backend logged in as 13900000901 and checks two
 * navigations: the 望京花园 community row starts NeighborhoodActivity carrying that community, and the
 * committee entry starts CommitteeMateActivity. Started screens are read from the application-wide
 * queue.
 */
package com.ixtelor.ejj.module.contact;

import android.content.Intent;
import android.view.View;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.ChatScreens;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodActivity;
import com.ixtelor.ejj.module.im.contact.committee.view.activity.CommitteeMateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixtelor.ejj.module.neighborhood.NeighborhoodTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tab's contacts page: my communities open their neighbours, and the committee members.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Drains the application's queue up to the first intent that has a component, skipping intents
     * without one; returns null when the queue runs out.
     */
    private static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void contactsOpenTheCommunitysNeighboursAndTheCommittee() throws Exception {
        MainActivity main = ChatScreens.openChatTab();
        main.findViewById(R.id.tv_im_module_tab_contact).performClick();
        final View root = main.getWindow().getDecorView();
        Backend.waitFor(() -> shown(root, "望京花园") != null);
        // The queue is cleared once the page shows, so screens started while opening the tab are
        // not mistaken for the row's result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        View row = shown(root, "望京花园");
        // The matched text sits inside its row, so the loop walks up the parents to the first view
        // with a click listener, which is the view that handles the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent neighbours = next();
        assertEquals(NeighborhoodActivity.class.getName(), neighbours.getComponent().getClassName());
        // The Community extra is a JSON string; matching "11" with its quotes finds the quoted
        // value and not an 11 inside a longer number.
        assertEquals(true, neighbours.getBundleExtra("Bundle").getString("Community").contains("\"11\""));

        main.findViewById(R.id.layout_neighborhood_committee).performClick();
        assertEquals(CommitteeMateActivity.class.getName(), next().getComponent().getClassName());
    }
}
