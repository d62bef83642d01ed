/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureSelectionConfig): the options the
 * builder chain collects, handed to the picker activity in its Intent.
 * What this stand-in's picker honours: mimeType, theme, max/min count, span count, selection mode, image and
 * video preview (long press), preview audio, zoom animation, click sound, gif, thumbnail size (glideOverride,
 * sizeMultiplier) and the video length bounds. It does not crop, compress or open the camera: the picked
 * originals are returned (LocalMedia.cut / compressed stay false), so the crop, compress and camera options
 * are kept here as the caller set them.
 */
package com.luck.picture.lib.config;

import java.io.Serializable;

/**
 * 选择器配置
 */
public class PictureSelectionConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public int mimeType = PictureConfig.TYPE_IMAGE;
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int imageSpanCount = 4;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean isCamera = true;
    public boolean zoomAnim = true;
    public float sizeMultiplier = 1f;
    public boolean enableCrop;
    public boolean isCompress;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean hideBottomControls;
    public boolean isGif;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean openClickSound;
    public boolean previewEggs;
    public int cropCompressQuality = 90;
    public int minimumCompressSize = 100;
    public boolean synOrAsy = true;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    public int videoQuality = 1;
    /** 可选视频最长秒数，0 为不限 */
    public int videoMaxSecond;
    /** 可选视频最短秒数，0 为不限 */
    public int videoMinSecond;
    public int recordVideoSecond = 60;
    public boolean isDragFrame;
}
