package com.ixtelor.ejj.module.im.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivityTest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Test helper for the group screens' tests: groups made through the stand-in as a user would
 * (the owner logged in), the stand-in's view of a group, and the rows a list shows.
 */
public final class GroupScreens {

    private GroupScreens() {
    }

    /** Logs in as the seed user with this mobile and creates a group with the given members. */
    public static String createGroup(Backend b, String mobile, String name, String... userIds) throws Exception {
        b.login(mobile);
        NetRequest create = new NetRequest("/group/create");
        create.addParam("name", name);
        create.addParam("categoryId", "82");
        create.addParam("userIds", String.join(",", userIds));
        NetResponseInfo response = Backend.post(create);
        assertEquals(response.getMessage(), 200, response.getCode());
        return response.getDataObj().optString("id");
    }

    /** The group as the logged-in user sees it (/group/info). */
    public static JSONObject groupInfo(String groupId) throws Exception {
        NetRequest info = new NetRequest("/group/info");
        info.addParam("groupId", groupId);
        return Backend.post(info).getDataObj();
    }

    /** Posts one request with name/value pairs and returns its answer. */
    public static NetResponseInfo call(String path, String... params) throws Exception {
        NetRequest request = new NetRequest(path);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        return Backend.post(request);
    }

    /** Lays the list out on a phone-sized screen and returns the rows it shows. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts the list's rows show, after laying it out. */
    public static List<String> listed(RecyclerView list) {
        rows(list);
        return texts(list);
    }

    /** The texts of all visible text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the nearest tappable view around the text view that shows this text. */
    public static void clickText(View root, String text) {
        View found = EventPublishActivityTest.find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** Taps the row of the latest pop-up menu that shows this text. */
    public static void tapInPopup(String text) {
        View content = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        row(firstList(content), text).performClick();
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text. */
    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        assertNotNull("no row shows " + text + " in " + texts(list), null);
        return null;
    }
}
