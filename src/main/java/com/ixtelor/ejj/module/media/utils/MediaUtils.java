/*
 * Helpers that tell real media entries apart from the add-button and placeholder entries a list
 * may hold, join their ids, open a tapped file, and bind one or many files to image, grid and
 * video-player views. Add and placeholder entries both carry id "0", and the placeholder also
 * carries the transparent colour, so isRealMedia has to rule out both. setMediaView picks which of
 * three views is shown and, for a lone video, configures the player in setVideoView with a play
 * tag and item position. setVideoListener later reads that tag and position back from
 * GSYVideoManager to stop playback once the item scrolls off screen.
 */
package com.ixtelor.ejj.module.media.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.media.view.video.activity.VideoViewActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体文件帮助类
 */
public class MediaUtils {
    // 照片视频最大尺寸
    private static int MAX_PHOTO_WIDTH = (int) (SizeUtils.getScreenWidth() * 0.6);// 最大照片的宽度
    private static int MAX_PHOTO_HEIGHT = MAX_PHOTO_WIDTH;// 最大照片的高度
    private static int WIDTH_16x9 = MAX_PHOTO_WIDTH;// 16.9的宽度
    /**
     * Derived once from the screen width when the class loads, e.g. width 1080 gives
     * MAX_PHOTO_WIDTH 648 and HEIGHT_16x9 648*9/16 = 364 after integer division.
     */
    private static int HEIGHT_16x9 = WIDTH_16x9 * 9 / 16;// 16.9的高度

    /**
     * 通知媒体库扫描文件
     *
     * @param file
     */
    public static void refresh(Activity activity, File file) {
        // Asks the system media scanner to index the file so it shows up in galleries.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
    }

    /**
     * Entry standing for the "add" tile in a picker list; only its id "0" marks it, and
     * isRealMedia filters it out.
     */
    public static MFile getAddTemp() {
        MFile addTemp = new MFile();
        addTemp.setId("0");
        return addTemp;
    }

    /**
     * Matches an empty or "0" id, which covers both the add entry and the placeholder entry
     * because both use id "0".
     */
    public static boolean isAddTemp(MFile temp) {
        if (temp == null) {
            return false;
        }
        String id = temp.getId();
        return BaseUtils.isEmptyString(id) || "0".equals(id);
    }

    /**
     * Same id as the add entry, but it also has the transparent colour as resource; that extra
     * field is what isPlaceholderTemp checks.
     */
    public static MFile getPlaceholderTemp() {
        MFile addTemp = new MFile();
        addTemp.setId("0");
        addTemp.setResId(R.color.transparent);
        return addTemp;
    }

    /**
     * Requires both the empty or "0" id and the transparent resource, so an add entry without that
     * resource does not match.
     */
    public static boolean isPlaceholderTemp(MFile temp) {
        if (temp == null) {
            return false;
        }
        String id = temp.getId();
        int resId = temp.getResId();
        return (BaseUtils.isEmptyString(id) || "0".equals(id)) && (resId == R.color.transparent);
    }

    /**
     * 是不是真实的媒体文件，非加号及占位图
     */
    public static boolean isRealMedia(MFile temp) {
        // Null, add entries and placeholder entries all count as not real.
        if (temp == null) {
            return false;
        }
        if (isAddTemp(temp)) {
            return false;
        }
        return !isPlaceholderTemp(temp);
    }

    /**
     * 获取媒体文件id列表，转化为字符串的Id列表
     *
     * @param mediaList
     * @return
     */
    public static String getListIDS(List<MFile> mediaList) {
        // Non-real entries are skipped, e.g. ids "5", "0" (add) and "7" give "5,7"; an empty or
        // add-only list gives "".
        String value = "";
        if (isEmptyList(mediaList)) {
            return value;
        }
        StringBuilder valueBuilder = new StringBuilder();
        for (MFile media : mediaList) {
            String id = media.getId();
            if (!isRealMedia(media)) {
                continue;
            }
            valueBuilder.append(id).append(",");
        }
        value = valueBuilder.toString();
        if (!BaseUtils.isEmptyString(value)) {
            // Drops the trailing comma left after the last appended id.
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * 媒体文件列表是否为空
     */
    public static boolean isEmptyList(List<MFile> mediaList) {
        // Empty also covers a list whose one entry is only the add tile or placeholder, e.g. [add]
        // counts as empty, while [add, photo] does not.
        if (BaseUtils.isEmptyList(mediaList)) {
            return true;
        } else if (mediaList.size() == 1) {
            MFile temp = mediaList.get(0);
            return !isRealMedia(temp);
        }
        return false;
    }

    /**
     * 文件点击事件，播放视频或查看图片
     */
    public static void doFileClick(BaseActivity activity, String url) {
        if (BaseUtils.isEmptyString(url)) {
            return;
        }
        // Turns a bare path or URL into a one-item list so the list overload below can handle it.
        MFile mFile = FileUtils.getMFileFromPath(url);
        if (mFile == null) {
            return;
        }
        List<MFile> mFileList = new ArrayList<>();
        mFileList.add(mFile);
        doFileClick(activity, mFileList, mFile);
    }

    /**
     * 文件列表中的文件点击事件，播放视频或查看图片
     */
    public static void doFileClick(BaseActivity activity, List<MFile> mFileList, MFile mFile) {
        if (BaseUtils.isEmptyList(mFileList)) {
            return;
        }
        if (mFile == null) {
            return;
        }
        if (!isRealMedia(mFile)) {
            return;
        }
        // Videos open in their own activity with just the URL; photos open in a viewer that can
        // page through the whole list.
        if (mFile.isVideo()) {
            VideoViewActivity.startActivity(activity, mFile.getUrl());
        } else {
            // Add and placeholder entries are dropped so the viewer's pages and index line up with
            // real files only.
            List<MFile> tempList = new ArrayList<>();
            for (MFile temp : mFileList) {
                if (!isRealMedia(temp)) {
                    continue;
                }
                tempList.add(temp);
            }
            // mFile is real, so it is kept if it is in mFileList; if it is not in the list,
            // indexOf returns -1.
            int index = tempList.indexOf(mFile);
            activity.doViewPhoto(tempList, index);
        }
    }

    /**
     * 设置只有一个媒体文件的view
     *
     * @param activity
     * @param temp
     * @param img_content
     * @param aspectX
     * @param aspectY
     */
    public static void setMediaViewSingle(BaseActivity activity, MFile temp, RatioImageView img_content,
                                          int aspectX, int aspectY) {
        // With no play or tips views, a missing file hides the image entirely (GONE).
        setMediaViewSingle(activity, temp, img_content, aspectX, aspectY, View.GONE);
    }

    /**
     * 设置只有一个媒体文件的view
     *
     * @param activity
     * @param temp
     * @param img_content
     * @param aspectX
     * @param aspectY
     * @param nullDataVisibility
     */
    public static void setMediaViewSingle(BaseActivity activity, MFile temp, RatioImageView img_content,
                                          int aspectX, int aspectY, int nullDataVisibility) {
        setMediaViewSingle(activity, temp, img_content, null, null, aspectX, aspectY, nullDataVisibility);
    }

    /**
     * 设置只有一个媒体文件的view
     *
     * @param activity
     * @param temp
     * @param img_content
     * @param layout_play
     * @param layout_tips
     * @param aspectX
     * @param aspectY
     */
    public static void setMediaViewSingle(BaseActivity activity, MFile temp, RatioImageView img_content,
                                          View layout_play, View layout_tips,
                                          int aspectX, int aspectY) {
        // With play and tips views given, a missing file keeps the image's space (INVISIBLE).
        setMediaViewSingle(activity, temp, img_content, layout_play, layout_tips, aspectX, aspectY, View.INVISIBLE);
    }

    /**
     * 设置只有一个媒体文件的view
     *
     * @param activity
     * @param temp
     * @param img_content
     * @param layout_play
     * @param layout_tips
     * @param aspectX
     * @param aspectY
     * @param nullDataVisibility
     */
    public static void setMediaViewSingle(BaseActivity activity, MFile temp, RatioImageView img_content, View layout_play, View layout_tips,
                                          int aspectX, int aspectY, int nullDataVisibility) {
        // Picks a default loading image by ratio through cross-multiplication, so 32:18 matches
        // 16x9 (32*9 = 18*16 = 288); ratios that match none keep the general placeholder.
        int loadingResId = BaseInfo.IMAGE_LOADING_PLACEHOLDER;
        if (aspectX == aspectY) {
            loadingResId = R.mipmap.bg_default_square;
        } else if (aspectX * 9 == aspectY * 16) {
            loadingResId = R.mipmap.bg_default_16x9;
        } else if (aspectX * 1 == aspectY * 3) {
            loadingResId = R.mipmap.bg_default_3x1;
        } else if (aspectX * 1 == aspectY * 2) {
            loadingResId = R.mipmap.bg_default_2x1;
        }
        // Cross-multiplied compare skips a reset when the ratio is already equal, e.g. current 2:1
        // against 4:2 (1*4 == 2*2).
        if (img_content.getAspectY() * aspectX != img_content.getAspectX() * aspectY) {
            img_content.setAspectXY(aspectX, aspectY);
        }
        // Source priority is a local file, then a resource id other than -1, then the URL.
        if (isRealMedia(temp)) {
            // 媒体文件有效，展示媒体文件
            File tempFile = temp.getFile();
            int resId = temp.getResId();
            String url = temp.getUrl();
            ImageView.ScaleType scaleType;
            if (tempFile != null) {
                // 本地文件，展示原图
                ImageLoader.with(activity).load(tempFile).placeholder(loadingResId).error(loadingResId).into(img_content);
                scaleType = ImageView.ScaleType.CENTER_CROP;
            } else if (resId != -1) {
                // 本地图片
                ImageLoader.with(activity).load(resId).into(img_content);
                scaleType = ImageView.ScaleType.CENTER_CROP;
            } else {
                String urlTemp;
                if (FileUtils.isGif(url)) {
                    // gif
                    urlTemp = url;
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                } else {
                    // 其他图片，按需展示指定尺寸
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    // Non-GIF URLs are rewritten by BaseUtils for the requested ratio and fitted
                    // whole rather than cropped.
                    urlTemp = BaseUtils.getPhotoZoomUrlRatio(aspectX, aspectY, url);
                }
                ImageLoader.with(activity).load(urlTemp).isGif(false).placeholder(loadingResId).error(loadingResId).into(img_content);
            }
            img_content.setScaleType(scaleType);
            img_content.setVisibility(View.VISIBLE);
            if (layout_play != null) {
                // The play badge shows only for videos, and the tips badge only for GIF URLs, so
                // the view is reset on each bind.
                layout_play.setVisibility(temp.isVideo() ? View.VISIBLE : View.INVISIBLE);
            }
            if (layout_tips != null) {
                layout_tips.setVisibility(FileUtils.isGif(url) ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // Badges are hidden too, so a reused view does not keep a previous item's play or GIF
            // marker.
            img_content.setVisibility(nullDataVisibility);
            if (layout_play != null) {
                layout_play.setVisibility(View.INVISIBLE);
            }
            if (layout_tips != null) {
                layout_tips.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置媒体文件的view
     *
     * @param activity
     * @param itemPosition
     * @param layout_img
     * @param img_content
     * @param layout_play
     * @param layout_tips
     * @param rv_img
     * @param video_play
     * @param fileList
     */
    public static void setMediaView(BaseActivity activity, int itemPosition, View layout_img, RatioImageView img_content, View layout_play, View layout_tips, RecyclerView rv_img, StandardGSYVideoPlayer video_play, List<MFile> fileList) {
        // Chooses exactly one of three views: the video player for a lone video, the grid for
        // other lists, or none when the list is empty or null.
        boolean emptyList = BaseUtils.isEmptyList(fileList);
        if (!emptyList) {
            int fileSize = BaseUtils.getListSize(fileList);
            // Only a one-item list whose item is a video takes this branch; any other non-empty
            // list, including a single photo, goes to the grid branch.
            if (fileSize <= 1 && fileList.get(0).isVideo()) {
                // 只有一个媒体文件，根据图片大小调整View
                MFile mFile = fileList.get(0);
                boolean isVideo = mFile.isVideo();
                if (isVideo) {
                    // 是视频，设置加载视频辅助
                    setVideoView(activity, itemPosition, mFile, video_play);
                } else {
                    int width = mFile.getWidth();
                    int height = mFile.getHeight();
                    int tempWidth;
                    if (height > MAX_PHOTO_HEIGHT) {
                        tempWidth = MAX_PHOTO_HEIGHT * width / height;
                        if (tempWidth > MAX_PHOTO_WIDTH) {
                            tempWidth = MAX_PHOTO_WIDTH;
                        }
                    } else {
                        if (width < MAX_PHOTO_WIDTH) {
                            tempWidth = width;
                        } else {
                            tempWidth = MAX_PHOTO_WIDTH;
                        }
                    }
                    ViewGroup.LayoutParams params = img_content.getLayoutParams();
                    params.width = tempWidth;
                    // 缩略图
                    setMediaViewSingle(activity, mFile, img_content, layout_play, layout_tips, width, height);
                }
                // The image container is hidden for a video since the player draws its own
                // thumbnail.
                layout_img.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                rv_img.setVisibility(View.GONE);
                video_play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            } else {
                // 多个媒体文件，显示9宫格
                if(fileSize == 4){
                    // Mutates the caller's list: a transparent entry at index 2 turns four files
                    // into five entries. Size is read before the insert, so a later call on the
                    // same five-entry list does not insert again.
                    fileList.add(2, MediaUtils.getPlaceholderTemp());
                    RecyclerView.Adapter adapter = rv_img.getAdapter();
                    if (adapter != null) {
                        // Tells an already-attached grid adapter about the new row so its
                        // positions match the list.
                        adapter.notifyItemInserted(2);
                    }
                }
                layout_img.setVisibility(View.GONE);
                rv_img.setVisibility(View.VISIBLE);
                video_play.setVisibility(View.GONE);
            }
        } else {
            // 无媒体文件
            layout_img.setVisibility(View.GONE);
            rv_img.setVisibility(View.GONE);
            video_play.setVisibility(View.GONE);
        }
    }

    // 设置视频view
    private static void setVideoView(BaseActivity activity, int itemPosition, MFile temp, StandardGSYVideoPlayer video_play) {
        // The player's thumbnail layout is reused when it already has a child, as in a recycled
        // list row, so each bind loads into the same ImageView instead of adding another.
        String url = temp.getUrl();
        RelativeLayout thumbImageViewLayout = video_play.getThumbImageViewLayout();
        ImageView imageView;
        if (thumbImageViewLayout.getChildCount() <= 0) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            video_play.setThumbImageView(imageView);
        } else {
            imageView = (ImageView) thumbImageViewLayout.getChildAt(0);
        }

        //加载视频截图作为封面
        ImageLoader.with(activity).load(BaseUtils.getVideoScreenshot(url)).into(imageView);
        //不可以滑动调整
        video_play.setIsTouchWiget(false);
        //设置播放URL
        video_play.setUp(url, true, "");
        // Title and back button are hidden, so the player shows inline with only the full-screen
        // button as an extra control.
        video_play.getTitleTextView().setVisibility(View.GONE);
        video_play.getBackButton().setVisibility(View.GONE);
        //增加全屏播放按钮
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures activity and video_play from the enclosing call to open full screen in
                // that activity.
                video_play.startWindowFullscreen(activity, false, false);
            }
        });
        //不自动旋转
        video_play.setRotateViewAuto(false);
        //全屏不锁定横屏
        video_play.setLockLand(false);
        //设置持续播放tag
        video_play.setPlayTag(DynamicListRecyclerAdapter.TAG);
        //设置持续播放View，播放的时候角标
        video_play.setPlayPosition(itemPosition);
        //设置全屏动画
        video_play.setShowFullAnimation(true);
        //不循环播放
        video_play.setLooping(false);
        //全屏不需要锁屏
        video_play.setNeedLockFull(false);
    }

    /**
     * 设置RecyclerView的滚动监听事件，主要用于视频展示
     *
     * @param recyclerView
     */
    public static void setVideoListener(RecyclerView recyclerView) {
        // Precondition: the list's layout manager must be a LinearLayoutManager, or the cast in
        // onScrolled throws.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Visible range is recomputed on every scroll event, then compared with the
                // playing item's stored position.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                // A negative play position means nothing is playing, so there is nothing to
                // release.
                if (playPosition >= 0) {
                    //对应的播放列表TAG
                    playPosition = GSYVideoManager.instance().getPlayPosition();
                    // Only players tagged by setVideoView with DynamicListRecyclerAdapter.TAG are
                    // stopped; e.g. playing at 3 while 5–9 are visible releases it.
                    if (GSYVideoManager.instance().getPlayTag().equals(DynamicListRecyclerAdapter.TAG)
                            && (playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {

                        // Uses the system-wide configuration; in landscape, playback is left
                        // running even when its row is off screen.
                        if (Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            GSYVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

}
