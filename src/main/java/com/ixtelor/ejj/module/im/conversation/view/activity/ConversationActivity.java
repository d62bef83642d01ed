package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ClipboardHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.conversation.view.fragment.IMConversationFragment;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.group.utils.IMGroupHelper;
import com.ixtelor.ejj.module.im.group.view.activity.GroupMemberMentionedActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupAssistantInfoActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupInfoActivity;
import com.ixtelor.ejj.module.im.model.IMUser;
import com.ixtelor.ejj.module.im.robot.view.MyTipsNoticeSettingActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.utils.listener.IMConversationBehaviorListener;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;
import com.ixtelor.ejj.utils.UriUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话界面
 */
public class ConversationActivity extends BaseActivity implements IUnReadMessageObserver,
        IMConversationBehaviorListener.ConversationMessageLongClickListener,
        IMConversationBehaviorListener.UserAvatarClickListener,
        IMConversationBehaviorListener.UserAvatarLongClickListener,
        IMConversationBehaviorListener.LinkMessageClickListener, IMConversationBehaviorListener.ViewVisibleListener,
        IMentionedInputListener {
    private static final int TYPE_PRIVATE = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_DISCUSSION = 2;
    private static final String TYPE_CONVERSATION_PRIVATE = "private";
    private static final String TYPE_CONVERSATION_GROUP = "group";
    private static final String TYPE_CONVERSATION_DISCUSSION = "discussion";
    private static final String KEY_GET_USER_ID = "targetId";

    private IMConversationFragment imConversationFragment;
    private TextView left_1, right_1;
    private int type;
    public String targetId;
    private IMUser user;
    public PopupWindow popupWindow, ejjMenuPopupWindow, tipsMenuPopupWindow;
    private TextView btnReply;
    private TextView btnCopy;
    private TextView btnDel;
    private TextView btnUndo;
    private View line1;
    private View line2;
    private View line3;
    private View popView;
    private Message message;
    @BindView(R.id.layout_progress)
    View layout_progress;
    @BindView(R.id.layout_tips)
    View layout_tips;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    public void showTips(int progress, String text) {
        tv_tips.setText(text);
        ViewUtils.setVisibilityAnim(activity, layout_tips, View.VISIBLE);
        progress = progress > 100 ? 100 : progress;
        final int finalProgress = progress < 0 ? 0 : progress;
        layout_progress.post(new Runnable() {
            @Override
            public void run() {
                int widthTotal = layout_progress.getMeasuredWidth();
                int paddingRight = (int) (widthTotal * ((100 - finalProgress) * 1f / 100));
                layout_progress.setPadding(layout_progress.getPaddingLeft(), layout_progress.getPaddingTop(),
                        paddingRight, layout_progress.getPaddingBottom());
            }
        });

    }

    public void dismissTips() {
        ViewUtils.setVisibilityAnim(activity, layout_tips, View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.setTranStatusBar(false);
        super.setInterceptHideInput(false);
        super.onCreate(savedInstanceState);
        targetId = getIntent().getData().getQueryParameter(KEY_GET_USER_ID);
        super.setContentView(R.layout.activity_conversation);
        super.setTitleText(getIntent().getData().getQueryParameter("title"));
        super.setRight1Visibility(true);
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        String title = getString(R.string.back_edit);
        String content = getString(R.string.content_conversation_back);
        finishEdit(layout_tips.getVisibility() == View.VISIBLE, title, content);
    }

    private void initView() {
        left_1 = super.getLeft1();
        right_1 = super.getRight1();
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.getData() != null) {
                String str = getIntent().getData().toString();
                if (str.contains(TYPE_CONVERSATION_PRIVATE)) {
                    type = TYPE_PRIVATE;
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_people_single);
                    ViewUtils.setTintSelector(activity, moreDrawable);
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    right_1.setCompoundDrawables(null, null, moreDrawable, null);
                } else if (str.contains(TYPE_CONVERSATION_GROUP)) {
                    type = TYPE_GROUP;
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_people_multiple);
                    ViewUtils.setTintSelector(activity, moreDrawable);
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    right_1.setCompoundDrawables(null, null, moreDrawable, null);
                } else if (str.contains(TYPE_CONVERSATION_DISCUSSION)) {
                    type = TYPE_DISCUSSION;
                }
            }
        }
        if (imConversationFragment == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager.getFragments().get(0) != null && supportFragmentManager.getFragments().get(0) instanceof IMConversationFragment) {
                imConversationFragment = (IMConversationFragment) supportFragmentManager.getFragments().get(0);
            }
        }
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case TYPE_PRIVATE:
                        if (user != null) {
                            switch (IMUser.Type.getType(user.getSystemUser())) {
                                case tips:
                                    showTipsMenu();
                                    break;
                                case developer:
                                    showEjjMenu();
                                    break;
                                case normal:
                                    jumpPrivateChatSetting();
                                    break;
                            }
                        } else {
                            jumpPrivateChatSetting();
                        }
                        break;
                    case TYPE_GROUP:
                        jumpGroupChatInfo();
                        break;
                }
            }
        });
        IMHelper.getInstance().setUserAvatarClickListener(this);
        IMHelper.getInstance().setUserAvatarLongClickListener(this);
        IMHelper.getInstance().setMessageLongClickListener(this);
        IMHelper.getInstance().setLinkMessageClickListener(this);
        IMHelper.getInstance().setViewVisibleListener(this);
        IMHelper.getInstance().setIMentionedInputListener(this);
    }

    private void showEjjMenu() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.im_ejj_action_menu, null);
        if (ejjMenuPopupWindow == null) {
            ejjMenuPopupWindow = new PopupWindow(contentView, -1, SizeUtils.getScreenHeight()
                    - getTitleView().getHeight() - SizeUtils.getStatusBarHeight());
            ejjMenuPopupWindow.setFocusable(true);
            ejjMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            ejjMenuPopupWindow.setOutsideTouchable(true);
            ejjMenuPopupWindow.update();
            contentView.findViewById(R.id.btn_check_new_version).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ejjMenuPopupWindow.dismiss();
                    doCheck();
                }
            });
            contentView.findViewById(R.id.btn_check_ejj_web).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ejjMenuPopupWindow.dismiss();
                    doWeb();
                }
            });
            contentView.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ejjMenuPopupWindow.dismiss();
                }
            });
        }
        if (ejjMenuPopupWindow.isShowing()) {
            ejjMenuPopupWindow.dismiss();
        }
        int offsetY = getTitleView().getHeight();
        ejjMenuPopupWindow.showAtLocation(getTitleView(), Gravity.RIGHT | Gravity.TOP, 0,
                offsetY + SizeUtils.getStatusBarHeight());
    }

    private void doCheck() {
        NetHelper.getInstance().doCheckNewVersion(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    private void doWeb() {
        NetHelper.getInstance().doCheckEjjWeb(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    private void showTipsMenu() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.im_tips_action_menu, null);
        if (tipsMenuPopupWindow == null) {
            tipsMenuPopupWindow = new PopupWindow(contentView, -1, SizeUtils.getScreenHeight()
                    - getTitleView().getHeight() - SizeUtils.getStatusBarHeight());
            tipsMenuPopupWindow.setFocusable(true);
            tipsMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            tipsMenuPopupWindow.setOutsideTouchable(true);
            tipsMenuPopupWindow.update();
            contentView.findViewById(R.id.btn_check_mine_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsMenuPopupWindow.dismiss();
                    BaseActivity activity = getBaseActivity();
                    activity.doViewWeb(BaseData.URL_MINE_CAR, activity.getString(R.string.title_mine_car));
                }
            });
            contentView.findViewById(R.id.btn_setting_notice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsMenuPopupWindow.dismiss();
                    MyTipsNoticeSettingActivity.startActivity(activity);
                }
            });
            contentView.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsMenuPopupWindow.dismiss();
                }
            });
        }
        if (tipsMenuPopupWindow.isShowing()) {
            tipsMenuPopupWindow.dismiss();
        }
        int offsetY = getTitleView().getHeight();
        tipsMenuPopupWindow.showAtLocation(getTitleView(), Gravity.RIGHT | Gravity.TOP, 0,
                offsetY + SizeUtils.getStatusBarHeight());
    }

    private void jumpGroupChatInfo() {
        IMGroupInfoActivity.startActivity(this, targetId, 8);
    }

    private void jumpPrivateChatSetting() {
        IMPrivateChatSettingActivity.startActivity(this, targetId);
    }

    private void initData() {
        addUnReadMessageObserver();
        loadChatInfo();
    }

    private void loadChatInfo() {
        if (type == TYPE_PRIVATE) {
            NetHelper.getInstance().getChatInfo(activity, targetId, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    user = JSON.parseObject(responseInfo.getDataObj().toString(), IMUser.class);
                    if (user != null) {
                        switch (IMUser.Type.getType(user.getSystemUser())) {
                            case tips:
                            case developer:
                                Drawable moreDrawable = getResDrawable(R.mipmap.icon_add_white);
                                ViewUtils.setTintSelector(activity, moreDrawable);
                                int size = getResDimension(R.dimen.list_icon_small);
                                moreDrawable.setBounds(0, 0, size, size);
                                right_1.setCompoundDrawables(null, null, moreDrawable, null);
                                break;
                        }
                        User normalUser = new User();
                        normalUser.setAvatar(user.getAvatar());
                        normalUser.setId(user.getId());
                        normalUser.setName(user.getName());
                        IMHelper.getInstance().refreshUserInfoCache(targetId, normalUser);
                    }
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                }
            }, null);
        } else {
            NetHelper.getInstance().getIMGroupInfo(activity, targetId, true, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    IMGroup group = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroup.class);
                    if (group == null) {
                        return;
                    }
                    String title = ((TextView) getTitleView().findViewById(R.id.tv_title)).getText().toString();
                    CharSequence labelText = IMGroupHelper.getInstance().getLabelText(activity, title,
                            group.getGroupLabel(), false);
                    activity.setTitleText(labelText);
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                }
            }, null);
        }
    }

    //添加未读消息监听器
    private void addUnReadMessageObserver() {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        IMHelper.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }


    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            left_1.setText(getString(R.string.im_unread_message_text, String.valueOf(count)));
        } else {
            left_1.setText(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(this);
    }

    @Override
    public void showMenu(View view, Message newMessage) {
        message = newMessage;
        popView = LayoutInflater.from(this).inflate(R.layout.im_conversation_menu_long, null);
        btnReply = (TextView) popView.findViewById(R.id.btn_reply);
        btnCopy = (TextView) popView.findViewById(R.id.btn_copy);
        btnDel = (TextView) popView.findViewById(R.id.btn_del);
        btnUndo = (TextView) popView.findViewById(R.id.btn_undo);
        line1 = popView.findViewById(R.id.line1);
        line2 = popView.findViewById(R.id.line2);
        line3 = popView.findViewById(R.id.line3);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String copyText = "";
                if (message.getContent() instanceof TextMessage) {
                    copyText = ((TextMessage) message.getContent()).getContent();
                } else if (message.getContent() instanceof TextReplyMessage) {
                    copyText = ((TextReplyMessage) message.getContent()).getContent();
                }
                popupWindow.dismiss();
                ClipboardHelper.getInstance().copy(copyText);
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int[] messageIds = { message.getMessageId() };
                IMHelper.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastHelper.getInstance().showShort(getString(R.string.im_del_message_success_text));
                        } else {
                            ToastHelper.getInstance().showShort(getString(R.string.im_del_message_fail_text));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_del_message_fail_text));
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

        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetHelper.getInstance().getChatInfo(activity, message.getSenderUserId(), new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        IMUser replyUser = JSON.parseObject(responseInfo.getDataObj().toString(), IMUser.class);
                        if (replyUser == null) {
                            return;
                        }
                        popupWindow.dismiss();
                        String replyContent = "";
                        String replyName = replyUser.getName();
                        if (message.getContent() instanceof TextMessage) {
                            replyContent = ((TextMessage) message.getContent()).getContent();
                        } else if (message.getContent() instanceof TextReplyMessage) {
                            replyContent = ((TextReplyMessage) message.getContent()).getContent();
                        }
                        if (imConversationFragment != null && imConversationFragment.isAdded() && imConversationFragment.mRongExtension != null) {
                            EditText edt_content = imConversationFragment.mRongExtension.getInputEditText();
                            showKeyboard(edt_content);
                            RongMentionManager.getInstance().mentionMember(Conversation.ConversationType.GROUP,
                                    targetId, message.getSenderUserId());
                            List<String> userIds = new ArrayList<String>();
                            userIds.add(message.getSenderUserId());
                            MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.PART, userIds, null);
                            imConversationFragment.setMentionedInfo(mentionedInfo);
                            imConversationFragment.setReplyContentView(replyName, replyContent, message.getSenderUserId());
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, null);
            }
        });
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (message.getContent() instanceof TextMessage || message.getContent() instanceof TextReplyMessage) {
            line2.setVisibility(View.VISIBLE);
            btnCopy.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            btnCopy.setVisibility(View.GONE);
        }

        int yoff;
        int xoff;
        int defaultHeight = 105;
        int defaultWidth = 180;
        int menuWidth, menuHeight;
        if (message.getMessageDirection().equals(Message.MessageDirection.SEND)) {
            if (System.currentTimeMillis() - message.getSentTime() <= 1000 * 60 * 2) {//1S * 60 * 2
                line3.setVisibility(View.VISIBLE);
                btnUndo.setVisibility(View.VISIBLE);
            } else {
                line3.setVisibility(View.GONE);
                btnUndo.setVisibility(View.GONE);
            }
            menuHeight = btnDel.getHeight() == 0 ? defaultHeight : btnDel.getHeight();
            menuWidth = btnUndo.getVisibility() != View.VISIBLE ? 120 : defaultWidth;
            menuWidth = btnDel.getWidth() == 0 ? menuWidth : btnDel.getWidth();
            xoff = view.getWidth() - (menuWidth * 3);
            yoff = -view.getHeight() - menuHeight;
            popView.setBackgroundResource(R.drawable.im_bg_conversation_menu_right);
        } else {
            line3.setVisibility(View.GONE);
            btnUndo.setVisibility(View.GONE);
            if (type == TYPE_GROUP && (message.getContent() instanceof TextMessage || message.getContent() instanceof TextReplyMessage)) {
                line1.setVisibility(View.VISIBLE);
                btnReply.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
                btnReply.setVisibility(View.GONE);
            }
            menuHeight = btnDel.getHeight() == 0 ? defaultHeight : btnDel.getHeight();
            menuWidth = btnDel.getWidth() == 0 ? defaultWidth : btnDel.getWidth();
            xoff = 0;
            yoff = -view.getHeight() - menuHeight;
            popView.setBackgroundResource(R.drawable.im_bg_conversation_menu_left);
        }
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dpToPx(40));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(view, xoff, yoff);
    }

    @Override
    public void jumpUserHomePage(final UserInfo userInfo) {
        NetHelper.getInstance().getChatInfo(activity, userInfo.getUserId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMUser checkUser = JSON.parseObject(responseInfo.getDataObj().toString(), IMUser.class);
                if (checkUser.getSystemUser() == IMUser.Type.groupAssistant.ordinal()) {
                    IMGroupAssistantInfoActivity.startActivity(activity, targetId);
                } else {
                    doUserInfo(checkUser.transUser());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(getString(R.string.im_get_user_info_fail_text));
            }
        }, null);
    }

    @Override
    public void jumpBrowserPage(String url) {
        UriUtils.parseUrl(activity, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == RESULT_OK) {
            loadChatInfo();
        }
        if (requestCode == 9 && resultCode == RESULT_OK && type == TYPE_GROUP && imConversationFragment != null
                && imConversationFragment.isAdded() && imConversationFragment.mRongExtension != null) {
            EditText edt_content = imConversationFragment.mRongExtension.getInputEditText();
            showKeyboard(edt_content);
        }
        if (requestCode == 8 && resultCode == 500) {
            setResult(500);
            finish();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (!BaseUtils.isEmptyList(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof IMConversationFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onLongClick(Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        if (type == TYPE_GROUP && userInfo != null && imConversationFragment != null
                && imConversationFragment.isAdded() && imConversationFragment.mRongExtension != null) {
            EditText edt_content = imConversationFragment.mRongExtension.getInputEditText();
            RongMentionManager.getInstance().mentionMember(conversationType, targetId, userInfo.getUserId());
            showKeyboard(edt_content);
        }
    }

    @Override
    public void finish() {
        if (LocalActivityManager.getInstance().getActivityCount() == 1) {
            MainActivity.startActivity(this, R.id.anim_chat);
        }
        super.finish();
    }

    @Override
    public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupMemberMentionedActivity.startActivityForResult(activity, this.targetId, 9);
            return true;
        }
        return false;
    }

    @Override
    public void handleView() {
        if (imConversationFragment != null && imConversationFragment.isAdded()) {
            imConversationFragment.setReplyContentView(null, null, null);
        }
    }
}
