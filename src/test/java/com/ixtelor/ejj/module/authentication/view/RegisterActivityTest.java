package com.ixtelor.ejj.module.authentication.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.BaseInfo;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register by phone: code, then a community found by keyword, then the form, then logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String MOBILE = "13900001234";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
        // a registration left half-way keeps this static set, which stops the home screen's
        // polling in later tests of the same JVM (a fresh app process starts with it clear)
        BaseInfo.isRegister = false;
    }

    static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the first item of the picker that is showing, then its "sure" button if it has one. */
    static void pickFirst() throws Exception {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sure = pop.getContentView().findViewById(R.id.base_utils_pop_sure);
        if (sure != null) {
            sure.performClick();
            return;
        }
        RecyclerView options = pop.getContentView().findViewById(R.id.rv_option);
        while (pop.isShowing()) {
            Backend.idle(100);
            options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 480, 400);
            options.findViewHolderForAdapterPosition(0).itemView.performClick();
            Backend.idle(300);
        }
    }

    @Test
    public void registerFindCommunityFillFormAndLogIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CleanEditText) register.findViewById(R.id.edt_phone)).setText(MOBILE);
        register.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((CleanEditText) register.findViewById(R.id.edt_code)).setText(backend.server.lastSmsCode(MOBILE));
        ((CheckBox) register.findViewById(R.id.cb_platform_rule)).setChecked(true);
        assertTrue(register.findViewById(R.id.layout_submit).isEnabled());
        register.findViewById(R.id.layout_submit).performClick();
        Backend.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent searchIntent = nextStarted(register);

        // nearby communities from the location stand-in, then a keyword search
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class, searchIntent).setup().get();
        RecyclerView nearby = search.findViewById(R.id.rv_community_nearby);
        Backend.waitFor(() -> nearby.getAdapter().getItemCount() == 3);
        Backend.idle(50);
        assertEquals("望京花园", text(nearby, 0, R.id.tv_name));
        ((CleanEditText) search.findViewById(R.id.edt_search)).setText("建外");
        RecyclerView found = search.findViewById(R.id.rv_community);
        Backend.waitFor(() -> found.getAdapter().getItemCount() == 1 && found.getVisibility() == View.VISIBLE);
        Backend.idle(50);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent formIntent = nextStarted(search);

        UserInfoEditActivity form = Robolectric.buildActivity(UserInfoEditActivity.class, formIntent).setup().get();
        TextView community = form.findViewById(R.id.tv_community_content);
        // the room row shows from the start; the pickers' lists are there once the form's loading dialog is gone
        Backend.waitFor(() -> form.findViewById(R.id.layout_room).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("建外小区", community.getText().toString());
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        form.findViewById(R.id.layout_gender).performClick();
        pickFirst();
        form.findViewById(R.id.layout_room).performClick();
        pickFirst();
        form.findViewById(R.id.layout_position).performClick();
        pickFirst();
        form.findViewById(R.id.layout_party).performClick();
        pickFirst();
        // building, then its units, then the unit's rooms, each level loaded when picked
        assertEquals("A座1单元1001室", ((TextView) form.findViewById(R.id.tv_room_content)).getText().toString());
        assertTrue(form.getRight1().isEnabled());
        form.getRight1().performClick();
        Backend.waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(MOBILE, BaseInfo.me.getMobile());
        assertEquals("张三", BaseInfo.me.getName());
        assertTrue(BaseInfo.isLogin());
        // each page of the way hands the success back, to the login screen that opened it
        shadowOf(search).receiveResult(formIntent, Activity.RESULT_OK, null);
        assertTrue(search.isFinishing());
        shadowOf(register).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void registeredPhoneIsRefusedAndRulesMustBeAccepted() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CleanEditText) register.findViewById(R.id.edt_phone)).setText("13900000901");
        ((CleanEditText) register.findViewById(R.id.edt_code)).setText("123456");
        // the code's own rule: no submit before the platform rules are accepted
        assertFalse(register.findViewById(R.id.layout_submit).isEnabled());
        register.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_content) != null);
        assertEquals("该手机号已注册，请直接登录", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.base_utils_dialog_content)).getText().toString());
        // the countdown is given up, so another code can be asked at once
        assertEquals("重新获取", ((TextView) register.findViewById(R.id.tv_get_code)).getText().toString());
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void clearingTheSearchBeforeItsAnswerShowsNearbyAgain() throws Exception {
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        RecyclerView nearby = search.findViewById(R.id.rv_community_nearby);
        Backend.waitFor(() -> nearby.getAdapter().getItemCount() == 3);
        ((CleanEditText) search.findViewById(R.id.edt_search)).setText("建外");
        ((CleanEditText) search.findViewById(R.id.edt_search)).setText("");
        // the answer for "建外" comes after the input is empty again
        Backend.idle(1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_nearby).getVisibility());
    }
}
