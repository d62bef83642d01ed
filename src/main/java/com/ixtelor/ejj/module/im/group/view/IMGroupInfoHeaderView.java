/*
 * Inflates and drives the header of a group-info screen: background, avatar, name, label, ID/type
 * line, QR icon and a strip of member tiles. The constructor binds the views first and then
 * attaches click listeners. Those listeners read the group, groupId and isManager fields, which
 * callers fill in later through setGroupInfo and setGroupId. Until a group is set, the background,
 * avatar, count and QR clicks do nothing. setGroupName and setGroupId dereference group, so
 * setGroupInfo must come first. Image updates are first sent to the server through NetHelper, and
 * the new image is shown only in the success callback.
 */
package com.ixtelor.ejj.module.im.group.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.BaseData;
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
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.group.user.view.IMGroupMemberListActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupAssistantInfoActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupInfoActivity;
import com.ixtelor.ejj.module.im.model.IMUser;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.qrcode.view.IMGroupQRCodeActivity;
import com.ixtelor.ejj.module.user.invite.view.UserInviteActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMGroupInfoHeaderView implements BaseData {
    private View rootView;
    private BaseActivity activity;
    private ImageView imGroupImgBg;
    private ImageView imGroupAvatar;
    private ImageView imGroupAvatarShadow;
    private RelativeLayout imGroupAvatarRoot;
    private TextView imGroupName;
    private TextView tv_group_label;
    private TextView tvChangeBg;

    private LinearLayout imGroupMemberRootView;
    private TextView imGroupMemberCount;
    private TextView imGroupId;
    private ImageView imGroupQR;


    /**
     * ARGB colours: an opaque green for hosts and the invite tile, and a translucent black for
     * other members.
     */
    private int greenColor = Color.parseColor("#FF04AA04");
    private int greyColor = Color.parseColor("#66000000");


    /**
     * The full member list last passed to setImGroupMember. subList holds at most its first five
     * entries and is the list the tile click handlers index into.
     */
    private List<IMUser> list;
    private List<IMUser> subList;
    private List<User> userList;
    private String groupId;
    private boolean isManager;
    private IMGroup group;

    /**
     * initView must run before setView, because setView attaches listeners to the views that
     * initView looks up.
     */
    public IMGroupInfoHeaderView(BaseActivity activity) {
        this.activity = activity;
        this.rootView = View.inflate(activity, R.layout.im_group_info_header_view, null);
        subList = new ArrayList<>();
        userList = new ArrayList<>();
        initView();
        setView();
    }

    private void initView() {
        imGroupImgBg = (ImageView) rootView.findViewById(R.id.img_bg_header_view);
        imGroupAvatar = (ImageView) rootView.findViewById(R.id.im_group_avatar);
        imGroupAvatarShadow = (ImageView) rootView.findViewById(R.id.im_group_avatar_shadow);
        imGroupAvatarRoot = (RelativeLayout) rootView.findViewById(R.id.im_group_avatar_root);
        imGroupName = (TextView) rootView.findViewById(R.id.im_group_name);
        tv_group_label = (TextView) rootView.findViewById(R.id.tv_group_label);

        tvChangeBg = (TextView) rootView.findViewById(R.id.im_group_change_bg_img_text);

        imGroupMemberRootView = (LinearLayout) rootView.findViewById(R.id.im_group_root_member);
        imGroupMemberCount = (TextView) rootView.findViewById(R.id.im_group_member_count);
        imGroupId = (TextView) rootView.findViewById(R.id.im_group_info_text);
        imGroupQR = (ImageView) rootView.findViewById(R.id.ico_group_qr);
    }

    public View getRootView() {
        return rootView;
    }

    private void setView() {
        tvChangeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != group) {
                    // The menu has a single entry (album). Only adapter position 0 reacts to a
                    // click.
                    String[] actionArr = new String[]{activity.getString(R.string.im_create_group_image_album)};
                    View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder) {
                            if (holder.getAdapterPosition() == 0) {
                                PopWindowHelper.getInstance().dismiss(activity);
                                // The activity is told that the next picked photo is for the
                                // background before the picker opens. The avatar path does the
                                // same with setImgTagToAvatar and passes 1 instead of 2 as the
                                // second argument.
                                if (activity instanceof IMGroupInfoActivity) {
                                    ((IMGroupInfoActivity) activity).setImgTagToBg();
                                }
                                activity.doSelectPhotoSingle(true, 2, 1);
                            }
                        }
                    });
                    PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                    PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
                }
            }
        });
        imGroupAvatarRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != group) {
                    // Only managers get the change-avatar menu. Other users open the current
                    // avatar through MediaUtils.
                    if (isManager) {
                        String[] actionArr = new String[]{activity.getString(R.string.im_create_group_image_album)};
                        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder) {
                                if (holder.getAdapterPosition() == 0) {
                                    PopWindowHelper.getInstance().dismiss(activity);
                                    if (activity instanceof IMGroupInfoActivity) {
                                        ((IMGroupInfoActivity) activity).setImgTagToAvatar();
                                    }
                                    activity.doSelectPhotoSingle(true, 1, 1);
                                }
                            }
                        });
                        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
                    } else {
                        MediaUtils.doFileClick(activity, group.getAvatar());
                    }
                }
            }
        });
        imGroupMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != group) {
                    // groupId and isManager come from setGroupId. If that was never called,
                    // groupId is null here.
                    IMGroupMemberListActivity.startActivity(activity, groupId, isManager, group.isFamily());
                }
            }
        });
        imGroupQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != group) {
                    IMGroupQRCodeActivity.startActivity(activity, group.getId());
                }
            }
        });
    }

    public void setViewInvisible() {
        imGroupAvatarShadow.setVisibility(View.INVISIBLE);
        tvChangeBg.setVisibility(View.INVISIBLE);
    }


    /**
     * Rebuilds the whole member strip on every call. Both lists are cleared and all tiles are
     * removed before anything is added, so repeated calls do not duplicate entries.
     */
    public void setImGroupMember(List<IMUser> list, boolean showAddBtn, final Community community) {
        this.list = list;
        userList.clear();
        subList.clear();

        for (IMUser user : list) {
            final User user1 = new User();
            user1.setAvatar(user.getAvatar());
            user1.setId(user.getUser_id());
            user1.setName(user.getUsername());
            userList.add(user1);
        }

        // Copies at most five members: indices 0 to 4 are added, and the loop stops at i = 5.
        for (int i = 0; i < list.size(); i++) {
            if (i > 4) {
                break;
            }
            subList.add(list.get(i));
        }

        // Example: 8 members with showAddBtn true gives subList size 5 and len 6, so tile index 5
        // becomes the invite tile. With an empty list and showAddBtn true, only the invite tile is
        // shown.
        int len = showAddBtn ? (subList.size() + 1) : subList.size();

        imGroupMemberRootView.removeAllViews();
        for (int i = 0; i < len; i++) {
            final int position = i;

            View itemView = View.inflate(rootView.getContext(), R.layout.im_item_group_member_view, null);
            TextView tvName = (TextView) itemView.findViewById(R.id.name);
            ImageView imgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            ImageView imgAvatarShadow = (ImageView) itemView.findViewById(R.id.img_avatar_shadow);


            // The invite tile is always the last one, and only when showAddBtn is true. Every
            // other index maps straight into subList.
            if (i == len - 1 && showAddBtn) {
                ImageLoader.with((BaseActivity) rootView.getContext()).load(R.mipmap.icon_add).isRound(true).into(imgAvatar);
                tvName.setText(rootView.getContext().getString(R.string.invite));
                imgAvatarShadow.setVisibility(View.INVISIBLE);
                tvName.setTextColor(greenColor);

            } else {
                IMUser groupUser = subList.get(i);

                ImageLoader.loadAvatar((BaseActivity) rootView.getContext(), groupUser.getAvatar(), imgAvatar);

                // Hosts get the visible avatar shadow and green name text. All other members get a
                // hidden shadow and grey text.
                if (groupUser.getIsHost() == 1) {
                    imgAvatarShadow.setVisibility(View.VISIBLE);
                    tvName.setTextColor(greenColor);
                } else {
                    imgAvatarShadow.setVisibility(View.INVISIBLE);
                    tvName.setTextColor(greyColor);
                }

                // Names longer than three characters are cut to their first two characters plus
                // "...". For example, "abcd" becomes "ab...", while a three-character name is
                // shown whole.
                if (groupUser.getUsername().length() > 3) {
                    String name = groupUser.getUsername().substring(0, 2);
                    tvName.setText(name + "...");
                } else {
                    tvName.setText(groupUser.getUsername());
                }

            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An index equal to subList.size() can only be the invite tile. If no group is
                    // set, the invite screen receives a leftSize of 0.
                    if (position == subList.size()) {
                        int leftSize = 0;
                        if (null != group) {
                            leftSize = group.getLeftSize();
                        }
                        UserInviteActivity.startActivity(activity, community, groupId, leftSize);
                    } else {
                        IMUser groupUser = subList.get(position);
                        // Robot members open the assistant screen for this group. Everyone else is
                        // copied into a User and passed to the activity's user-info handler.
                        if (groupUser.getIsRobot() == 1) {
                            IMGroupAssistantInfoActivity.startActivity(activity, groupId);
                        } else {
                            User user1 = new User();
                            user1.setAvatar(groupUser.getAvatar());
                            user1.setId(groupUser.getUser_id());
                            user1.setName(groupUser.getUsername());
                            activity.doUserInfo(user1);
                        }
                    }
                }
            });

            imGroupMemberRootView.addView(itemView);
        }
    }


    public void setMemberCount(int count) {
        // Shows the count followed by a fixed Chinese suffix meaning "members".
        imGroupMemberCount.setText(count + "名成员");
    }

    public void setGroupName(String name) {
        imGroupName.setText(name);
        // The label text comes from the stored group, so setGroupInfo must have been called first.
        tv_group_label.setText(group.getGroupLabel());
    }

    public void setGroupHeaderImage(String url) {
        // The URL is rewritten through BaseUtils with ratio arguments 2 and 1 before loading, and
        // the original string is not used afterwards.
        url = BaseUtils.getPhotoZoomUrlRatio(2, 1, url);
        ImageLoader.with(activity).load(url).into(imGroupImgBg);
    }

    public void setGroupAvatarImage(String url) {
        ImageLoader.loadAvatar(activity, url, imGroupAvatar);
    }

    //设置群类型和群ID
    public void setGroupIdAndType(String id, String firstTypeName, String secondTypeName) {
        // There are three outcomes. If the first type is "居委会", the ID is shown with that type in
        // parentheses. Otherwise, if the second type is "其他", the line is cleared. In every
        // remaining case, the line shows "first·second" and the ID is not shown.
        if (null != firstTypeName && firstTypeName.equals("居委会")) {
            imGroupId.setText(id + " (" + firstTypeName + ")");
        } else {
            if (secondTypeName.equals("其他")) {
                imGroupId.setText("");
            } else {
                imGroupId.setText(firstTypeName + "·" + secondTypeName);
            }
        }
    }

    /**
     * Must run after setGroupInfo, because it reads group.isFamily(). The QR icon is hidden for
     * family groups, and nothing in this class makes it visible again.
     */
    public void setGroupId(String groupId, boolean isManager) {
        this.groupId = groupId;
        this.isManager = isManager;

        if (group.isFamily()) {
            imGroupQR.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The local file is shown only after the server accepts the file ID. A failed request leaves
     * the old image and shows no message.
     */
    public void updateIMGroupHeaderImg(final MFile mfile) {
        NetHelper.getInstance().updateIMGroupHeaderImg(activity, groupId, mfile.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.im_group_header_img_update_success));
                ImageLoader.with(activity).load(mfile.getFile()).into(imGroupImgBg);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    public void updateIMGroupAvatar(String fileId, final File file) {
        NetHelper.getInstance().updateIMGroupAvatar(activity, groupId, fileId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.tips_update_avatar_success));
                // Shows the local file that was uploaded, not a URL from the response, so the new
                // avatar appears without another download.
                ImageLoader.with(activity).load(file).isRound(true).into(imGroupAvatar);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    /**
     * Enables the click handlers that check group for null, and must precede setGroupName and
     * setGroupId.
     */
    public void setGroupInfo(IMGroup group) {
        this.group = group;
    }

}
