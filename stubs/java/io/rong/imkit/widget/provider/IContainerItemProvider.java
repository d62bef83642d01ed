/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.IContainerItemProvider (RongCloud's IM SDK
 * cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong; written from the
 * app's callers. An item provider makes and fills the view of one list row; MessageProvider does so
 * for one message class (named by @ProviderTag) and also gives its one-line summary and click action.
 */
package io.rong.imkit.widget.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** 会话列表中显示的摘要 */
        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** 长按（app 的会话监听未处理时）：询问是否删除这条消息 */
        public void onItemLongClick(View view, int position, K content, final UIMessage message) {
            new AlertDialog.Builder(view.getContext())
                    .setItems(new CharSequence[]{"删除消息"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessage().getMessageId()}, null);
                        }
                    }).show();
        }
    }
}
