/*
 * Extends the user list adapter so each user's description fits on one line, and a truncated one
 * ends with a rendered tag image. After layout, the description is ellipsized to the text width.
 * If it is cut, it is ellipsized again with room for two spaces plus the tag, its last character
 * is dropped, and the shared tag span is appended. The tag drawable comes from inflating the user
 * tag layout with "…" as its title.
 */
package com.ixtelor.ejj.module.im.likeMind.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class LikeMindListRecyclerAdapter extends UserListRecyclerAdapter {

    public static final String SPACE = "  ";
    private final static String placeholder = "…";
    /**
     * Static, so every construction rebuilds and overwrites the span and width used by all
     * instances.
     */
    private static SpannableString placeholderSpan;
    private static int placeholderWidth;

    public LikeMindListRecyclerAdapter(Context context, List<User> data) {
        super(context, data);

        Drawable d = getTagDrawable(placeholder);
        // The drawable's minimum width is the space the tag is assumed to take on the line.
        placeholderWidth = d.getMinimumWidth();
        placeholderSpan = new SpannableString(SPACE + placeholder);
        int start = SPACE.length();
        int end = start + placeholder.length();
        // The span covers only the "…" character, so the image replaces it and the two leading
        // spaces stay as text.
        placeholderSpan.setSpan(new CenterAlignImageSpan(d), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        super.setView(holder, position);
        if (holder instanceof ViewHolderUser) {
            setTag((ViewHolderUser) holder, getItem(position));
        }
    }

    private void setTag(final ViewHolderUser holder, User user) {
        final CharSequence desc = user.getDesc();

        // A null or empty description hides the view; otherwise the view is made visible again,
        // which matters because holders are reused.
        if (desc == null || desc.length() <= 0) {
            holder.tv_desc.setVisibility(View.GONE);
            return;
        }

        holder.tv_desc.setVisibility(View.VISIBLE);
        // Posted so that getMeasuredWidth() returns the laid-out width instead of 0.
        holder.tv_desc.post(new Runnable() {
            @Override
            public void run() {
                TextPaint paint = holder.tv_desc.getPaint();
                int width = holder.tv_desc.getMeasuredWidth() - holder.tv_desc.getPaddingLeft() - holder.tv_desc.getPaddingRight();
                CharSequence content = TextUtils.ellipsize(desc, paint, width, holder.tv_desc.getEllipsize());
                LogUtil.i(width + " " + content.toString());
                // Results that are not Spannable are shown as returned, with no tag.
                if (!(content instanceof Spannable)) {
                    holder.tv_desc.setText(content);
                    return;
                }

                // An unchanged result means the text fits, so no tag is needed.
                if (BaseUtils.equalsString(desc, content)) {
                    holder.tv_desc.setText(content);
                    return;
                }

                // With the tag 40 px wide and the spaces 10 px, a 300 px text area is ellipsized
                // again to 250 px, leaving room for the appended tag.
                int bufferWidth = placeholderWidth + getTextWidth(paint, SPACE);
                width = holder.tv_desc.getMeasuredWidth() - holder.tv_desc.getPaddingLeft() - holder.tv_desc.getPaddingRight() - bufferWidth;
                content = TextUtils.ellipsize(desc, paint, width, holder.tv_desc.getEllipsize());
                LogUtil.i(width + " " + content.toString());

                // Removes the final character, which for end truncation is the ellipsis that
                // TextUtils added; the tag then stands in for it.
                content = content.subSequence(0, content.length() - 1);
                LogUtil.i(width + " " + content.toString());

                // An existing SpannableStringBuilder is reused; otherwise the text is wrapped so
                // that append() is available.
                SpannableStringBuilder span = content instanceof SpannableStringBuilder ?
                        (SpannableStringBuilder) content :
                        new SpannableStringBuilder(content);

                span.append(placeholderSpan);
                holder.tv_desc.setText(span);

            }
        });
    }

    public Drawable getTagDrawable(String title) {
        // The adapter's context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) context;

        View layout_tag = View.inflate(activity, R.layout.item_user_tag, null);

        final TextView tv_title = (TextView) layout_tag.findViewById(R.id.tv_title);
        tv_title.setText(title);

        // ViewUtils renders the inflated, titled layout into a Drawable.
        return ViewUtils.getDrawable(activity, layout_tag);
    }

    //获取文字宽度
    private int getTextWidth(TextPaint paint, String str) {
        // Rounds up, so 9.2 px counts as 10 and the space reserved is never below the measured
        // width.
        return (int) Math.ceil(paint.measureText(str));
    }
}
