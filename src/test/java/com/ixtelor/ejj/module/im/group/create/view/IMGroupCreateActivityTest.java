/*
 * Tests group creation on the create screen, which starts the invite screen as soon as it is set
 * up. A shared helper feeds two picked user ids back as that screen's result. One test names the
 * group, picks a type on the type screen and returns it, then taps the right title-bar button. It
 * checks that the group info screen starts and that the backend lists the new group with its
 * member count. The other test skips the type and checks that a toast asks for one and no group is
 * created.
 */
package com.ixtelor.ejj.module.im.group.create.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.type.view.IMGroupTypeActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupInfoActivity;
import com.ixtelor.ejj.module.user.invite.view.UserInviteActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ixtelor.ejj.module.im.group.GroupScreens.call;
import static com.ixtelor.ejj.module.im.group.GroupScreens.clickText;
import static com.ixtelor.ejj.module.im.group.GroupScreens.row;
import static com.ixtelor.ejj.module.im.group.GroupScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group: members picked on the invite screen, a name, a type from the type screen,
 * then the new group's page opens. Without a type the screen asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupCreateActivityTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // Every test acts as the same logged-in user, who becomes the creator of the group.
        b.login("13900001201");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Opens the create screen and hands back two neighbours as the invite screen does. */
    private static IMGroupCreateActivity openWithMembers() throws Exception {
        IMGroupCreateActivity create = Robolectric.buildActivity(IMGroupCreateActivity.class).setup().get();
        // Setting up the create screen already starts the invite screen; the test asserts this
        // before answering for it.
        Intent invite = shadowOf(create).getNextStartedActivity();
        assertEquals(UserInviteActivity.class.getName(), invite.getComponent().getClassName());
        List<User> picked = new ArrayList<>();
        // Only the ids are filled in, which is all the create screen is given for each picked
        // member.
        for (String id : new String[]{"9122", "902"}) {
            User user = new User();
            user.setId(id);
            picked.add(user);
        }
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("UserList", JSON.toJSONString(picked));
        result.putExtra("Bundle", bundle);
        // The picked users go back as JSON under "UserList" inside the "Bundle" extra. The name
        // field is enabled only once this result is handled, which is why the test then waits for
        // it.
        shadowOf(create).receiveResult(invite, Activity.RESULT_OK, result);
        Backend.waitFor(() -> create.findViewById(R.id.edt_name).isEnabled());
        return create;
    }

    @Test
    public void neighbourCreatesAGroupWithATypeAndMembers() throws Exception {
        IMGroupCreateActivity create = openWithMembers();
        ((EditText) create.findViewById(R.id.edt_name)).setText("夜跑团");

        create.findViewById(R.id.layout_type).performClick();
        Intent typeIntent = shadowOf(create).getNextStartedActivity();
        IMGroupTypeActivity type = Robolectric.buildActivity(IMGroupTypeActivity.class, typeIntent).setup().get();
        Backend.waitFor(() -> texts(type.findViewById(R.id.layout_type_root)).contains("兴趣"));
        // A category is chosen first, and then a type row inside it. Picking the row finishes the
        // type screen.
        clickText(type.findViewById(R.id.layout_type_root), "兴趣");
        row((RecyclerView) type.findViewById(R.id.rv_type), "运动").performClick();
        assertTrue(type.isFinishing());
        // The type screen's result is passed back by hand, and the create screen then shows the
        // chosen type's name.
        shadowOf(create).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("运动", ((TextView) create.findViewById(R.id.tv_content_type)).getText().toString());

        create.getRight1().performClick();
        // Creating is asynchronous: the screen finishes once the backend answers and starts the
        // new group's info screen.
        Backend.waitFor(create::isFinishing);
        Intent info = shadowOf(create).getNextStartedActivity();
        assertEquals(IMGroupInfoActivity.class.getName(), info.getComponent().getClassName());
        JSONArray mine = call("/im/group_hisAll").getDataObj().optJSONObject("res").optJSONArray("all");
        // The new group is taken as the last entry of the user's group list. Its member sum is 3:
        // the two picked users plus the creator.
        assertEquals("夜跑团", mine.getJSONObject(mine.length() - 1).optString("name"));
        assertEquals(3, mine.getJSONObject(mine.length() - 1).optInt("group_user_sum"));
    }

    @Test
    public void groupWithoutATypeIsNotCreated() throws Exception {
        IMGroupCreateActivity create = openWithMembers();
        ((EditText) create.findViewById(R.id.edt_name)).setText("夜跑团");
        create.getRight1().performClick();
        // Gives any asynchronous work time to run, so the checks below would see a group created
        // by mistake.
        Backend.idle(300);

        assertEquals("请选择群类型", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // The user's group list size stays 0, so the backend received no create call.
        assertEquals(0, call("/im/group_hisAll").getDataObj().optJSONObject("res").optInt("size"));
    }
}
