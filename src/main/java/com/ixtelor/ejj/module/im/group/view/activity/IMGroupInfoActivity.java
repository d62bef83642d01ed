/*
 * Shows one chat group's details and settings and lets the user edit them, starting from a group
 * id passed in the intent. onCreate binds views and wires listeners, then initData fetches the
 * group from the server; the parsed IMGroup is stored in `group` and setGroupInfo fills the
 * header, notice, chat switches, management rows and creation time from it. Most click handlers do
 * nothing while `group` is still null. Edits made in child screens come back through
 * onActivityResult, which branches on the request code, patches `group` and the views, or reloads.
 * The pin and do-not-disturb switches keep local flags that change only inside SDK success
 * callbacks. Image uploads depend on imgTag being set before the picker result arrives.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.IMKIT;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.gag.view.activity.IMGroupUserGagListActivity;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.group.type.view.IMGroupTypeActivity;
import com.ixtelor.ejj.module.im.group.view.IMGroupInfoHeaderView;
import com.ixtelor.ejj.module.im.model.IMUser;
import com.ixtelor.ejj.module.im.model.group.IMGroupSecondTypeMeta;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

public class IMGroupInfoActivity extends BaseActivity {

	/**
	 * Key under which the new group name is returned to the caller in the result bundle after a
	 * rename (request code 3).
	 */
	public static final String KEY_GROUP_UPDATE_NAME = "key_group_update_name";
	/**
	 * Key for the group id inside the nested "Bundle" extra. startActivity writes it and initData
	 * reads it.
	 */
	private static final String KEY_GROUP_ID = "key_group_id";
	/**
	 * Maximum text lengths passed to IMGroupTextModifyActivity. The notice limit is also used for
	 * the group summary.
	 */
	private static final int LIMIT_TEXT_COUNT_GROUP_NAME = 10;
	private static final int LIMIT_TEXT_COUNT_GROUP_BOARD = 500;
	/**
	 * Values held in imgTag. doUploadFile uses them to decide where an uploaded image goes: BG
	 * sets the header image, AVATAR sets the avatar, and DEFAULT applies the upload to neither.
	 */
	public static final int TAG_IMAGE_UPDATE_DEFAULT = 0;
	public static final int TAG_IMAGE_UPDATE_AVATAR = 1;
	public static final int TAG_IMAGE_UPDATE_BG = 2;
	/**
	 * Tinted "more" icon on the right title button. refreshTitleBarState tints it again whenever
	 * the scroll position crosses the threshold.
	 */
	private Drawable moreDrawable;
	private TextView right_1;
	/**
	 * Selects the target of the next uploaded image. It is reset to DEFAULT in initData and when
	 * the picker returns nothing.
	 */
	private int imgTag;
	/**
	 * Null until the first successful load. Each reload replaces the whole object, and the
	 * listeners and result handlers both read and modify it.
	 */
	private IMGroup group;
	/**
	 * True from the start of a group-info request until it succeeds or fails. While true, the menu
	 * button is ignored.
	 */
	private boolean isLoadingData;
	private IMGroupInfoHeaderView headerView;
	@BindView(R.id.header_view_root)
	LinearLayout headerRootView;
	@BindView(R.id.sv_content)
	NestedScrollView sv_content;

	@BindView(R.id.root_view_group_board_manager)
	View groupBoardManagerRootView;
	@BindView(R.id.text_group_board_manager)
	TextView groupBoardManagerText;
	@BindView(R.id.root_view_group_board)
	View groupBoardRootView;
	@BindView(R.id.text_group_board)
	TextView groupBoardText;

	@BindView(R.id.layout_group_robot)
	View layoutGroupRobot;
	@BindView(R.id.layout_group_speak_forbid)
	View layoutGroupForbid;
	@BindView(R.id.layout_find_chat_history)
	View layoutFindChatHistory;
	@BindView(R.id.layout_del_chat_history)
	View layoutDelChatHistory;
	@BindView(R.id.switch_up_user_chat)
	ToggleButton switchUpGroupChat;
	@BindView(R.id.switch_do_not_disturb)
	ToggleButton switchDoNotDisturb;
	@BindView(R.id.switch_do_group_invite)
	ToggleButton switchDoGroupInvite;
	@BindView(R.id.layout_root_manage)
	View layoutRootManager;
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
	 * Local copies of the conversation's do-not-disturb and pinned state. They are first read from
	 * the IM SDK in setGroupSetting, then flipped in the success callbacks of setDisturb and
	 * setGroupTop, which build their requests from them.
	 */
	private boolean disturbTag;
	private boolean topTag;

	/**
	 * 开启群组信息界面
	 *
	 * @param activity
	 * @param requestId 群组id
	 */
	public static void startActivity(BaseActivity activity, String
			requestId, int requestCode) {
		// The id travels in a nested Bundle under the extra name "Bundle", where initData looks
		// for it. Starting the screen for a result lets the caller receive result code 500 after a
		// quit, or RESULT_OK with the new name after a rename.
		Intent mainIntent = new Intent(activity, IMGroupInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(IMGroupInfoActivity.KEY_GROUP_ID, requestId);
		mainIntent.putExtra("Bundle", bundle);
		activity.startActivityForResult(mainIntent, requestCode);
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
		super.setTitleBarContentOverlap();
		super.setTitleBarLineBottomVisibility(false);
		// Binding must happen before initView, which uses the bound views. setListener must come
		// after initView, because right_1 and headerView are assigned there. initData goes last so
		// that loaded data lands on views that are already wired.
		ButterKnife.bind(activity);
		initView();
		setListener();
		initData();
		// Applies the unscrolled tint up front, because no scroll event fires until the user
		// scrolls.
		refreshTitleBarState(0);
	}

	private void initView() {
		// The base title bar's right-hand button, which becomes the group action menu. It stays
		// hidden until setGroupInfo shows it for non-family groups.
		right_1 = getRight1();

		moreDrawable = getResDrawable(R.mipmap.icon_more);
		ViewUtils.setTintSelector(activity, moreDrawable);
		// Bounds are required because setCompoundDrawables draws using the drawable's current
		// bounds, not its intrinsic size.
		moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH),
				SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
		right_1.setCompoundDrawables(null, null, moreDrawable, null);

		//创建header view
		headerView = new IMGroupInfoHeaderView(activity);
		// The header is built in code and added to the bound container, so setHeaderView can fill
		// it later.
		headerRootView.addView(headerView.getRootView());

		// All three switches start off. They are turned on only once the server or SDK reports the
		// real state.
		switchUpGroupChat.setToggleOff();
		switchDoNotDisturb.setToggleOff();
		switchDoGroupInvite.setToggleOff();
	}

	private void setListener() {

		//群组功能按钮点击事件
		right_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A host whose group has more than one member gets transfer plus quit. A host of a
				// one-member group, or any ordinary member, gets quit only. For example, a host
				// with getCount() == 1 sees the member menu.
				if (isLoadingData || group == null) return;
				if (group.isFamily()) return;  //家庭界面下没有任何功能
				if (group.isHost()) {
					if (group.getCount() > 1) {
						showManagerDialog();
					} else {
						showMemberDialog();
					}
				} else {
					showMemberDialog();
				}

			}
		});

		sv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int
					oldScrollY) {
				// scrollY is measured from the top of the content, so the tint depends on the
				// absolute position, not on the scroll direction.
				refreshTitleBarState(scrollY);
			}
		});

		//群公告展示
		groupBoardText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expands the collapsed notice that setGroupBoard capped at three lines, and
				// removes its down arrow. Nothing here collapses it again.
				groupBoardText.setMaxLines(100);
				groupBoardText.setCompoundDrawables(null, null, null, null);
			}
		});

		//群公告编辑
		groupBoardManagerRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				IMKIT chat = group.getChat();
				if (chat == null) return;
				// Mode 0 edits the notice with a 500-character limit. The result returns with
				// request code 1 and is read under "key_update_group_board".
				IMGroupTextModifyActivity.startActivity(activity, group.getId(), chat.getId(), 0,
						LIMIT_TEXT_COUNT_GROUP_BOARD,
						groupBoardManagerText.getText().toString(), 1);
			}
		});


		//本群专属机器人
		layoutGroupRobot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				IMGroupAssistantInfoActivity.startActivity(activity, group.getId());
			}
		});

		//查找聊天记录
		layoutFindChatHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				IMKIT chat = group.getChat();
				if (chat == null) return;
				// The search is keyed by the IM chat id, not the server group id. The group avatar
				// and name are passed for display.
				IMHelper.getInstance().searchChatHistory(activity, Conversation.ConversationType.GROUP,
						"group", chat.getId(), group.getAvatar(), group.getName());
			}
		});

		//群禁言列表
		layoutGroupForbid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				// Opens the gag (mute) list for this group by its server id.
				IMGroupUserGagListActivity.startActivity(getBaseActivity(), group.getId());
			}
		});

		//清空聊天记录
		layoutDelChatHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				// delChatHistory itself also returns when the group has no chat.
				delChatHistory();
			}
		});

		//设置群组名称
		layoutGroupName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Family groups cannot be renamed. Mode 2 uses the 10-character name limit, and
				// the result returns with request code 3.
				if (group == null || group.isFamily()) return;
				IMKIT chat = group.getChat();
				if (chat == null) return;
				IMGroupTextModifyActivity.startActivity(activity, group.getId(), chat.getId(), 2,
						LIMIT_TEXT_COUNT_GROUP_NAME,
						group.getName(), 3);
			}
		});

		//修改加群类型
		layoutGroupType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat check only gates the action; the type screen receives just the group
				// id.
				if (group == null || group.isFamily()) return;
				IMKIT chat = group.getChat();
				if (chat == null) return;
				IMGroupTypeActivity.startActivity(activity, group.getId());
			}
		});

		//设置群简介
		layoutGroupSummary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				IMKIT chat = group.getChat();
				if (chat == null) return;
				// Mode 1 edits the summary using the 500-character notice limit, and the result
				// returns with request code 2.
				IMGroupTextModifyActivity.startActivity(activity, group.getId(), chat.getId(), 1,
						LIMIT_TEXT_COUNT_GROUP_BOARD,
						tvGroupSummary.getText().toString(), 2);
			}
		});

		//聊天置顶
		switchUpGroupChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				// The switch's new state is decided in the setGroupTop callback from topTag, not
				// from the switch itself.
				setGroupTop();
			}
		});

		//消息免打扰
		switchDoNotDisturb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				// setDisturb builds its request from disturbTag and updates the switch only when
				// the SDK answers.
				setDisturb();
			}
		});

		//允许群成员邀请
		switchDoGroupInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group == null) return;
				// setInvite uses the server's answer to decide the switch position.
				setInvite();
			}
		});
	}

	private void refreshTitleBarState(int distanceY) {
		// The threshold is half the screen width minus the status bar height. For example, with a
		// 1080 px width and a 72 px status bar it is 540 − 72 = 468. Up to 468 px of scroll uses
		// the white selector, and beyond that the title-bar selector.
		int totalHeight = SizeUtils.getScreenWidth() / 2 - SizeUtils.getStatusBarHeight();
		int resId;

		if (distanceY <= totalHeight) {
			resId = R.drawable.selector_color_action_white;
		} else {
			resId = R.drawable.selector_icon_color_title_bar;
		}

		// The same selector tints both the back button and the more icon, so the two always match.
		super.setLeftDrawableBackColorStateList(resId);
		ViewUtils.setTintSelector(activity, moreDrawable, resId);
	}

	private void setInvite() {
		// Sends the current isNeedVerify value with the group id. The local flag changes only when
		// the response reports success. For example, with the flag false, a success response turns
		// it true and the switch on; a failure or a false answer leaves both unchanged.
		NetHelper.getInstance().doIMGroupInvitedSetting(this, group.isNeedVerify(), group.getId(), new
				NetRequestCallBack() {
			                               @Override
			                               public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo
					                               responseInfo) {

				                               // The success flag is the boolean "data" inside the
				                               // "res" object of the response's data object.
				                               boolean setting = responseInfo.getDataObj().optJSONObject("res")
						                               .optBoolean("data");

				                               if (setting) {
					                               ToastHelper.getInstance().showShort("设置成功");
					                               // The invert happens before the switch is updated,
					                               // so the switch follows the new value.
					                               group.setNeedVerify(!group.isNeedVerify());
					                               if (group.isNeedVerify())
					                               switchDoGroupInvite.setToggleOn();
					                               else switchDoGroupInvite.setToggleOff();
				                               } else
					                               ToastHelper.getInstance().showShort("设置失败，请重试");
			                               }

			                               @Override
			                               public void onFailure(NetRequestInfo requestInfo, NetResponseInfo
					                               responseInfo) {
				                               ToastHelper.getInstance().showShort("设置失败，请重试");
			                               }
		                               },
				null);


	}

	/**
	 * 群成员右上角操作选项弹窗
	 */
	private void showMemberDialog() {
		//定义操作选项数组
		String[] actionArr = {activity.getString(R.string.im_group_quit_text)};
		// The colors array is indexed in parallel with actionArr, so the single quit entry is
		// shown in red.
		int[] colors = {R.color.red};
		//弹窗布局定义
		View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors,
				new OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder holder) {
						// Position 0 is the only entry. The popup is dismissed before the
						// confirmation dialog opens, so the two never overlap.
						switch (holder.getAdapterPosition()) {
							case 0:
								PopWindowHelper.getInstance().dismiss(activity);
								showMemberNoticeDialog();
								break;
							default:
								break;
						}
					}
				});
		// The popup is built first and then shown at the bottom of the activity's root view.
		PopWindowHelper.getInstance().build(activity, layout_root_action, false);
		PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
	}

	private void jumpToTransferGroup() {

		// Opens the ownership transfer screen for this group by its server id.
		IMGroupTransferActivity.startActivity(this, group.getId());
	}

	/**
	 * 群主右上角操作选项弹窗
	 */
	private void showManagerDialog() {
		//定义操作选项数组
		String[] actionArr = {activity.getString(R.string.im_group_transfer_text), activity.getString(R.string
				.im_group_quit_text)};
		// Position 0 is transfer (black) and position 1 is quit (red), matching the order of
		// actionArr.
		int[] colors = {R.color.black, R.color.red};
		//弹窗布局定义
		View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors,
				new OnRecyclerViewItemClickListener() {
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
							default:
								break;
						}
					}
				});
		PopWindowHelper.getInstance().build(activity, layout_root_action, false);
		PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
	}

	/**
	 * 群主退群通知
	 */
	private void showManagerNoticeDialog() {

		// The host's warning uses a fixed string resource. The member variant below builds its
		// text from the group name. Both end in doQuitGroup.
		String title = activity.getString(R.string.rc_ext_warning);
		String content = activity.getString(R.string.im_group_quit_manager_notice);
		DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new
				OnDialogButtonClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				super.onLeftButtonClick(v);
				// The left button only closes the dialog; the right button closes it and then
				// quits.
				DialogHelper.getInstance().dismiss(IMGroupInfoActivity.this.activity);
			}

			@Override
			public void onRightButtonClick(View v) {
				super.onRightButtonClick(v);
				DialogHelper.getInstance().dismiss(IMGroupInfoActivity.this.activity);
				doQuitGroup();
			}
		});
	}

	/**
	 * 群成员退群通知
	 */
	private void showMemberNoticeDialog() {
		String title = activity.getString(R.string.rc_ext_warning);
		// The group name is inserted into the confirmation text as is.
		String content = "确认后您将退出群组\"" + group.getName() + "\" ";
		DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new
				OnDialogButtonClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				super.onLeftButtonClick(v);
				DialogHelper.getInstance().dismiss(IMGroupInfoActivity.this.activity);
			}

			@Override
			public void onRightButtonClick(View v) {
				super.onRightButtonClick(v);
				DialogHelper.getInstance().dismiss(IMGroupInfoActivity.this.activity);
				doQuitGroup();
			}
		});
	}

	/**
	 * 执行退群操作
	 */
	private void doQuitGroup() {
		// The quit runs as a chain: the server leave request, then local conversation removal,
		// then cache and history cleanup, then the conversation info update. Only after all of
		// that does the screen finish with code 500, after a 1-second delay. Any SDK error stops
		// the chain silently. The success toast is shown right after the server step, so it
		// appears even if later steps fail.
		NetHelper.getInstance().userQuitIMGroup(activity, group.getId(), new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				ToastHelper.getInstance().showShort(activity.getString(R.string.im_group_quit_success_text));
				IMKIT chat = group.getChat();
				// If the group has no chat, the method stops here after the toast, and the screen
				// stays open without setting a result.
				if (chat == null) return;
				final String chatId = chat.getId();
				RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, chatId, new
						RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						// A false answer from removeConversation ends the chain before any cache
						// or history cleanup.
						if (!aBoolean) return;
						//退群后清空缓存记录
						String avatar = group.getAvatar();
						// Drops the cached notification status for this conversation and posts a
						// removal event, so listeners on the RongContext event bus can drop the
						// conversation.
						RongContext.getInstance().removeConversationNotifyStatusFromCache(ConversationKey
								.obtain(chatId, Conversation
										.ConversationType.GROUP));
						RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent
								(Conversation.ConversationType.GROUP, chatId));
						IMHelper.getInstance().refreshGroupInfoCache(chatId, group);
						// Clears local messages and then remote history up to the current time.
						// Both are issued without waiting for their results.
						IMHelper.getInstance().clearMessages(Conversation.ConversationType.GROUP, chatId, null);

						RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP,
								chatId, System.currentTimeMillis(), null);

						// A blank avatar is passed as an empty string rather than passing the
						// blank value through unchanged.
						RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.GROUP,group.getId(),group.getName(),!BaseUtils.isEmptyString(avatar)?avatar:"", new
								RongIMClient.ResultCallback() {
							@Override
							public void onSuccess(Object o) {
								// new Handler() binds to the looper of the thread running this
								// callback. After one second, result code 500 tells the caller the
								// user left the group.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										setResult(500);
										finish();
									}
								}, 1000);

							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {

							}
						});
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});

			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

			}
		}, null);
	}

	private void initData() {
		// Resets the image target before anything else.
		imgTag = TAG_IMAGE_UPDATE_DEFAULT;
		if (getIntent() != null) {
			// If the "Bundle" extra or the id is missing, nothing loads and `group` stays null, so
			// every guarded listener does nothing.
			Bundle bundle = getIntent().getBundleExtra("Bundle");
			if (bundle != null) {
				String requestId = bundle.getString(KEY_GROUP_ID);
				loadGroupData(requestId);
			}
		}
	}

	private void loadGroupData(final String requestId) {
		showProgress();
		NetHelper.getInstance().getIMGroupInfo(activity, requestId, false, new NetRequestCallBack() {
			@Override
			public void onStart() {
				super.onStart();
				// Setting the flag in onStart covers the whole request time, including reloads
				// started from onActivityResult.
				isLoadingData = true;
			}

			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				isLoadingData = false;
				// The entire response data object is parsed into a new IMGroup, and setGroupInfo
				// redraws every section from it. Any local edits not yet reloaded are replaced.
				group = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroup.class);
				setGroupInfo();
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				isLoadingData = false;
				ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
			}
		}, new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				// The retry reuses the same id that the original request captured.
				loadGroupData(requestId);
			}
		});
	}

	private void setGroupInfo() {
		// The menu button is shown here; family groups keep it hidden and their click handler also
		// returns early.
		if (!group.isFamily()) right_1.setVisibility(View.VISIBLE);
		setHeaderView();
		setGroupBoard();
		setGroupSetting();
		setGroupManage();
		setGroupCreateTime();
	}

	private void setGroupCreateTime() {
		// getCreatedAt() is inserted unformatted between the fixed prefix and suffix.
		String time = "- 本群创建于" + group.getCreatedAt() + " -";
		tvGroupCreateTime.setText(time);
	}

	private void setGroupManage() {

		// The management block (name, type, summary, invite switch) is visible only to the host.
		if (group.isHost()) layoutRootManager.setVisibility(View.VISIBLE);
		else layoutRootManager.setVisibility(View.GONE);

		// The invite switch is only turned on here; initView has already set it off.
		if (group.isNeedVerify()) switchDoGroupInvite.setToggleOn();
		tvGroupName.setText(group.getName());
		IMGroupType groupType = group.getCategory();
		// When there is no category the type text is set to null, which shows as empty.
		String groupTypeName = null;
		if (groupType != null) {
			groupTypeName = groupType.getName();
		}
		tvGroupType.setText(groupTypeName);
		tvGroupSummary.setText(group.getIntroduce());
		// Line count is only known after layout, so the check runs in a one-shot pre-draw listener
		// that removes itself first. Summaries that wrap to two or more lines are left-aligned; a
		// single line is right-aligned.
		tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);
				if (tvGroupSummary.getLineCount() > 1) tvGroupSummary.setGravity(Gravity.LEFT);
				else tvGroupSummary.setGravity(Gravity.RIGHT);
				// Returning false cancels this frame's draw, so the next frame shows the text with
				// its final gravity.
				return false;
			}
		});
	}

	/**
	 * 设置群聊信息选项
	 * 包括：群组置顶、消息提醒
	 */
	private void setGroupSetting() {
		//群组消息置顶
		setGroupTopStatus();
		//消息提醒
		setGroupNotificationStatus();
	}

	private void setGroupNotificationStatus() {

		// Without a chat the switch stays off and disturbTag stays false.
		IMKIT chat = group.getChat();
		if (chat == null) return;

		IMHelper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, chat.getId(),
				new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
						// Only DO_NOT_DISTURB and NOTIFY change the switch. Any other status
						// leaves the switch and disturbTag as they were.
						if (conversationNotificationStatus == Conversation.ConversationNotificationStatus
								.DO_NOT_DISTURB) {
							switchDoNotDisturb.toggleOn();
							disturbTag = true;
						} else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus
								.NOTIFY) {
							switchDoNotDisturb.toggleOff();
							disturbTag = false;
						}
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
	}

	/**
	 * 删除聊天记录
	 */
	private void delChatHistory() {
		IMKIT chat = group.getChat();
		if (chat == null) return;

		final String chatId = chat.getId();
		String[] actionArr = {activity.getString(R.string.im_clear_chat_history_notice)};
		int[] colors = {R.color.red};
		View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors,
				new OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder holder) {
						switch (holder.getAdapterPosition()) {
							case 0:
								PopWindowHelper.getInstance().dismiss(activity);
								// An empty chat id skips both the local and the remote clear
								// without any message.
								if (!BaseUtils.isEmptyString(chatId)) {
									// The local clear reports its outcome in a toast. A false
									// result shows nothing.
									RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, chatId, new
											RongIMClient.ResultCallback<Boolean>() {

										@Override
										public void onSuccess(Boolean aBoolean) {
											if (aBoolean)
												ToastHelper.getInstance().showShort(getString(R.string
														.im_clear_chat_history_success));
										}

										@Override
										public void onError(RongIMClient.ErrorCode errorCode) {
											ToastHelper.getInstance().showShort(getString(R.string
													.im_clear_chat_history_fail));
										}
									});

									// The remote clear runs alongside the local clear, removes
									// history up to now, and its outcome is not observed.
									RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation
																				                      .ConversationType.GROUP,
											chatId, System.currentTimeMillis(), null);
								}
								break;
							default:
								break;
						}
					}
				});
		PopWindowHelper.getInstance().build(activity, layout_root_action, false);
		PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
	}

	/**
	 * 设置聊天消息免打扰模式
	 */
	private void setDisturb() {
		// The requested status is the one disturbTag names at click time: DO_NOT_DISTURB when
		// true, NOTIFY when false.
		Conversation.ConversationNotificationStatus cns;

		if (disturbTag) {

			cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

		} else {

			cns = Conversation.ConversationNotificationStatus.NOTIFY;

		}

		IMKIT chat = group.getChat();
		if (chat == null) return;

		IMHelper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, chat.getId(),
				cns,
				new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(Conversation
							                      .ConversationNotificationStatus conversationNotificationStatus) {

						// The switch is set from the status the SDK returns, and disturbTag is
						// inverted in both branches. Other statuses change nothing.
						if (conversationNotificationStatus == Conversation.ConversationNotificationStatus
								.DO_NOT_DISTURB) {
							switchDoNotDisturb.toggleOn();
							disturbTag = !disturbTag;
						} else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus
								.NOTIFY) {
							switchDoNotDisturb.toggleOff();
							disturbTag = !disturbTag;
						}
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
	}

	/**
	 * 设置群消息置顶状态
	 *
	 */
	private void setGroupTopStatus() {
		// Reading the pin state may in turn call setGroupTop; see getGroupTop.
		getGroupTop();
	}


	/**
	 * 获取置顶状态
	 */
	private void getGroupTop() {
		IMKIT chat = group.getChat();
		if (chat == null) return;

		IMHelper.getInstance().getConversation(Conversation.ConversationType.GROUP, chat.getId(), new
				RongIMClient.ResultCallback<Conversation>() {
					@Override
					public void onSuccess(Conversation conversation) {

						// A null conversation leaves the switch off and topTag false.
						if (conversation == null) return;

						if (conversation.isTop()) {
							switchUpGroupChat.toggleOn();
							topTag = true;
						} else {
							switchUpGroupChat.toggleOff();
							topTag = false;
						}

						// For a host, an unpinned group is pinned automatically on every load.
						// Because topTag is false at that point, setGroupTop requests top = true.
						if (group.isHost() && !topTag) setGroupTop();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});

	}

	/**
	 * 设置群聊置顶
	 */
	private void setGroupTop() {

		IMKIT chat = group.getChat();
		if (chat == null) return;

		// The request is the inverse of topTag, so each call flips the pin.
		IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, chat.getId(), !topTag, new
				RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						// The Boolean result is not inspected. Any success callback shows the
						// toast and flips both the switch and topTag.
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


	/**
	 * There are three cases. A host gets the editable notice row, showing a hint if the notice is
	 * empty. A non-host with no notice sees that row disabled, with no text, hint or arrow. A
	 * non-host with a notice sees read-only text collapsed to three lines.
	 */
	private void setGroupBoard() {
		//0.显示相应的控件
		if (group.isHost()) {
			groupBoardManagerRootView.setVisibility(View.VISIBLE);
			groupBoardRootView.setVisibility(View.GONE);

			if (BaseUtils.isEmptyString(group.getNotice())) {
				groupBoardManagerText.setHint(getString(R.string.im_group_board_content_edit));
				groupBoardManagerText.setGravity(Gravity.RIGHT);
			} else {
				groupBoardManagerText.setText(group.getNotice());
				groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(new
						                                                                 ViewTreeObserver.OnPreDrawListener() {
					                                                                 @Override
					                                                                 public boolean onPreDraw() {
						                                                                 // The listener removes itself so the gravity check
						                                                                 // runs only once per text change. Notices of two or
						                                                                 // more lines are left-aligned.
						                                                                 groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);
						                                                                 //选择布局gravity
						                                                                 if (groupBoardManagerText.getLineCount() > 1)
							                                                                 groupBoardManagerText.setGravity(Gravity.LEFT);
						                                                                 else groupBoardManagerText.setGravity
								                                                                 (Gravity.RIGHT);
						                                                                 return false;
					                                                                 }
				                                                                 }
				);
			}
		} else {
			if (BaseUtils.isEmptyString(group.getNotice())) {
				groupBoardManagerRootView.setVisibility(View.VISIBLE);
				groupBoardRootView.setVisibility(View.GONE);
				groupBoardManagerText.setText("");
				groupBoardManagerText.setHint("");
				// INVISIBLE hides the arrow but keeps its space, so the row layout does not shift.
				findViewById(R.id.im_group_board_right_icon).setVisibility(View.INVISIBLE);
				groupBoardManagerText.setGravity(Gravity.RIGHT);
				// Disabling the row stops its click listener from firing, so a non-host cannot
				// open the notice editor.
				groupBoardManagerRootView.setEnabled(false);
			} else {
				groupBoardManagerRootView.setVisibility(View.GONE);
				groupBoardRootView.setVisibility(View.VISIBLE);
				groupBoardText.setText(group.getNotice());
				groupBoardText.setGravity(Gravity.LEFT);
				//缩小公告，防止文字大量挤占空间
				groupBoardText.getViewTreeObserver().addOnPreDrawListener(new
						                                                          ViewTreeObserver.OnPreDrawListener() {
							                                                          @Override
							                                                          public boolean onPreDraw() {
								                                                          groupBoardText.getViewTreeObserver().removeOnPreDrawListener(this);
								                                                          // Text longer than three lines is capped at three
								                                                          // and a down arrow is added below it. Tapping the
								                                                          // text (see setListener) shows all lines.
								                                                          if (groupBoardText
										                                                              .getLineCount() > 3) {
									                                                          groupBoardText.setMaxLines(3);
									                                                          // This local drawable shadows the moreDrawable
									                                                          // field, so the title-bar icon is not affected.
									                                                          Drawable moreDrawable =
											                                                          getResDrawable(R.mipmap.icon_down_gray);
									                                                          // The arrow is 12 × 6 dp, scaled by getAutoWidth.
									                                                          // setCompoundDrawables needs these bounds to draw
									                                                          // it.
									                                                          moreDrawable.setBounds(0,
											                                                          0,
											                                                          SizeUtils.getAutoWidth
													                                                          (SizeUtils
															                                                           .dpToPx(12)),
											                                                          SizeUtils.getAutoWidth
													                                                          (SizeUtils
															                                                           .dpToPx(6)));
									                                                          groupBoardText.setCompoundDrawables
											                                                          (null,
											                                                          null,
											                                                          null,
											                                                          moreDrawable);
									                                                          groupBoardText.setCompoundDrawablePadding
											                                                          (SizeUtils
													                                                           .dpToPx(8));
								                                                          }

								                                                          return false;
							                                                          }
						                                                          }
				);
			}
		}
	}

	private void setHeaderView() {
		//设置topView
		headerView.setGroupInfo(group);
		//设置群号码
		headerView.setGroupId(group.getId(), group.isHost());
		//设置群图片
		String headimage = group.getHeadimage();
		// The header image is applied only when non-empty. Avatar and name are always passed, even
		// if empty.
		if (!BaseUtils.isEmptyString(headimage))
			headerView.setGroupHeaderImage(headimage);

		//设置群头像
		headerView.setGroupAvatarImage(group.getAvatar());
		//设置群name
		headerView.setGroupName(group.getName());
		//设置群类型
		IMGroupType groupType = group.getCategory();
		if (groupType != null) {
			IMGroupType groupTypeFather = groupType.getFather();
			// The type label is shown only when both the category and its parent exist.
			if (groupTypeFather != null)
				headerView.setGroupIdAndType(group.getId(), groupTypeFather.getName(), groupType.getName());
		}

		// Non-hosts get the header's reduced view.
		if (!group.isHost()) {
			headerView.setViewInvisible();
		}
		//设置群成员
		List<IMUser> userList = group.getUsers();
		if (!BaseUtils.isEmptyList(userList))
			headerView.setImGroupMember(userList, !group.isFamily() && group.getState() == 1, group.getCommunity());
		headerView.setMemberCount(group.getCount());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//修改群类型
		if (requestCode == 42 && resultCode == Activity.RESULT_OK) {

			if (data != null) {
				Bundle bundle = data.getBundleExtra("Bundle");
				if (bundle != null) {
					final IMGroupSecondTypeMeta meta = (IMGroupSecondTypeMeta) bundle.getSerializable
							("result_update_type");
					if (meta != null && !BaseUtils.isEmptyString(meta.getName())) {
						NetHelper.getInstance().updateIMGroupType(activity, group.getId(), meta.getId(), new
								NetRequestCallBack() {
									@Override
									public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

										tvGroupType.setText(meta.getName());

										IMGroupType groupType = group.getCategory();
										if (groupType == null) {
											groupType = new IMGroupType();
											group.setCategory(groupType);
										}
										IMGroupType groupTypeFather = groupType.getFather();
										// A parent created here is not attached to groupType. It
										// only supplies the names for the header call below.
										if (groupTypeFather == null) groupTypeFather = new IMGroupType();
										groupType.setId(meta.getId());
										groupType.setName(meta.getName());
										groupTypeFather.setId(meta.getParent_id());
										groupTypeFather.setName(meta.getParent_name());
										headerView.setGroupIdAndType(group.getId(), groupTypeFather.getName(), groupType.getName());
									}

									@Override
									public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

									}
								}, null);
					}
				}
			}
		}
		//更新群公告
		else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getBundleExtra("Bundle");
				if (bundle != null) {
					// A blank notice from the editor is ignored, so the displayed notice keeps its
					// previous value.
					String boardText = bundle.getString("key_update_group_board");
					if (!BaseUtils.isEmptyString(boardText)) {
						group.setNotice(boardText);
						groupBoardManagerText.setText(boardText);
						groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(new
								                                                                 ViewTreeObserver.OnPreDrawListener() {
							                                                                 @Override
							                                                                 public boolean onPreDraw() {
								                                                                 // This is the same one-shot gravity check
								                                                                 // setGroupBoard uses, rerun because the new text may
								                                                                 // wrap differently.
								                                                                 groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);
								                                                                 if (groupBoardManagerText.getLineCount() > 1) {
									                                                                 groupBoardManagerText.setGravity(Gravity.LEFT);
								                                                                 } else {
									                                                                 groupBoardManagerText.setGravity(Gravity.RIGHT);
								                                                                 }
								                                                                 return false;
							                                                                 }
						                                                                 }
						);
					}
				}
			}

		}
		//更新群简介
		else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getBundleExtra("Bundle");
				if (bundle != null) {
					String summaryText = bundle.getString("key_update_group_summary");
					if (!BaseUtils.isEmptyString(summaryText)) {
						// The summary is stored on `group` and re-aligned once it has been laid
						// out again.
						group.setIntroduce(summaryText);
						tvGroupSummary.setText(summaryText);
						tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new
								                                                          ViewTreeObserver.OnPreDrawListener() {
							                                                          @Override
							                                                          public boolean onPreDraw() {
								                                                          tvGroupSummary
										                                                          .getViewTreeObserver().removeOnPreDrawListener(this);
								                                                          if (tvGroupSummary.getLineCount() > 1) {
									                                                          tvGroupSummary.setGravity(Gravity.LEFT);
								                                                          } else {
									                                                          tvGroupSummary.setGravity(Gravity.RIGHT);
								                                                          }
								                                                          return false;
							                                                          }
						                                                          }
						);
					}
				}
			}
		}
		//更新群名称
		else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getBundleExtra("Bundle");
				if (bundle != null) {
					String nameText = bundle.getString("key_update_group_name");
					if (!BaseUtils.isEmptyString(nameText)) {
						// The name is updated in three places: on `group`, in the management row
						// and in the header.
						group.setName(nameText);
						tvGroupName.setText(nameText);
						headerView.setGroupName(nameText);
						IMKIT chat = group.getChat();
						// Without a chat the handler returns here: the views are already updated,
						// but the cache refresh and the result for the caller are skipped.
						if (chat == null) return;
						IMHelper.getInstance().refreshGroupInfoCache(chat.getId(), group);
						Intent intent = new Intent();
						Bundle resultBundle = new Bundle();
						resultBundle.putString(KEY_GROUP_UPDATE_NAME, nameText);
						intent.putExtra("Bundle", resultBundle);
						// RESULT_OK with KEY_GROUP_UPDATE_NAME lets the caller show the new name.
						setResult(Activity.RESULT_OK, intent);
					}
				}
			}
		}
		//取消群主身份并重新加载群信息
		else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			// Request code 5 means the user is no longer host. The flag is cleared before the
			// reload, and the reload replaces `group` anyway.
			group.setHost(false);
			loadGroupData(group.getId());
		}
		//添加群成员
		else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getBundleExtra("Bundle");
				if (bundle != null) {
					String jsonArrayString = bundle.getString("UserList");
					// "UserList" holds a JSON array of users, parsed with fastjson and handed to
					// the join request.
					List<User> userList = JSON.parseArray(jsonArrayString, User.class);
					doAddMemberIMGroup(userList);
				}
			}
		}
		//重新加载群信息
		else if (requestCode == 44) {
			if (resultCode == Activity.RESULT_OK) {
				// Request code 44 reloads only on RESULT_OK.
				this.loadGroupData(group.getId());
			}
		}
		// 修改图片
		else {
			// Any other request code is treated as an image picker result. An empty selection
			// resets imgTag; otherwise the first selected item is uploaded.
			List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
			if (BaseUtils.isEmptyList(localMediaList)) {
				//重置Tag
				setImgTagToDefault();
			} else {
				if (!BaseUtils.isEmptyList(localMediaList)) {
					// Only the first selected item is used; its local path is resolved by
					// FileUtils.
					File uploadFile = new File(FileUtils.getLocalMediaPath(localMediaList.get(0)));
					doUploadFile(uploadFile);
				}
			}

		}
	}

	private void doAddMemberIMGroup(List<User> userList) {

		showProgress();
		// Success is read from the boolean "success" in the response data. When true, the group is
		// reloaded to show the new members. When false, a pending-approval toast appears only if
		// the group requires verification; otherwise nothing is shown.
		NetHelper.getInstance().joinIMGroup(activity, group, userList, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				boolean isSuccess = responseInfo.getDataObj().optBoolean("success");
				if (isSuccess) {
					loadGroupData(group.getId());
					ToastHelper.getInstance().showShort(activity.getString(R.string.im_action_join_success_text));
				} else {
					if (group.isNeedVerify())
						ToastHelper.getInstance().showShort("等待群主审核");
				}
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

			}
		}, null);
	}

	private void doUploadFile(File uploadFile) {

		// Upload progress, start and cancel events only call the base class. The result is handled
		// in onSuccess.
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
				// The returned MFile gets the local file attached, so the header can show the
				// image without downloading it.
				MFile mFile = responseInfo.getmFile();
				mFile.setFile(uploadFile);
				// BG updates the header image and headimage URL. AVATAR updates the avatar, stores
				// its URL and refreshes the group cache, but only when a chat exists. DEFAULT
				// applies the upload to neither. imgTag is not reset here after an upload.
				if (imgTag == TAG_IMAGE_UPDATE_BG) {
					headerView.updateIMGroupHeaderImg(mFile);
					group.setHeadimage(mFile.getUrl());
				} else if (imgTag == TAG_IMAGE_UPDATE_AVATAR) {
					headerView.updateIMGroupAvatar(mFile.getId(), mFile.getFile());
					group.setAvatar(mFile.getUrl());
					IMKIT chat = group.getChat();
					if (chat == null) return;
					IMHelper.getInstance().refreshGroupInfoCache(chat.getId(), group);
				}
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

			}
		});
	}

	/**
	 * Public so other objects can choose the target before the image picker opens. The tag decides
	 * where the next upload in doUploadFile is applied.
	 */
	public void setImgTagToBg() {
		imgTag = TAG_IMAGE_UPDATE_BG;
	}

	public void setImgTagToAvatar() {
		imgTag = TAG_IMAGE_UPDATE_AVATAR;
	}

	public void setImgTagToDefault() {
		imgTag = TAG_IMAGE_UPDATE_DEFAULT;
	}
}
