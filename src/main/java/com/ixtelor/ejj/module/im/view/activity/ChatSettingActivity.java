/*
 * Shows and changes the settings of one private chat, with the user whose id arrives in the
 * launching intent. onCreate inflates the layout, binds the views, resets both switches to off,
 * wires the click handlers and then starts loading. The pin and do-not-disturb state come from the
 * IM client, and the user's avatar and name come from a network request. The fields topTag and
 * disturbTag mirror the two switches. Each toggle handler asks for the opposite of its flag and
 * updates flag and switch together only in the success callback. The loaded user is needed by the
 * search and user-info actions.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Description:    聊天设置
 */

public class ChatSettingActivity extends BaseActivity {

    private final static String TAG = ChatSettingActivity.class.getSimpleName();

    /**
     * Intent extra key shared by startActivity, which writes the chat partner's id, and initData,
     * which reads it back.
     */
    private static final String KEY_USER_ID = "user_id";

    /**
     * Entry point for other screens; an intent started without this extra gives initData a null
     * userId.
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra(KEY_USER_ID, id);
        activity.startActivity(intent);
    }

    @BindView(R.id.layout_user_info)
    View layoutUserInfo;
    @BindView(R.id.im_chat_user_avatar)
    ImageView imChatUserAvatar;
    @BindView(R.id.im_chat_user_name)
    TextView imChatUserName;
    @BindView(R.id.layout_up_user_chat)
    View layoutUpUserChat;
    @BindView(R.id.switch_up_user_chat)
    ToggleButton switchUpUserChatBtn;
    @BindView(R.id.switch_do_not_disturb)
    ToggleButton switchDoNotDisturbBtn;
    @BindView(R.id.layout_do_not_disturb)
    View layoutDoNotDisturb;
    @BindView(R.id.layout_find_chat_history)
    View layoutSearchChatHistory;
    @BindView(R.id.layout_del_chat_history)
    View layoutDelChatHistory;
    @BindView(R.id.layout_report_user)
    View layoutReportUser;
    @BindView(R.id.layout_block_user)
    View layoutBlockUser;

    /**
     * Set only when the chat info request succeeds, so it stays null until then, and after a
     * failure.
     */
    User user;
    String userId;
    /**
     * These mirror the pin and do-not-disturb switches; each toggle handler reads its flag to pick
     * the state it requests.
     */
    boolean topTag;
    boolean disturbTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_layout_chat_private_set);
        super.setTitleText(getString(R.string.im_private_chat_setting_title));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which already uses the switches.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Both switches start off until the asynchronous queries in initData report the real
        // state.
        switchUpUserChatBtn.toggleOff();
        topTag = false;
        switchDoNotDisturbBtn.toggleOff();
        disturbTag = false;
    }

    private void setListener() {
        layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no user info page for these reserved ids
                if (!userId.equals("test0") && !userId.equals("prod0")) {
                    // user may still be null here if the chat info request has not returned yet or
                    // has failed.
                    doUserInfo(user);
                }
            }
        });
        // The row and its switch share one handler, so a tap on either sends one pin request.
        layoutUpUserChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpUserChat();
            }
        });
        switchUpUserChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpUserChat();
            }
        });
        layoutDoNotDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotDisturb();
            }
        });
        switchDoNotDisturbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotDisturb();
            }
        });
        layoutSearchChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchChatHistory();
            }
        });
        layoutDelChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delChatHistory();
            }
        });
        layoutReportUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportUser();
            }
        });
        layoutBlockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser();
            }
        });
    }

    /**
     * 设置免扰
     */
    private void setNotDisturb() {
        Conversation.ConversationNotificationStatus level;
        // Requests the opposite of the current flag: with disturbTag false, DO_NOT_DISTURB is
        // sent, and a success reporting DO_NOT_DISTURB turns the switch on and sets the flag true.
        if (disturbTag) {
            level = Conversation.ConversationNotificationStatus.NOTIFY;
        } else {
            level = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
        IMHelper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, this.userId, level, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The switch follows the status the client returns, not the one requested; any
                // status other than these two leaves it untouched.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    //免打扰状态
                    switchDoNotDisturbBtn.toggleOn();
                    // The flag is set only in onSuccess, together with the switch, so a request
                    // that fails leaves both as they were.
                    disturbTag = true;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    //消息提醒状态
                    switchDoNotDisturbBtn.toggleOff();
                    disturbTag = false;
                }
            }

            // On error nothing changes, so the switch and disturbTag keep their previous state.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 屏蔽用户
     */
    private void blockUser() {

    }

    /**
     * 举报用户
     */
    private void reportUser() {

    }

    /**
     * 清空聊天记录
     */
    private void delChatHistory() {
        // The menu has a single red entry, so only adapter position 0 has an action.
        String action[] = {activity.getString(R.string.im_clear_chat_history_notice)};
        int actionColor[] = {R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, action, actionColor, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                switch (position) {
                    case 0:
                        //清空消息记录
                        PopWindowHelper.getInstance().dismiss(activity);
                        // The menu closes first, then local messages are cleared; a false result
                        // shows no toast, an error shows the failure toast.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean) {
                                    ToastHelper.getInstance().showShort(getString(R.string.im_clear_chat_history_success));
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastHelper.getInstance().showShort(getString(R.string.im_clear_chat_history_fail));
                            }
                        });
                        // Also deletes server-side history up to the current time; with a null
                        // callback its result is not reported, and it is sent whatever the local
                        // clear returns.
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, userId, System.currentTimeMillis(), null);
                        break;
                }
            }
        });
        // The pop view is built first and then shown anchored at the bottom of the activity's root
        // view.
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 查找聊天内容
     */
    private void searchChatHistory() {
        // Search passes the partner's avatar and name, so it does nothing until the chat info has
        // loaded.
        if (user == null) {
            return;
        }
        IMHelper.getInstance().searchChatHistory(
                activity,
                Conversation.ConversationType.PRIVATE,
                "private",
                userId, user.getAvatar(), user.getName());
    }

    /**
     * 置于顶部
     */
    private void toUpUserChat() {
        // Sends nothing when no user id arrived or the IM client has no instance.
        if (!BaseUtils.isEmptyString(userId) && RongIM.getInstance() != null) {
            // Asks for the opposite of the current pin state. The switch and topTag then take the
            // requested state together, only on success.
            final boolean top = !topTag;
            // Example: with topTag true, top is false; a TRUE result turns the switch off and sets
            // topTag false.
            IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, userId, top, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // A null or false result is ignored: no toast and no state change.
                    if (!Boolean.TRUE.equals(aBoolean)) {
                        return;
                    }
                    ToastHelper.getInstance().showShort(getString(R.string.im_up_user_chat_set_success));
                    if (!top) {
                        switchUpUserChatBtn.toggleOff();
                        topTag = top;
                    } else {
                        switchUpUserChatBtn.toggleOn();
                        topTag = top;
                    }
                }

                // Errors are silent; the switch and topTag keep their previous values.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            //获取聊天的用户id
            this.userId = getIntent().getStringExtra(KEY_USER_ID);

            // The three requests below run independently; their callbacks may arrive in any order,
            // and each touches only its own switch, flag or header views.
            IMHelper.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation leaves the pin switch off, as initView set it.
                    if (conversation != null) {
                        if (conversation.isTop()) {
                            switchUpUserChatBtn.toggleOn();
                            topTag = true;
                        } else {
                            switchUpUserChatBtn.toggleOff();
                            topTag = false;
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });

            IMHelper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        //免打扰状态
                        switchDoNotDisturbBtn.toggleOn();
                        disturbTag = true;
                    } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                        switchDoNotDisturbBtn.toggleOff();
                        //消息提醒状态
                        disturbTag = false;
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            //获取聊天信息的用户信息
            showProgress();
            NetHelper.getInstance().getChatInfo(activity, userId,
                    new NetRequestCallBack() {
                        @Override
                        public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                            // The response's data object is parsed into User; the avatar URL goes
                            // through getPhotoZoomUrl and is loaded as a round image.
                            user = JSON.parseObject(responseInfo.getDataObj().toString(), User.class);
                            ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(user.getAvatar()))
                                    .isRound(true)
                                    .into(imChatUserAvatar);
                            imChatUserName.setText(user.getName());
                        }

                        @Override
                        public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                            // On failure only the default avatar is shown; the name is not set and
                            // user stays null.
                            ImageLoader.with(activity).load(R.mipmap.icon_avatar_default)
                                    .isRound(true)
                                    .into(imChatUserAvatar);
                        }
                    },
                    new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            // Retry reruns the whole of initData, so the conversation and
                            // notification queries are sent again too.
                            initData();
                        }
                    });
        }
    }
}
