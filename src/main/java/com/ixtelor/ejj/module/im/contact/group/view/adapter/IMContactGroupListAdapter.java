package com.ixtelor.ejj.module.im.contact.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.utils.IMGroupHelper;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

import java.util.List;

/**
 * 某人加入的群：群头像、群名、群标签（全员 / 家庭 / 普通）、人数。
 * MORE 型的行尾带箭头（点开看群详情）。点击由使用者处理。
 */
public class IMContactGroupListAdapter extends BaseRecyclerAdapter<IMContactGroupListAdapter.ViewHolder> {

    public enum TYPE {
        NORMAL, MORE
    }

    private List<IMGroupInfoMeta> data;
    private TYPE type = TYPE.NORMAL;

    public IMContactGroupListAdapter(Context context) {
        super(context);
    }

    public void setList(List<IMGroupInfoMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupInfoMeta getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_im_contact_group;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMGroupInfoMeta temp = getItem(position);
        BaseActivity activity = (BaseActivity) context;
        String image = BaseUtils.isEmptyString(temp.getImageUrl()) ? temp.getImage() : temp.getImageUrl();
        ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(image))
                .placeholder(R.drawable.cls_shape_community).error(R.drawable.cls_shape_community).into(holder.img_avatar);
        holder.tv_name.setText(temp.getName());
        IMGroupHelper.getInstance().setLabel(activity, holder.tv_label, temp);
        holder.tv_count.setText(context.getString(R.string.cls_im_group_count, temp.getGroup_user_sum()));
        holder.img_arrow.setVisibility(type == TYPE.MORE ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_label;
        final TextView tv_count;
        final ImageView img_arrow;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            img_arrow.setImageResource(R.drawable.cls_shape_arrow);
        }
    }
}
