/*
 * Shows a list of Option entries as one-line rows and colours the first place the current keyword
 * occurs in each name. The list is kept by reference, so whatever the caller puts in it is what
 * getItemCount and getItem see. The caller sets the keyword with setKeyword. setView reads the
 * keyword each time a row is bound, so a new keyword appears only on rows that are bound again.
 */
package com.ixtelor.ejj.module.user.personal.info.school.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.model.Option;

import java.util.List;

/**
 * 学校搜索结果，关键字高亮。点击由搜索页处理。
 */
public class SchoolSearchRecyclerAdapter extends BaseRecyclerAdapter<SchoolSearchRecyclerAdapter.ViewHolder> {
    /**
     * Kept as passed in, not copied: the caller's later edits to this list are the rows shown.
     */
    private final List<Option> data;
    /**
     * Null or empty switches highlighting off, and every row shows its plain name.
     */
    private String keyword;

    public SchoolSearchRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_filter;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        holder.tv_name.setText(getKeywordText(getItem(position).getName()));
    }

    /**
     * Matching uses String.indexOf, so it is case-sensitive and colours only the first match:
     * "北京大学" with keyword "大学" gives start 2, and characters 2 to 4 are coloured.
     */
    private CharSequence getKeywordText(String name) {
        // Returns the name unchanged, which may be null or empty, when there is nothing to match
        // against.
        if (BaseUtils.isEmptyString(name) || BaseUtils.isEmptyString(keyword)) {
            return name;
        }
        int start = name.indexOf(keyword);
        if (start < 0) {
            return name;
        }
        SpannableString content = new SpannableString(name);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour on exactly the matched characters. The colour
        // resource is looked up again on every bind.
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cls_keyword)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
