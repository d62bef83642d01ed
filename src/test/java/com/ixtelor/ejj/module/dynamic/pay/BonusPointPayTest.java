/*
 * Reads the first account's points, then logs in as the second account and publishes two purchase
 * requests. It opens the lamp request's detail and starts BonusPointPayActivity through the close
 * menu. On that screen it checks that submitting with no seller is refused, finds a seller by name
 * search, and pays. It then checks the item's new state and the points on both accounts, logging
 * back in as the first account to read its balance.
 */
package com.ixtelor.ejj.module.dynamic.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.IdleDetailTest;
import com.ixtelor.ejj.module.dynamic.idle.IdleMarketTest;
import com.ixtelor.ejj.module.dynamic.idle.detail.view.IdleDetailActivity;
import com.ixtelor.ejj.module.dynamic.pay.view.BonusPointPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for a bought item with points: the buyer picks the neighbour who sold it, and the points
 * move from one to the other.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusPointPayTest {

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
    public void buyerPicksTheSellerAndPaysInPoints() throws Exception {
        b.login("13900000901");
        // The first account's balance is read before the login switches, because points() reports
        // the logged-in account.
        int sellerBefore = IdleDetailTest.points();
        b.login("13900000902");
        // The bicycle request is never opened; the lamp request's last argument, 3, is the amount
        // that must move later.
        IdleMarketTest.publishIdle("求购自行车", 2, 1, 50);
        String lamp = IdleMarketTest.publishIdle("求购台灯", 2, 2, 3);
        int buyerBefore = IdleDetailTest.points();

        IdleDetailActivity detail = IdleDetailTest.open(lamp);
        // Tapping the close row and choosing "已买到" from its menu is what starts the payment
        // screen.
        detail.findViewById(R.id.layout_close).performClick();
        IdleDetailTest.menu("已买到");
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BonusPointPayActivity.class.getName(), payIntent.getComponent().getClassName());
        final BonusPointPayActivity pay = Robolectric.buildActivity(BonusPointPayActivity.class, payIntent).setup().get();

        // nobody picked yet: the stand-in asks for the seller and no points move
        pay.getRight1().performClick();
        // The refusal arrives as a dialog, not a toast, so the test idles before reading the
        // latest dialog's decor view.
        Backend.idle(300);
        assertNotNull(IdleMarketTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择卖家"));
        ShadowDialog.getLatestDialog().dismiss();

        // CleanEditText wraps the real EditText, and the search runs on the IME search action, not
        // on a text change.
        EditText search = ((CleanEditText) pay.findViewById(R.id.edt_search)).getEditText();
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView rv = pay.findViewById(R.id.rv_search);
        // A search for "王" must return exactly one row; that row is picked, and its name is
        // checked before paying.
        Backend.waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        assertNotNull(IdleMarketTest.findText(rv.getChildAt(0), "王主任"));
        pay.getRight1().performClick();
        // The pay screen finishes only after the payment succeeds, so the toast is read once
        // isFinishing is true.
        Backend.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Passing the pay result to the detail screen is what hides its close row.
        shadowOf(detail).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(false, IdleDetailTest.visible(detail, R.id.layout_close));
        // After payment the item's state is 5; the buyer has lost exactly the 3 points and the
        // seller has gained them.
        assertEquals(5, IdleDetailTest.state(lamp));
        assertEquals(buyerBefore - 3, IdleDetailTest.points());
        b.login("13900000901");
        assertEquals(sellerBefore + 3, IdleDetailTest.points());
    }
}
