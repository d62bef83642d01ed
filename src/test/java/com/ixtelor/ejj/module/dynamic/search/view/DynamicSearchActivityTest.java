/*
 * Publishes three posts, two of them containing 面包店. It opens search by clicking the home screen's
 * search bar and building the activity from the intent that click recorded. It then fires the
 * keyboard's search action with three keywords in turn. The empty keyword is tried first, while
 * the list is still empty. There, a zero count and no tip mean nothing was listed. 面包店 must list
 * exactly the two matching posts, and 火锅 none, with the no-result tip.
 */
package com.ixtelor.ejj.module.dynamic.search.view;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.homepage.view.Home;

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
 * Post search from the home tab: a keyword lists the posts holding it (/feed/list), a keyword
 * without match shows the screen's tip, and an empty keyword asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicSearchActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void keywordFindsPostsAndEmptyKeywordAsksNothing() throws Exception {
        Home.publish("2", "小区门口新开了面包店", null);
        Home.publish("4", "面包店周末打八折", null);
        Home.publish("2", "电梯维修通知", null);
        MainActivity main = Home.startMain();
        main.findViewById(R.id.layout_search).performClick();
        // The click only records the intent, so the search screen is built from it and gets
        // whatever extras the home screen put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DynamicSearchActivity search = Robolectric.buildActivity(DynamicSearchActivity.class, intent).setup().get();
        EditText input = ((CleanEditText) search.findViewById(R.id.edt_search)).getEditText();
        final LRecyclerView list = search.findViewById(R.id.rv_dynamic);
        // the keyboard offers the search key that the screen listens for
        assertEquals(EditorInfo.IME_ACTION_SEARCH, input.getImeOptions() & EditorInfo.IME_MASK_ACTION);

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fixed idle instead of waitFor, since nothing is expected to change and there is no
        // condition to wait on.
        Backend.idle(500);
        assertEquals(0, Home.count(list));
        assertNull(Home.find(search.getWindow().getDecorView(), "没有找到相关内容"));

        input.setText("面包店");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two of the three published posts contain 面包店; the 电梯维修通知 post must stay out.
        Backend.waitFor(() -> Home.count(list) == 2);

        input.setText("火锅");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count falls from 2 to 0, so a new search replaces the earlier results rather than
        // adding to them.
        Backend.waitFor(() -> Home.count(list) == 0);
        assertNotNull(Home.find(search.getWindow().getDecorView(), "没有找到相关内容"));
    }
}
