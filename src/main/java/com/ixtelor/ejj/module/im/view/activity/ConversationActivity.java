package com.ixtelor.ejj.module.im.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.LocalActivityManager;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.utils.listener.IMConversationBehaviorListener;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 聊天界面
 */
public class ConversationActivity extends BaseActivity implements IUnReadMessageObserver, IMConversationBehaviorListener.ConversationMessageLongClickListener, IMConversationBehaviorListener.UserAvatarClickListener, IMConversationBehaviorListener.LinkMessageClickListener {
    private static final String TAG = ConversationActivity.class.getSimpleName();
    private static final String KEY_GET_USER_ID = "targetId";

    private static final String TYPE_CONVERSATION_PRIVATE = "private";
    private static final String TYPE_CONVERSATION_GROUP = "group";
    private static final String TYPE_CONVERSATION_DISCUSSION = "discussion";

    private static final int TYPE_PRIVATE = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_DISCUSSION = 2;

    String targetId;
    int type;

    private TextView right_1;

    View popView;
    TextView btnCopy;
    TextView btnDel;
    TextView btnUndo;
    View line;
    View rightLine;
    public PopupWindow popupWindow;

    Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.setTranStatusBar(false);
        super.setInterceptHideInput(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_conversation);

        // Requires a data URI: the title and the target id are read from its query parameters.
        super.setTitleText(getIntent().getData().getQueryParameter("title"));
        targetId = getIntent().getData().getQueryParameter(KEY_GET_USER_ID);

        super.setRight1Visibility(true);
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        // initView must run first, because it sets type, which setListener's click handler and
        // initData both branch on.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = getRight1();

        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.getData() != null) {
                String dataUri = intent.getData().toString();
                // Matches anywhere in the whole URI string, tested in this order, and the first
                // match wins. If nothing matches, type keeps its default 0, which equals
                // TYPE_PRIVATE, but no icon is set.
                if (dataUri.contains(TYPE_CONVERSATION_PRIVATE)) { // 一对一聊天
                    type = TYPE_PRIVATE;
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_im_private_chat_setting);
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    right_1.setCompoundDrawables(null, null, moreDrawable, null);
                } else if (dataUri.contains(TYPE_CONVERSATION_GROUP)) { // 群聊
                    type = TYPE_GROUP;
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_im_group_info);
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    right_1.setCompoundDrawables(null, null, moreDrawable, null);
                } else if (dataUri.contains(TYPE_CONVERSATION_DISCUSSION)) { // 讨论组
                    // Discussions get no right-side icon.
                    type = TYPE_DISCUSSION;
                }
            }
        }

    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE_DISCUSSION has no case, so the right button does nothing in a discussion.
                switch (type) {
                    case TYPE_PRIVATE:
                        jumpPrivateChatSetting();
                        break;
                    case TYPE_GROUP:
                        jumpGroupChatInfo();
                        break;
                }
            }
        });

        // Routes avatar taps, long presses and link taps to this activity's callbacks through the
        // shared IMHelper instance.
        IMHelper.getInstance().setUserAvatarClickListener(this);
        IMHelper.getInstance().setMessageLongClickListener(this);
        IMHelper.getInstance().setLinkMessageClickListener(this);
    }

    /**
     * 跳转至群聊设置
     */
    private void jumpGroupChatInfo() {
        // Request code 8 is matched in onActivityResult, which picks up a renamed group title.
        IMGroupInfoActivity.startActivity(this, targetId, 8);
    }

    /**
     * 跳转至单聊设置
     */
    private void jumpPrivateChatSetting() {
        ChatSettingActivity.startActivity(this, targetId);
    }

    private void initData() {
        addUnReadMessageObserver();

        // Only private chats fetch the peer's profile. It is put in the IM user-info cache under
        // the user's id. A failure leaves the cache unchanged.
        if (type == TYPE_PRIVATE) {
            NetHelper.getInstance().getChatInfo(activity, targetId, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    User user = JSON.parseObject(responseInfo.getDataObj().toString(), User.class);
                    if (user != null) {
                        IMHelper.getInstance().refreshUserInfoCache(user.getId(), user);
                    }

                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                }
            }, null);
        }
    }

    /**
     * 监听未读消息数
     */
    private void addUnReadMessageObserver() {
        // Only private and group conversations count toward the unread number.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        IMHelper.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    @Override
    public void onCountChanged(int count) {
        // A count of zero or less clears the left-button text.
        if (count > 0) {
            getLeft1().setText(getString(R.string.im_unread_message_text, String.valueOf(count)));
        } else {
            getLeft1().setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer so the shared IMHelper stops calling back into a destroyed
        // activity.
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(this);
    }

    @Override
    public void showMenu(View itemView, Message msg) {
        // Kept in a field because the button handlers read it later. Each long press overwrites
        // it.
        message = msg;
        popView = LayoutInflater.from(this).inflate(R.layout.im_conversation_menu_long, null);

        btnCopy = (TextView) popView.findViewById(R.id.btn_copy);
        btnDel = (TextView) popView.findViewById(R.id.btn_del);
        btnUndo = (TextView) popView.findViewById(R.id.btn_undo);
        line = popView.findViewById(R.id.line);
        rightLine = popView.findViewById(R.id.right_line);

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The cast holds only because the copy button is shown just for TextMessage
                // content.
                ClipData clipData = new ClipData(ClipData.newPlainText("Label", ((TextMessage) message.getContent()).getContent()));
                cm.setPrimaryClip(clipData);
                ToastHelper.getInstance().showShort(ConversationActivity.this.getString(R.string.im_conversation_message_menu_action_copy_success));
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int[] messageIds = {message.getMessageId()};
                IMHelper.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bool) {
                        if (bool) {
                            ToastHelper.getInstance().showShort(ConversationActivity.this.getString(R.string.im_del_message_success_text));
                        } else {
                            ToastHelper.getInstance().showShort(ConversationActivity.this.getString(R.string.im_del_message_fail_text));
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        ToastHelper.getInstance().showShort(ConversationActivity.this.getString(R.string.im_del_message_fail_text));
                    }
                });
            }
        });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                IMHelper.getInstance().recallMessage(message, getString(R.string.im_conversation_message_undo_notice));
            }
        });

        // A still-showing popup from an earlier long press is dismissed before the reference is
        // replaced below.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (msg.getContent() instanceof TextMessage) {
            line.setVisibility(View.VISIBLE);
            btnCopy.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            btnCopy.setVisibility(View.GONE);
        }
        int xPos, yPos;

        int heightPixels = 105;
        int width = 0;
        if (msg.getMessageDirection().equals(Message.MessageDirection.SEND)) {
            // Recall is offered only within 2 minutes of the sent time: 1000 * 60 * 2 = 120000 ms.
            if (System.currentTimeMillis() - msg.getSentTime() <= 1000 * 60 * 2) {
                rightLine.setVisibility(View.VISIBLE);
                btnUndo.setVisibility(View.VISIBLE);
            } else {
                rightLine.setVisibility(View.GONE);
                btnUndo.setVisibility(View.GONE);
            }
            // popView was just inflated and never laid out, so the button's size is 0 here and the
            // fallback numbers apply.
            if (btnDel.getHeight() == 0) {
                heightPixels = 105;
            } else {
                heightPixels = btnDel.getHeight();
            }

            // Wider fallback when the undo button is visible: 180 px with undo, 120 px without.
            int wx = 120;
            if (btnUndo.getVisibility() == View.VISIBLE) {
                wx = 180;
            } else {
                wx = 120;
            }

            if (btnDel.getWidth() == 0) {
                width = wx;
            } else {
                width = btnDel.getWidth();
            }
            // Places the menu toward the item's right edge. For example, an item 1080 px wide with
            // width 120 gives 1080 - 360 = 720.
            xPos = itemView.getWidth() - width * 3;
            // showAsDropDown anchors below the item. Subtracting the item height moves the menu to
            // the item's top, and subtracting the menu height moves it above. For example, an item
            // 200 px high gives -200 - 105 = -305.
            yPos = -itemView.getHeight() - heightPixels;
            popView.setBackgroundResource(R.drawable.im_bg_conversation_menu_right);
        } else {
            rightLine.setVisibility(View.GONE);
            // Received messages never offer recall. Their menu is left-aligned at x 0.
            btnUndo.setVisibility(View.GONE);
            if (btnDel.getHeight() == 0) {
                heightPixels = 105;
            } else {
                heightPixels = btnDel.getHeight();
            }
            if (btnDel.getWidth() == 0) {
                width = 120;
            } else {
                width = btnDel.getWidth();
            }

            xPos = 0;
            yPos = -itemView.getHeight() - heightPixels;
            popView.setBackgroundResource(R.drawable.im_bg_conversation_menu_left);
        }

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dpToPx(40));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A background drawable, here fully transparent, lets the outside touch dismiss the popup;
        // focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(itemView, xPos, yPos);

    }

    @Override
    public void jumpUserHomePage(UserInfo userInfo) {
        // Fetches the profile on every avatar tap and shows a toast if the request fails.
        NetHelper.getInstance().getChatInfo(activity, userInfo.getUserId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                User user = JSON.parseObject(responseInfo.getDataObj().toString(), User.class);
                doUserInfo(user);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(ConversationActivity.this.getString(R.string.im_get_user_info_fail_text));
            }
        }, null);
    }

    @Override
    public void jumpBrowserPage(String url) {
        doViewWeb(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects a "Bundle" extra holding "key_group_update_name". An empty or missing name keeps
        // the current title.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle != null) {
                String groupNewName = bundle.getString("key_group_update_name");
                if (!BaseUtils.isEmptyString(groupNewName)) {
                    super.setTitleText(groupNewName);
                }
            }
        }
    }

    @Override
    public void finish() {
        // When this is the last activity on the local stack, the main screen is opened on the chat
        // tab first, so finishing does not leave the app with no screen.
        if (LocalActivityManager.getInstance().getActivityCount() == 1) {
            MainActivity.startActivity(this, R.id.rb_chat);
        }

        super.finish();
    }
}
