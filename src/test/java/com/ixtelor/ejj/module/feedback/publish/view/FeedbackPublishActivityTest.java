/*
 * Opens the feedback screen on a tall 360x2400 dp screen and submits it empty, checking the
 * refusal toast and that the screen stays open. It then fills the text, adds two photos through
 * the helper shared with the publish test, and submits again, expecting the screen to finish with
 * the success toast.
 */
package com.ixtelor.ejj.module.feedback.publish.view;

import android.widget.EditText;

import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivityTest.pickPhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Feedback: an empty one is refused; one with text and photos is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedbackPublishActivityTest {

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
    public void feedbackWithPhotos() throws Exception {
        FeedbackPublishActivity feedback = Robolectric.buildActivity(FeedbackPublishActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.edt_content);
        // Waits for the content field to be enabled, so the empty submit happens on a fully loaded
        // form.
        Backend.waitFor(content::isEnabled);
        feedback.getRight1().performClick();
        assertEquals(feedback.getString(R.string.tips_null_data_content), ShadowToast.getTextOfLatestToast());
        // The refused submit leaves this same activity open, and the second submit below reuses
        // it.
        assertFalse(feedback.isFinishing());

        content.setText("希望能按楼栋筛选邻居");
        // pickPhotos comes from DynamicPublishActivityTest and adds two images to the photo grid.
        pickPhotos(feedback, feedback.findViewById(R.id.rv_img_content), 2);
        feedback.getRight1().performClick();
        Backend.waitFor(feedback::isFinishing);
        // The success toast is the same string resource used after publishing a post.
        assertEquals(feedback.getString(R.string.tips_publish_dynamic_success), ShadowToast.getTextOfLatestToast());
    }
}
