/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.plugin.ImagePlugin (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong: picks an image with the system's
 * content picker (ACTION_GET_CONTENT image/*) and sends it as an ImageMessage to the conversation.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 1;

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        int index = extension.getPluginModules().indexOf(this);
        Activity activity = currentFragment.getActivity();
        if (index < 0 || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            activity.startActivityForResult(intent, ((index + 1) << 8) + REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可选择图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** 选中的每张图片发一条图片消息 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || targetId == null) {
            return;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                send(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            send(data.getData());
        }
    }

    private void send(Uri uri) {
        if (uri != null) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, ImageMessage.obtain(uri, uri)), null, null, null);
        }
    }
}
