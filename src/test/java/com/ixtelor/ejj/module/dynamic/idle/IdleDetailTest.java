/*
 * Robolectric tests for the idle-item detail screen, each against a fresh Backend. Items are
 * published directly through IdleMarketTest.publishIdle, and the screen is opened from a JSON stub
 * holding only an id and type. Each trade action is a tap on a layout followed by a tap on a popup
 * menu row. The tests poll the item's state from /feed before they check which actions the screen
 * still shows. The second test compares /bonus balances to check that a points purchase moves the
 * price from buyer to seller.
 */
package com.ixtelor.ejj.module.dynamic.idle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.detail.view.IdleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An idle item's detail: the trade steps its owner and other users take, the state shown
 * afterwards, and messages under it.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleDetailTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Opens the detail as the list does (DynamicHelper → IdleDetailActivity.startActivity). */
    public static IdleDetailActivity open(String feedId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdleDetailActivity.class);
        Bundle bundle = new Bundle();
        // Only id and type are passed, so everything shown comes from the server's copy, which is
        // why the wait checks for the publisher's name.
        bundle.putString("Dynamic", "{\"id\":\"" + feedId + "\",\"type\":\"idle_1\"}");
        intent.putExtra("Bundle", bundle);
        final IdleDetailActivity detail = Robolectric.buildActivity(IdleDetailActivity.class, intent).setup().get();
        // the server's copy: it names the user who published it
        Backend.waitFor(() -> detail.findViewById(R.id.tv_name) != null
                && ((android.widget.TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        return detail;
    }

    public static int state(String feedId) throws Exception {
        NetRequest r = new NetRequest("/feed");
        r.addParam("feedId", feedId);
        // Reads the raw idle.state code from /feed, as seen by whichever account is logged in at
        // the time.
        return Backend.post(r).getDataObj().getJSONObject("idle").getInt("state");
    }

    public static int points() throws Exception {
        // Returns the balance of the account logged in at the time of the call, so the tests
        // switch logins to read buyer and seller.
        return Backend.post(new NetRequest("/bonus")).getDataObj().getInt("bonus");
    }

    public static boolean visible(IdleDetailActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the row with this text in the menu popup that opened last. */
    public static void menu(String text) throws Exception {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = pop.getContentView();
        // Width fixed at 480 and height at most 800, then laid out at the measured height, so the
        // RecyclerView inside creates its menu rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        View v = IdleMarketTest.findText(root, text);
        // Climbs from the matched text to the row whose parent is the RecyclerView, the row that
        // takes the tap. findText matches a prefix here.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        // A short idle lets the tapped row's request start before the caller polls the state.
        Backend.idle(50);
    }

    @Test
    public void tradeStepsChangeTheStateShownAndHeld() throws Exception {
        b.login("13900000901");
        // Arguments are subject, idleType, tradeType and price: two transfers and two purchases,
        // all with tradeType 1.
        String lamp = IdleMarketTest.publishIdle("台灯", 1, 1, 30);
        String desk = IdleMarketTest.publishIdle("书桌", 1, 1, 80);
        String pram = IdleMarketTest.publishIdle("求购婴儿车", 2, 1, 200);
        String bike = IdleMarketTest.publishIdle("求购自行车", 2, 1, 100);

        // the owner marks one item sold and takes another off the shelves
        IdleDetailActivity detail = open(lamp);
        assertEquals(true, visible(detail, R.id.layout_off_shelves));
        detail.findViewById(R.id.layout_off_shelves).performClick();
        menu("已售出");
        Backend.waitFor(() -> state(lamp) == 2);
        // The server's state has changed by this point; the idle gives the screen time to refresh
        // before its buttons are checked.
        Backend.idle(100);
        assertEquals(false, visible(detail, R.id.layout_off_shelves));

        detail = open(desk);
        detail.findViewById(R.id.layout_off_shelves).performClick();
        menu("下架");
        Backend.waitFor(() -> state(desk) == 3);

        // a purchase is closed without buying
        detail = open(pram);
        assertEquals(true, visible(detail, R.id.layout_close));
        detail.findViewById(R.id.layout_close).performClick();
        menu("不想要了");
        Backend.waitFor(() -> state(pram) == 6);
        Backend.idle(100);
        assertEquals(false, visible(detail, R.id.layout_close));

        // a purchase paid in cash is marked bought
        detail = open(bike);
        detail.findViewById(R.id.layout_close).performClick();
        menu("已买到");
        Backend.waitFor(() -> state(bike) == 5);

        // another user leaves a message under an item
        b.login("13900000902");
        final IdleDetailActivity other = open(lamp);
        // Viewed by another account, the owner's shelf action is hidden.
        assertEquals(false, visible(other, R.id.layout_off_shelves));
        other.findViewById(R.id.layout_message).performClick();
        ((EditText) other.findViewById(R.id.edt_input)).setText("还在吗？");
        other.findViewById(R.id.layout_send).performClick();
        Backend.waitFor(() -> IdleMarketTest.shows(other.findViewById(R.id.rv_rating), "还在吗？"));
        // Once a message is listed, the empty-data placeholder must be hidden.
        assertEquals(false, visible(other, R.id.layout_null_data));
    }

    @Test
    public void buyingWithPointsMovesThemToTheSeller() throws Exception {
        b.login("13900000901");
        // tradeType 2 with price 3. After the sale the buyer's balance must fall by exactly 3 and
        // the seller's must rise by 3.
        String book = IdleMarketTest.publishIdle("旧书一套", 1, 2, 3);
        // Read after publishing, so the final comparison counts only the sale.
        int sellerAfterPublish = points();

        b.login("13900000902");
        // not enough points yet: the stand-in refuses and the item stays on sale
        IdleDetailActivity detail = open(book);
        assertEquals(true, visible(detail, R.id.layout_buy));
        detail.findViewById(R.id.layout_buy).performClick();
        IdleMarketTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Backend.idle(300);
        // Still 1, the state it had right after publishing, so the refused purchase changed
        // nothing.
        assertEquals(1, state(book));
        // The refusal dialog is matched by prefix, so text after the matched words does not
        // matter.
        assertEquals(true, IdleMarketTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "积分不足") != null);

        // The buyer publishes these two purchase posts before retrying, and the retry below is
        // expected to succeed.
        IdleMarketTest.publishIdle("求购台灯", 2, 1, 20);
        IdleMarketTest.publishIdle("求购书架", 2, 1, 20);
        int buyerBefore = points();
        detail = open(book);
        detail.findViewById(R.id.layout_buy).performClick();
        IdleMarketTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Backend.waitFor(() -> state(book) == 2);
        Backend.idle(100);
        assertEquals(false, visible(detail, R.id.layout_buy));
        // The buyer is still logged in here; the seller's side is read after switching back.
        assertEquals(buyerBefore - 3, points());
        b.login("13900000901");
        assertEquals(sellerAfterPublish + 3, points());
    }
}
