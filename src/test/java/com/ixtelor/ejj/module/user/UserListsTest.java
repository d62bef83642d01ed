/*
 * Exercises the screens that list people, with two extra neighbours created in setUp and every
 * test running as the logged-in account 13900000901. The search test opens the picker with a limit
 * in its Bundle. It shows that an empty query sends nothing, and that a query matching both
 * neighbours lets one be picked. The pick is handed back as JSON under "UserList". The second test
 * checks who the newest, committee and problem-solver lists include and leave out, switching
 * accounts for the last one.
 */
package com.ixtelor.ejj.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest;
import com.ixtelor.ejj.module.user.list.view.NeighborhoodCommitteeActivity;
import com.ixtelor.ejj.module.user.list.view.ProblemSolverActivity;
import com.ixtelor.ejj.module.user.list.view.UserLatestActivity;
import com.ixtelor.ejj.module.user.search.view.UserSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.ixtelor.ejj.module.neighborhood.NeighborhoodTest.neighbour;
import static com.ixtelor.ejj.module.neighborhood.NeighborhoodTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists of people: search and pick, the newest neighbours, the committee, the problem solvers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /**
     * Backend handle created per test in setUp and stopped in tearDown.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // Both neighbours' names contain 楼, so the single-character search in the first test
        // matches both of them.
        neighbour(b, "13900000911", "张一楼", "1111");
        neighbour(b, "13900000912", "赵二楼", "1121");
        // Logging in last makes every test start as this account, not as the neighbours just
        // created.
        b.login("13900000901");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void searchPicksANeighbourAndHandsItBack() throws Exception {
        Bundle bundle = new Bundle();
        // The search screen reads its pick limit from the int "LimitCount" in the Bundle passed
        // under the extra key "Bundle".
        bundle.putInt("LimitCount", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSearchActivity.class).putExtra("Bundle", bundle);
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();
        final View root = search.getWindow().getDecorView();
        // CleanEditText wraps a plain EditText; editor actions and text have to go to the inner
        // one.
        EditText edt = ((com.base.view.CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        // 空的输入不搜索
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting 300 ms gives a search request time to answer had one been sent, so the null
        // check below means nothing was searched.
        Backend.idle(300);
        assertNull(shown(root, "张一楼"));

        edt.setText("楼");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> shown(root, "张一楼") != null && shown(root, "赵二楼") != null);
        View row = shown(root, "赵二楼");
        // Climbs from the matched name label to the clickable row; clicking the label itself would
        // not select the user.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        search.findViewById(R.id.layout_submit).performClick();
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(search).getResultCode());
        // The result carries the picked users as a JSON array string under "UserList" in its
        // "Bundle" extra; only the tapped row is in it.
        List<User> picked = JSON.parseArray(shadowOf(search).getResultIntent().getBundleExtra("Bundle").getString("UserList"), User.class);
        assertEquals(1, picked.size());
        assertEquals("赵二楼", picked.get(0).getName());
    }

    @Test
    public void latestCommitteeAndSolversListTheirPeople() throws Exception {
        // The newest-neighbours list must show both accounts created in setUp.
        View latest = Robolectric.buildActivity(UserLatestActivity.class).setup().get().getWindow().getDecorView();
        Backend.waitFor(() -> shown(latest, "张一楼") != null && shown(latest, "赵二楼") != null);

        // 王主任 is in the committee he views, under its name
        View committee = Robolectric.buildActivity(NeighborhoodCommitteeActivity.class).setup().get().getWindow().getDecorView();
        Backend.waitFor(() -> shown(committee, "王主任") != null && IdleMarketTest.shows(committee, "望京花园居委会"));
        // A plain neighbour is absent from the committee list.
        assertNull(shown(committee, "张一楼"));

        // As a neighbour, the solvers list shows the committee member and the property manager but
        // not the other neighbour.
        b.login("13900000911");
        View solvers = Robolectric.buildActivity(ProblemSolverActivity.class).setup().get().getWindow().getDecorView();
        Backend.waitFor(() -> shown(solvers, "王主任") != null && shown(solvers, "物业李经理") != null);
        assertNull(shown(solvers, "赵二楼"));
    }
}
