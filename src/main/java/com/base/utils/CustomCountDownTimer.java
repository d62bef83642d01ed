/*
 * Drives a TextView as a countdown label on top of Android's CountDownTimer. onStart starts the
 * timer and disables every view in viewList, each tick writes the remaining whole seconds followed
 * by "s", and onFinish or onCancel put back the saved text, re-enable the views and notify the
 * optional listener. The label view is added to viewList in the constructor, so it is always
 * disabled while counting. isCountDown is true from onStart (or the first tick) until finish or
 * cancel.
 */
package com.base.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义计时器
 *
 */
public class CustomCountDownTimer extends CountDownTimer {

	private final TextView tv_title;
	private List<View> viewList = new ArrayList<>();
	private String strFinish;
	private boolean isCountDown = false;

	private OnActionListener onActionListener;

	/**
	 * 构造函数
	 *
	 * @param millisInFuture
	 * @param countDownInterval
	 * @param tv_title
	 */
	public CustomCountDownTimer(long millisInFuture, long countDownInterval, TextView tv_title) {
		super(millisInFuture, countDownInterval);
		this.tv_title = tv_title;
		// The text restored at finish or cancel is whatever the label showed at construction,
		// unless setTextFinish replaces it before then.
		this.strFinish = tv_title.getText().toString();
		viewList.add(this.tv_title);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		isCountDown = true;
		// Integer division truncates, so 4999 ms left shows "4s".
		String content = String.valueOf(millisUntilFinished / 1000) + "s";
		tv_title.setText(content);
	}

	@Override
	public void onFinish() {
		setEnable(true);
		tv_title.setText(strFinish);
		isCountDown = false;
		if (onActionListener != null) {
			onActionListener.onFinish();
		}
	}

	/**
	 * 设置所有view是否可触摸
	 *
	 * @param isEnable
	 */
	private void setEnable(boolean isEnable) {
		for (View view : viewList) {
			view.setEnabled(isEnable);
		}
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		
		this.onActionListener = onActionListener;
	}

	public void setTextFinish(String finishText) {
		this.strFinish = finishText;
	}

	@SuppressWarnings("unused")
	public boolean addView(View view) {
		return viewList.add(view);
	}

	@SuppressWarnings("unused")
	public boolean removeView(View view) {
		return viewList.remove(view);
	}

	/**
	 * 开始计时
	 */
	public void onStart() {
		// Use this instead of the inherited start(); calling start() directly skips disabling the
		// views, the flag and the onStart callback.
		super.start();
		setEnable(false);
		isCountDown = true;
		if (onActionListener != null) {
			onActionListener.onStart();
		}
	}

	/**
	 * 取消计时
	 */
	public void onCancel() {
		// Use this instead of cancel(); cancel() alone stops ticking but leaves the views disabled
		// and the countdown text shown.
		super.cancel();
		setEnable(true);
		tv_title.setText(strFinish);
		isCountDown = false;
		if (onActionListener != null) {
			onActionListener.onCancel();
		}
	}

	/**
	 * 是否倒计时中
	 *
	 * @return
	 */
	public boolean isCountDown() {
		return isCountDown;
	}

	@SuppressWarnings("WeakerAccess")
	public static abstract class OnActionListener {
		/**
		 * 开始回调
		 */
		public void onStart() {

		}

		/**
		 * 完成回调
		 */
		public void onFinish() {

		}

		/**
		 * 取消回调
		 */
		public void onCancel() {

		}
	}
}
