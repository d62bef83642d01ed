/*
 * Drives publishing in the second-hand market under Robolectric. Each test gets a freshly started
 * Backend and the same logged-in account, and stops the Backend afterwards. openForm taps a row in
 * IdlePublishTypeActivity, builds IdlePublishActivity from the intent that tap started, and stores
 * both the picker and that intent in static fields; a later test step can then hand the form's
 * result back to the same picker. Fields are filled through the views, and addPhoto and choose
 * drive the image picker and the popup pickers. After submission, each test reads the item back
 * with a /feed/list request.
 */
package com.ixtelor.ejj.module.dynamic.idle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.detail.view.IdleDetailActivity;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdlePublishActivity;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdlePublishTypeActivity;
import com.ixtelor.ejj.module.options.view.OptionListActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing in the second-hand market: the type picker, the form with its own checks, photos
 * through the picker and the upload, and what the stand-in then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class IdlePublishTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        // The handle returned here is the one tearDown stops; login comes right after, so every
        // test starts signed in as the same account.
        b = Backend.start();
        b.login("13900000901");
        // Granting storage and camera up front lets addPhoto write its PNG and lets the picker
        // open without a grant step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * openForm writes these and the transfer test reads them after submission; every openForm call
     * overwrites them, so only the latest picker and intent are kept.
     */
    private static IdlePublishTypeActivity type;
    private static Intent next;

    /** The form the type picker opens for the row with this id, once its options have loaded. */
    public static IdlePublishActivity openForm(int typeRow) throws Exception {
        type = Robolectric.buildActivity(IdlePublishTypeActivity.class).setup().get();
        type.findViewById(typeRow).performClick();
        next = shadowOf(type).getNextStartedActivity();
        assertEquals(IdlePublishActivity.class.getName(), next.getComponent().getClassName());
        // Building from the exact intent the picker started passes on whatever extras the picker
        // put in it.
        final IdlePublishActivity form = Robolectric.buildActivity(IdlePublishActivity.class, next).setup().get();
        // Polls until the fragment container exists and has at least one child; the idle that
        // follows lets queued main-looper work run before fields are touched.
        Backend.waitFor(() -> form.findViewById(R.id.layout_fragment) != null
                && ((android.view.ViewGroup) form.findViewById(R.id.layout_fragment)).getChildCount() > 0);
        Backend.idle(100);
        return form;
    }

    /** Picks one photo from the device's pictures through the picker and waits for its upload. */
    static void addPhoto(BaseActivity form) throws Exception {
        // The picker lists images from the public Pictures folder, and each call overwrites the
        // same lamp.png there.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File(dir, "lamp.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x6 ARGB bitmap is enough to be a valid image; PNG is lossless, so the quality
            // argument of 100 has no effect.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView rv = form.findViewById(R.id.rv_img_content);
        // off WiFi the first tap only warns about mobile data; the second opens the picker
        rv.getChildAt(0).findViewById(R.id.layout_add).performClick();
        rv.getChildAt(0).findViewById(R.id.layout_add).performClick();
        Backend.idle(50);
        // MainNext skips started intents that have no component, such as permission requests, so
        // this is the picker's explicit intent.
        Intent pick = MainNext.of(form);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // Clicking position 0 of the first GridView found selects whichever file the picker lists
        // first.
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Backend.idle(50);
        IdleMarketTest.click(picker.getWindow().getDecorView(), "完成(1/");
        // Delivers the picker's result intent to the form as if the system had returned it with
        // RESULT_OK, which starts the form's upload.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two items means the one picked photo plus the add cell.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    /**
     * Depth-first search: if v matches it is returned without looking at children; otherwise the
     * first match among the children, taken in order, wins, and null means nothing matched.
     */
    static View find(View v, Class<?> type) {
        for (int i = 0; !type.isInstance(v) && v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return type.isInstance(v) ? v : null;
    }

    /** Chooses the option at this index in the picker popup the last tap opened. */
    public static void choose(int index) {
        // The latest popup is the one the tap just before this call opened; the sure button
        // commits the NumberPicker's value.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker picker = (NumberPicker) find(pop.getContentView(), NumberPicker.class);
        picker.setValue(index);
        pop.getContentView().findViewById(R.id.base_utils_pop_sure).performClick();
    }

    /**
     * Fixes the group id to "3"; tag narrows the list, or null lists the whole group.
     */
    static JSONArray idleFeeds(String tag) throws Exception {
        return feeds("3", tag);
    }

    static JSONArray feeds(String groupId, String tag) throws Exception {
        NetRequest r = new NetRequest("/feed/list");
        r.addParam("groupId", groupId);
        if (tag != null) {
            r.addParam("tag", tag);
        }
        // Posts synchronously through Backend.post and returns the feeds array from the response's
        // data object.
        return Backend.post(r).getDataObj().getJSONArray("feeds");
    }

    @Test
    public void transferIsPublishedWithPhotoTradeTypeAndPrice() throws Exception {
        IdlePublishActivity form = openForm(R.id.layout_idle_transfer);

        // the form's own check: nothing filled in yet
        form.getRight1().performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edt_title)).setText("台灯");
        ((EditText) form.findViewById(R.id.edt_content)).setText("九成新，可自提");
        // The category list opens in OptionListActivity, and clicking its first row sets a result
        // that is then passed back to the form.
        form.findViewById(R.id.layout_type).performClick();
        Intent categories = MainNext.of(form);
        OptionListActivity list = Robolectric.buildActivity(OptionListActivity.class, categories).setup().get();
        Backend.idle(50);
        ((RecyclerView) list.findViewById(R.id.rv_option)).getChildAt(0).performClick();
        shadowOf(form).receiveResult(categories, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The first category row shows this label and is stored as categoryId "1", as the
        // assertions on the published item check.
        assertEquals("家电", ((android.widget.TextView) form.findViewById(R.id.tv_content_type)).getText().toString());
        form.findViewById(R.id.layout_trade_type).performClick();
        // Index 0 in the trade-type popup is stored as tradeType 1 on the published item.
        choose(0);
        ((EditText) form.findViewById(R.id.edt_price_current_idle)).setText("35");
        ((EditText) form.findViewById(R.id.edt_price_original_idle)).setText("99");
        form.getRight1().performClick();
        // With every field filled, the only missing part is a photo; the empty feed that follows
        // confirms that nothing was sent.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, idleFeeds("转让").length());

        addPhoto(form);
        form.getRight1().performClick();
        // The form finishes itself only after the publish call succeeds, so waiting on isFinishing
        // waits for the server round trip.
        Backend.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent detail = MainNext.of(form);
        assertEquals(IdleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the type picker hands the published item on to its own caller and closes
        shadowOf(type).receiveResult(next, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(type.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());

        // The feed was empty before publishing, so item 0 is the item just published.
        JSONObject item = idleFeeds("转让").getJSONObject(0);
        JSONObject idle = item.getJSONObject("idle");
        assertEquals("台灯", idle.getString("subject"));
        assertEquals(1, idle.getInt("tradeType"));
        assertEquals("1", idle.getString("categoryId"));
        // A delta of 0 works because 35 and 99 are exact as doubles.
        assertEquals(35.0, idle.getDouble("price"), 0);
        assertEquals(99.0, idle.getDouble("priceMarket"), 0);
        assertEquals(1, item.getJSONArray("files").length());
    }

    @Test
    public void houseAndParkingArePublished() throws Exception {
        IdlePublishActivity form = openForm(R.id.layout_idle_house);
        ((EditText) form.findViewById(R.id.edt_title)).setText("两居室出租");
        ((android.widget.RadioButton) ((android.widget.RadioGroup) form.findViewById(R.id.rg_rent_mode)).getChildAt(1)).setChecked(true);
        ((EditText) form.findViewById(R.id.edt_price)).setText("4500");
        ((EditText) form.findViewById(R.id.edt_address)).setText("望京花园3号楼");
        ((EditText) form.findViewById(R.id.edt_area_size)).setText("86");
        RecyclerView convenience = form.findViewById(R.id.rv_convenience);
        // The first convenience checkbox becomes the feed's first tag.
        convenience.getChildAt(0).findViewById(R.id.cb_title).performClick();
        addPhoto(form);
        form.getRight1().performClick();
        Backend.waitFor(form::isFinishing);
        JSONObject houseFeed = feeds("148", null).getJSONObject(0);
        assertEquals("近地铁", houseFeed.getJSONArray("tags").getJSONObject(0).getString("name"));
        JSONObject house = houseFeed.getJSONObject("house");
        assertEquals("两居室出租", house.getString("subject"));
        assertEquals("整租", house.getString("typeName"));
        assertEquals(4500.0, house.getDouble("price"), 0);
        assertEquals("望京花园3号楼", house.getString("address"));

        // A second openForm call replaces the static picker and intent with the parking ones.
        form = openForm(R.id.layout_idle_parking);
        ((EditText) form.findViewById(R.id.edt_title)).setText("地下车位出租");
        ((android.widget.RadioButton) ((android.widget.RadioGroup) form.findViewById(R.id.rg_type)).getChildAt(1)).setChecked(true);
        ((EditText) form.findViewById(R.id.edt_price)).setText("300");
        addPhoto(form);
        form.getRight1().performClick();
        Backend.waitFor(form::isFinishing);
        JSONObject car = feeds("149", null).getJSONObject(0).getJSONObject("car");
        assertEquals("地下车位", car.getString("typeName"));
        assertEquals(300.0, car.getDouble("price"), 0);
    }

    @Test
    public void purchaseFormPricesFollowTheTradeTypeAndTheirLimits() throws Exception {
        IdlePublishActivity form = openForm(R.id.layout_idle_purchase);
        // a purchase has no original price, and no price at all until a trade type is chosen
        assertEquals(View.GONE, form.findViewById(R.id.layout_price_original_idle).getVisibility());
        // Both price rows start hidden until a trade type is picked.
        assertEquals(View.GONE, form.findViewById(R.id.layout_price_current_idle).getVisibility());

        EditText price = form.findViewById(R.id.edt_price_current_idle);
        form.findViewById(R.id.layout_trade_type).performClick();
        // Index 1 switches the unit to points; an over-limit entry raises a toast and is capped at
        // eight nines, so 123456789 becomes 99999999.
        choose(1);
        assertEquals("积分", ((android.widget.TextView) form.findViewById(R.id.tv_price_unit_current_idle)).getText().toString());
        price.setText("123456789");
        assertEquals("积分超出上限", ShadowToast.getTextOfLatestToast());
        assertEquals("99999999", price.getText().toString());

        // another trade type clears the price typed for the last one
        form.findViewById(R.id.layout_trade_type).performClick();
        // Switching to index 0 empties the field; money caps at 999999.99, so 1000000 is cut down
        // to that value.
        choose(0);
        assertEquals("", price.getText().toString());
        price.setText("1000000");
        assertEquals("价格超出上限", ShadowToast.getTextOfLatestToast());
        assertEquals("999999.99", price.getText().toString());
    }

    @Test
    public void rentAboveTheLimitIsCappedOnADeviceWithADecimalComma() throws Exception {
        Locale device = Locale.getDefault();
        // Germany's locale uses a comma as the decimal separator, yet the capped text must still
        // use a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            IdlePublishActivity form = openForm(R.id.layout_idle_house);
            EditText price = form.findViewById(R.id.edt_price);
            price.setText("1000000");
            assertEquals("999999.99", price.getText().toString());
        } finally {
            // The locale is restored in finally so that later tests in the same JVM see the device
            // default again.
            Locale.setDefault(device);
        }
    }
}
