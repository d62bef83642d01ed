/*
 * Routes taps on push notifications, and onCreate finishes in every branch. It acts only on an
 * intent whose data path contains notify_detail and that carries a non-empty databody extra. That
 * JSON is parsed into a PushMeta and handed to JumpPageHelper.
 */
package com.ixtelor.ejj.module.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.utils.JumpPageHelper;
import com.ixtelor.ejj.module.push.meta.PushMeta;

public class PushMessageReceiverActivity extends BaseActivity {

    private static final String TAG = PushMessageReceiverActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            if (isPushIntent(this.getIntent())) {
                String dataBodyStr = getIntent().getStringExtra("databody");
                if (!BaseUtils.isEmptyString(dataBodyStr)) {
                    handlePushData(dataBodyStr);
                }
                // finish follows the jump so this activity does not stay open behind the page that
                // was opened.
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void handlePushData(String pushJson) {
        // fastjson maps the databody fields onto PushMeta by name.
        PushMeta pushMeta = JSON.parseObject(pushJson, PushMeta.class);
        JumpPageHelper.getInstance().jump(activity, pushMeta);
    }

    private boolean isPushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String uriPath = uri.getPath();
            if (BaseUtils.isEmptyString(uriPath)) {
                return false;
            } else {
                // This is a substring match, so a path such as /notify_detail/5 also qualifies.
                return uriPath.contains("notify_detail");
            }
        } else {
            return false;
        }
    }

}
