package com.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.base.BaseData;
import com.base.model.MFile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类：图片选择结果、本地路径与MFile之间的转换
 */
public class FileUtils implements BaseData {

    /**
     * FileProvider的authority后缀，完整authority为 包名 + 此后缀（清单中的PictureSelector FileProvider）
     */
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".provider";

    /**
     * Entries are matched with equals against a lowercased extension, so each one must be
     * lowercase and start with "."; for example "clip.MP4" yields ".mp4", which matches.
     */
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".avi", ".mov", ".mkv", ".flv", ".wmv", ".rmvb", ".m4v", ".webm", ".ts"};
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    /**
     * Fallback for getLastImgType, for example "photo" (no dot gives "") or "a.svg" (".svg" is not
     * listed) both give ".jpg".
     */
    private static final String IMAGE_TYPE_DEFAULT = ".jpg";

    /**
     * MIME strings that getLocalMediaFromMFile passes to setPictureType; every video gets the mp4
     * type whatever its real extension is.
     */
    private static final String MIME_IMAGE_DEFAULT = "image/jpeg";
    private static final String MIME_VIDEO_DEFAULT = "video/mp4";

    private FileUtils() {
    }

    /**
     * 读取图片选择器的返回结果（默认请求码 PictureConfig.CHOOSE_REQUEST）
     *
     * @return 选择的媒体；不是选择器的返回或未选择时为空列表
     */
    public static List<LocalMedia> getActivityResultData(int requestCode, int resultCode, Intent data) {
        // Same as the four-argument version with the selector's default request code as the
        // expected code.
        return getActivityResultData(requestCode, resultCode, data, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 读取图片选择器的返回结果
     *
     * @param selectRequestCode 发起选择时使用的请求码
     * @return 选择的媒体；请求码不符、未确认或没有数据时为空列表
     */
    public static List<LocalMedia> getActivityResultData(int requestCode, int resultCode, Intent data, int selectRequestCode) {
        // Any mismatch, such as a cancelled pick with RESULT_CANCELED, returns a new mutable empty
        // list rather than null, so callers can iterate without a check.
        if (requestCode != selectRequestCode || resultCode != Activity.RESULT_OK || data == null) {
            return new ArrayList<>();
        }
        return PictureSelector.obtainMultipleResult(data);
    }

    /**
     * 选择结果的实际文件路径：压缩过取压缩图，否则裁剪过取裁剪图，否则原图
     */
    public static String getLocalMediaPath(LocalMedia localMedia) {
        if (localMedia == null) {
            return null;
        }
        // The flag alone is not enough: a compressed item with an empty compress path falls
        // through to the cut path and then to the original path.
        if (localMedia.isCompressed() && !BaseUtils.isEmptyString(localMedia.getCompressPath())) {
            return localMedia.getCompressPath();
        }
        if (localMedia.isCut() && !BaseUtils.isEmptyString(localMedia.getCutPath())) {
            return localMedia.getCutPath();
        }
        return localMedia.getPath();
    }

    /**
     * 是否gif（按扩展名，忽略大小写和查询参数）
     */
    public static boolean isGif(String path) {
        // Only the final extension counts, so "a.gif.png" is not a gif.
        return ".gif".equals(getExtension(path));
    }

    /**
     * 是否视频（按扩展名，忽略大小写和查询参数）
     */
    public static boolean isVideo(String path) {
        String extension = getExtension(path);
        for (String type : VIDEO_TYPES) {
            if (type.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图片地址的扩展名（带"."，小写），不是常见图片格式时为 ".jpg"
     * 例：http://host/a/qr.PNG?x=1 得到 ".png"
     */
    public static String getLastImgType(String url) {
        // Returns the table entry itself, so the result is always one of the listed lowercase
        // extensions or the default.
        String extension = getExtension(url);
        for (String type : IMAGE_TYPES) {
            if (type.equals(extension)) {
                return type;
            }
        }
        return IMAGE_TYPE_DEFAULT;
    }

    /**
     * 扩展名（带"."，小写），没有时为""
     */
    private static String getExtension(String path) {
        // The extension is taken from the name that BaseUtils.getUrlFileName returns; lastIndexOf
        // keeps only the last part, so "a.tar.gz" gives ".gz".
        String name = BaseUtils.getUrlFileName(path);
        int index = name.lastIndexOf('.');
        if (index < 0) {
            return "";
        }
        // Locale.US keeps lowercasing independent of the device language; under Turkish rules
        // ".GIF" would become ".gıf" with a dotless i and match nothing.
        return name.substring(index).toLowerCase(Locale.US);
    }

    /**
     * 文件的Uri：Android 7.0及以上用FileProvider并给intent授予读写权限，
     * 没有配置对应FileProvider时退回file://
     */
    public static Uri getUriFromFile(Context context, File file, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, file);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                return uri;
            } catch (IllegalArgumentException e) {
                // IS_DEBUG comes from BaseData; outside debug builds the failure is silent.
                if (IS_DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        // Reached before Android 7.0, or after the FileProvider lookup failed.
        return Uri.fromFile(file);
    }

    /**
     * MFile的路径：有本地文件时为本地路径，否则为网络地址
     */
    public static String getMFilePath(MFile mFile) {
        if (mFile == null) {
            return null;
        }
        File file = mFile.getFile();
        // A set local file wins over the URL, even when both are present.
        if (file != null) {
            return file.getAbsolutePath();
        }
        return mFile.getUrl();
    }

    /**
     * 由路径或地址生成MFile：以路径为id（无id的MFile是添加按钮），本地存在的文件同时设置file；按扩展名标记视频
     *
     * @return 路径为空时返回null
     */
    public static MFile getMFileFromPath(String path) {
        if (BaseUtils.isEmptyString(path)) {
            return null;
        }
        MFile mFile = new MFile();
        // Id and URL both hold the raw string, so two MFiles built from the same path get the same
        // id.
        mFile.setId(path);
        mFile.setUrl(path);
        mFile.setVideo(isVideo(path));
        String lower = path.toLowerCase(Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            File file = new File(lower.startsWith("file://") ? path.substring("file://".length()) : path);
            // A path that does not exist leaves the file unset, so getMFilePath falls back to the
            // URL.
            if (file.exists()) {
                mFile.setFile(file);
            }
        }
        return mFile;
    }

    /**
     * MFile转为图片预览用的LocalMedia
     */
    public static LocalMedia getLocalMediaFromMFile(MFile mFile) {
        // A null MFile still yields a non-null, empty LocalMedia.
        LocalMedia localMedia = new LocalMedia();
        if (mFile == null) {
            return localMedia;
        }
        localMedia.setPath(getMFilePath(mFile));
        localMedia.setWidth(mFile.getWidth());
        localMedia.setHeight(mFile.getHeight());
        if (mFile.isVideo()) {
            // The selector's media-type constant goes to setMimeType and the MIME string goes to
            // setPictureType.
            localMedia.setMimeType(PictureConfig.TYPE_VIDEO);
            localMedia.setPictureType(MIME_VIDEO_DEFAULT);
        } else {
            localMedia.setMimeType(PictureConfig.TYPE_IMAGE);
            // Gif is detected from the resolved path; every other image, including ".png", is
            // labelled image/jpeg.
            localMedia.setPictureType(isGif(localMedia.getPath()) ? "image/gif" : MIME_IMAGE_DEFAULT);
        }
        return localMedia;
    }
}
