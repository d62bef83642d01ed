/*
 * Turns incoming IM text messages that carry a JSON extra into in-app actions; the only type
 * handled is "notice", which pops up a two-button dialog. Callers get the shared instance and pass
 * the foreground activity with each message to onReceiverMessage. That method parses the extra and
 * dispatches on its type to onReceiverNotice. The helper holds no state of its own: the activity
 * passed in hosts the dialog and opens the link.
 */
package com.ixtelor.ejj.module.im.utils;

import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IMReceiverHelper implements BaseData {

    private static final String TYPE_NOTICE = "notice";

    /**
     * The holder class builds the instance the first time this is called, and every later call
     * returns that same instance.
     */
    public static IMReceiverHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private final static IMReceiverHelper instance = new IMReceiverHelper();
    }

    private IMReceiverHelper() {
    }


    public void onReceiverMessage(final BaseActivity activity, Message message) {
        // Stays null unless the content is a TextMessage whose extra parses as a JSON object;
        // other content types, an empty extra and malformed JSON all end at the early return
        // below.
        JSONObject extra_json = null;
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage txt = (TextMessage) content;
            String extra = txt.getExtra();
            String text = txt.getContent();
            LogUtil.i("IMHelper onReceived extra：" + extra + " content：" + text);
            if (!BaseUtils.isEmptyString(extra)) {
                try {
                    extra_json = new JSONObject(extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (extra_json == null) {
            return;
        }
        // optString gives an empty string for a missing key, so the switch never sees null; types
        // other than notice are ignored.
        String type = extra_json.optString("type");
        LogUtil.i("type：" + type);
        switch (type) {
            case TYPE_NOTICE: //公告
                onReceiverNotice(activity, extra_json);
                break;
        }

    }


    /**
     * 公告消息
     */
    private void onReceiverNotice(final BaseActivity activity, JSONObject extra_json) {

        LogUtil.i("onReceiverNotice：" + extra_json.toString());

        // Missing keys come back as empty strings, so the dialog still shows with blank fields,
        // and the right button passes an empty url on.
        final String author = extra_json.optString("author");
        final String title = extra_json.optString("subject");
        final String content = extra_json.optString("summary");
        final String url = extra_json.optString("url");

        View layout_dialog = View.inflate(activity, R.layout.layout_notice_dialog, null);
        TextView tv_author = (TextView) layout_dialog.findViewById(R.id.tv_author);
        TextView tv_title = (TextView) layout_dialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) layout_dialog.findViewById(R.id.tv_content);

        tv_author.setText(author);
        tv_title.setText(title);
        tv_content.setText(content);

        String title_dialog = activity.getString(R.string.title_notice_notify);

        String left = activity.getString(R.string.left_notice_notify);
        String right = activity.getString(R.string.right_notice_notify);
        // The left button only closes the dialog; the right one opens the url in the web view
        // titled with the subject, then closes it.
        DialogHelper.getInstance().showTwoButton(activity, title_dialog, null, layout_dialog, left, right, false, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                activity.doViewWeb(url, title);
                DialogHelper.getInstance().dismiss(activity);
            }
        });
    }


}
