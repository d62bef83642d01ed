/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig): request code, selection
 * modes, media kinds and intent keys shared by the builder, the picker activity and the result reader.
 */
package com.luck.picture.lib.config;

/**
 * 选择器常量
 */
public final class PictureConfig {

    private PictureConfig() {
    }

    /** 默认请求码（BaseFrameActivity 的选择默认用 188） */
    public static final int CHOOSE_REQUEST = 188;

    /** 单选 */
    public static final int SINGLE = 1;
    /** 多选 */
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /** 选择结果（ArrayList<LocalMedia>） */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** 选择器配置（PictureSelectionConfig） */
    public static final String EXTRA_CONFIG = "extra_picture_config";
    /** 外部播放的视频地址 */
    public static final String EXTRA_VIDEO_PATH = "video_path";
}
