/*
 * Builds and drives the header of a group-info screen: background image, group avatar, name, id
 * with type names, member count and a row of member thumbnails. The constructor inflates the
 * layout, finds the views and then attaches click listeners, so views exist before listeners are
 * set. The host activity feeds it data through the setters, and setGroupId must come before any
 * member-count click, invite click or image update, because those read groupId. The picture
 * pickers expect the activity to be an IMGroupInfoActivity, which records whether the chosen photo
 * is for the background or the avatar.
 */
package com.ixtelor.ejj.module.im.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.IMUser;
import com.ixtelor.ejj.module.im.view.activity.IMGroupInfoActivity;
import com.ixtelor.ejj.module.im.group.user.view.IMGroupMemberListActivity;
import com.ixtelor.ejj.module.user.invite.view.UserInviteActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMGroupInfoHeaderView {
	/**
	 * Holds at most the first four entries of list, one for each member thumbnail shown in the
	 * row.
	 */
	List<IMUser> subList;
	List<User> userList;
	/**
	 * The full member list from the last setImGroupMember call. It stays null until then, so
	 * getGroupUserList fails if called first.
	 */
	List<IMUser> list;
	ImageView imGroupImgBg;
	ImageView imGroupAvatar;
	ImageView imGroupAvatarShadow;

	LinearLayout imGroupMemberRootView;
	RelativeLayout imGroupAvatarRoot;

	TextView imGroupName;
	TextView tvChangeBg;
	TextView imGroupMemberCount;
	TextView imGroupId;

	BaseActivity activity;
	View rootView;
	String groupId;
	boolean isManager;

	/**
	 * Name colour for the host and for the invite slot; greyColor is used for every other member.
	 */
	int yellowColor = Color.parseColor("#FE9500");
	int greyColor = Color.parseColor("#66000000");

	public IMGroupInfoHeaderView(BaseActivity activity) {
		this.activity = activity;
		rootView = View.inflate(activity, R.layout.im_group_info_header_view,
				null);
		subList = new ArrayList<IMUser>();
		userList = new ArrayList<User>();
		initView();
		setView();
	}

	private void initView() {
		imGroupImgBg = (ImageView) rootView.findViewById(R.id.img_bg_header_view);

		imGroupAvatar = (ImageView) rootView.findViewById(R.id.im_group_avatar);
		imGroupAvatarShadow = (ImageView) rootView
				.findViewById(R.id.im_group_avatar_shadow);
		imGroupAvatarRoot = (RelativeLayout) rootView
				.findViewById(R.id.im_group_avatar_root);

		imGroupName = (TextView) rootView.findViewById(R.id.im_group_name);
		tvChangeBg = (TextView) rootView
				.findViewById(R.id.im_group_change_bg_img_text);

		imGroupMemberRootView = (LinearLayout) rootView
				.findViewById(R.id.im_group_root_member);

		imGroupMemberCount = (TextView) rootView
				.findViewById(R.id.im_group_member_count);

		imGroupId = (TextView) rootView.findViewById(R.id.im_group_info_text);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Wires the three tappable areas. The background and avatar menus each offer one action, the
	 * album, at adapter position 0.
	 */
	private void setView() {
		tvChangeBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置背景
				String[] actionArr = new String[] { activity
						.getString(R.string.im_create_group_image_album) };
				View layout_root_action = MenuActionHelper.getInstance()
						.getPopView(activity, actionArr,
								new OnRecyclerViewItemClickListener() {

									@Override
									public void onItemClick(RecyclerView.ViewHolder holder) {
										switch (holder.getAdapterPosition()) {
										// The popup is dismissed and the activity is told the next
										// photo is for the background before the picker opens. The
										// cast throws if the host is not an IMGroupInfoActivity.
										case 0:// 相册
											PopWindowHelper.getInstance()
													.dismiss(activity);
											((IMGroupInfoActivity) activity)
													.setImgTagToBg();
											activity.doSelectPhotoSingle(true,
													2,
													1);
											break;
										default:
											break;
										}
									}
								});
				PopWindowHelper.getInstance().build(activity,
						layout_root_action, false);
				PopWindowHelper.getInstance().show(activity,
						activity.getRootView(), Gravity.BOTTOM);
			}
		});
		imGroupAvatarRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置头像
				String[] actionArr = new String[] { activity
						.getString(R.string.im_create_group_image_album) };
				View layout_root_action = MenuActionHelper.getInstance()
						.getPopView(activity, actionArr,
								new OnRecyclerViewItemClickListener() {
									@Override
									public void onItemClick(RecyclerView.ViewHolder holder) {
										switch (holder.getAdapterPosition()) {
										// Same flow as the background picker, but it tags the
										// avatar and passes 1, 1 where the background passes 2, 1.
										case 0:// 相册
											((IMGroupInfoActivity) activity)
													.setImgTagToAvatar();
											PopWindowHelper.getInstance()
													.dismiss(activity);
											activity.doSelectPhotoSingle(true,
													1,
													1);
											break;
										default:
											break;
										}
									}
								});
				PopWindowHelper.getInstance().build(activity,
						layout_root_action, false);
				PopWindowHelper.getInstance().show(activity,
						activity.getRootView(), Gravity.BOTTOM);
			}
		});
		imGroupMemberCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the groupId and isManager stored by setGroupId; if that was never called,
				// groupId is null here.
				IMGroupMemberListActivity.startActivity(activity, groupId,
						isManager, false);
			}
		});
	}

	/**
	 * For members who may not edit: hides the avatar overlay and the change-background text, and
	 * disables the avatar tap.
	 */
	public void setViewInvisible() {
		imGroupAvatarShadow.setVisibility(View.INVISIBLE);
		imGroupAvatarRoot.setEnabled(false);
		tvChangeBg.setVisibility(View.INVISIBLE);
	}

	/**
	 * Rebuilds the member row from scratch. For example, 10 members with showAddBtn give 4
	 * thumbnails plus an invite slot at index 4, so 5 items. An empty list with showAddBtn gives
	 * only the invite slot.
	 */
	public void setImGroupMember(List<IMUser> list, boolean showAddBtn) {
		this.list = list;
		// Both lists are cleared first so that repeated calls do not pile up entries from earlier
		// data.
		userList.clear();
		subList.clear();
		for (IMUser user : list) {
			User user1 = new User();
			user1.setAvatar(user.getAvatar());
			user1.setId(user.getUser_id());
			user1.setName(user.getUsername());
			userList.add(user1);
		}
		// The i <= 3 bound keeps at most four members, and list.size() stops it early for smaller
		// groups.
		for (int i = 0; i < list.size() && i <= 3; i++) {
			subList.add(list.get(i));
		}
		final int listSize;
		if (showAddBtn) {
			listSize = subList.size() + 1;
		} else {
			listSize = subList.size();
		}
		// Old thumbnails are removed before inflating new ones; otherwise each call would append a
		// second row.
		imGroupMemberRootView.removeAllViews();
		for (int i = 0; i < listSize; i++) {
			final int position = i;
			View itemView = View.inflate(rootView.getContext(),
					R.layout.im_item_group_member_view, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.name);
			ImageView imgAvatar = (ImageView) itemView
					.findViewById(R.id.img_avatar);
			ImageView imgAvatarShadow = (ImageView) itemView
					.findViewById(R.id.img_avatar_shadow);
			// Only the last index, and only when showAddBtn is true, becomes the invite slot.
			// Every other index maps to subList.get(i).
			if (i == listSize - 1 && showAddBtn) {
				ImageLoader.with((BaseActivity) rootView.getContext())
						.load(R.mipmap.icon_add).isRound(true).into(imgAvatar);
				tvName.setText(rootView.getContext().getString(R.string.invite));
				imgAvatarShadow.setVisibility(View.INVISIBLE);
				tvName.setTextColor(yellowColor);
			} else {
				IMUser groupUser = subList.get(i);
				ImageLoader.loadAvatar((BaseActivity) rootView.getContext(),
						groupUser.getAvatar(), imgAvatar);
				// An isHost value of 1 shows the avatar overlay and a yellow name; any other value
				// hides it and uses grey.
				if (groupUser.getIsHost() == 1) {
					imgAvatarShadow.setVisibility(View.VISIBLE);
					tvName.setTextColor(yellowColor);
				} else {
					imgAvatarShadow.setVisibility(View.INVISIBLE);
					tvName.setTextColor(greyColor);
				}
				tvName.setText(groupUser.getUsername());
			}
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the invite slot has position equal to subList.size(). It opens the invite
					// screen for this group, which takes no member list.
					if (position == subList.size()) {
						UserInviteActivity.startActivity(activity, null, groupId, 0);
					} else {
						// Copies avatar, id and name from the tapped member into a User, then
						// passes it to the activity's user-info screen.
						User user = new User();
						IMUser groupUser = subList.get(position);
						user.setAvatar(groupUser.getAvatar());
						user.setId(groupUser.getUser_id());
						user.setName(groupUser.getUsername());
						activity.doUserInfo(user);
					}
				}
			});
			imGroupMemberRootView.addView(itemView);
		}
	}

	public void setMemberCount(int count) {
		// Appends a fixed Chinese suffix to the number, so 12 shows as "12名成员".
		imGroupMemberCount.setText(count + "名成员");
	}

	public void setGroupName(String name) {
		imGroupName.setText(name);
	}

	public void setGroupHeaderImage(String url) {
		// Asks BaseUtils for a URL variant with the ratio arguments 2 and 1 before loading it into
		// the background view.
		ImageLoader.with(activity)
				.load(BaseUtils.getPhotoZoomUrlRatio(2, 1, url))
				.into(imGroupImgBg);
	}

	public void setGroupAvatarImage(String url) {
		ImageLoader.loadAvatar(activity, url, imGroupAvatar);
	}

	public void setGroupIdAndType(String id, String firstTypeName,
			String secondTypeName) {
		// Formats as id, a space, then both type names in brackets joined by a middle dot, e.g.
		// "1024 (A·B)".
		imGroupId.setText(id + " (" + firstTypeName + "·" + secondTypeName + ")");
	}

	public void setGroupId(String groupId, boolean isManager) {
		this.groupId = groupId;
		this.isManager = isManager;
	}

	/**
	 * Sends the uploaded file's id for this group. Only on success does it toast and show the
	 * local file. On failure it does nothing, so the old background stays.
	 */
	public void updateIMGroupHeaderImg(final MFile mfile) {
		NetHelper.getInstance().updateIMGroupHeaderImg(activity, groupId,
				mfile.getId(), new NetRequestCallBack() {

					@Override
					public void onSuccess(NetRequestInfo info, NetResponseInfo result) {
						ToastHelper.getInstance()
								.showShort(
										activity.getString(R.string.im_group_header_img_update_success));
						ImageLoader.with(activity).load(mfile.getFile())
								.into(imGroupImgBg);
					}

					@Override
					public void onFailure(NetRequestInfo info, NetResponseInfo result) {

					}
				}, null);
	}

	/**
	 * Same pattern as the background update, but the new avatar is loaded round to match the
	 * avatar style.
	 */
	public void updateIMGroupAvatar(String fileId, final File file) {
		NetHelper.getInstance().updateIMGroupAvatar(activity, groupId, fileId,
				new NetRequestCallBack() {

					@Override
					public void onSuccess(NetRequestInfo info, NetResponseInfo result) {
						ToastHelper.getInstance()
								.showShort(
										activity.getString(R.string.tips_update_avatar_success));
						ImageLoader.with(activity).load(file).isRound(true)
								.into(imGroupAvatar);
					}

					@Override
					public void onFailure(NetRequestInfo info, NetResponseInfo result) {

					}
				}, null);
	}

	public List<IMUser> getGroupUserList() {
		// Returns a view of list from index 1 onward, so 5 members give the 4 after the first. A
		// list of one or zero is returned whole.
		return list.size() > 1 ? list.subList(1, list.size()) : list;
	}
}
