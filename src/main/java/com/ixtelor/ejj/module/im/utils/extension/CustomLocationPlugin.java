package com.ixtelor.ejj.module.im.utils.extension;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.location.IMSearchLocationActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.List;

/**
 * 位置插件
 * Opens IMSearchLocationActivity to pick a place and sends it to the open conversation as a card:
 * the place name, the full address, the static map picture and a map link that opens on a tap
 * (ConversationActivity opens card links).
 */
public class CustomLocationPlugin implements IPluginModule {

    /**
     * Low byte of the request code; the plugin's position goes into the bits above it.
     */
    private static final int REQUEST_CODE_LOCATION = 38;

    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_plugin_location_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        this.context = context;
        return context.getString(R.string.screens_im_title_location);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The place is sent to the conversation that was open when the plugin was tapped.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        Context context = currentFragment.getContext();
        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (PermissionCheckUtil.checkPermissions(context, permissions)) {
            if (context instanceof Activity) {
                int index = -1;
                List<IPluginModule> pluginModules = extension.getPluginModules();
                if (!BaseUtils.isEmptyList(pluginModules)) {
                    index = pluginModules.indexOf(this);
                }
                if (index < 0) return;
                // 插件位置编码在高位，低位为请求类型
                int requestCode = ((index + 1) << 8) + REQUEST_CODE_LOCATION;
                Intent intent = new Intent(context, IMSearchLocationActivity.class);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            extension.requestPermissionForPluginResult(permissions, 0xFF, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_LOCATION || resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }
        double lat = bundle.getDouble("LocationLat");
        double lng = bundle.getDouble("LocationLng");
        String name = bundle.getString("LocationAddressName");
        String full = bundle.getString("LocationAddressFull");
        String thumbnail = bundle.getString("LocationThumbnail");
        sendLocationMessage(lat, lng, name, full, thumbnail);
    }

    /**
     * 发送位置消息
     */
    private void sendLocationMessage(double lat, double lng, String name, String address, String thumbnail) {
        if (BaseUtils.isEmptyString(name)) {
            name = address;
        }
        // 高德地图标注点链接：经度在前
        String url = Uri.parse("https://uri.amap.com/marker").buildUpon()
                .appendQueryParameter("position", lng + "," + lat)
                .appendQueryParameter("name", name == null ? "" : name)
                .build().toString();
        RichContentMessage locationMessage = RichContentMessage.obtain(name, address, thumbnail, url);
        String pushContent = context != null ? context.getString(R.string.screens_im_push_location) : null;
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, locationMessage), pushContent, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        // The message list follows the store.
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The message list follows the store.
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (context != null) {
                            ToastHelper.getInstance().showShort(R.string.screens_im_send_failed);
                        }
                    }
                });
    }
}
