package com.ixtelor.ejj.module.mine.view;

import android.content.Intent;
import android.widget.TextView;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.about.view.AboutActivity;
import com.ixtelor.ejj.module.bonuspoint.view.BonusPointActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivity;
import com.ixtelor.ejj.module.dynamic.list.view.DynamicListActivity;
import com.ixtelor.ejj.module.im.contact.group.view.activity.IMContactGroupListActivity;
import com.ixtelor.ejj.module.setting.view.SettingActivity;
import com.ixtelor.ejj.module.task.view.TaskActivity;
import com.ixtelor.ejj.module.user.list.view.NeighborhoodCommitteeActivity;
import com.ixtelor.ejj.module.user.personal.info.view.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine screen shows the user from /me, and each entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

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

    private static String opens(MineActivity mine, int id) {
        mine.findViewById(id).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsMeAndOpensEachEntry() throws Exception {
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Backend.waitFor(() -> "王主任".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("望京花园居委会", ((TextView) mine.findViewById(R.id.tv_description)).getText().toString());
        shadowOf(mine).getNextStartedActivity();

        assertEquals(PersonalInfoActivity.class.getName(), opens(mine, R.id.layout_personal_info));
        assertEquals(SettingActivity.class.getName(), opens(mine, R.id.layout_setting));
        assertEquals(BonusPointActivity.class.getName(), opens(mine, R.id.layout_bonus_point));
        assertEquals(TaskActivity.class.getName(), opens(mine, R.id.layout_task));
        assertEquals(DynamicListActivity.class.getName(), opens(mine, R.id.layout_mine_publish));
        assertEquals(DynamicListActivity.class.getName(), opens(mine, R.id.layout_mine_dynamic_event));
        assertEquals(IMContactGroupListActivity.class.getName(), opens(mine, R.id.layout_mine_group));
        assertEquals(AboutActivity.class.getName(), opens(mine, R.id.layout_about));
        assertEquals(NeighborhoodCommitteeActivity.class.getName(), opens(mine, R.id.layout_neighborhood_committee));
        mine.findViewById(R.id.layout_collection).performClick();
        Intent web = shadowOf(mine).getNextStartedActivity();
        assertEquals(SuperBrowserActivity.class.getName(), web.getComponent().getClassName());

        mine.findViewById(R.id.layout_wallet).performClick();
        assertEquals(mine.getString(R.string.jrmf_wallet_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
