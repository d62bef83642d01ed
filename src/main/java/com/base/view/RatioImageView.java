/*
 * Sizes an image view so that its height follows its width by the aspectX:aspectY ratio, which
 * comes from layout attributes or from setAspectXY. When either value is zero or less, the view
 * measures as a plain ImageView.
 */
package com.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.base.R;

/**
 * 按比例显示的图片
 * 宽度按布局测量，高度 = 宽度 × aspectY / aspectX；比例无效（<=0）时按普通 ImageView 测量
 * 布局属性：app:aspectX、app:aspectY
 */
public class RatioImageView extends ImageView {

    private int aspectX;
    private int aspectY;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            try {
                // Both values default to 0, which turns the ratio off until they are set.
                aspectX = a.getInt(R.styleable.RatioImageView_aspectX, 0);
                aspectY = a.getInt(R.styleable.RatioImageView_aspectY, 0);
            } finally {
                a.recycle();
            }
        }
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    /**
     * 设置比例并重新布局
     */
    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectX <= 0 || aspectY <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Under EXACTLY or AT_MOST the full given width is used, and the height spec is not
        // consulted at all.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Without a width from the parent, the image's own measured width is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
        }
        // Example: width 300 at 16:9 gives height 168.
        int height = (int) ((long) width * aspectY / aspectX);
        // The long product keeps width × aspectY from overflowing int before the division, and the
        // int cast drops the fraction.
        setMeasuredDimension(width, height);
    }
}
