/*
 * Robolectric tests for the event publishing form. Each test runs against a fresh Backend, logged
 * in as one account with location permissions granted. One test fills every part of the form: for
 * the template, preview, place and type screens it replays the intent the form started and hands
 * the result back, then it publishes and reads the returned Dynamic from the result intent. The
 * other test checks refusals: toasts for a missing title or poster, and date checks that leave the
 * rejected field as it was. find and open are public so other tests can reuse them; the event
 * detail test uses find.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.template.view.MediaTemplateActivity;
import com.ixtelor.ejj.module.dynamic.event.publish.template.view.MediaTemplatePreviewActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.im.group.type.view.IMGroupTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing an event: a poster template, the dates, the place, the type, then /feed/publish/activity.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPublishActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        // Granted on the application shadow before any activity starts, so code that checks these
        // two permissions finds them held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The view showing this text (visible or not), or null. */
    public static View find(View view, String text) {
        // Depth-first, children in index order, so the first match in that order is returned. The
        // comparison is exact and ignores visibility, unlike IdleMarketTest.findText.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen as the publish menu does (event group), and waits for its form. */
    public static EventPublishActivity open() throws Exception {
        Bundle bundle = new Bundle();
        // The form reads its group from "GroupId" inside the "Bundle" extra; the event group id is
        // passed as the publish menu passes it.
        bundle.putString("GroupId", Dynamic.GROUP_ID_EVENT);
        Intent intent = new Intent().putExtra("Bundle", bundle);
        final EventPublishActivity publish = Robolectric.buildActivity(EventPublishActivity.class, intent).setup().get();
        Backend.waitFor(() -> publish.findViewById(R.id.edt_title).isEnabled());
        return publish;
    }

    /** Picks a date and a time in the two dialogs the form opens. */
    static void pickDateTime(Calendar when) throws Exception {
        // A short idle lets the tapped row's date dialog appear. Confirming that dialog opens the
        // time dialog, which is why the latest dialog is fetched again after the next idle.
        Backend.idle(50);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed through
        // without adjustment.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle(50);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The last idle lets the form handle the picked time, whether it fills the field or shows
        // a refusal toast, before the caller asserts.
        Backend.idle(50);
    }

    @Test
    public void publishEventWithTemplatePlaceAndType() throws Exception {
        EventPublishActivity publish = open();
        ((EditText) publish.findViewById(R.id.edt_title)).setText("周末亲子跑");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("在小区花园集合");

        // poster: the template screen lists the second category's posters; preview and use one
        MediaTemplateActivity.startActivity(publish);
        // Under Robolectric, startActivity only records the intent; the template screen is built
        // by hand from it.
        Intent templateIntent = shadowOf(publish).getNextStartedActivity();
        final MediaTemplateActivity template = Robolectric.buildActivity(MediaTemplateActivity.class, templateIntent).setup().get();
        final RecyclerView rvMedia = template.findViewById(R.id.rv_media);
        // Waits for the first load of two items. The test then checks that there are two tabs and
        // selects the second.
        Backend.waitFor(() -> rvMedia.getAdapter().getItemCount() == 2);
        android.support.design.widget.TabLayout tabs = template.findViewById(R.id.tab_type);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // Laid out so getChildAt(1) returns a real row, the second poster, whose tap starts the
        // preview screen.
        rvMedia.measure(0, 0);
        rvMedia.layout(0, 0, 480, 800);
        rvMedia.getChildAt(1).performClick();
        Intent previewIntent = shadowOf(template).getNextStartedActivity();
        MediaTemplatePreviewActivity preview = Robolectric.buildActivity(MediaTemplatePreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.layout_submit).performClick();
        // Results are passed back by hand from the innermost screen outwards: the preview's result
        // goes to the template screen, which must then be finishing, and the template's result
        // goes to the form.
        shadowOf(template).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(template.isFinishing());
        shadowOf(publish).receiveResult(templateIntent, shadowOf(template).getResultCode(), shadowOf(template).getResultIntent());

        // dates: start in two days, end a day later; the deadline follows the start
        Calendar start = Calendar.getInstance();
        // Two days ahead at 09:30 keeps the start in the future at any hour the test runs. The end
        // is a clone moved one day on, so start is not changed.
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 30);
        publish.findViewById(R.id.layout_time_start).performClick();
        pickDateTime(start);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        publish.findViewById(R.id.layout_time_end).performClick();
        pickDateTime(end);

        // place, as the place screen hands it back
        publish.findViewById(R.id.layout_address_location).performClick();
        Intent locationIntent = shadowOf(publish).getNextStartedActivity();
        // Only the target screen is checked; that screen is never run, and the test hands back the
        // Bundle that screen would return.
        assertEquals(com.ixtelor.ejj.module.location.view.LocationActivity.class.getName(), locationIntent.getComponent().getClassName());
        Bundle place = new Bundle();
        place.putDouble("LocationLat", 39.9962);
        place.putDouble("LocationLng", 116.4806);
        place.putString("LocationAddressName", "阜通东大街6号院");
        // The form reads these keys from the "Bundle" extra of the location result.
        shadowOf(publish).receiveResult(locationIntent, Activity.RESULT_OK, new Intent().putExtra("Bundle", place));
        ((EditText) publish.findViewById(R.id.edt_address_place)).setText("3号楼前花园");

        // type: the group type screen, category 兴趣 → 运动
        publish.findViewById(R.id.layout_label).performClick();
        Intent typeIntent = shadowOf(publish).getNextStartedActivity();
        final IMGroupTypeActivity type = Robolectric.buildActivity(IMGroupTypeActivity.class, typeIntent).setup().get();
        // Types load asynchronously, so the test waits for the category text before it taps that
        // category's parent view.
        Backend.waitFor(() -> find(type.getWindow().getDecorView(), "兴趣") != null);
        ((View) find(type.getWindow().getDecorView(), "兴趣").getParent()).performClick();
        RecyclerView rvType = type.findViewById(R.id.rv_type);
        rvType.measure(0, 0);
        rvType.layout(0, 0, 480, 400);
        View chip = find(rvType, "运动");
        // Climbs from the label to the direct child of the RecyclerView, the item view that takes
        // the tap.
        while (chip.getParent() != rvType) {
            chip = (View) chip.getParent();
        }
        chip.performClick();
        shadowOf(publish).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("运动", ((TextView) publish.findViewById(R.id.tv_content_label)).getText().toString());

        ((EditText) publish.findViewById(R.id.edt_num_people)).setText("20");
        // The top-bar right button submits the form; the screen finishing is the sign that
        // publishing went through.
        publish.getRight1().performClick();
        Backend.waitFor(publish::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The published event comes back as JSON under "Dynamic" in the result's "Bundle", in the
        // same form the detail screen reads it.
        Dynamic dynamic = JSON.parseObject(shadowOf(publish).getResultIntent().getBundleExtra("Bundle").getString("Dynamic"), Dynamic.class);
        assertEquals("周末亲子跑", dynamic.getActivity().getSubject());
        assertEquals("运动", dynamic.getActivity().getTagName());
        assertEquals("阜通东大街6号院", dynamic.getActivity().getLocation());
        assertEquals(20, dynamic.getActivity().getQuota());
        // One file, the poster chosen from the template screen.
        assertEquals(1, dynamic.getFiles().size());
    }

    @Test
    public void missingFieldsAndImpossibleDatesAreRefused() throws Exception {
        EventPublishActivity publish = open();
        // On an empty form the first refusal concerns the title; once title and content are
        // filled, the poster is the next thing missing.
        publish.getRight1().performClick();
        assertEquals("请填写活动标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edt_title)).setText("周末亲子跑");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("在小区花园集合");
        publish.getRight1().performClick();
        assertEquals("请添加活动海报", ShadowToast.getTextOfLatestToast());
        // Still open, so nothing was published.
        assertFalse(publish.isFinishing());

        // a start earlier today is in the past
        Calendar earlier = Calendar.getInstance();
        // Midnight today, which is earlier than the current time in any run after the first minute
        // of the day.
        earlier.set(Calendar.HOUR_OF_DAY, 0);
        earlier.set(Calendar.MINUTE, 0);
        publish.findViewById(R.id.layout_time_start).performClick();
        pickDateTime(earlier);
        assertEquals("开始时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the start field empty.
        assertEquals("", text(publish, R.id.tv_content_time_start));

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 30);
        publish.findViewById(R.id.layout_time_start).performClick();
        pickDateTime(start);
        // the deadline follows the start
        assertEquals(text(publish, R.id.tv_content_time_start), text(publish, R.id.tv_content_enroll_time_end));

        // an end before the start
        Calendar beforeStart = (Calendar) start.clone();
        // Same day at 08:00, an hour and a half before the 09:30 start.
        beforeStart.set(Calendar.HOUR_OF_DAY, 8);
        publish.findViewById(R.id.layout_time_end).performClick();
        pickDateTime(beforeStart);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(publish, R.id.tv_content_time_end));

        // a deadline after the end
        Calendar end = (Calendar) start.clone();
        // The end is set to 11:00 on the start day; the deadline is then tried at 12:00, one hour
        // after the end.
        end.set(Calendar.HOUR_OF_DAY, 11);
        publish.findViewById(R.id.layout_time_end).performClick();
        pickDateTime(end);
        Calendar afterEnd = (Calendar) end.clone();
        afterEnd.set(Calendar.HOUR_OF_DAY, 12);
        publish.findViewById(R.id.layout_enroll_time_end).performClick();
        pickDateTime(afterEnd);
        assertEquals("报名截止时间不能晚于活动结束时间", ShadowToast.getTextOfLatestToast());
        // After the refusal the deadline still holds the start time it was given earlier.
        assertEquals(text(publish, R.id.tv_content_time_start), text(publish, R.id.tv_content_enroll_time_end));
    }

    /**
     * Unlike the detail test's helper, this reads straight from the activity's own view tree.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
