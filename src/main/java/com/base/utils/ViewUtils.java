/*
 * Groups view helpers: visibility checks, tinting drawables with colour state lists, fading
 * visibility changes, and rendering a detached view into a Drawable. setVisibilityAnim and
 * VisibilityEndListener cooperate through a tag on the view that stores the pending target
 * visibility. The listener applies that target only while the tag still matches, so overlapping
 * calls end in the most recently requested state. The tint overloads without a resource argument
 * use the title bar icon selector.
 */
package com.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.base.BaseData;
import com.base.R;

/**
 * 控件工具类
 */
public class ViewUtils implements BaseData {

    private ViewUtils() {
    }

    /**
     * 控件是否可见（不为null且为VISIBLE）
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 用标题栏图标的颜色选择器着色（按下、不可用等状态变色）
     */
    public static void setTintSelector(Context context, Drawable drawable) {
        setTintSelector(context, drawable, R.drawable.selector_icon_color_title_bar);
    }

    /**
     * 用颜色选择器着色
     *
     * @param colorStateRes 颜色选择器资源
     */
    public static void setTintSelector(Context context, Drawable drawable, int colorStateRes) {
        if (drawable == null) {
            return;
        }
        // The Compat calls apply the tint list on older platform versions as well.
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, colorStateRes);
        DrawableCompat.setTintList(drawable, colorStateList);
    }

    /**
     * 用标题栏图标的颜色选择器给ImageView的图片着色
     */
    public static void setTintSelector(Context context, ImageView imageView) {
        setTintSelector(context, imageView, R.drawable.selector_icon_color_title_bar);
    }

    /**
     * 用颜色选择器给ImageView的图片着色
     *
     * @param colorStateRes 颜色选择器资源
     */
    public static void setTintSelector(Context context, ImageView imageView, int colorStateRes) {
        // There is nothing to tint when the ImageView has no image set.
        if (imageView == null || imageView.getDrawable() == null) {
            return;
        }
        // 包装后再着色，不影响使用同一图片资源的其他控件
        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable().mutate());
        setTintSelector(context, drawable, colorStateRes);
        // The wrapped drawable is set back on the view because the tint is applied to the wrapper.
        imageView.setImageDrawable(drawable);
    }

    /**
     * 带渐变动画地改变可见性：显示时淡入，隐藏时淡出后再设为目标可见性。
     * 与当前（或正在切换到的）可见性相同时不处理。
     *
     * @param visibility View.VISIBLE、View.INVISIBLE或View.GONE
     */
    public static void setVisibilityAnim(Context context, final View view, final int visibility) {
        if (view == null) {
            return;
        }
        // A stored tag means a fade is still heading to that visibility, so it counts as the
        // current state. While a view fades out to GONE it is still VISIBLE, but target reads
        // GONE: another GONE call is ignored, while a VISIBLE call reverses the fade.
        Object pending = view.getTag(R.id.base_utils_tag_visibility);
        int target = pending instanceof Integer ? (Integer) pending : view.getVisibility();
        if (target == visibility) {
            return;
        }
        // 先记下目标再清除旧动画：旧动画结束回调发现目标已变，不再改可见性
        view.setTag(R.id.base_utils_tag_visibility, visibility);
        view.clearAnimation();
        if (visibility == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_display);
            animation.setAnimationListener(new VisibilityEndListener(view, visibility));
            // The view is made visible before fading in so the animation is seen. When hiding, the
            // view stays shown until the listener applies the target at the end of the fade.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_disappear);
            animation.setAnimationListener(new VisibilityEndListener(view, visibility));
            view.startAnimation(animation);
        }
    }

    /**
     * Applies the final visibility when a fade ends, checking it against the tag shared with
     * setVisibilityAnim.
     */
    private static class VisibilityEndListener implements Animation.AnimationListener {
        private final View view;
        private final int visibility;

        VisibilityEndListener(View view, int visibility) {
            this.view = view;
            this.visibility = visibility;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Object pending = view.getTag(R.id.base_utils_tag_visibility);
            // Only the listener whose target is still pending acts. It clears the tag so later
            // calls compare against the real visibility again.
            if (pending instanceof Integer && (Integer) pending == visibility) {
                view.setTag(R.id.base_utils_tag_visibility, null);
                view.setVisibility(visibility);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 把（未添加到界面的）控件按自身内容大小绘制成图片，用于ImageSpan等；
     * 大小为0时返回空的透明图片
     */
    public static Drawable getDrawable(Context context, View view) {
        // UNSPECIFIED lets the view take its natural content size, since no parent constrains it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            // Returns a transparent zero-sized drawable here because Bitmap.createBitmap rejects
            // zero or negative dimensions.
            Drawable empty = new ColorDrawable(0);
            empty.setBounds(0, 0, 0, 0);
            return empty;
        }
        // A view that was never attached has to be laid out before it is drawn, or its children
        // have no positions.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // The bounds are set so ImageSpan and other users get the measured size without calling
        // setBounds themselves.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
