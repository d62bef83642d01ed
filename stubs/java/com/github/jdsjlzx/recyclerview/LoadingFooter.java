/*
 * Part of the LRecyclerView stand-in (com.github.jdsjlzx): the load-more footer at the end of
 * LRecyclerViewAdapter (loading / no more / network error). Views are built in code.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载更多底部
 */
class LoadingFooter extends LinearLayout {

    /** 不显示内容（高度为 0） */
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_NO_MORE = 2;
    static final int STATE_NETWORK_ERROR = 3;

    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private String mLoadingHint = "正在加载...";
    private String mNoMoreHint = "已经到底了";
    private String mNoNetWorkHint = "网络不给力，点击重试";
    private int mState = STATE_NORMAL;

    LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (15 * getResources().getDisplayMetrics().density);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        LayoutParams progressParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = padding / 2;
        progressParams.topMargin = padding;
        progressParams.bottomMargin = padding;
        addView(mProgressBar, progressParams);

        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = padding;
        hintParams.bottomMargin = padding;
        addView(mHintView, hintParams);
        setState(STATE_NORMAL);
    }

    void setHint(String loading, String noMore, String noNetWork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNoNetWorkHint = noNetWork;
        setState(mState);
    }

    /**
     * 颜色均为颜色资源 id
     */
    void setViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicatorColor)));
        }
        mHintView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mHintView.setVisibility(state == STATE_NORMAL ? View.GONE : View.VISIBLE);
        switch (state) {
            case STATE_LOADING:
                mHintView.setText(mLoadingHint);
                break;
            case STATE_NO_MORE:
                mHintView.setText(mNoMoreHint);
                break;
            case STATE_NETWORK_ERROR:
                mHintView.setText(mNoNetWorkHint);
                break;
            default:
                mHintView.setText("");
                break;
        }
    }
}
