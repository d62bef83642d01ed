/*
 * Singleton that inspects the intent that launched an activity and routes it. Share actions open
 * the share target screen. URIs whose path mentions conversation open the main chat tab or a
 * specific conversation. URIs whose path mentions notify_detail turn a JSON extra into a PushMeta
 * and hand it to JumpPageHelper. dispatchIntent runs the three checks independently in that order,
 * so an intent matching more than one is handled by each matching branch.
 */
package com.ixtelor.ejj.utils;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.utils.JumpPageHelper;
import com.ixtelor.ejj.module.push.meta.PushMeta;
import com.ixtelor.ejj.module.share.view.ShareTargetActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 意图分发
 */
public class IntentDispatchHelper implements BaseData {

    public static IntentDispatchHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static final String URI_PUSH = "xgscheme://com.xg.push/notify_detail";
    public static final String KEY_PUSH_CONTENT = "databody";

    private static class InstanceHolder {
        private final static IntentDispatchHelper instance = new IntentDispatchHelper();
    }

    private IntentDispatchHelper() {
    }

    public void dispatchIntent(BaseActivity activity) {
        Intent intent = activity.getIntent();
        // A null intent means there is nothing to dispatch.
        if (intent == null) {
            return;
        }
        if (isShareIntent(intent))
            doShare(activity, intent);
        if (isIMIntent(intent))
            doIM(activity, intent);
        if (isPushIntent(intent))
            doPush(activity, intent);

    }

    /**分享**/
    private boolean isShareIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean result = false;
        String action = intent.getAction();
        if (!BaseUtils.isEmptyString(action)) {
            if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action))
                result = true;
        }
        return result;
    }

    private void doShare(BaseActivity activity, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_SEND is forwarded; ACTION_SEND_MULTIPLE passes isShareIntent but gets no
        // action here.
        if (Intent.ACTION_SEND.equals(action)) {
            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            Uri _Uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String name_Uri = null;
            if (_Uri != null) {
                name_Uri = _Uri.toString();
            }
            LogUtil.i("title：" + title);
            LogUtil.i("text：" + text);
            LogUtil.i("Uri：" + name_Uri);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", title);
                jsonObject.put("text", text);
                // org.json's put removes a key when given null. So photo and url, plus title or
                // text when those extras are missing, end up absent from the JSON rather than
                // present as null.
                jsonObject.put("photo", null);
                jsonObject.put("url", null);
                ShareTargetActivity.startActivity(activity, jsonObject, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 第三方意图
     */
    private boolean isIMIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Matches on the URI path by substring only, so any path containing conversation
        // qualifies, including conversationlist.
        Uri uri = intent.getData();
        if (uri != null) {
            String uriPath = uri.getPath();
            if (!BaseUtils.isEmptyString(uriPath)) {
                boolean result = false;
                if (uriPath.contains("conversation")) {
                    result = true;
                } else if (uriPath.contains("conversationlist")) {

                    result = true;
                }
                return result;
            }
        }
        return false;
    }

    private void doIM(BaseActivity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String uriPath = uri.getPath();
        // conversationlist is tested first because a path containing it also contains
        // conversation. In the reverse order, the list URI would be treated as a single
        // conversation.
        if (uriPath.contains("conversationlist")) {
            /***
             * 点击会话页面按钮：rong://io.rong.sealtalk/conversationlist
             */
            MainActivity.startActivity(activity.getApplication(), R.id.anim_chat);
        } else if (uriPath.contains("conversation")) { //demo 的 uri format 为：rong://io.rong.rongchatroomdemo/conversation/private；最后一位为会话类型
            jumpConversation(activity, intent);
        }

    }

    /***
     * 跳转会话，会话类型取路径最后一段
     */
    private void jumpConversation(BaseActivity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // targetId and title come from query parameters, are null when absent, and are passed on
        // as they are.
        String mTargetId = uri.getQueryParameter("targetId");
        String mTitle = uri.getQueryParameter("title");
        String uriPath = uri.getPath();
        // The type is the last path segment: /conversation/private gives private, and a path with
        // no slash yields the whole path.
        String conversationType = uriPath.substring(uriPath.lastIndexOf("/") + 1);
        IMHelper.getInstance().startCustomConversation(activity, conversationType, mTargetId, mTitle);
    }

    /***
     * 推送
     */
    private boolean isPushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String uriPath = uri.getPath();
            if (BaseUtils.isEmptyString(uriPath)) {
                return false;
            }
            // Any path containing notify_detail counts; scheme and host are not checked.
            if (uriPath.contains("notify_detail")) {
                return true;
            }

        }
        return false;
    }

    /***
     * 处理推送消息
     */
    private void doPush(BaseActivity activity, Intent intent) {
        String dataBodyStr = intent.getStringExtra(KEY_PUSH_CONTENT);
        // The payload comes from the databody string extra, not the URI; an empty or missing extra
        // ends handling without a jump.
        if (BaseUtils.isEmptyString(dataBodyStr)) {
            return;
        }
        PushMeta pushMeta = JSON.parseObject(dataBodyStr, PushMeta.class);
        JumpPageHelper.getInstance().jump(activity, pushMeta);
    }
}
