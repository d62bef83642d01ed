/*
 * Logs most Xiaomi push callbacks and acts only on notification clicks. A clicked message whose
 * content mentions packageName is parsed as PushRongMeta. Its channel type becomes a Rong
 * conversation type name. That name, the payload's package name (or the app's own when missing),
 * and the sender's id and name form the deep link. Registration results are logged, with the token
 * taken from the first command argument.
 */
package com.ixtelor.ejj.module.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.activity.IntentDispatchActivity;
import com.ixtelor.ejj.module.push.meta.PushRongMeta;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.rong.push.RongPushClient;

import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * Xiaomi push receiver; only a notification click acts, by opening a Rong conversation through
 * IntentDispatchActivity.
 */
public class MIPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String mMessage = message.getContent();
        LogUtil.i("onReceivePassThroughMessage:" + mMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String mMessage = message.getContent();
        LogUtil.i("onNotificationMessageClicked:" + mMessage);
        // A cheap text check runs before parsing: content without the substring packageName is not
        // treated as a Rong payload and is ignored.
        if (!mMessage.contains("packageName")) {
            return;
        }
        PushRongMeta pushRongMeta = JSON.parseObject(mMessage,PushRongMeta.class);
        // A null parse result ends handling silently.
        if (pushRongMeta == null){
            return;
        }
        String pushType = getPushTypeName(pushRongMeta.getChannelType());
        String packageName;
        // An empty or missing packageName in the payload falls back to this app's package, which
        // becomes the URI host.
        if(!BaseUtils.isEmptyString(pushRongMeta.getPackageName())){
            packageName = pushRongMeta.getPackageName();
        }else {
            packageName = context.getPackageName();
        }
        String targetId = pushRongMeta.getFromUserId();
        String targetName = pushRongMeta.getFromUserName();
        // A missing sender id throws IllegalArgumentException instead of opening a conversation
        // without a target.
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException();
        } else {
            // Open the conversation through a rong:// deep link handled by IntentDispatchActivity
            Uri uri = Uri.parse("rong://" + packageName).buildUpon().appendPath("conversation")
                    .appendPath(pushType.toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", targetId)
                    .appendQueryParameter("title", targetName).build();

            Intent intent = new Intent(context, IntentDispatchActivity.class);
            // NEW_TASK is required because a receiver context is not an activity and has no task
            // to start into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * Compares channelType with each listed ConversationType's ordinal in turn and returns that
     * type's name. A value that matches none, such as -1, yields the PRIVATE name, just as
     * PRIVATE's own ordinal does.
     */
    private String getPushTypeName(int channelType) {
            if (channelType == RongPushClient.ConversationType.NONE.ordinal()) {
                return RongPushClient.ConversationType.NONE.getName();
            }
            if (channelType == RongPushClient.ConversationType.PRIVATE.ordinal()) {
                return RongPushClient.ConversationType.PRIVATE.getName();
            }
            if (channelType == RongPushClient.ConversationType.DISCUSSION.ordinal()) {
                return RongPushClient.ConversationType.DISCUSSION.getName();
            }
            if (channelType == RongPushClient.ConversationType.GROUP.ordinal()) {
                return RongPushClient.ConversationType.GROUP.getName();
            }
            if (channelType == RongPushClient.ConversationType.CHATROOM.ordinal()) {
                return RongPushClient.ConversationType.CHATROOM.getName();
            }
            if (channelType == RongPushClient.ConversationType.CUSTOMER_SERVICE.ordinal()) {
                return RongPushClient.ConversationType.CUSTOMER_SERVICE.getName();
            }
            if (channelType == RongPushClient.ConversationType.SYSTEM.ordinal()) {
                return RongPushClient.ConversationType.SYSTEM.getName();
            }
            if (channelType == RongPushClient.ConversationType.APP_PUBLIC_SERVICE.ordinal()) {
                return RongPushClient.ConversationType.APP_PUBLIC_SERVICE.getName();
            }
            if (channelType == RongPushClient.ConversationType.PUBLIC_SERVICE.ordinal()) {
                return RongPushClient.ConversationType.PUBLIC_SERVICE.getName();
            }
            if (channelType == RongPushClient.ConversationType.PUSH_SERVICE.ordinal()) {
                return RongPushClient.ConversationType.PUSH_SERVICE.getName();
            }

        return RongPushClient.ConversationType.PRIVATE.getName();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String mMessage = message.getContent();
        LogUtil.i("onNotificationMessageArrived:" + mMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        LogUtil.i("onCommandResult:" + command);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        LogUtil.i("onReceiveRegisterResult:" + command);

        // The token is the first command argument when any exist; with none it stays null.
        List<String> arguments = message.getCommandArguments();
        String token = null;
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }
        // The token is logged only for a register command with result code 0; other commands and
        // failures log just the command.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                LogUtil.i("onReceiveRegisterResult:" + token);
            }
        }
    }
}
