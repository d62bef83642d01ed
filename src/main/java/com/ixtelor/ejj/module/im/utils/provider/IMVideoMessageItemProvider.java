/*
 * Draws IMVideoMessage bubbles in the chat view. newView inflates the row and caches its child
 * views in a tag. bindView picks the bubble side, sizes the thumbnail from the stored width and
 * height, and loads the cover. onItemClick opens the video.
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
import com.base.utils.NumberUtils;
import com.base.utils.SizeUtils;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.IMVideoMessage;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 短视频消息自定义
 */

@ProviderTag(messageContent = IMVideoMessage.class)
public class IMVideoMessageItemProvider extends IContainerItemProvider.MessageProvider<IMVideoMessage> {

    /**
     * Created once per inflated row and stored as the view tag, so bindView expects views made by
     * newView.
     */
    class ViewHolder {
        FrameLayout contentRoot;
        RatioImageView thumbImg;
        ImageView btnPlay;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_micro_video_mesage, null);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = (FrameLayout) view.findViewById(R.id.content);
        holder.thumbImg = (RatioImageView) view.findViewById(R.id.img_video);
        holder.btnPlay = (ImageView) view.findViewById(R.id.btn_play);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, IMVideoMessage content, UIMessage uiMessage) {
        // Only the bubble is bound, with an empty thumbnail, when the message or either dimension string is missing.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages use the right-hand bubble and received ones the left.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        if (content == null || BaseUtils.isEmptyString(content.getHeight()) || BaseUtils.isEmptyString(content.getWidth())) {
            holder.thumbImg.setImageDrawable(null);
            return;
        }
        if (content != null) {
            // The string dimensions are parsed here. A zero for either ends binding before any
            // size is set or image loaded.
            int height = NumberUtils.parseInt(content.getHeight());
            int width = NumberUtils.parseInt(content.getWidth());

            if (width == 0 || height == 0) {
                return;
            }
            // Portrait videos get a 90dp width, while landscape and square ones get 160dp. The
            // height follows the video's ratio in float math. If dpToPx(90) is 180, a 720x1280
            // video becomes 180 by 1280/720*180 = 320px. If dpToPx(160) is 320, a 1280x720 video
            // becomes 320 by 180px.
            if (height > width) {//竖向视频
                int imgWidth = SizeUtils.dpToPx(90);
                int imgHeight = (int) ((float) height / width * imgWidth);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                // The view aspect and the requested thumbnail ratio are fixed at 9:16 here,
                // whatever the exact video ratio used for the layout size.
                holder.thumbImg.setAspectXY(9, 16);
                ImageLoader.with((BaseActivity) v.getContext())
                        .load(BaseUtils.getPhotoZoomUrlRatio(9,16,content.getThumbnailImage()))
                        .into(holder.thumbImg);
            } else {
                int imgWidth = SizeUtils.dpToPx(160);
                int imgHeight = (int) ((float) height / width * imgWidth);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                holder.thumbImg.setAspectXY(16, 9);
                ImageLoader.with((BaseActivity) v.getContext())
                        .load(BaseUtils.getPhotoZoomUrlRatio(16,9,content.getThumbnailImage()))
                        .into(holder.thumbImg);
            }
        }
    }

    @Override
    public Spannable getContentSummary(IMVideoMessage imVideoMessage) {
        // Fixed text that ignores the message's fields.
        return new SpannableString("[短视频]");
    }

    @Override
    public void onItemClick(View view, int i, IMVideoMessage imVideoMessage, UIMessage uiMessage) {
        BaseActivity activity = (BaseActivity) view.getContext();

        if (imVideoMessage != null) {
            // For messages this user sent, a non-empty local path is opened instead of the remote
            // address. Received messages always use imageUrl.
            if (uiMessage.getMessageDirection().equals(Message.MessageDirection.SEND)) {
                if (!BaseUtils.isEmptyString(imVideoMessage.getLocalPath())) {
                    MediaUtils.doFileClick(activity, imVideoMessage.getLocalPath());
                } else {
                    MediaUtils.doFileClick(activity, imVideoMessage.getImageUrl());
                }
            } else {
                MediaUtils.doFileClick(activity, imVideoMessage.getImageUrl());
            }
        }
    }


}
