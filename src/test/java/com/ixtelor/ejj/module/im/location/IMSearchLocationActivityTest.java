/*
 * Robolectric tests of choosing a place for a chat, against a local Backend with a logged-in
 * account and granted location permissions. The first test goes through the full path: the
 * conversation's plugin panel starts the place screen, the map settles at a position, a keyword
 * search is picked, and the result is handed back to the conversation, which must show one place
 * message. The second test checks that after a picked search, moving the map lists the places
 * around the new centre in the nearby list, with the same page size as before. Lists are measured
 * and laid out by hand, so their rows exist as child views.
 */
package com.ixtelor.ejj.module.im.location;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import com.amap.api.maps.MapView;
import com.base.BaseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest;
import com.ixtelor.ejj.module.im.conversation.view.activity.ConversationActivity;
import com.ixtelor.ejj.module.location.view.LocationActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a place in a chat: the chat's location plugin opens the place screen, which locates,
 * lists the places around, and hands the chosen one back; the conversation shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSearchLocationActivityTest {

    /**
     * Set and logged in by setUp, and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.login("13900000901");
        // Location permissions are granted before any screen is built, so the place screen can
        // start locating without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The list row showing this text. */
    static View row(android.view.ViewGroup list, String text) {
        // Climbs from the view showing the text to its ancestor that is a direct child of the
        // list, so the click lands on the whole row. The view must be inside the list.
        View view = EventPublishActivityTest.find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void placeSearchedInChatIsSentAndShown() throws Exception {
        // The IM kit is connected with the logged-in account's token before a conversation is
        // started.
        RongIM.connect(BaseInfo.imKit.getToken(), null);
        Application app = RuntimeEnvironment.getApplication();
        // startConversation only queues an intent on the application, and the next line builds the
        // conversation activity from it.
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.PRIVATE, "902", "物业李经理");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Backend.idle(200);

        // the "+" panel's place plugin opens the place screen
        chat.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        EventPublishActivityTest.find(chat.findViewById(io.rong.imkit.R.id.rc_plugin_layout), "位置").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // Intents without a component are skipped until the explicit one for the place screen
        // turns up. If none is queued, getNextStartedActivity returns null and the loop throws.
        while (pick.getComponent() == null) {
            pick = shadowOf(chat).getNextStartedActivity();
        }
        IMSearchLocationActivity screen = Robolectric.buildActivity(IMSearchLocationActivity.class, pick).setup().get();
        Backend.idle(50);
        // The confirm button stays disabled until a location is known.
        assertFalse(screen.getRight1().isEnabled());

        // located: the places around the stand-in's position, nearest first
        LocationActivityTest.mapSettlesAt((MapView) screen.findViewById(R.id.map), 39.9962, 116.4806);
        assertTrue(screen.getRight1().isEnabled());
        LRecyclerView half = screen.findViewById(R.id.lrv_half);
        // Measuring and laying out by hand makes the RecyclerView bind rows as child views;
        // without it, there would be no rows to search.
        half.measure(0, 0);
        half.layout(0, 0, 480, 2000);
        assertEquals("阜通东大街6号院", ((TextView) EventPublishActivityTest.find(row(half, "阜通东大街6号"), "阜通东大街6号院")).getText().toString());

        // a keyword search lists matches; the chosen one goes back to the chat
        CleanEditText search = screen.findViewById(R.id.edt_search);
        search.setText("望京");
        // the keyboard's action key is the one the field asks for
        search.getEditText().onEditorAction(search.getEditText().getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Backend.idle(50);
        LRecyclerView full = screen.findViewById(R.id.lrv_full);
        // Running the search shows the full result list over the nearby list.
        assertEquals(View.VISIBLE, full.getVisibility());
        full.measure(0, 0);
        full.layout(0, 0, 480, 2000);
        row(full, "望京花园").performClick();
        // Picking a result closes the full list again.
        assertEquals(View.INVISIBLE, full.getVisibility());
        screen.getRight1().performClick();
        // Confirming finishes the screen with its result, and the next line forwards that result
        // to the chat by hand.
        assertTrue(screen.isFinishing());
        shadowOf(chat).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Backend.idle(200);

        // the conversation shows the place as a card
        ListView messages = chat.findViewById(io.rong.imkit.R.id.rc_message_list);
        messages.measure(0, 0);
        messages.layout(0, 0, 480, 2000);
        // Exactly one message: the place card, with the place's name and its address as separate
        // texts.
        assertEquals(1, messages.getAdapter().getCount());
        assertNotNull(EventPublishActivityTest.find(messages, "望京花园"));
        assertNotNull(EventPublishActivityTest.find(messages, "北京市朝阳区望京街8号望京花园"));
    }

    @Test
    public void draggingTheMapAfterAPickedSearchListsThePlacesAroundTheNewCentre() throws Exception {
        IMSearchLocationActivity screen = Robolectric.buildActivity(IMSearchLocationActivity.class).setup().get();
        MapView map = screen.findViewById(R.id.map);
        LocationActivityTest.mapSettlesAt(map, 39.9962, 116.4806);
        LRecyclerView half = screen.findViewById(R.id.lrv_half);
        // The nearby count at the first position is kept, to compare with the page loaded after
        // the move.
        int nearby = half.getAdapter().getItemCount();

        CleanEditText search = screen.findViewById(R.id.edt_search);
        search.setText("望京");
        search.getEditText().onEditorAction(search.getEditText().getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Backend.idle(50);
        LRecyclerView full = screen.findViewById(R.id.lrv_full);
        full.measure(0, 0);
        full.layout(0, 0, 480, 2000);
        row(full, "望京花园").performClick();
        // the camera comes to rest on the pick, then the user drags the map to the park
        LocationActivityTest.mapSettlesAt(map, 39.999164, 116.474972);
        LocationActivityTest.mapSettlesAt(map, 39.989373, 116.484235);

        // the search results stay closed and the list holds one page around the park, nearest first
        assertEquals(View.INVISIBLE, full.getVisibility());
        assertEquals(nearby, half.getAdapter().getItemCount());
        half.measure(0, 0);
        half.layout(0, 0, 480, 2000);
        TextView first = null;
        // Not every child has a tv_name, so the loop stops at the first one that does, which is
        // the nearest place.
        for (int i = 0; i < half.getChildCount() && first == null; i++) {
            first = half.getChildAt(i).findViewById(R.id.tv_name);
        }
        assertEquals("望京公园", first.getText().toString());
    }
}
