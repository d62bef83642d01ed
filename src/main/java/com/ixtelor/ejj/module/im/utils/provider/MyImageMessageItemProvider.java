package com.ixtelor.ejj.module.im.utils.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 图片消息：气泡里显示缩略图，点击用应用自己的图片查看
 * 与短视频消息共用条目布局，不显示播放按钮
 */
@ProviderTag(messageContent = ImageMessage.class)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    class ViewHolder {
        FrameLayout contentRoot;
        ImageView thumbImg;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_micro_video_mesage, null);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = (FrameLayout) view.findViewById(R.id.content);
        holder.thumbImg = (ImageView) view.findViewById(R.id.img_video);
        view.findViewById(R.id.btn_play).setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, ImageMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        Uri uri = content == null ? null : content.getDisplayUri();
        if (uri != null && v.getContext() instanceof BaseActivity) {
            ImageLoader.with((BaseActivity) v.getContext()).load(uri.toString()).into(holder.thumbImg);
        }
    }

    @Override
    public Spannable getContentSummary(ImageMessage imageMessage) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int i, ImageMessage imageMessage, UIMessage uiMessage) {
        if (imageMessage == null || imageMessage.getDisplayUri() == null || !(view.getContext() instanceof BaseActivity)) {
            return;
        }
        MediaUtils.doFileClick((BaseActivity) view.getContext(), imageMessage.getDisplayUri().toString());
    }
}
