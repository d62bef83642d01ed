/*
 * Stand-in for jp.wasabeef:glide-transformations BlurTransformation (the served versions need Glide 3 or
 * AndroidX). A working Glide 4.8 BitmapTransformation: a box blur (three passes, close to a Gaussian) with
 * the radius given to the constructor. Written from TopicDetailActivity's call.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 高斯近似模糊（三次盒式模糊）。
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";
    private static final int PASSES = 3;

    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = Math.max(0, radius);
    }

    /**
     * Blurs the full-size pixels with three box passes per axis on the calling thread and keeps
     * the source config; the library's class draws the source into an ARGB_8888 bitmap and blurs
     * it with RenderScript or a stack blur, so the same radius looks different.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) {
            // 硬件位图不能读像素，先复制到内存
            toTransform = toTransform.copy(Bitmap.Config.ARGB_8888, false);
            config = Bitmap.Config.ARGB_8888;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(toTransform.hasAlpha());

        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0 && width > 0 && height > 0) {
            int[] temp = new int[pixels.length];
            for (int i = 0; i < PASSES; i++) {
                boxBlur(pixels, temp, width, height, radius, true);
                boxBlur(temp, pixels, width, height, radius, false);
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一维滑动窗口均值；horizontal 为 true 时按行，否则按列。边缘像素向外延伸。
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[index(line, clamp(k, length), width, horizontal)];
                sa += c >>> 24;
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int p = 0; p < length; p++) {
                out[index(line, p, width, horizontal)] =
                        ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
                int add = in[index(line, clamp(p + r + 1, length), width, horizontal)];
                int remove = in[index(line, clamp(p - r, length), width, horizontal)];
                sa += (add >>> 24) - (remove >>> 24);
                sr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                sb += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int index(int line, int p, int width, boolean horizontal) {
        return horizontal ? line * width + p : p * width + line;
    }

    private static int clamp(int p, int length) {
        return p < 0 ? 0 : (p >= length ? length - 1 : p);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000;
    }

    /**
     * The key is ID plus radius only; the library's class also appends its sampling factor, and
     * its equals and hashCode compare the sampling factor too.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
