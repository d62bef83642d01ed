/*
 * Part of the LRecyclerView stand-in (com.github.jdsjlzx): the pull-to-refresh header shown at position 0
 * of LRecyclerViewAdapter. Its height follows the pull; views are built in code.
 */
package com.github.jdsjlzx.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新头
 */
class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ImageView mArrowImageView;
    private final LinearLayout mProgressHolder;
    private ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    /** 刷新时头部的高度，也是释放刷新的临界高度 */
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;
    private Integer mIndicatorColor;

    ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        mMeasuredHeight = dp(60);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMeasuredHeight));

        mArrowImageView = new ImageView(context);
        mContainer.addView(mArrowImageView, new LayoutParams(dp(24), dp(24)));
        mProgressHolder = new LinearLayout(context);
        mContainer.addView(mProgressHolder, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setProgressStyle(-1);

        mStatusTextView = new TextView(context);
        mStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        mContainer.addView(mStatusTextView, textParams);
        setState(STATE_NORMAL);
    }

    /**
     * 刷新进度样式：负数为系统默认大小的转圈，其余为小号转圈。
     */
    void setProgressStyle(int style) {
        mProgressHolder.removeAllViews();
        // Only the sign of style matters here: a negative value gives a default-size system
        // spinner and any other value a small system spinner, while LRecyclerView draws a
        // different animated indicator for each ProgressStyle value.
        mProgressBar = new ProgressBar(getContext(), null,
                style < 0 ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        int size = style < 0 ? dp(30) : dp(20);
        mProgressHolder.addView(mProgressBar, new LayoutParams(size, size));
        applyIndicatorColor();
        mProgressBar.setVisibility(mState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
    }

    void setArrowImageResource(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    /**
     * 颜色均为颜色资源 id
     */
    void setViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mIndicatorColor = ContextCompat.getColor(getContext(), indicatorColor);
        applyIndicatorColor();
        mStatusTextView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    private void applyIndicatorColor() {
        if (mIndicatorColor == null) {
            return;
        }
        mArrowImageView.setColorFilter(mIndicatorColor, PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(mIndicatorColor));
        }
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        mArrowImageView.setVisibility(state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH ? View.VISIBLE : View.GONE);
        mArrowImageView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
                mStatusTextView.setText("下拉刷新");
                break;
        }
    }

    private ValueAnimator animator;

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : Math.max(0, lp.height);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /**
     * 手指拖动 delta 像素（向下为正）
     */
    void onMove(float delta) {
        if (mState >= STATE_REFRESHING) {
            return;
        }
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
    }

    /**
     * 手指抬起：超过临界高度则进入刷新并返回 true，否则收起。
     */
    boolean releaseAction() {
        boolean refresh = mState == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            startRefreshing();
        } else {
            smoothScrollTo(0);
        }
        return refresh;
    }

    /**
     * 直接进入刷新状态（下拉释放或 forceToRefresh）
     */
    void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(mMeasuredHeight);
    }

    /**
     * 刷新结束：显示“刷新完成”并收起（也收起还在展开的头部）
     */
    void refreshComplete() {
        if (mState == STATE_REFRESHING) {
            setState(STATE_DONE);
        }
        smoothScrollTo(0);
    }

    private void smoothScrollTo(final int destHeight) {
        // 新的收放动画取代还在进行的那个（刷新很快结束时，展开动画不能再把头部撑开）
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
                if (destHeight == 0 && getVisibleHeight() == 0 && mState == STATE_DONE) {
                    setState(STATE_NORMAL);
                }
            }
        });
        animator.start();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
