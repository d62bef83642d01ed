/*
 * Image span that centers its drawable on the middle of the text instead of sitting it on the
 * baseline. getSize reports the width and, when it is given line metrics, grows the ascent and
 * descent so a tall image fits. draw then moves the canvas so the image's middle sits on the
 * font's midline.
 */
package com.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片Span
 * 图片没有设置大小时使用其原始大小
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
        Rect bounds = drawable.getBounds();
        if (bounds.isEmpty()) {
            // Empty bounds would give zero width in getSize and zero height in draw.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // 行高不足以放下图片时，按图片高度以文字中线为中心撑开行高
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            int fontHeight = paintFm.descent - paintFm.ascent;
            int drawableHeight = rect.height();
            int center = paintFm.ascent + fontHeight / 2;
            fm.ascent = Math.min(paintFm.ascent, center - drawableHeight / 2);
            // The height is split as h/2 above and the rest below, so an odd height of 61 spreads
            // as 30 and 31. Example: ascent -28 and descent 8 give center -10, and a 60 px image
            // gives ascent -40 and descent 20.
            fm.descent = Math.max(paintFm.descent, center + drawableHeight - drawableHeight / 2);
            fm.top = Math.min(paintFm.top, fm.ascent);
            fm.bottom = Math.max(paintFm.bottom, fm.descent);
        }
        // The width is the bounds' right edge, so any left offset in the bounds is included.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线：基线y加上ascent、descent的平均值
        int textCenter = y + (fm.ascent + fm.descent) / 2;
        // Example: baseline 100 with ascent -28 and descent 8 gives a midline of 90, so a 60 px
        // image is drawn from 60.
        int transY = textCenter - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.restore();
    }
}
