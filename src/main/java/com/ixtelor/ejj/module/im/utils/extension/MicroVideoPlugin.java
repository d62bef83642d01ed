/*
 * Adds a short-video button to the chat input bar. Tapping it checks storage and camera
 * permissions and opens a single-video picker; the picked file is uploaded and then sent into the
 * current conversation as an IMVideoMessage. onClick records the conversation type and target id,
 * and onActivityResult receives the picker result. doUploadFile reports progress through the
 * hosting ConversationActivity, and sendVideoMessage builds the message from the upload response.
 * The context field is set only in obtainTitle, so the upload path relies on the title having been
 * requested before a result arrives.
 */
package com.ixtelor.ejj.module.im.utils.extension;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.view.activity.ConversationActivity;
import com.ixtelor.ejj.module.im.utils.message.IMVideoMessage;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.List;

/**
 * 短视频插件
 */
public class MicroVideoPlugin implements IPluginModule {

    /**
     * Request type kept in the low eight bits of the code sent to the picker; the plugin's
     * position sits above it.
     */
    private static final int REQUEST_CODE_VIDEO = 40; //短视频 request


    /**
     * Assigned in obtainTitle and cast to BaseActivity during upload, so it must be the hosting
     * activity.
     */
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_plugin_micro_video_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        this.context = context;
        return context.getString(R.string.im_title_short_video);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Stored here because sendVideoMessage runs later, after the picker and the upload, and
        // addresses the message with these values.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        Context context = currentFragment.getContext();
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        boolean checkPermissions = PermissionCheckUtil.checkPermissions(context, permissions);
        if (checkPermissions) {

            if (context != null) {
                int index = -1;
                List<IPluginModule> pluginModules = extension.getPluginModules();
                if (!BaseUtils.isEmptyList(pluginModules)) {
                    index = pluginModules.indexOf(this);
                }
                // If this instance is not in the extension's plugin list, the click is ignored,
                // because its position is needed for the request code; at index 1 the code is (2
                // << 8) + 40 = 552.
                if (index < 0) return;
                // 插件位置编码在高位，低位为请求类型
                int requestCode = ((index + 1) << 8) + REQUEST_CODE_VIDEO;
                ((BaseFrameActivity) context).doSelectVideo(1, requestCode);
            }
        } else {
            // Without both permissions, no picker opens on this tap; the extension is asked to
            // request them and report back to this plugin.
            extension.requestPermissionForPluginResult(permissions, 0xFF, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the same request type that onClick packed into the low bits; an empty result
        // sends nothing, and only the first picked item is used.
        List<LocalMedia> localMedias = FileUtils.getActivityResultData(requestCode, resultCode, intent, REQUEST_CODE_VIDEO);
        if (!BaseUtils.isEmptyList(localMedias)) {
            File videoFile = new File(FileUtils.getLocalMediaPath(localMedias.get(0)));
            doUploadFile(videoFile);
        }
    }

    /**
     * 上传视频
     */
    private void doUploadFile(final File video) {
        // The bar starts at 0 before any bytes go out; onLoading later scales the float progress
        // by 100, so 0.456 shows as 45.
        showProgress(0, context.getString(R.string.tips_upload_prepare));
        NetUploadHelper.getInstance().upload(video, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                dismissProgress();
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isUploading) {
                super.onLoading(total, current, progress, isUploading);
                String loadingTips = NetUploadHelper.getInstance().getLoadingTips((BaseActivity) context, progress);
                showProgress((int) (progress * 100), context.getString(R.string.video) + loadingTips);
            }

            @Override
            public void onSuccess(NetRequestInfo urls, NetResponseInfo responseInfo) {
                dismissProgress();
                MFile mFile = responseInfo.getmFile();
                mFile.setFile(video);
                sendVideoMessage(video.getAbsolutePath(), mFile);
            }

            @Override
            public void onFailure(NetRequestInfo urls, NetResponseInfo responseInfo) {
                dismissProgress();
                ((BaseActivity) context).showNetFailureDialog(responseInfo);
            }
        });
    }


    /**
     * 发送短视频消息
     *
     * @param path  本地视频路径
     * @param mFile 上传后的文件信息
     */
    private void sendVideoMessage(final String path, MFile mFile) {
        // The sender id falls back to an empty string when BaseInfo.me is null; cover, size,
        // duration, name and url come from the upload response, with the local path alongside.
        IMVideoMessage videoMessage = IMVideoMessage.obtain(mFile.getCover(), mFile.getCoverBase64(), mFile.getDuration_formatted(), mFile.getHeight(), mFile.getWidth(), mFile.getName(), mFile.getUrl(), path, (BaseInfo.me != null ? BaseInfo.me.getId() : ""));
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, videoMessage), "发送了短视频", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    private void showProgress(int progress, String Tips) {
        // Shown only when the context is a ConversationActivity; in any other host these calls do
        // nothing.
        if (context instanceof ConversationActivity) {
            ((ConversationActivity) context).showTips(progress, Tips);
        }
    }

    private void dismissProgress() {
        if (context instanceof ConversationActivity) {
            ((ConversationActivity) context).dismissTips();
        }
    }


}
