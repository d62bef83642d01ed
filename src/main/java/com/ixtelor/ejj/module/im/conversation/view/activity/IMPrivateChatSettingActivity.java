/*
 * Settings screen for a private chat with one user, whose id arrives in the intent built by
 * startActivity. onCreate binds the views, sets both switches off and attaches click handlers. It
 * then calls initData, which reads the id and starts three independent lookups: pin state and
 * notification status from the IM SDK, and the user's profile from the server. The handlers share
 * userId, user, topTag and disturbTag. Each flag mirrors its switch and decides which state the
 * next tap requests. Clearing history, reporting, blocking and history search act on the same id
 * or loaded user.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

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
import com.ixtelor.ejj.module.report.view.ReportActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class IMPrivateChatSettingActivity extends BaseActivity {

    private static final String TAG = IMPrivateChatSettingActivity.class.getSimpleName();

    /**
     * Extra key written by startActivity and read back in initData.
     */
    private static final String KEY_USER_ID = "user_id";

    public static void startActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, IMPrivateChatSettingActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        activity.startActivity(intent);
    }

    @BindView(R.id.im_chat_user_avatar)
    ImageView imChatUserAvatar;
    @BindView(R.id.im_chat_user_name)
    TextView imChatUserName;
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
    @BindView(R.id.layout_user_info)
    View layoutUserInfo;
    @BindView(R.id.layout_up_user_chat)
    View layoutUpUserChat;
    @BindView(R.id.switch_up_user_chat)
    ToggleButton switchUpUserChatBtn;
    @BindView(R.id.switch_do_not_disturb)
    ToggleButton switchDoNotDisturbBtn;

    /**
     * Set in initData; it stays null until then, or if the activity has no intent.
     */
    String userId;
    /**
     * Filled only by a successful getChatInfo reply. blockUser and searchChatHistory return early
     * while it is null.
     */
    User user;
    /**
     * Mirror of the pin switch; toUpUserChat requests its opposite.
     */
    boolean topTag;
    /**
     * Mirror of the do-not-disturb switch; setNotDisturb requests its opposite.
     */
    boolean disturbTag;

    /**
     * The content view must be set before ButterKnife binds the views. initView's defaults come
     * before initData so that later lookup results can overwrite them. Listeners are attached
     * before data loads, so a tap can arrive while user is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_layout_chat_private_set);
        super.setTitleText(getString(R.string.im_private_chat_setting_title));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Each switch starts off with its flag false, so if a lookup fails, the first tap requests
        // pin or do-not-disturb on.
        switchUpUserChatBtn.toggleOff();
        topTag = false;
        switchDoNotDisturbBtn.toggleOff();
        disturbTag = false;
    }

    private void setListener() {
        layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For these two fixed ids the tap does nothing. For any other id, the user from
                // the last getChatInfo reply goes to doUserInfo.
                if(userId.equals("test0")||userId.equals("prod0")){
                    return;
                }
                doUserInfo(user);
            }
        });

        // The row and the switch share one handler, so tapping either sends the same request. This
        // code moves the switch only in the result callback.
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
     * Sends the status to IMHelper for this private conversation. The UI changes only in the
     * success callback, so an error leaves the switch and the flag as they were. Example: with
     * disturbTag false the request is DO_NOT_DISTURB, and a success returning that value turns the
     * switch on and sets the flag true.
     */
    private void setNotDisturb() {
        // request the opposite of the current state
        Conversation.ConversationNotificationStatus status;
        if (disturbTag) {
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        } else {
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
        IMHelper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The switch and disturbTag both follow the returned status.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturbBtn.toggleOn();
                    disturbTag = true;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturbBtn.toggleOff();
                    disturbTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void blockUser() {
        // user is assigned only after getChatInfo succeeds. doUserBlock shows the result.
        if (user == null) {
            return;
        }
        // The flag is set on the shared user before the request, and neither callback resets it.
        user.setBlack(true);
        NetHelper.getInstance().doUserBlock(activity, user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    /**
     * Hands the user, as currently loaded, to ReportActivity.
     */
    private void reportUser() {
        ReportActivity.startActivity(activity, user);
    }

    /**
     * Shows a bottom popup with one red confirm entry. Choosing it clears the conversation's local
     * messages through RongIM and its server history through RongIMClient.
     */
    private void delChatHistory() {
        String[] arr = {activity.getString(R.string.im_clear_chat_history_notice)};
        int[] colorArr = {R.color.red};
        View layout = MenuActionHelper.getInstance().getPopView(activity, arr, colorArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                // Position 0 is the only entry, the confirm item. The popup is dismissed before
                // clearing starts.
                if (position == 0) {
                    PopWindowHelper.getInstance().dismiss(activity);
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // A false result shows no toast; only onError shows the failure text.
                            if (aBoolean) {
                                ToastHelper.getInstance().showShort(getString(R.string.im_clear_chat_history_success));
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastHelper.getInstance().showShort(getString(R.string.im_clear_chat_history_fail));
                        }
                    });
                    // Removes server messages older than the current time. It runs right after
                    // clearMessages without waiting for its result, and with a null callback its
                    // outcome is not reported.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, userId, System.currentTimeMillis(), null);
                }
            }
        });
        // The popup is built from the menu layout first, then shown at the bottom of the root
        // view.
        PopWindowHelper.getInstance().build(activity, layout, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void searchChatHistory() {
        // Needs the loaded user for avatar and name, so it does nothing until getChatInfo has
        // succeeded.
        if (user == null) {
            return;
        }
        IMHelper.getInstance().searchChatHistory(activity, Conversation.ConversationType.PRIVATE, "private", userId, user.getAvatar(), user.getName());
    }

    private void toUpUserChat() {
        // With no user id or no RongIM instance, nothing is sent.
        if (BaseUtils.isEmptyString(userId) || RongIM.getInstance() == null) {
            return;
        }
        // Requests the opposite of topTag. On a true result, the switch and topTag take the requested state.
        final boolean top = !topTag;
        IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, userId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Comparing with Boolean.TRUE handles a null result without unboxing; null or
                // false leaves the switch and topTag as they were. Example: topTag true gives top
                // false, and a true reply shows the toast, turns the switch off and sets topTag
                // false.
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

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Starts three asynchronous requests that may finish in any order, each touching its own views
     * and fields. Progress is shown only before the profile request. The reload handler runs all
     * of initData again, including both SDK lookups.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        userId = getIntent().getStringExtra(KEY_USER_ID);

        IMHelper.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation leaves the pin switch at its initView default.
                if (conversation == null) {
                    return;
                }
                if (conversation.isTop()) {
                    switchUpUserChatBtn.toggleOn();
                    topTag = true;
                } else {
                    switchUpUserChatBtn.toggleOff();
                    topTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

        IMHelper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Any status other than these two leaves the switch and disturbTag unchanged.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturbBtn.toggleOn();
                    disturbTag = true;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturbBtn.toggleOff();
                    disturbTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        super.showProgress();
        NetHelper.getInstance().getChatInfo(activity, userId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Parses the profile from the reply data into user. The avatar URL passes through
                // getPhotoZoomUrl and is then loaded as a round image.
                user = JSON.parseObject(responseInfo.getDataObj().toString(), User.class);
                ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(user.getAvatar())).isRound(true).into(imChatUserAvatar);
                imChatUserName.setText(user.getName());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure, user stays as it was, the default round avatar is shown and the name
                // view is left untouched.
                ImageLoader.with(activity).load(R.mipmap.icon_avatar_default).isRound(true).into(imChatUserAvatar);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                initData();
            }
        });
    }
}
