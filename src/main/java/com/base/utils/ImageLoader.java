/*
 * Builds Glide image loads tied to a BaseFrameActivity through a fluent builder. with() creates an
 * Option, the setter methods record the source model, placeholder and error resources and flags,
 * and into() turns them into RequestOptions and a RequestBuilder in one pass. Nothing is loaded
 * until into() runs, and into() returns without loading when BaseUtils.isActivityRunning reports
 * the activity is not running. loadAvatar is a preset round avatar load built on the same chain.
 */
package com.base.utils;

import android.widget.ImageView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载
 */

public class ImageLoader implements BaseData {

    private ImageLoader() {
    }

    public static Option with(BaseFrameActivity activity) {
        return new Option(activity);
    }

    public static class Option {

        private BaseFrameActivity activity;
        private Object model;
        private Transformation transformation;
        /**
         * Placeholder and error default to the IMAGE_LOADING constants from BaseData until
         * placeholder() or error() overrides them.
         */
        private int loadingResId = IMAGE_LOADING_PLACEHOLDER;
        private int errorResId = IMAGE_LOADING_ERROR;
        private boolean isGif = false;
        private boolean isCorner = false;
        private boolean isRound = false;
        private boolean isCache = true;
        /**
         * Records whether isGif() was called at all: if it never was, into() uses asDrawable and
         * lets Glide choose the decoded type; if it was, isGif picks asGif or asBitmap.
         */
        private boolean isSetupGif = false;

        private Option(BaseFrameActivity activity) {
            this.activity = activity;
        }

        /**
         * Every load overload ends here; a later load call on the same Option replaces the earlier
         * model.
         */
        private Option loadGeneric(Object model) {
            this.model = model;
            return this;
        }

        public Option load(Object model) {
            loadGeneric(model);
            return this;
        }

        public Option load(String url) {
            loadGeneric(url);
            return this;
        }

        public Option load(int resId) {
            loadGeneric(resId);
            return this;
        }

        public Option load(File file) {
            loadGeneric(file);
            return this;
        }

        public Option placeholder(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        public Option error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Option isGif(boolean isGif) {
            this.isGif = isGif;
            this.isSetupGif = true;
            return this;
        }

        public Option isCorner(boolean isCorner) {
            this.isCorner = isCorner;
            return this;
        }

        public Option isRound(boolean isRound) {
            this.isRound = isRound;
            return this;
        }

        public Option isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public Option transform(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public void into(ImageView img_content) {

            // Skips the whole request when the activity is no longer running, so the view keeps
            // whatever it showed before.
            if (!BaseUtils.isActivityRunning(activity)) {  //activity不存在
                return;
            }

            RequestOptions options = new RequestOptions();
            options.placeholder(loadingResId);
            options.error(errorResId);

            // GIF requests are only raised in priority here; animation and caching follow the same
            // flags as static images.
            if (isGif) {
                options.priority(Priority.HIGH);
            }

            if (isCorner) {
                options.transform(new RoundedCorners(activity.getResDimension(R.dimen.corners)));
            }
            if (isRound) {
                options.transform(new CircleCrop());
            }

            // With caching off, both memory and disk caches are bypassed, so each into() fetches
            // the source again.
            if (!isCache) {
                options.skipMemoryCache(true);
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
            }

            if (transformation != null) {
                options.transform(transformation);
            }

            RequestManager requestManager = Glide.with(activity);
            RequestBuilder requestBuilder;
            // Example: isGif(false) was called, so isSetupGif is true and the request decodes as a
            // Bitmap even if the source is an animated file.
            if (isSetupGif) {
                if (isGif) {
                    requestBuilder = requestManager.asGif();
                } else {
                    requestBuilder = requestManager.asBitmap();
                }
            } else {
                requestBuilder = requestManager.asDrawable();
            }

            // Requests a half-size version of the same source to show while the full image loads.
            requestBuilder.thumbnail(0.5f);

            requestBuilder.apply(options);

            requestBuilder.load(model);

            requestBuilder.into(img_content);
        }
    }

    /**
     * 加载头像
     *
     * @param activity
     * @param url
     * @param img_content
     */
    public static void loadAvatar(BaseFrameActivity activity, String url, ImageView img_content) {
        // The URL passed to Glide is rewritten by getPhotoZoomUrl, but the GIF check uses the
        // original URL; the default avatar serves as both placeholder and error image, cropped to
        // a circle.
        with(activity)
                .load(BaseUtils.getPhotoZoomUrl(url))
                .isGif(FileUtils.isGif(url))
                .isRound(true)
                .placeholder(R.mipmap.icon_avatar_default)
                .error(R.mipmap.icon_avatar_default)
                .into(img_content);
    }

}
