/*
 * Logs in as a seeded user, registers that user in rooms of two communities through the
 * registration endpoint, and follows the Mine screen's community label to the house switch screen.
 * The test waits for both houses to be listed, taps the first, and checks both the screen's OK
 * result and the server's house index, whose first house must now be marked selected.
 */
package com.ixtelor.ejj.module.house.switched.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.mine.view.MineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switch house: the user's houses are listed, the current one marked; tapping another switches.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseSwitchActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in itself before any request that acts as the user.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Registers the logged-in user in a community's room, as the registration form does. */
    private static void addHouse(String communityId, String room) throws Exception {
        NetRequest submit = new NetRequest("/register/new/submit");
        submit.addParam("name", "王主任");
        submit.addParam("communityId", communityId);
        submit.addParam("room", room);
        assertEquals(200, Backend.post(submit).getCode());
    }

    @Test
    public void switchToTheOtherHouse() throws Exception {
        backend.login("13900000901");
        // One room in each of two communities, the condition under which the Mine screen offers
        // the switch.
        addHouse("12", "1211:1001");
        addHouse("11", "1111:101");

        // the Mine screen offers the switch once the user has houses in two communities
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView community = mine.findViewById(R.id.tv_community);
        // The label shows the current community only once the houses have loaded, so waiting on it
        // also waits for the data.
        Backend.waitFor(() -> "望京花园".equals(community.getText().toString()));
        community.performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(HouseSwitchActivity.class.getName(), intent.getComponent().getClassName());

        final HouseSwitchActivity page = Robolectric.buildActivity(HouseSwitchActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.rv_house);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A short idle after the item count reaches two lets the rows and title be bound before
        // they are read.
        Backend.idle(50);
        assertEquals("1号楼101室", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_community);
        assertEquals("建外小区", first.getText().toString());

        // The first row is a community other than the one the Mine label showed, so the tap is a
        // real switch.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // the server now takes the user as living in the chosen house
        NetRequest index = new NetRequest("/house/index");
        // The house index is read straight from the server, so this checks the switch was stored
        // and not only shown.
        assertTrue(Backend.post(index).getDataObj().getJSONArray("houses").getJSONObject(0).getBoolean("isSelected"));
    }
}
