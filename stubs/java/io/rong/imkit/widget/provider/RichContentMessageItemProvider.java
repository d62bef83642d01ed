/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.RichContentMessageItemProvider
 * (RongCloud's IM SDK cannot be had). Part of the small in-memory IM replacement in
 * stubs/java/io/rong: a link card (title, description, image); a click opens the URL.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.RichContentMessage;

@ProviderTag(messageContent = RichContentMessage.class)
public class RichContentMessageItemProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = MessageItemProviders.dp(context, 10);
        card.setPadding(padding, padding, padding, padding);
        card.setLayoutParams(new ViewGroup.LayoutParams(MessageItemProviders.dp(context, 240), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = MessageItemProviders.bubbleText(context);
        title.setPadding(0, 0, 0, 0);
        title.setMaxLines(2);
        card.addView(title);
        LinearLayout row = new LinearLayout(context);
        TextView desc = MessageItemProviders.bubbleText(context);
        desc.setPadding(0, padding / 2, padding / 2, 0);
        desc.setTextColor(Color.parseColor("#777777"));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        desc.setMaxLines(3);
        row.addView(desc, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams(MessageItemProviders.dp(context, 48), MessageItemProviders.dp(context, 48)));
        card.addView(row);
        return card;
    }

    @Override
    public void bindView(View v, int position, RichContentMessage content, UIMessage message) {
        v.setBackgroundResource(MessageItemProviders.bubble(message));
        LinearLayout card = (LinearLayout) v;
        LinearLayout row = (LinearLayout) card.getChildAt(1);
        ((TextView) card.getChildAt(0)).setText(content.getTitle());
        ((TextView) row.getChildAt(0)).setText(content.getContent());
        ImageView image = (ImageView) row.getChildAt(1);
        boolean hasImage = content.getImgUrl() != null && !content.getImgUrl().isEmpty();
        image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            Glide.with(v.getContext()).load(content.getImgUrl()).into(image);
        }
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        return new SpannableString("[链接]" + (data.getTitle() == null ? "" : data.getTitle()));
    }

    @Override
    public void onItemClick(View view, int position, RichContentMessage content, UIMessage message) {
        // IMKit opens the link in its own web view; this stub, when the app's link listener does
        // not handle it, sends the URL to an external app through ACTION_VIEW, and a card with no
        // URL does nothing on click.
        if (content.getUrl() != null && !content.getUrl().isEmpty()) {
            MessageItemProviders.openLink(view, content.getUrl(), message);
        }
    }
}
