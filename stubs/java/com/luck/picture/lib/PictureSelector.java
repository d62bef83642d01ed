/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): entry point of the gallery
 * picker (a small working replacement: see PictureSelectorActivity) and of the external video player.
 * Written from BaseFrameActivity and BaseActivity.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择入口
 */
public final class PictureSelector {

    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * 打开相册
     *
     * @param mimeType PictureMimeType.ofImage() / ofVideo() / ofAll()
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * 播放外部视频（本地路径或网络地址）
     */
    public void externalPictureVideo(String path) {
        Activity activity = getActivity();
        if (activity == null || path == null || path.length() == 0) {
            return;
        }
        Intent intent = new Intent(activity, PictureVideoPlayActivity.class);
        intent.putExtra(PictureConfig.EXTRA_VIDEO_PATH, path);
        activity.startActivity(intent);
    }

    /**
     * 读取选择结果，没有结果时返回空列表。
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                result.addAll((List<LocalMedia>) extra);
            }
        }
        return result;
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
