/*
 * Publishes a group buy as one account and joins it as another, against a backend started before
 * each test and stopped after it. The publish form is opened in group-buy mode, filled and
 * submitted. The post comes back in the form's result and is passed as JSON to the detail screen.
 * A second login then joins from that screen. The publish step has to finish first, because the
 * detail screen gets its post only from that result.
 */
package com.ixtelor.ejj.module.dynamic.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group buy: published through the publish form (/feed/publish/buying), joined in its detail
 * (/buying/join).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void neighbourJoinsPublishedGroupBuy() throws Exception {
        backend.login("13900000902");
        Bundle group = new Bundle();
        // The GroupId inside the Bundle extra picks the group-buy variant of the shared publish
        // form.
        group.putString("GroupId", Dynamic.GROUP_ID_BUY);
        final DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class,
                new Intent().putExtra("Bundle", group)).setup().get();
        final TextView start = publish.findViewById(R.id.tv_date_start_buy);
        // Waiting until the start date shows text keeps the fields below from being filled before
        // the form has finished loading.
        Backend.waitFor(() -> start.getText().length() > 0);
        ((EditText) publish.findViewById(R.id.edt_title)).setText("有机蔬菜团购");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("每周六送到小区门口");
        ((EditText) publish.findViewById(R.id.edt_address_buy)).setText("小区东门");
        ((EditText) publish.findViewById(R.id.edt_quota_buy)).setText("10");
        ((EditText) publish.findViewById(R.id.edt_price_buy)).setText("58");
        // Clicking the right-hand action submits. The activity finishing is the sign that the
        // publish request returned.
        publish.getRight1().performClick();
        Backend.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The post arrives as a JSON string under the Dynamic key of the result's Bundle, and is
        // passed on in that same form to the detail screen.
        Dynamic dynamic = JSON.parseObject(shadowOf(publish).getResultIntent().getBundleExtra("Bundle").getString("Dynamic"), Dynamic.class);
        assertEquals("小区东门", dynamic.getBuying().getAddress());

        // Switching to the other account before opening the detail makes the join come from a
        // neighbour, not from the publisher.
        backend.login("13900000901");
        Bundle bundle = new Bundle();
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("Bundle", bundle)).setup().get();
        Backend.idle(50);
        final TextView join = detail.findViewById(R.id.rv_rating).getRootView().findViewById(R.id.tv_action_join);
        // The button must read 我要参团 and be enabled before the click, or the click could land
        // before the join state has loaded.
        Backend.waitFor(() -> "我要参团".equals(join.getText().toString()) && join.isEnabled());
        join.performClick();
        Backend.waitFor(() -> "已参团".equals(join.getText().toString()));
        assertEquals("参加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isEnabled());
        // The 10 entered as the quota on the form shows up here as the total, with one join
        // counted.
        assertEquals("已有1人参团，共10个名额",
                ((TextView) detail.findViewById(R.id.rv_rating).getRootView().findViewById(R.id.tv_join_num)).getText().toString());
    }
}
