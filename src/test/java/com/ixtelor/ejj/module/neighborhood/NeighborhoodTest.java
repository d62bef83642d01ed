/*
 * Robolectric test of NeighborhoodActivity for community 11: registered neighbours are listed, and
 * choosing a building in the menu narrows the list. The public static helpers neighbour and shown
 * are written for other tests to reuse as well.
 */
package com.ixtelor.ejj.module.neighborhood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest.findText;
import static com.ixtelor.ejj.module.user.UserInfoTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Neighbours: the community's people by building, and the building filter.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighborhoodTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** A new user who registers in community 11, in the building of this unit. */
    public static void neighbour(Backend b, String mobile, String name, String unitId) throws Exception {
        // Logs in as the new mobile first, so the registration creates that user; afterwards the
        // backend stays logged in as this neighbour, and callers must log in again as whoever
        // should view the screen.
        b.login(mobile);
        NetRequest r = new NetRequest("/register/new/submit");
        r.addParam("name", name);
        r.addParam("gender", 1);
        r.addParam("communityId", "11");
        r.addParam("room", unitId);
        assertEquals(200, Backend.post(r).getCode());
    }

    /** The view showing this text, after a layout pass on a tall screen (so every row is bound). */
    public static View shown(View root, String text) {
        // Exact 1080 by 6000 pixel specs lay the whole list out at once, so rows below a normal
        // screen height are bound before findText walks the tree; the layout runs again on each
        // call, so rows added by new data are included.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return findText(root, text);
    }

    @Test
    public void neighboursAreListedAndFilteredByBuilding() throws Exception {
        neighbour(b, "13900000911", "张一楼", "1111");
        neighbour(b, "13900000912", "赵二楼", "1121");
        // Switches back to the viewing account after both neighbours have registered.
        b.login("13900000901");

        Community c = new Community();
        c.setId("11");
        Bundle bundle = new Bundle();
        // The activity reads its community from a Bundle extra holding a JSON-serialized
        // Community, with only its id set.
        bundle.putString("Community", JSON.toJSONString(c));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeighborhoodActivity.class).putExtra("Bundle", bundle);
        NeighborhoodActivity activity = Robolectric.buildActivity(NeighborhoodActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        Backend.waitFor(() -> shown(root, "张一楼") != null && shown(root, "赵二楼") != null);
        assertNotNull(shown(root, "物业李经理"));

        activity.getRight1().performClick();
        tapMenu("1号楼");
        // After the 1号楼 filter, the neighbour registered in the other unit drops out, and so does
        // the staff row, leaving only the first neighbour.
        Backend.waitFor(() -> shown(root, "赵二楼") == null);
        assertNotNull(shown(root, "张一楼"));
        assertNull(shown(root, "物业李经理"));
    }
}
