/*
 * Walks the school records screens end to end against a freshly started backend, logged in as
 * 13900000901. The list starts empty. The add screen is filled through a type picker, a university
 * search screen, the short text editor for the major, an education picker and two year pickers.
 * The record is then saved, checked on the list and on the server, reopened and deleted. Each
 * child screen is built separately with Robolectric, so its result is handed back to the opener by
 * hand with receiveResult, using the intent the opener started it with. The private helpers all
 * work on whichever popup window opened last.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditShortActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Schools: a university picked through the search is added with major, degree and years; then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    /**
     * Backend handle created per test in setUp and stopped in tearDown.
     */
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

    private static View pop() {
        // Looked up again on every call, so it always returns the content of the popup opened most
        // recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pick(Activity screen, int row, int index) {
        // Tapping the row opens a single-column picker; the index is set directly and confirmed.
        // Index 1 gives 大学 on the type row and 本科 on the education row.
        screen.findViewById(row).performClick();
        ((NumberPicker) pop().findViewById(R.id.picker_content)).setValue(index);
        pop().findViewById(R.id.base_utils_pop_sure).performClick();
    }

    private static void pickYear(Activity screen, int row, int yearIndex) {
        // Year pickers have two columns; the first takes the given index and the second is always
        // set to 8.
        screen.findViewById(row).performClick();
        ((NumberPicker) pop().findViewById(R.id.picker_content_1)).setValue(yearIndex);
        ((NumberPicker) pop().findViewById(R.id.picker_content_2)).setValue(8);
        pop().findViewById(R.id.base_utils_pop_sure).performClick();
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // measure(0, 0) passes UNSPECIFIED in both directions; the layout to 480x800 then creates
        // the child rows, so getChildAt has something to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void addSearchedUniversityThenDeleteIt() throws Exception {
        SchoolListActivity list = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        // the empty list's picture shows once the server's (empty) answer is in, however long that takes
        Backend.waitFor(() -> list.findViewById(R.id.img_null_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_null_data).getVisibility());

        // The add intent is kept, because it is the request intent the list later receives the
        // result for.
        list.getRight1().performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        final SchoolEditActivity edit = Robolectric.buildActivity(SchoolEditActivity.class, add).setup().get();
        // Nothing is tapped until the type row turns enabled; save is disabled from the start.
        Backend.waitFor(() -> edit.findViewById(R.id.layout_type).isEnabled());
        assertFalse(edit.getRight1().isEnabled());

        pick(edit, R.id.layout_type, 1);
        assertEquals("大学", text(edit, R.id.tv_type_content));
        edit.findViewById(R.id.layout_name).performClick();
        // Tapping the name row starts the search screen, whose result fills the school name.
        Intent search = shadowOf(edit).getNextStartedActivity();
        SchoolSearchActivity searching = Robolectric.buildActivity(SchoolSearchActivity.class, search).setup().get();
        ((com.base.view.CleanEditText) searching.findViewById(R.id.edt_search)).getEditText().setText("北京");
        // The query 北京 must give exactly two results before the first row is tapped.
        Backend.waitFor(() -> ((RecyclerView) searching.findViewById(R.id.rv_search)).getAdapter().getItemCount() == 2);
        laidOut(searching, R.id.rv_search).getChildAt(0).performClick();
        // Robolectric does not route results between activities built separately, so the search's
        // result code and intent are passed to the edit screen explicitly.
        shadowOf(edit).receiveResult(search, shadowOf(searching).getResultCode(), shadowOf(searching).getResultIntent());
        assertEquals("北京大学", text(edit, R.id.tv_name_content));

        edit.findViewById(R.id.layout_major).performClick();
        Intent major = shadowOf(edit).getNextStartedActivity();
        // The major is typed into the shared short text editor, and its result goes back the same
        // way as the search's.
        TextEditShortActivity editor = Robolectric.buildActivity(TextEditShortActivity.class, major).setup().get();
        ((EditText) editor.findViewById(R.id.et_text_edit_content)).setText("计算机");
        editor.getRight1().performClick();
        shadowOf(edit).receiveResult(major, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        pick(edit, R.id.layout_education, 1);
        pickYear(edit, R.id.layout_time_start, 80);
        // With only the start year picked, save stays disabled; it turns enabled once the end year
        // is also set (index 84, after the start's 80).
        assertFalse(edit.getRight1().isEnabled());
        pickYear(edit, R.id.layout_time_end, 84);
        assertTrue(edit.getRight1().isEnabled());

        edit.getRight1().performClick();
        // Saving is asynchronous, so the test waits for the screen to finish before handing its
        // result to the list.
        Backend.waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        RecyclerView rows = laidOut(list, R.id.rv_school);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("北京大学", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The server copy is checked separately from the list: the major typed and the education
        // picked at index 1 must be stored.
        JSONArray saved = Backend.post(new NetRequest("/school/list")).getDataObj().optJSONArray("userEducations");
        assertEquals("计算机", saved.getJSONObject(0).optString("majorName"));
        assertEquals("本科", saved.getJSONObject(0).optString("educationName"));

        // Tapping the saved row opens the edit screen on that record; the test waits for the name
        // to load before deleting.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        final SchoolEditActivity again = Robolectric.buildActivity(SchoolEditActivity.class, open).setup().get();
        Backend.waitFor(() -> "北京大学".equals(text(again, R.id.tv_name_content)));
        again.findViewById(R.id.layout_delete).performClick();
        // Deletion goes through a confirmation dialog; the right-hand button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_utils_dialog_right).performClick();
        Backend.waitFor(again::isFinishing);
        shadowOf(list).receiveResult(open, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // The same adapter, now showing nothing, and the server list must both be empty after the
        // delete.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, Backend.post(new NetRequest("/school/list")).getDataObj().optJSONArray("userEducations").length());
    }
}
