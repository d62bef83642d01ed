/*
 * Runs the settings screen for one IM group. It reads a group id from the launching intent,
 * fetches the group's details from the server, and fills the header, board, pin, do-not-disturb
 * and management sections from the loaded IMGroupInfoMeta. groupInfoMeta, rongYunId and isManager
 * are set only once that load succeeds, and most handlers read them afterwards. Editor screens
 * started from here report back through onActivityResult, which writes each returned value into
 * both groupInfoMeta and the views; other request codes reload the data, add members or upload a
 * picked image. Quitting needs a confirmation, then a server call, then local conversation
 * cleanup, and ends by returning to the main screen.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupTextModifyActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupTransferActivity;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoData;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.model.group.IMGroupSecondTypeMeta;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.im.view.IMGroupInfoHeaderView;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers start this screen through startActivity with a request code, and only a rename sets a
 * result for them. All the state below is filled in asynchronously by network and IM callbacks on
 * this one instance.
 */
public class IMGroupInfoActivity extends BaseActivity {

    private static final String TAG = IMGroupInfoActivity.class.getSimpleName();

    /**
     * Key for the group id inside the nested "Bundle" extra; startActivity writes it and initData
     * reads it back.
     */
    private static final String KEY_GROUP_ID = "key_group_id";
    /**
     * Key in the result bundle that carries the new group name back to the caller after a
     * successful rename.
     */
    public static final String KEY_GROUP_UPDATE_NAME = "key_group_update_name";

    /**
     * Character limit handed to the text editor for both the group board and the group summary.
     */
    private static final int LIMIT_TEXT_COUNT_GROUP_BOARD = 500;

    /**
     * Character limit handed to the text editor when renaming the group.
     */
    private static final int LIMIT_TEXT_COUNT_GROUP_NAME = 10;

    /**
     * Title-bar right button, shown with the "more" icon, that opens the quit or transfer menu.
     */
    TextView right_1;

    /**
     * Files picked for upload. doUploadFile sends only the element at index 0 and removes it after
     * a successful upload.
     */
    private List<File> uploadFileList;

    /**
     * Number of files picked in the last image-picker result.
     */
    private int totalSize;

    /**
     * Values for imgTag that tell doUploadFile which header image a finished upload replaces;
     * DEFAULT applies the upload to neither.
     */
    public static final int TAG_IMAGE_UPDATE_DEFAULT = 0;
    public static final int TAG_IMAGE_UPDATE_AVATAR = 1;
    public static final int TAG_IMAGE_UPDATE_BG = 2;

    /**
     * Response of the most recent successful upload, with the local file attached.
     */
    MFile mFile;

    /**
     * Current upload target, one of the TAG_IMAGE_UPDATE_* values; set through the public setters
     * and reset to DEFAULT when the picker returns nothing.
     */
    int imgTag;

    /**
     * Group details from the last successful load; null until then, and replaced on each reload.
     */
    IMGroupInfoMeta groupInfoMeta;

    /**
     * True from the start of a group-info request until its success or failure, so the menu button
     * ignores taps during a load.
     */
    boolean loading;

    IMGroupInfoHeaderView headerView;

    /**
     * Server-side group id, taken from the intent and sent to the server calls and editor screens.
     */
    String groupId;
    /**
     * Conversation target id for every IM call, copied from getThirdGroupName on each load; null
     * before the first load.
     */
    String rongYunId;

    /**
     * Set from getIsHeHost() == 1 on every load.
     */
    boolean isManager;
    /**
     * Local mirror of do-not-disturb, where true means DO_NOT_DISTURB; changed only in IM success
     * callbacks.
     */
    boolean disturbTag;
    /**
     * Local mirror of whether the conversation is pinned to the top; setGroupTop requests its
     * opposite.
     */
    boolean topTag;

    @BindView(R.id.header_view_root)
    LinearLayout headerRootView;

    @BindView(R.id.layout_root_manage)
    View layoutRootManager;

    @BindView(R.id.text_group_board)
    TextView groupBoardText;

    @BindView(R.id.root_view_group_board)
    View groupBoardRootView;

    @BindView(R.id.text_group_board_manager)
    TextView groupBoardManagerText;

    @BindView(R.id.root_view_group_board_manager)
    View groupBoardManagerRootView;

    @BindView(R.id.switch_up_user_chat)
    ToggleButton switchUpGroupChat;

    @BindView(R.id.switch_do_not_disturb)
    ToggleButton switchDoNotDisturb;

    @BindView(R.id.layout_find_chat_history)
    View layoutFindChatHistory;

    @BindView(R.id.layout_del_chat_history)
    View layoutDelChatHistory;

    @BindView(R.id.layout_group_name)
    View layoutGroupName;

    @BindView(R.id.layout_group_type)
    View layoutGroupType;

    @BindView(R.id.layout_group_summary)
    View layoutGroupSummary;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.tv_group_type)
    TextView tvGroupType;

    @BindView(R.id.tv_group_summary)
    TextView tvGroupSummary;

    @BindView(R.id.tv_group_create_time)
    TextView tvGroupCreateTime;

    /**
     * Puts the id inside a nested bundle under "Bundle" rather than straight on the intent,
     * because initData reads it from that nested bundle.
     */
    public static void startActivity(BaseActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_info);
        super.setTitleText("");
        super.setLeft1Visibility(true);
        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));
        super.setTitleBarBackground(R.color.transparent);
        // Lets the content draw under the transparent title bar, so the group header image fills
        // the top of the screen.
        super.setTitleBarContentOverlap();
        super.setRight1Visibility(true);
        super.setTitleBarLineBottomVisibility(false);
        // Binding must come after setContentView, and initView and setListener use the bound
        // fields, so this order cannot change.
        ButterKnife.bind(activity);
        initView();
        setListener();
        // Runs last because its network callback reaches setHeaderView, which needs the headerView
        // that initView creates.
        initData();
    }


    private void initView() {
        right_1 = getRight1();
        Drawable moreDrawable = getResDrawable(R.mipmap.icon_more);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // to the title-bar icon dimensions first.
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);
        headerView = new IMGroupInfoHeaderView(activity);
        // The group header is a separate view object whose root is inserted into the placeholder
        // layout.
        headerRootView.addView(headerView.getRootView());
        // Both switches start off and are turned on later only if the asynchronous IM status
        // queries report pinned or muted.
        switchUpGroupChat.setToggleOff();
        switchDoNotDisturb.setToggleOff();
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a load is running or before any group data exists, since both
                // menus and their dialogs read groupInfoMeta.
                if (loading || groupInfoMeta == null) {
                    return;
                }
                // Only a manager in a group with more members than just themself gets the
                // transfer-plus-quit menu. For example, a manager with getUser_size() 1 gets the
                // member menu, which offers only quit.
                if (isManager) {
                    if (groupInfoMeta.getUser_size() > 1) {
                        showManagerDialog();
                    } else {
                        showMemberDialog();
                    }
                } else {
                    showMemberDialog();
                }
            }
        });
        groupBoardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the three-line collapse set in setGroupBoard: it allows up to 100 lines
                // and removes the down-arrow drawable.
                groupBoardText.setMaxLines(100);
                groupBoardText.setCompoundDrawables(null, null, null, null);
            }
        });
        groupBoardManagerRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 edits the board text, with the current text prefilled. The final argument
                // 1 is the same number as the onActivityResult branch that reads
                // key_update_group_board.
                IMGroupTextModifyActivity.startActivity(activity, groupId, rongYunId, 0, LIMIT_TEXT_COUNT_GROUP_BOARD, groupBoardManagerText.getText().toString(), 1);
            }
        });
        layoutFindChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the group data has loaded, since it reads groupInfoMeta.
                if (groupInfoMeta == null) {
                    return;
                }
                IMHelper.getInstance().searchChatHistory(activity, Conversation.ConversationType.GROUP, "group", rongYunId, groupInfoMeta.getImage(), groupInfoMeta.getName());
            }
        });
        layoutDelChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delChatHistory();
            }
        });
        layoutGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 edits the name with a 10-character limit. The final argument 3 is the
                // same number as the onActivityResult branch that reads key_update_group_name.
                IMGroupTextModifyActivity.startActivity(activity, groupId, rongYunId, 2, LIMIT_TEXT_COUNT_GROUP_NAME, groupInfoMeta.getName(), 3);
            }
        });
        layoutGroupType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final argument 0 is the same number as the onActivityResult branch that
                // reads result_update_type.
                IMChooseGroupTypeActivity.startActivityForResult(activity, groupId, 0);
            }
        });
        layoutGroupSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 edits the summary with the current summary prefilled. The final argument
                // 2 is the same number as the onActivityResult branch that reads
                // key_update_group_summary.
                IMGroupTextModifyActivity.startActivity(activity, groupId, rongYunId, 1, LIMIT_TEXT_COUNT_GROUP_BOARD, tvGroupSummary.getText().toString(), 2);
            }
        });
        switchUpGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the pin switch, the mute switch does not change its own state here. The
                // success callback sets the switch and the flag once the IM call confirms.
                setGroupTop();
            }
        });
        switchDoNotDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisturb();
            }
        });
    }

    private void showMemberDialog() {
        // A single red "quit" item; its adapter position 0 is the only one handled.
        String[] actionArr = {activity.getString(R.string.im_group_quit_text)};
        int[] colors = {R.color.red};
        // The pop view is built first and then shown from the bottom of the activity root view;
        // the menu is dismissed before the confirmation dialog opens.
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() == 0) {
                    PopWindowHelper.getInstance().dismiss(activity);
                    showMemberNoticeDialog();
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void jumpToTransferGroup() {
        IMGroupTransferActivity.startActivity(this, groupId);
    }

    private void showManagerDialog() {
        // Position 0 opens the ownership transfer screen and position 1 asks for quit
        // confirmation; the two arrays are matched by index.
        String[] actionArr = {activity.getString(R.string.im_group_transfer_text), activity.getString(R.string.im_group_quit_text)};
        int[] colors = {R.color.black, R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                switch (holder.getAdapterPosition()) {
                    case 0:
                        PopWindowHelper.getInstance().dismiss(activity);
                        jumpToTransferGroup();
                        break;
                    case 1:
                        PopWindowHelper.getInstance().dismiss(activity);
                        showManagerNoticeDialog();
                        break;
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void showManagerNoticeDialog() {
        // Managers get a fixed warning text, while the member dialog builds its text around the
        // group name.
        String title = activity.getString(R.string.rc_ext_warning);
        String content = activity.getString(R.string.im_group_quit_manager_notice);
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                // The right button confirms. Both dialogs close themselves first and then share
                // the same quit sequence.
                doQuitGroup();
            }
        });
    }

    private void showMemberNoticeDialog() {
        String title = activity.getString(R.string.rc_ext_warning);
        // Reads groupInfoMeta, which is non-null here because the menu button returns early until
        // a load has succeeded.
        String content = "确认后您将退出群组\"" + groupInfoMeta.getName() + "\" ";
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doQuitGroup();
            }
        });
    }

    private void doQuitGroup() {
        // The quit runs as a chain: the server call first, then IM local removal, then cleanup,
        // then a conversation-info update, and only then the return to the main screen. A server
        // failure does nothing and shows no message.
        NetHelper.getInstance().userQuitIMGroup(activity, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.im_group_quit_success_text));
                // Removes the group conversation from the local IM list. The cleanup below runs
                // only when the callback reports true; false shows no message, while an error
                // shows the quit-failed toast.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            // Drops the cached notification status and posts a removal event on
                            // the IM event bus, so open conversation-list views remove the group
                            // too.
                            RongContext.getInstance().removeConversationNotifyStatusFromCache(ConversationKey.obtain(rongYunId, Conversation.ConversationType.GROUP));
                            RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent(Conversation.ConversationType.GROUP, rongYunId));
                            // Refreshes the cached group name and avatar from groupInfoMeta so
                            // that any leftover references show current details.
                            IMHelper.getInstance().refreshGroupInfoCache(rongYunId, getIMGroup());
                            IMHelper.getInstance().clearMessages(Conversation.ConversationType.GROUP, rongYunId, null);
                            // Clears the server-side history up to the current time, in addition
                            // to the local clear on the line above; both ignore their outcome.
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, rongYunId, System.currentTimeMillis(), null);
                            // A missing image gives a null portrait URI, which the next call sends
                            // as an empty string.
                            Group groupInfo = new Group(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage() != null ? Uri.parse(groupInfoMeta.getImage()) : null);
                            RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.GROUP, groupInfo.getId(), groupInfo.getName(), groupInfo.getPortraitUri() != null ? groupInfo.getPortraitUri().toString() : "", new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Waits 1000 ms after the info update succeeds, then closes
                                    // this screen and opens the main activity; if the update
                                    // fails, the screen stays open.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            MainActivity.startActivity(activity);
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_group_quit_fail_text));
                    }
                });
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    private void initData() {
        // Created here so the image-picker branch of onActivityResult always has a list to clear
        // and fill.
        uploadFileList = new ArrayList<>();
        imgTag = TAG_IMAGE_UPDATE_DEFAULT;
        // Without the nested bundle no load starts, so groupInfoMeta stays null and the guarded
        // handlers do nothing.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_GROUP_ID);
                loadGroupData();
            }
        }
    }

    private void loadGroupData() {
        NetHelper.getInstance().getIMGroupInfo(activity, groupId, false, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                // Set in onStart so the menu button is blocked for the whole request.
                loading = true;
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                loading = false;
                // The response payload is turned back into text and parsed with fastjson into the
                // data wrapper.
                IMGroupInfoData groupInfoData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupInfoData.class);
                // A missing wrapper or res keeps any earlier groupInfoMeta and leaves the views
                // unchanged; loading has already been cleared.
                if (groupInfoData == null || groupInfoData.getRes() == null) {
                    return;
                }
                groupInfoMeta = groupInfoData.getRes();
                setGroupInfo();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                loading = false;
                // A failed load keeps whatever data was shown before and only shows a toast.
                ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
            }
        }, null);
    }

    private void setGroupInfo() {
        // getIsHeHost() == 1 is the only value that grants manager rights; any other value,
        // including on a reload, clears them.
        if (groupInfoMeta.getIsHeHost() == 1) {
            isManager = true;
        } else {
            isManager = false;
        }
        // rongYunId must be set before the setters below, because the setting queries use it as
        // the IM conversation id.
        rongYunId = groupInfoMeta.getThirdGroupName();
        // Each section setter reads isManager and groupInfoMeta, so the two assignments above must
        // come first.
        setHeaderView();
        setGroupBoard();
        setGroupSetting();
        setGroupManage();
        setGroupCreateTime();
    }

    private void setGroupCreateTime() {
        tvGroupCreateTime.setText("- 本群创建于" + groupInfoMeta.getCreated_at() + " -");
    }

    private void setGroupManage() {
        // The name, type and summary rows are shown only to managers, although their text is
        // filled for everyone.
        if (isManager) {
            layoutRootManager.setVisibility(View.VISIBLE);
        } else {
            layoutRootManager.setVisibility(View.GONE);
        }
        tvGroupName.setText(groupInfoMeta.getName());
        tvGroupType.setText(groupInfoMeta.getCategory_name());
        tvGroupSummary.setText(groupInfoMeta.getIntroduce());
        // The line count is known only after layout, so the check runs just before drawing. The
        // listener removes itself so it runs once, and it returns false to skip that draw pass
        // with the old gravity. A one-line summary is right-aligned; two or more lines switch to
        // left.
        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = tvGroupSummary.getLineCount();
                if (lineCount > 1) {
                    tvGroupSummary.setGravity(Gravity.LEFT);
                } else {
                    tvGroupSummary.setGravity(Gravity.RIGHT);
                }
                return false;
            }
        });
    }

    private void setGroupSetting() {
        setGroupTopStatus();
        setGroupNotificationStatus();
    }

    private void setGroupNotificationStatus() {
        // Only DO_NOT_DISTURB and NOTIFY change the switch; any other status, or an error, leaves
        // the switch off and disturbTag false.
        IMHelper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturb.toggleOn();
                    disturbTag = true;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturb.toggleOff();
                    disturbTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void delChatHistory() {
        // A single red confirm item; position 0 clears the history.
        String[] actionArr = {activity.getString(R.string.im_clear_chat_history_notice)};
        int[] colors = {R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() == 0) {
                    PopWindowHelper.getInstance().dismiss(activity);
                    // Clears local messages and shows a toast for each outcome. A false result
                    // shows no message.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Boolean>() {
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
                    // The remote clear starts right after the local one without waiting for it,
                    // and its result is ignored.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, rongYunId, System.currentTimeMillis(), null);
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void setDisturb() {
        Conversation.ConversationNotificationStatus cns = null;
        // Request the opposite of the current state
        if (!disturbTag) {
            // Example: disturbTag false requests DO_NOT_DISTURB; a success that reports
            // DO_NOT_DISTURB turns the switch on and flips disturbTag to true.
            cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            cns = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        IMHelper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, rongYunId, cns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturb.toggleOn();
                    // Flips disturbTag rather than setting it from the returned status, which
                    // relies on the returned status being the one requested.
                    disturbTag = !disturbTag;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturb.toggleOff();
                    disturbTag = !disturbTag;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void setGroupTopStatus() {
        // Pin state needs no setup beyond reading it back from the IM conversation.
        getGroupTop();
    }

    private void getGroupTop() {
        // A null conversation, as for a group with no local conversation, leaves the switch off
        // and topTag false.
        IMHelper.getInstance().getConversation(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    if (conversation.isTop()) {
                        switchUpGroupChat.toggleOn();
                        topTag = true;
                    } else {
                        switchUpGroupChat.toggleOff();
                        topTag = false;
                    }
                    // A manager's group is pinned automatically whenever it is found unpinned. For
                    // example, a manager opens an unpinned group, topTag is false, setGroupTop
                    // requests true, and on success the switch turns on.
                    if (isManager) {
                        if (!topTag) {
                            setGroupTop();
                        }
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void setGroupTop() {
        // Requests the opposite of topTag. On success it shows the same toast for pinning and
        // unpinning and then flips topTag and the switch together; an error leaves both unchanged.
        IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, rongYunId, !topTag, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastHelper.getInstance().showShort(getString(R.string.im_up_user_chat_set_success));
                if (topTag) {
                    switchUpGroupChat.toggleOff();
                    topTag = !topTag;
                } else {
                    switchUpGroupChat.toggleOn();
                    topTag = !topTag;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void setGroupBoard() {
        // Managers always see the editable board row; with no notice they see an edit hint
        // right-aligned instead of text.
        if (isManager) {
            groupBoardManagerRootView.setVisibility(View.VISIBLE);
            groupBoardRootView.setVisibility(View.GONE);
            if (BaseUtils.isEmptyString(groupInfoMeta.getNotice())) {
                groupBoardManagerText.setHint(getString(R.string.im_group_board_content_edit));
                groupBoardManagerText.setGravity(Gravity.RIGHT);
            } else {
                groupBoardManagerText.setText(groupInfoMeta.getNotice());
                // Same one-time pre-draw check as the summary: one line is right-aligned and
                // several lines switch to left.
                groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = groupBoardManagerText.getLineCount();
                        if (lineCount > 1) {
                            groupBoardManagerText.setGravity(Gravity.LEFT);
                        } else {
                            groupBoardManagerText.setGravity(Gravity.RIGHT);
                        }
                        return false;
                    }
                });
            }
        } else {
            // A non-manager with no notice sees the editable row emptied and disabled, with its
            // arrow icon hidden, so the row shows nothing and opens nothing.
            if (BaseUtils.isEmptyString(groupInfoMeta.getNotice())) {
                groupBoardManagerRootView.setVisibility(View.VISIBLE);
                groupBoardRootView.setVisibility(View.GONE);
                groupBoardManagerText.setText("");
                groupBoardManagerText.setHint("");
                findViewById(R.id.im_group_board_right_icon).setVisibility(View.INVISIBLE);
                groupBoardManagerText.setGravity(Gravity.RIGHT);
                groupBoardManagerRootView.setEnabled(false);
            } else {
                // A non-manager with a notice gets the read-only text view, which starts
                // left-aligned.
                groupBoardManagerRootView.setVisibility(View.GONE);
                groupBoardRootView.setVisibility(View.VISIBLE);
                groupBoardText.setText(groupInfoMeta.getNotice());
                groupBoardText.setGravity(Gravity.LEFT);
                groupBoardText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        groupBoardText.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = groupBoardText.getLineCount();
                        // Long notices collapse to three lines with a down arrow below. For
                        // example, a five-line notice shows three lines plus the arrow, and a tap
                        // expands it through the click listener.
                        if (lineCount > 3) {
                            groupBoardText.setMaxLines(3);
                            Drawable moreDrawable = getResDrawable(R.mipmap.icon_down_big_grey);
                            // The arrow's bounds are 12 by 8 dp, scaled by SizeUtils.getAutoWidth,
                            // and it sits 8 dp below the text.
                            moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(12)), SizeUtils.getAutoWidth(SizeUtils.dpToPx(8)));
                            groupBoardText.setCompoundDrawables(null, null, null, moreDrawable);
                            groupBoardText.setCompoundDrawablePadding(SizeUtils.dpToPx(8));
                        }
                        return false;
                    }
                });
            }
        }
    }

    private void setHeaderView() {
        // The header gets the manager flag along with the id, and non-managers also get
        // setViewInvisible below.
        headerView.setGroupId(groupId, isManager);
        // Empty image URLs are skipped, so the header keeps whatever it already shows.
        if (!BaseUtils.isEmptyString(groupInfoMeta.getHeadimage())) {
            headerView.setGroupHeaderImage(groupInfoMeta.getHeadimage());
        }
        if (!BaseUtils.isEmptyString(groupInfoMeta.getImage())) {
            headerView.setGroupAvatarImage(groupInfoMeta.getImage());
        }
        headerView.setGroupName(groupInfoMeta.getName());
        // The header shows the value returned by IMHelper.severIMGroupId for the id, followed by
        // the parent and child category names.
        headerView.setGroupIdAndType(IMHelper.severIMGroupId(groupId), groupInfoMeta.getFather_category_name(), groupInfoMeta.getCategory_name());
        if (!isManager) {
            headerView.setViewInvisible();
        }
        if (!BaseUtils.isEmptyList(groupInfoMeta.getUser_list())) {
            // The member list is passed only when non-empty, together with the flag getState() ==
            // 1; the member count is always set.
            headerView.setImGroupMember(groupInfoMeta.getUser_list(), groupInfoMeta.getState() == 1);
        }
        headerView.setMemberCount(groupInfoMeta.getUser_size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each editor branch needs RESULT_OK, non-null data, a "Bundle" extra and a non-empty
        // value; anything else is ignored, and the screen keeps its old text.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    // Request code 0 is the group-type chooser. It returns a serializable
                    // second-level type, whose id and name are copied into groupInfoMeta.
                    IMGroupSecondTypeMeta meta = (IMGroupSecondTypeMeta) bundle.getSerializable("result_update_type");
                    if (meta != null && !BaseUtils.isEmptyString(meta.getName())) {
                        tvGroupType.setText(meta.getName());
                        groupInfoMeta.setCategory_id(meta.getId());
                        groupInfoMeta.setCategory_name(meta.getName());
                        // The header line is rebuilt with the new child category name and the
                        // unchanged parent name.
                        headerView.setGroupIdAndType(IMHelper.severIMGroupId(groupId), groupInfoMeta.getFather_category_name(), meta.getName());
                    }
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String boardText = bundle.getString("key_update_group_board");
                    if (!BaseUtils.isEmptyString(boardText)) {
                        // Request code 1 is the board editor. The notice is stored so later reads
                        // of groupInfoMeta agree with the screen, and the text alignment is then
                        // checked again.
                        groupInfoMeta.setNotice(boardText);
                        groupBoardManagerText.setText(boardText);
                        groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);
                                int lineCount = groupBoardManagerText.getLineCount();
                                if (lineCount > 1) {
                                    groupBoardManagerText.setGravity(Gravity.LEFT);
                                } else {
                                    groupBoardManagerText.setGravity(Gravity.RIGHT);
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String summaryText = bundle.getString("key_update_group_summary");
                    if (!BaseUtils.isEmptyString(summaryText)) {
                        // Request code 2 is the summary editor. The same one-time line-count check
                        // realigns the new text.
                        groupInfoMeta.setIntroduce(summaryText);
                        tvGroupSummary.setText(summaryText);
                        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);
                                int lineCount = tvGroupSummary.getLineCount();
                                if (lineCount > 1) {
                                    tvGroupSummary.setGravity(Gravity.LEFT);
                                } else {
                                    tvGroupSummary.setGravity(Gravity.RIGHT);
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String nameText = bundle.getString("key_update_group_name");
                    if (!BaseUtils.isEmptyString(nameText)) {
                        // Request code 3 is the rename. The name must be written into
                        // groupInfoMeta before refreshGroupInfoCache, because getIMGroup reads the
                        // name from there.
                        groupInfoMeta.setName(nameText);
                        tvGroupName.setText(nameText);
                        headerView.setGroupName(nameText);
                        IMHelper.getInstance().refreshGroupInfoCache(rongYunId, getIMGroup());
                        Intent i = new Intent();
                        Bundle b = new Bundle();
                        b.putString(KEY_GROUP_UPDATE_NAME, nameText);
                        i.putExtra("Bundle", b);
                        // Returns the new name to the caller under KEY_GROUP_UPDATE_NAME, so the
                        // launching screen can update its own label.
                        setResult(RESULT_OK, i);
                    }
                }
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Request codes 5 and 7 only reload the group on RESULT_OK, which resets every section
            // from fresh server data.
            loadGroupData();
        } else if (requestCode == 18) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String userListStr = bundle.getString("UserList");
                    // Request code 18 returns picked users as a JSON array string, which is parsed
                    // into User objects.
                    List<User> userList = JSON.parseArray(userListStr, User.class);
                    if (!BaseUtils.isEmptyList(userList)) {
                        String userIds = "";
                        // Joins the ids with commas, leaving no comma after the last one; for
                        // example, ids 7 and 9 give "7,9".
                        for (int i = 0; i < userList.size(); i++) {
                            User addUser = userList.get(i);
                            if (addUser != null) {
                                if (i == userList.size() - 1) {
                                    userIds = userIds + addUser.getId();
                                } else {
                                    userIds = userIds + addUser.getId() + ",";
                                }
                            }
                        }
                        // The parsed user objects themselves are passed on to the join request.
                        doAddMemberIMGroup(userList);
                    }
                }
            }
        } else if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                loadGroupData();
            }
        } else {
            // Any other request code is treated as an image-picker result. An empty result resets
            // the upload target to default.
            List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
            if (BaseUtils.isEmptyList(localMediaList)) {
                setImgTagToDefault();
            } else {
                if (!BaseUtils.isEmptyList(localMediaList)) {
                    // The list is cleared first so files from an earlier pick are not sent again;
                    // totalSize records how many were picked.
                    uploadFileList.clear();
                    for (LocalMedia localMedia : localMediaList) {
                        uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
                    }
                    totalSize = uploadFileList.size();
                    doUploadFile();
                }
            }
        }
    }

    private void doAddMemberIMGroup(List<User> userList) {
        // Adds the users to the group built from the current details; on success it reloads so the
        // header shows the new members and count.
        NetHelper.getInstance().joinIMGroup(activity, getIMGroup(), userList, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(getString(R.string.im_action_join_success_text));
                loadGroupData();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(getString(R.string.im_action_join_fail_text));
            }
        }, null);
    }

    private void doUploadFile() {
        // Uploads only the first queued file; the file is final so the success callback can attach
        // and remove that same object.
        final File uploadFile = uploadFileList.get(0);
        NetUploadHelper.getInstance().upload(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response describes the uploaded file, and the local file is attached so the
                // header can show it without downloading it again.
                mFile = responseInfo.getmFile();
                mFile.setFile(uploadFile);
                // imgTag decides where the upload lands. With DEFAULT, the file is uploaded but
                // applied to neither image.
                if (imgTag == TAG_IMAGE_UPDATE_BG) {
                    headerView.updateIMGroupHeaderImg(mFile);
                    groupInfoMeta.setHeadimage(mFile.getUrl());
                } else if (imgTag == TAG_IMAGE_UPDATE_AVATAR) {
                    headerView.updateIMGroupAvatar(mFile.getId(),mFile.getFile());
                    groupInfoMeta.setImage(mFile.getUrl());
                    // Refreshes the group cache after setImage, because getIMGroup reads the
                    // avatar URL from groupInfoMeta.
                    IMHelper.getInstance().refreshGroupInfoCache(rongYunId, getIMGroup());
                }
                // Removed only on success; after a failure the file stays at the front of the
                // list.
                uploadFileList.remove(uploadFile);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        });
    }

    /**
     * The three setters below are public so that other code can choose the upload target before
     * the image picker is opened.
     */
    public void setImgTagToBg() {
        this.imgTag = TAG_IMAGE_UPDATE_BG;
    }

    public void setImgTagToAvatar() {
        this.imgTag = TAG_IMAGE_UPDATE_AVATAR;
    }

    public void setImgTagToDefault() {
        this.imgTag = TAG_IMAGE_UPDATE_DEFAULT;
    }

    /**
     * The group as the current IM and join calls take it, built from the loaded groupInfoMeta.
     */
    private IMGroup getIMGroup() {
        IMGroup group = new IMGroup();
        group.setId(groupId);
        group.setName(groupInfoMeta.getName());
        group.setAvatar(groupInfoMeta.getImage());
        return group;
    }
}
