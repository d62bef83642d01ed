/*
 * Singleton of Glide helpers for lists and loading. The scroll listeners pause all Glide requests
 * for an activity while a list moves and resume them once it is idle, and two methods clear
 * Glide's memory or disk cache. The public load overloads fill in defaults step by step and end in
 * the private eight-argument load, which builds RequestOptions and gets its RequestBuilder from
 * getRequestBuilder. The String and File overloads fall back to loading the placeholder resource
 * itself when the source is empty or null, and each path returns early when the activity is not
 * running.
 */
package com.base.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.xutils.common.util.LogUtil;

/**
 * 图片加载
 *
 */
public class ImageLoaderHelper implements BaseData {

    /**
     * Holder idiom: the instance is created the first time getInstance runs, through class
     * initialization that the JVM performs once.
     */
    private static class ImageLoaderHelperHolder {
        private static final ImageLoaderHelper instance = new ImageLoaderHelper();
    }

    public static ImageLoaderHelper getInstance() {
        return ImageLoaderHelperHolder.instance;
    }

    private ImageLoaderHelper() {
    }

    /**
     * 监听滑动操作
     */
    public void setScrollLoadListener(final BaseFrameActivity activity, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // addOnScrollListener adds rather than replaces, so calling this twice on the same
        // RecyclerView registers two listeners.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!BaseUtils.isActivityRunning(activity)) {
                    return;
                }
                // Any non-idle state, dragging or settling, pauses requests; they resume only once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //glide加载
                    Glide.with(activity).resumeRequests();
                } else {
                    //glide暂停加载
                    Glide.with(activity).pauseRequests();
                }
            }
        });
    }

    /**
     * 监听滑动操作
     *
     * @param absListView
     */
    public void setScrollLoadListener(final BaseFrameActivity activity, AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        // Unlike the RecyclerView variant, setOnScrollListener replaces any scroll listener the
        // AbsListView already had.
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!BaseUtils.isActivityRunning(activity)) {
                    return;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //glide加载
                    Glide.with(activity).resumeRequests();
                } else {
                    //glide暂停加载
                    Glide.with(activity).pauseRequests();
                }
            }

            // Required by the interface; nothing needs to happen for each scroll frame.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 清理内存缓存
     */
    public void clearMemoryCache(Context context) {
        LogUtil.i("clearMemoryCache：" + context.getClass().getName());
        Glide.get(context).clearMemory();
    }

    /**
     * 清理硬盘缓存
     */
    public void clearDiskCache(Context context) {
        LogUtil.i("clearDiskCache：" + context.getClass().getName());
        // Glide requires clearDiskCache to run on a background thread, so callers must not invoke
        // this from the UI thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 加载图片（默认filedir缓存）
     *
     * @param activity
     * @param imageView
     * @param url
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, String url) {
        final int placeholder = BaseInfo.IMAGE_LOADING_PLACEHOLDER;
        load(activity, imageView, url, placeholder);
    }

    /**
     * 加载图片（默认filedir缓存）
     *
     * @param activity
     * @param imageView
     * @param url
     * @param loadingResId
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, String url, int loadingResId) {
        load(activity, imageView, url, loadingResId, false);
    }

    /**
     * 加载图片（默认filedir缓存）
     *
     * @param activity
     * @param imageView
     * @param url
     * @param loadingResId
     * @param isCorner
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, String url, int loadingResId, boolean isCorner) {
        load(activity, imageView, url, loadingResId, isCorner, true);
    }

    /**
     * 加载图片
     *
     * @param activity
     * @param imageView
     * @param url
     * @param loadingResId
     * @param isCorner     加载圆角图片
     * @param isCache      是否需要缓存
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, String url, int loadingResId, boolean isCorner, boolean isCache) {

        // An empty URL loads loadingResId itself as the image through the resource-id overload.
        if (BaseUtils.isEmptyString(url)) {
            load(activity, imageView, loadingResId);
            return;
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        // The loading resource doubles as the error image, and GIF handling is chosen from the
        // URL.
        load(activity,
                url,
                imageView,
                loadingResId,
                loadingResId,
                FileUtils.isGif(url),
                isCorner,
                isCache);

    }

    /**
     * 加载图片（默认filedir缓存）
     *
     * @param activity
     * @param imageView
     * @param file
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, File file) {
        final int placeholder = BaseInfo.IMAGE_LOADING_PLACEHOLDER;
        load(activity, imageView, file, placeholder);
    }

    /**
     * 加载图片（默认filedir缓存）
     *
     * @param activity
     * @param imageView
     * @param file
     * @param loadingResId
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, File file, int loadingResId) {

        // A null file falls back to showing the loading resource as the image.
        if (null == file) {
            load(activity, imageView, loadingResId);
            return;
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        load(activity,
                file,
                imageView,
                loadingResId,
                loadingResId,
                FileUtils.isGif(file.getAbsolutePath()),
                false,
                true);

    }

    /**
     * 加载图片（默认filedir缓存）
     *
     * @param activity
     * @param imageView
     * @param resId
     */
    @Deprecated
    public void load(BaseFrameActivity activity, ImageView imageView, int resId) {

        // Only negative ids are replaced with the default placeholder; 0 is passed on as is.
        if (resId < 0) {
            resId = BaseInfo.IMAGE_LOADING_PLACEHOLDER;
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        // The resource id is boxed into the Object model, so Glide loads it as a resource rather
        // than a URL.
        load(activity,
                resId,
                imageView,
                BaseInfo.IMAGE_LOADING_PLACEHOLDER,
                BaseInfo.IMAGE_LOADING_ERROR,
                false,
                false,
                true);

    }

    /**
     * 加载图片
     *
     * @param activity
     * @param model
     * @param imageView
     * @param loadingResId
     * @param errorResId
     * @param isGif
     * @param isCorner
     * @param isCache
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    private void load(BaseFrameActivity activity, Object model, ImageView imageView, int loadingResId, int errorResId, boolean isGif, boolean isCorner, boolean isCache) {

        RequestOptions options = new RequestOptions();
        // Static images skip Glide's transition animation; GIFs keep theirs.
        if (!isGif) {
            options.dontAnimate();
        }
        options.placeholder(loadingResId);
        options.error(errorResId);

        if (isGif) {
            options.priority(Priority.HIGH);
        }

        // Rounded corners are applied only to static images, whatever isCorner says for a GIF.
        if (isCorner && !isGif) {
            options.transform(new RoundedCorners(activity.getResDimension(R.dimen.corners)));
        }

        // Disk caching of all variants is kept only for static images with isCache; a GIF always
        // skips memory and disk cache. Example: isGif true and isCache true still sets
        // DiskCacheStrategy.NONE.
        if (isCache && !isGif) {
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        RequestBuilder requestBuilder = getRequestBuilder(activity, isGif);
        // The half-size thumbnail is requested only for static images.
        if (!isGif) {
            requestBuilder.thumbnail(0.5f);
        }
        requestBuilder.apply(options);
        requestBuilder.load(model);
        requestBuilder.into(imageView);
    }

    /**
     * Returns asGif for GIFs and asDrawable otherwise; unlike ImageLoader, there is no asBitmap
     * path.
     */
    private RequestBuilder getRequestBuilder(BaseFrameActivity activity, boolean isGif) {
        RequestManager requestManager = Glide.with(activity);
        if (isGif) {
            return requestManager.asGif();
        } else {
            return requestManager.asDrawable();
        }
    }


}
