package com.ixtelor.ejj.module.location.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivity;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a place: the real AMap MapView locates through the AMap location stand-in, the nearby
 * list and the keyword search come from the AMap search replacement, and the chosen place goes
 * back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The map engine is native code that does not run here: report, as it does, that the camera
     * has come to rest on this point (the listener the screen gave the map, if it gave one).
     */
    public static void mapSettlesAt(MapView mapView, double lat, double lng) throws Exception {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AMap map = mapView.getMap();
        Object delegate = null;
        for (Field f : AMap.class.getDeclaredFields()) {
            if (f.getType().getName().endsWith("IAMap")) {
                f.setAccessible(true);
                delegate = f.get(map);
            }
        }
        for (Field f : delegate.getClass().getDeclaredFields()) {
            if (f.getType() == AMap.OnCameraChangeListener.class) {
                f.setAccessible(true);
                AMap.OnCameraChangeListener listener = (AMap.OnCameraChangeListener) f.get(delegate);
                if (listener != null) {
                    listener.onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 16, 0, 0));
                }
            }
        }
        Backend.idle(50);
    }

    @Test
    public void pickNearbyPlaceThenSearchedOneForEvent() throws Exception {
        EventPublishActivity publish = EventPublishActivityTest.open();
        publish.findViewById(R.id.layout_address_location).performClick();
        Intent intent = shadowOf(publish).getNextStartedActivity();
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        Backend.idle(50);

        // located at the stand-in's position: the address of the map's centre tops the nearby list
        mapSettlesAt(screen.getMapView(), 39.9962, 116.4806);
        LRecyclerView rvLocation = screen.findViewById(R.id.rv_location);
        rvLocation.measure(0, 0);
        rvLocation.layout(0, 0, 480, 2000);
        assertTrue(rvLocation.getAdapter().getItemCount() > 3);
        assertTrue(EventPublishActivityTest.find(rvLocation, "阜通东大街6号院") != null);
        assertTrue(EventPublishActivityTest.find(rvLocation, "望京SOHO") != null);

        // a keyword search lists matches; choosing one moves there
        screen.getSearchInputView().setText("望京花园");
        Backend.idle(50);
        RecyclerView rvSearch = screen.findViewById(R.id.rv_search);
        assertEquals(View.VISIBLE, rvSearch.getVisibility());
        rvSearch.measure(0, 0);
        rvSearch.layout(0, 0, 480, 800);
        assertEquals(1, rvSearch.getAdapter().getItemCount());
        rvSearch.getChildAt(0).performClick();
        Backend.idle(50);
        assertEquals(View.INVISIBLE, rvSearch.getVisibility());

        screen.getRight1().performClick();
        assertTrue(screen.isFinishing());
        shadowOf(publish).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("望京花园", ((TextView) publish.findViewById(R.id.tv_content_address_location)).getText().toString());
        assertEquals("望京街8号望京花园",
                shadowOf(screen).getResultIntent().getBundleExtra("Bundle").getString("LocationAddressFull"));
    }

    @Test
    public void nothingChosenYetAndNothingFound() throws Exception {
        EventPublishActivity publish = EventPublishActivityTest.open();
        publish.findViewById(R.id.layout_address_location).performClick();
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();

        // before the map has settled there is no place to hand back
        screen.getRight1().performClick();
        assertFalse(screen.isFinishing());

        // a keyword nothing matches shows the search's own empty text
        mapSettlesAt(screen.getMapView(), 39.9962, 116.4806);
        screen.getSearchInputView().setText("不存在的地方");
        Backend.idle(50);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_search)).getAdapter().getItemCount());
        assertTrue(EventPublishActivityTest.find(screen.getWindow().getDecorView(), "没有找到相关内容").isShown());

        // clearing the search goes back to the map and its list
        screen.findViewById(R.id.layout_cancel_search).performClick();
        assertEquals(View.VISIBLE, screen.getMapView().getVisibility());
        assertFalse(EventPublishActivityTest.find(screen.getWindow().getDecorView(), "没有找到相关内容").isShown());
    }

    @Test
    public void clearingTheSearchBeforeItsAnswerKeepsTheMapShown() throws Exception {
        EventPublishActivity publish = EventPublishActivityTest.open();
        publish.findViewById(R.id.layout_address_location).performClick();
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        mapSettlesAt(screen.getMapView(), 39.9962, 116.4806);

        // the box is cleared before the answer for what was typed comes back
        screen.getSearchInputView().setText("望京");
        screen.getSearchInputView().setText("");
        Backend.idle(50);

        assertEquals(View.VISIBLE, screen.getMapView().getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rv_search).getVisibility());
    }
}
