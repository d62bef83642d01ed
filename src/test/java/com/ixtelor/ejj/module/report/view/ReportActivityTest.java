/*
 * Drives the report screen against a backend that is started and logged in before each test and
 * stopped after it. The screen is opened with the reported user passed as JSON in a "Bundle"
 * extra, and the test waits for the report types to load. It then presses the top-right action
 * twice. The first press has text but no type, so it must show the missing-type toast and leave
 * the page open. The second comes after picking a type and one photo, and must finish the page
 * with the success toast.
 */
package com.ixtelor.ejj.module.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivityTest.pickPhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Reporting a user: a reason is required; with one, the report and its photos are sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReportActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reportANeighbourWithAPhoto() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("User", "{\"id\":\"902\",\"name\":\"物业李经理\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("Bundle", bundle);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RecyclerView types = report.findViewById(R.id.rv_type);
        // The wait is for more than one item so that adapter position 1, tapped further down, is
        // sure to exist.
        Backend.waitFor(() -> types.getAdapter().getItemCount() > 1);
        ((EditText) report.findViewById(R.id.edt_content)).setText("在群里发广告");

        // Text is already set but no type is chosen, so the toast checked next is the one for a
        // missing report type.
        report.getRight1().performClick();
        assertEquals(report.getString(R.string.tips_null_data_type_report), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        Backend.idle(50);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        pickPhotos(report, report.findViewById(R.id.rv_img), 1);
        report.getRight1().performClick();
        Backend.waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.tips_report_success), ShadowToast.getTextOfLatestToast());
    }
}
