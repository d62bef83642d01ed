/*
 * Checks the media wall against a backend started for each test: small PNG files are uploaded, two
 * posts in group 2 carry them, and the fragment is attached to the main screen until its list
 * holds one row per photo. Tapping a photo starts the media screen, which is built from the
 * started intent and must show the text of that photo's post. upload turns the asynchronous upload
 * helper into a blocking call that returns the file's id.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.dynamic.media.view.DynamicMediaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media wall: the photos of the community's posts (/photos); a photo opens with its post's
 * text. Nothing in the app adds this page to a screen yet, so the test places it on the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the PNG files
     * written by upload do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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

    /**
     * Writes an 8x8 bitmap as PNG, uploads it and blocks until one of the callbacks has run; on
     * failure the id returned is the empty string.
     */
    private String upload() throws Exception {
        File png = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the anonymous callback hand back its value; null means no
        // callback has run yet.
        final String[] id = new String[1];
        NetUploadHelper.getInstance().upload(png, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                id[0] = responseInfo.getDataObj().optString("id");
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A non-null value on failure too ends the wait below instead of leaving it
                // waiting on an upload that will not succeed.
                id[0] = "";
            }
        });
        Backend.waitFor(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void photosOfPostsListedAndOneOpensWithItsPost() throws Exception {
        // The first post carries two photos as comma-separated ids and the second carries one, so
        // the wall is expected to show three.
        Home.publish("2", "楼下的银杏黄了", upload() + "," + upload());
        Home.publish("2", "今天的晚霞", upload());
        MainActivity main = Home.startMain();
        MediaListFragment wall = new MediaListFragment();
        // commitNow attaches the fragment at once, so getView below already returns its view.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, wall, MediaListFragment.TAG).commitNow();
        final LRecyclerView list = wall.getView().findViewById(R.id.rv_media);
        Backend.waitFor(() -> Home.count(list) == 3);

        // Adapter positions include the wrapper's rows; the photo at position 1 is expected to
        // belong to the later post, whose text is checked on the media screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicMediaActivity.class.getName(), intent.getComponent().getClassName());
        // The media screen is built from the intent the tap started, so it gets whatever extras
        // the wall put in.
        DynamicMediaActivity media = Robolectric.buildActivity(DynamicMediaActivity.class, intent).setup().get();
        assertEquals("今天的晚霞", ((TextView) media.findViewById(R.id.tv_body)).getText().toString());
    }
}
