package com.ixtelor.ejj.module.im.utils.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.model.MFile;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.base.utils.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息：气泡里的缩略图（本地图优先），点击用 App 的图片预览打开
 */
@ProviderTag(messageContent = ImageMessage.class)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    class ViewHolder {
        View layout_content;
        ImageView img_content;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.cls_im_item_image, null);
        ViewHolder holder = new ViewHolder();
        holder.layout_content = view.findViewById(R.id.layout_content);
        holder.img_content = (ImageView) view.findViewById(R.id.img_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        Uri uri = getImageUri(content);
        ImageLoader.with((BaseActivity) v.getContext()).load(uri == null ? null : uri.toString())
                .placeholder(R.drawable.cls_shape_community).error(R.drawable.cls_shape_community).into(holder.img_content);
    }

    private static Uri getImageUri(ImageMessage content) {
        if (content == null) {
            return null;
        }
        return content.getLocalUri() != null ? content.getLocalUri() : content.getThumUri();
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        Uri uri = getImageUri(content);
        if (uri == null) {
            return;
        }
        MFile mFile = new MFile();
        mFile.setUrl(uri.toString());
        List<MFile> fileList = new ArrayList<>();
        fileList.add(mFile);
        ((BaseActivity) view.getContext()).doViewPhoto(fileList, 0);
    }
}
