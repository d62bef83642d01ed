/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the media kinds the
 * gallery can open. Written from BaseFrameActivity's calls.
 */
package com.luck.picture.lib.config;

/**
 * 媒体类型
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** 图片和视频 */
    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    /** 仅图片 */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** 仅视频 */
    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }
}
