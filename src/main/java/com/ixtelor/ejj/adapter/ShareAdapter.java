/*
 * Supplies Share items to an AdapterView, each shown as an icon from a drawable resource id and a
 * title. Rows are reused through a ViewHolder kept in the view's tag. getItemId returns the
 * position, so ids move when the list changes.
 */
package com.ixtelor.ejj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Share;

import java.util.List;

/**
 * 分享面板的平台宫格：图标 + 名称
 */
public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final List<Share> data;

    public ShareAdapter(Context context, List<Share> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Share getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent and its holder is stored as the tag. A recycled
        // row gets its holder back from the tag, which avoids further findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cls_item_share, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Share temp = getItem(position);
        // getIcon is used as a resource id, so it must name a drawable.
        holder.img_icon.setImageResource(temp.getIcon());
        holder.tv_title.setText(temp.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        final ImageView img_icon;
        final TextView tv_title;

        ViewHolder(View itemView) {
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
