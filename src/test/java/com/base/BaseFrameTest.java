/*
 * Robolectric tests of the base framework, run under TestApplication. One test builds
 * TitledActivity and checks that its title bar, title text and single body view are in place. One
 * checks that DBHelper stores and reads strings and booleans, returns the default for a missing
 * key and reads back null after a null is stored. One checks that BaseInfo.setMe persists a user,
 * so readData restores it after the in-memory copy is dropped.
 */
package com.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.model.User;
import com.base.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BaseFrameTest {

    @Test
    public void pageShowsTitleBarTitleAndContent() {
        // setup() runs create, start and resume, so onCreate has set the body and the title before
        // anything is checked.
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        View titleBar = activity.findViewById(R.id.layout_title);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout content = activity.getContentView();
        // Exactly one child: the view passed to setContentView goes into the content container,
        // not next to the title bar.
        assertEquals(1, content.getChildCount());
        assertEquals("正文", ((TextView) content.getChildAt(0)).getText().toString());
        // getTitleView must return the very view that has id layout_title, not a copy or a
        // wrapper.
        assertSame(activity.getTitleView(), titleBar);
    }

    @Test
    public void dbHelperKeepsValues() {
        DBHelper.putStringData("k", "v");
        DBHelper.putBooleanData("b", true);
        assertEquals("v", DBHelper.getStringData("k", null));
        assertTrue(DBHelper.getBooleanData("b", false));
        // A key that was never stored gives back the default passed in.
        assertEquals("d", DBHelper.getStringData("missing", "d"));
        // Storing null for a key that holds a value makes it read back as null.
        DBHelper.putStringData("k", null);
        assertNull(DBHelper.getStringData("k", null));
    }

    @Test
    public void meIsReadBackAfterRestart() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        User user = new User();
        user.setId("42");
        user.setName("张三");
        BaseInfo.setMe(user);
        // a new process: nothing in memory, the stored user comes back
        BaseInfo.me = null;
        // readData needs a Context, which is why an activity is built at the start of this test.
        BaseInfo.readData(activity);
        assertNotNull(BaseInfo.me);
        assertEquals("42", BaseInfo.me.getId());
        assertEquals("张三", BaseInfo.me.getName());
    }
}
