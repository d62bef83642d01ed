/*
 * Checks the blacklist screen against a Backend started for each test. Two users are blocked
 * through /user/black, the screen must list both, and removing the first row must leave exactly
 * one block on the server, read back from /user/blacks.
 */
package com.ixtelor.ejj.module.blacklist.view;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The blacklist lists the blocked neighbours; removing one unblocks them on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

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
    public void listsBlockedAndRemovesOne() throws Exception {
        // Logging in as 13900000999 first yields that account's id from the login reply so it can
        // be blocked; the test then acts as 13900000901.
        String other = b.login("13900000999").optString("id");
        b.login("13900000901");
        // Two blocks, one for the fixed id 902 and one for the id just read, so the list must show
        // exactly two rows.
        for (String id : new String[]{"902", other}) {
            NetRequest black = new NetRequest("/user/black");
            black.addParam("byUserId", id);
            assertEquals(200, Backend.post(black).getCode());
        }

        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) blacklist.findViewById(R.id.rv_user);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Under the test runner the RecyclerView has no size until it is measured and laid out by
        // hand; without this it has no child views, and getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("物业李经理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Confirms that the removal reached the server and did not only change the adapter.
        assertEquals(1, Backend.post(new NetRequest("/user/blacks")).getDataObj().optJSONArray("userBlacks").length());
    }
}
