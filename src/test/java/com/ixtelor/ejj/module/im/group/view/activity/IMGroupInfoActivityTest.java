package com.ixtelor.ejj.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.net.NetRequest;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.Backend;
import com.ixtelor.ejj.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group info and administration: the owner opens the group's page and renames the group.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupInfoActivityTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** Logs in as the given seed user and creates a group with the others in it; returns its id. */
    static String createGroup(Backend b, String mobile, String name, String... userIds) throws Exception {
        b.login(mobile);
        NetRequest create = new NetRequest("/group/create");
        create.addParam("name", name);
        create.addParam("categoryId", "82");
        create.addParam("userIds", String.join(",", userIds));
        NetResponseInfo response = Backend.post(create);
        assertEquals(response.getMessage(), 200, response.getCode());
        return response.getDataObj().optString("id");
    }

    static JSONObject groupInfo(String groupId) throws Exception {
        NetRequest info = new NetRequest("/group/info");
        info.addParam("groupId", groupId);
        return Backend.post(info).getDataObj();
    }

    static IMGroupInfoActivity openInfo(String groupId) throws Exception {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("key_group_id", groupId);
        intent.putExtra("Bundle", bundle);
        IMGroupInfoActivity info = Robolectric.buildActivity(IMGroupInfoActivity.class, intent).setup().get();
        TextView name = info.findViewById(R.id.tv_group_name);
        Backend.waitFor(() -> name.getText().length() > 0);
        return info;
    }

    @Test
    public void ownerRenamesTheGroup() throws Exception {
        String groupId = createGroup(b, "13900000901", "跑步群", "902");
        IMGroupInfoActivity info = openInfo(groupId);
        assertEquals("跑步群", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());

        info.findViewById(R.id.layout_group_name).performClick();
        Intent modifyIntent = shadowOf(info).getNextStartedActivity();
        IMGroupTextModifyActivity modify = Robolectric.buildActivity(IMGroupTextModifyActivity.class, modifyIntent).setup().get();
        ((EditText) modify.findViewById(R.id.et_content)).setText("晨跑群");
        modify.getRight1().performClick();
        Backend.waitFor(modify::isFinishing);
        shadowOf(info).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        assertEquals("晨跑群", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("晨跑群", groupInfo(groupId).optString("name"));
    }
}
