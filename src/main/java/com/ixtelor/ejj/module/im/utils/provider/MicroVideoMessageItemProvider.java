/*
 * Draws MicroVideoMessage bubbles with the same row layout as the IMVideoMessage provider. Width
 * and height are read as integers straight from the message, and the thumbnail comes from the
 * message's media URL. A click opens that URL whoever sent the message.
 */
package com.ixtelor.ejj.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.MicroVideoMessage;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 短视频消息自定义
 */

@ProviderTag(messageContent = MicroVideoMessage.class)
public class MicroVideoMessageItemProvider extends IContainerItemProvider.MessageProvider<MicroVideoMessage> {

    /**
     * Stored as the view tag in newView and read back in bindView.
     */
    class ViewHolder {
        FrameLayout contentRoot;
        ImageView thumbImg;
        ImageView btnPlay;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_micro_video_mesage, null);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = (FrameLayout) view.findViewById(R.id.content);
        holder.thumbImg = (ImageView) view.findViewById(R.id.img_video);
        holder.btnPlay = (ImageView) view.findViewById(R.id.btn_play);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, MicroVideoMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // A null message, or a zero width or height, leaves the bubble background set but the
        // thumbnail unsized and unloaded.
        if (content != null) {
            int height = content.getHeight();
            int width = content.getWidth();
            if (width == 0 || height == 0) {
                return;
            }
            // Portrait videos are 160dp tall and landscape or square ones 160dp wide. The other
            // side is scaled in integer math that truncates. If dpToPx(160) is 320, a 720x1280
            // video gets 720*320/1280 = 180px wide, and a 1000x600 video gets 600*320/1000 = 192px
            // tall.
            if (height > width) {//竖向视频
                int imgHeight = SizeUtils.dpToPx(160);
                int imgWidth = width * imgHeight / height;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                // The thumbnail is requested from the media URL itself, passed through
                // getPhotoZoomUrlRatio at 9:16 here and at 16:9 in the landscape branch.
                ImageLoader.with((BaseActivity) v.getContext())
                        .load(BaseUtils.getPhotoZoomUrlRatio(9,16,content.getMediaUrl().toString()))
                        .into(holder.thumbImg);
            } else {
                int imgWidth = SizeUtils.dpToPx(160);
                int imgHeight = height * imgWidth / width;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                ImageLoader.with((BaseActivity) v.getContext())
                        .load(BaseUtils.getPhotoZoomUrlRatio(16,9,content.getMediaUrl().toString()))
                        .into(holder.thumbImg);
            }
        }
    }

    @Override
    public Spannable getContentSummary(MicroVideoMessage microVideoMessage) {
        // Fixed label that ignores the message's fields.
        return new SpannableString("[视频]");
    }

    @Override
    public void onItemClick(View view, int i, MicroVideoMessage microVideoMessage, UIMessage uiMessage) {
        BaseActivity activity = (BaseActivity) view.getContext();
        // Unlike the IMVideoMessage provider, no local path is preferred: the media URL is opened
        // for sent and received messages alike.
        MediaUtils.doFileClick(activity, microVideoMessage.getMediaUrl().toString());
    }
}
