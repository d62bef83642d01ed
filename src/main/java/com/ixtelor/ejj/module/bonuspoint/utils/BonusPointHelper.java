/*
 * Appends a bonus point icon to the end of a TextView's current text. It adds a space and a " icon
 * " placeholder, then covers the placeholder with a centre-aligned image span. A single instance
 * is created on the first getInstance call through the holder class.
 */
package com.ixtelor.ejj.module.bonuspoint.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.CenterAlignImageSpan;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

/**
 * 积分Helper
 */
public class BonusPointHelper implements BaseData {

	private static class InstanceHolder {
		private static final BonusPointHelper instance = new BonusPointHelper();
	}

	public static BonusPointHelper getInstance() {
		return InstanceHolder.instance;
	}

	private BonusPointHelper() {

	}

	/**
	 * 追加图标
	 * @param activity Activity
	 * @param tv_title TextView
	 */
	public void appendIcon(BaseActivity activity, TextView tv_title) {
		if (tv_title == null)
			return;
		String placeholder = " icon ";

		SpannableStringBuilder span = SpannableStringBuilder.valueOf(tv_title.getText());
		span.append(" ");
		span.append(placeholder);
		Drawable icon = activity.getResDrawable(R.mipmap.icon_bonus_point);
		int width = activity.getResDimension(R.dimen.main_font_content);
		int height = activity.getResDimension(R.dimen.main_font_tips);
		// Width and height come from two font-size dimensions, so the icon follows the text sizes.
		icon.setBounds(0, 0, width, height);
		// lastIndexOf picks the placeholder just appended even if the title already contains "
		// icon "; for "Points" the text becomes "Points  icon ", giving start 7 and end 13.
		int start = span.toString().lastIndexOf(placeholder);
		int end = start + placeholder.length();
		span.setSpan(new CenterAlignImageSpan(icon), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_title.setText(span);
	}
}
