package com.ixtelor.ejj.module.homepage.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the home-tab tests: posts published through the backend, the main screen of a
 * logged-in user, and the lists as the user sees them.
 */
public final class Home {

    private Home() {
    }

    /** Publishes a plain post into a group as the logged-in user; returns its id. */
    public static String publish(String groupId, String body, String fileIds) throws Exception {
        NetRequest request = new NetRequest("/feed/publish/say");
        request.addParam("groupId", groupId);
        request.addParam("body", body);
        if (fileIds != null) {
            request.addParam("fileIds", fileIds);
        }
        NetResponseInfo response = Backend.post(request);
        assertEquals(response.getMessage(), 200, response.getCode());
        return response.getDataObj().optString("id");
    }

    /** The main screen after its homepage has loaded. */
    public static MainActivity startMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_type)).getTabCount() > 1);
        return main;
    }

    public static HomepageFragment homepage(MainActivity main) {
        return (HomepageFragment) main.getSupportFragmentManager().findFragmentByTag(HomepageFragment.TAG);
    }

    /** A tab's page, by the group id it is kept under. */
    public static Fragment page(MainActivity main, String groupId) {
        return homepage(main).getChildFragmentManager().findFragmentByTag(groupId);
    }

    /** Items of the list, without header and footer rows. */
    public static int count(RecyclerView list) {
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) list.getAdapter();
        // the wrapper adds the pull-to-refresh row, the headers and the footer
        return adapter.getItemCount() - adapter.getHeaderViewsCount() - 2;
    }

    /** Scrolls the list to its end, as a user's swipe does, which asks for the next page. */
    public static void scrollToEnd(LRecyclerView list) {
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 2000);
        }
    }

    /** Taps the row of a list that shows this text, as a user's tap on it. */
    public static void tapRow(View root, String text) {
        View row = find(root, text);
        if (row == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The first view under root showing this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The class name of the next activity started from this one (the system's requests skipped). */
    public static String nextStarted(android.app.Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }
}
