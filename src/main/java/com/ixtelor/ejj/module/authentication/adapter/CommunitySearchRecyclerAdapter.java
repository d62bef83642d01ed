/*
 * Adapter for Community rows that shows the name, the address and an identified label. setView
 * reads each item and passes the name through getKeywordText, which colors the first match of the
 * keyword given to setKeyword. setKeyword does not refresh any rows, so rows already on screen
 * keep their old highlight until they are bound again or the adapter is notified.
 */
package com.ixtelor.ejj.module.authentication.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;

import java.util.List;

/**
 * 小区搜索结果 / 附近小区。搜索关键字在小区名称里高亮；已认证的小区标出“已认证”。
 */
public class CommunitySearchRecyclerAdapter extends BaseRecyclerAdapter<CommunitySearchRecyclerAdapter.ViewHolder> {
    private final List<Community> data;
    /**
     * A null or empty keyword turns highlighting off.
     */
    private String keyword;

    public CommunitySearchRecyclerAdapter(Context context, List<Community> data) {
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
    public Community getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_community_search;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Community temp = getItem(position);
        holder.tv_name.setText(getKeywordText(temp.getName()));
        holder.tv_address.setText(temp.getAddress());
        // Rows without an address collapse that line with GONE instead of showing a blank gap.
        holder.tv_address.setVisibility(BaseUtils.isEmptyString(temp.getAddress()) ? View.GONE : View.VISIBLE);
        // Visibility is set on every bind because holders are recycled; otherwise a VISIBLE label
        // could carry over to an unidentified community.
        holder.tv_state.setVisibility(temp.isIdentified() ? View.VISIBLE : View.GONE);
    }

    /**
     * 名称中第一次出现的关键字着色
     */
    private CharSequence getKeywordText(String name) {
        if (BaseUtils.isEmptyString(name) || BaseUtils.isEmptyString(keyword)) {
            return name;
        }
        // The match is case-sensitive and only its first occurrence is used; for the name "Sunny
        // Garden" and the keyword "Garden", start is 6 and the span covers 6 to 12.
        int start = name.indexOf(keyword);
        if (start < 0) {
            return name;
        }
        SpannableString content = new SpannableString(name);
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted at either edge
        // of the match.
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cls_keyword)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_address;
        final TextView tv_state;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            // The label text is set once per holder; setView only toggles its visibility.
            tv_state.setText(R.string.cls_community_identified);
        }
    }
}
