/*
 * Draws a rounded switch whose look depends on position, a float from 0 for off to 1 for on. Every
 * state change goes through setToggle, which either sets position at once or animates it from its
 * current value. toggleOn holds the logical state that listeners and onDetachedFromWindow read.
 * onDraw blends the track colours and moves the knob from position alone.
 */
package com.base.view.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.base.R;

/**
 * 开关按钮
 * 点击切换并通知 OnToggleChanged；toggle/toggleOn/toggleOff 带动画并通知，
 * setToggleOn/setToggleOff 直接设置状态、不通知（用于显示服务器的值或回滚）。
 * 外部 setOnClickListener 会取代点击切换，状态改由调用方设置。
 */
public class ToggleButton extends View {

    private static final long ANIMATION_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorOn;
    private int colorOff;
    private int colorBorder;
    private int colorKnob;

    private boolean toggleOn;
    /**
     * Lags behind toggleOn while an animation runs, and ends at 0 or 1 once no animation is
     * running.
     */
    private float position;//滑块位置：0 为关，1 为开
    private ValueAnimator animator;
    private OnToggleChanged onToggleChanged;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorOn = ContextCompat.getColor(context, R.color.toggle_on);
        colorOff = ContextCompat.getColor(context, R.color.toggle_off);
        colorBorder = ContextCompat.getColor(context, R.color.toggle_border);
        colorKnob = ContextCompat.getColor(context, R.color.toggle_knob);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * 开关状态监听
     */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    /**
     * 切换（动画，通知监听）
     */
    public void toggle() {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    /**
     * 打开（动画，通知监听）
     */
    public void toggleOn() {
        setToggle(true, true);
        // This is called after setToggle so the listener reads the new state; it fires even when
        // the state did not change, e.g. toggleOn while already on.
        notifyToggle();
    }

    /**
     * 关闭（动画，通知监听）
     */
    public void toggleOff() {
        setToggle(false, true);
        notifyToggle();
    }

    /**
     * 直接设为打开，不通知
     */
    public void setToggleOn() {
        setToggle(true, false);
    }

    /**
     * 直接设为关闭，不通知
     */
    public void setToggleOff() {
        setToggle(false, false);
    }

    private void notifyToggle() {
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(toggleOn);
        }
    }

    private void setToggle(boolean on, boolean isAnimate) {
        // The flag changes at once, before any animation, so a tap during an animation toggles
        // from the new state.
        toggleOn = on;
        float target = on ? 1f : 0f;
        // A running animation is cancelled so two animators never write position together, and the
        // new one starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // A call that asks for no animation, or a view not attached to a window, jumps straight to
        // the target.
        if (!isAnimate || !isAttachedToWindow()) {
            position = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(position, target);
        // The duration scales with the distance left: going from position 0.4 to 1 takes 200 × 0.6
        // = 120 ms.
        animator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - position)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Dimming is the only visual sign of the disabled state; View itself does not deliver
        // clicks while disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // Snaps position to the end state, since the cancelled animator will not finish it.
            position = toggleOn ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 50 x 30 dp.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        // Padding is added to the defaults, so wrap_content keeps the drawn switch itself at the
        // default size.
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // For example, a 100 × 60 px content area gives radius 30 and border 3.
        float radius = height / 2f;
        float border = Math.max(1f, height / 20f);

        //底：关为边框色，开为主色，中间按位置过渡
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(colorBorder, colorOn, position));
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        //关时的内部底色，随打开缩小
        float inner = (1f - position);
        if (inner > 0) {
            paint.setColor(colorOff);
            float insetX = (width / 2f - border) * (1f - inner) + border;
            float insetY = (height / 2f - border) * (1f - inner) + border;
            rect.set(left + insetX, top + insetY, left + width - insetX, top + height - insetY);
            float innerRadius = Math.max(0f, radius - insetY);
            canvas.drawRoundRect(rect, innerRadius, innerRadius, paint);
        }
        //滑块
        float knobRadius = radius - border;
        // The knob centre travels from left + radius to left + width − radius, which is 30 to 70
        // in the example above.
        float knobX = left + radius + (width - 2 * radius) * position;
        float knobY = top + radius;
        paint.setColor(colorKnob);
        canvas.drawCircle(knobX, knobY, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(colorBorder);
        canvas.drawCircle(knobX, knobY, knobRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly; a fraction of 0.5 gives the midpoint, e.g. red
     * values 0 and 200 give 100.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
