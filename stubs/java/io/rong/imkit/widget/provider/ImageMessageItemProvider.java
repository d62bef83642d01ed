/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.ImageMessageItemProvider (RongCloud's
 * IM SDK cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: an image
 * message as a thumbnail; a click views the image.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView image = new ImageView(context);
        int size = MessageItemProviders.dp(context, 120);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = MessageItemProviders.dp(context, 4);
        image.setPadding(padding, padding, padding, padding);
        return image;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        v.setBackgroundResource(MessageItemProviders.bubble(message));
        Glide.with(v.getContext()).load(content.getDisplayUri()).into((ImageView) v);
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        if (content.getDisplayUri() != null) {
            MessageItemProviders.open(view.getContext(), content.getDisplayUri(), "image/*");
        }
    }
}
