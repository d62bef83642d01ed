/*
 * Group detail screen that is started for a result with a group id. It loads the group, fills a
 * header view, the summary and the creation time, and drives a single join or enter button.
 * Control runs from onCreate through initView, setListener and initData to loadGroupData. A
 * successful load then goes to setGroupInfo, which calls setHeaderView and setGroupSummaryAndTime.
 * The group field is shared by all of these and stays null until the load succeeds. Joining calls
 * the server, returns RESULT_OK with the group id, moves the local state to 1 and adds the current
 * user to the member list.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.model.IMKIT;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.group.view.IMGroupInfoHeaderView;
import com.ixtelor.ejj.module.im.model.IMUser;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

public class IMGroupDetailActivity extends BaseActivity {

    /**
     * Uses request code 4 when the caller does not pass one.
     */
    public static void startActivity(BaseActivity activity, String groupId) {
        IMGroupDetailActivity.startActivity(activity, groupId, 4);
    }

    /**
     * Stores the id under KEY_IM_GROUP_ID inside the "Bundle" extra, which initData reads back.
     * The screen is started for a result so the caller can learn about a successful join.
     */
    public static void startActivity(BaseActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_IM_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final String KEY_IM_GROUP_ID = "key_group_id";

    @BindView(R.id.root_view_header)
    LinearLayout headerViewRoot;

    @BindView(R.id.tv_group_summary)
    TextView tvGroupSummary;
    @BindView(R.id.tv_group_create_time)
    TextView tvGroupCreateTime;

    @BindView(R.id.btn_join_im_group)
    Button btnJoinImGroup;

    /**
     * Created in initView and placed inside headerViewRoot. setHeaderView and updateGroupMember
     * update it afterwards.
     */
    private IMGroupInfoHeaderView headerView;

    /**
     * Null until loadGroupData parses a response, and replaced whole on each load.
     */
    private IMGroup group;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_detail);
        super.setTitleText(null);

        super.setLeft1Visibility(true);
        super.setLeftDrawableBackColorStateList(R.drawable.selector_color_action_white);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setRight1Visibility(true);
        super.setTitleBarLineBottomVisibility(false);

        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        headerView = new IMGroupInfoHeaderView(activity);
        headerViewRoot.addView(headerView.getRootView());
        // The button starts disabled and only setGroupInfo enables it. This keeps the click
        // listener, which reads group without a null check, from running before a group is loaded.
        btnJoinImGroup.setEnabled(false);
    }

    private void setListener() {
        btnJoinImGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by state. State 0 sends a join request, state 1 opens the group
                // conversation, and state 2 opens it only for a member. A group without chat info
                // does nothing. Any other state is ignored.
                switch (group.getState()) {
                    case 0:
                        doJoinAction();
                        break;
                    case 1:
                        IMKIT chatInfo = group.getChat();
                        if (chatInfo == null) {
                            return;
                        }
                        IMHelper.getInstance().startGroupConversation(activity, chatInfo.getId(), group.getName());
                        break;
                    case 2:
                        if (!group.isMember()) {
                            return;
                        }
                        chatInfo = group.getChat();
                        if (chatInfo == null) {
                            return;
                        }
                        IMHelper.getInstance().startGroupConversation(activity, chatInfo.getId(), group.getName());
                        break;
                    default:
                        break;
                }
            }
        });

        tvGroupSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the summary lifts the 5-line cap to 100 lines and removes the arrow
                // drawable that setGroupSummaryAndTime adds. Nothing collapses it again.
                tvGroupSummary.setMaxLines(100);
                tvGroupSummary.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    private void doJoinAction() {
        showProgress();
        NetHelper.getInstance().joinIMGroup(activity, group, null, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Success is read from the "success" flag in the data object. If it is false and
                // the group needs verification, the request is treated as pending review: the
                // button gets the examine label and is disabled. If it is false without
                // verification, the button is left unchanged.
                boolean isSuccess = responseInfo.getDataObj().optBoolean("success");
                if (isSuccess) {
                    ToastHelper.getInstance().showShort(getString(R.string.im_action_join_success_text));
                    btnJoinImGroup.setText("进入群聊");

                    // The result carries the group id in the same "Bundle" and KEY_IM_GROUP_ID
                    // layout as the launch intent.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_IM_GROUP_ID, group.getId());
                    intent.putExtra("Bundle", bundle);
                    setResult(RESULT_OK, intent);

                    // Setting the local state to 1 makes the next tap open the conversation
                    // instead of joining again, without reloading the group.
                    group.setState(1);
                    updateGroupMember();
                } else if (group.isNeedVerify()) {
                    btnJoinImGroup.setText(getString(R.string.im_action_join_examine));
                    btnJoinImGroup.setEnabled(false);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    /**
     * Builds a non-host member from BaseInfo.me, adds it to the group's users and raises the count
     * by one, for example from 12 to 13, then refreshes the header. Requires getUsers to return a
     * non-null list that can be changed.
     */
    private void updateGroupMember(){
        IMUser groupUser = new IMUser();
        groupUser.setAvatar(BaseInfo.me.getAvatar());
        groupUser.setUser_id(BaseInfo.me.getId());
        groupUser.setUsername(BaseInfo.me.getName());
        groupUser.setGroup_id(group.getId());
        groupUser.setIsHost(0);
        group.getUsers().add(groupUser);
        group.setCount(group.getCount()+1);
        headerView.setImGroupMember(group.getUsers(), false, group.getCommunity());
        headerView.setMemberCount(group.getCount());
    }

    private void initData() {
        // If the intent, the bundle or the id is missing or empty, nothing is loaded and the
        // button stays disabled.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                String groupId = bundle.getString(KEY_IM_GROUP_ID);
                if (!BaseUtils.isEmptyString(groupId)) {
                    loadGroupData(groupId);
                }
            }
        }
    }

    private void loadGroupData(final String groupId) {
        showProgress();

        // The second callback's onReload sends the same request again with the same id; groupId is
        // final so the inner classes can capture it.
        NetHelper.getInstance().getIMGroupInfo(activity, groupId, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A null parse result makes setGroupInfo return early, so the button stays
                // disabled.
                group = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroup.class);
                setGroupInfo();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                loadGroupData(groupId);
            }
        });

    }

    private void setGroupInfo() {
        if (group == null) {
            return;
        }
        // Sets the label and enabled state: 0 gives an enabled "加入" (join), 1 gives an enabled
        // "进入群聊" (enter group chat), and 2 gives that label for members or a disabled "满员" (full)
        // otherwise. State 3 gives a disabled examine label. Any other value leaves the button as
        // it was.
        switch (group.getState()) {
            case 0:
                btnJoinImGroup.setEnabled(true);
                btnJoinImGroup.setText("加入");
                break;
            case 1:
                btnJoinImGroup.setEnabled(true);
                btnJoinImGroup.setText("进入群聊");
                break;
            case 2:
                if (group.isMember()) {
                    btnJoinImGroup.setEnabled(true);
                    btnJoinImGroup.setText("进入群聊");
                } else {
                    btnJoinImGroup.setEnabled(false);
                    btnJoinImGroup.setText("满员");
                }
                break;
            case 3:
                btnJoinImGroup.setEnabled(false);
                btnJoinImGroup.setText(getString(R.string.im_action_join_examine));
                break;
        }

        setHeaderView();
        setGroupSummaryAndTime();
    }

    private void setGroupSummaryAndTime() {
        // The line count is known only after layout, so it is read in a pre-draw listener. The
        // listener removes itself first so it runs once, and returning false skips that frame so
        // the changes appear together. For example, one line is right-aligned, two to five lines
        // are left-aligned, and seven lines are cut to five with a down arrow.
        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);

                if (tvGroupSummary.getLineCount() > 1) {
                    tvGroupSummary.setGravity(Gravity.LEFT);
                } else {
                    tvGroupSummary.setGravity(Gravity.RIGHT);
                }
                if (tvGroupSummary.getLineCount() > 5) {
                    tvGroupSummary.setMaxLines(5);
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_down_gray);
                    // setCompoundDrawables draws using the drawable's bounds, so the arrow is
                    // sized here to 12 by 6 dp, scaled through getAutoWidth.
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(12)), SizeUtils.getAutoWidth(SizeUtils.dpToPx(6)));// 设置边界

                    tvGroupSummary.setCompoundDrawables(null, null, null, moreDrawable);
                    tvGroupSummary.setCompoundDrawablePadding(SizeUtils.dpToPx(8));
                }
                return false;
            }
        });

        String createTime = "- 本群创建于" + group.getCreatedAt() + " -";
        tvGroupCreateTime.setText(createTime);

        String summary = group.getIntroduce();
        if (BaseUtils.isEmptyString(summary)) {
            tvGroupSummary.setText(getString(R.string.im_group_summary_hint));
            // A one-line hint would be right-aligned by the pre-draw listener; this delayed post
            // forces left alignment about 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvGroupSummary.setGravity(Gravity.LEFT);
                }
            }, 200);
        } else {
            tvGroupSummary.setText(summary);
        }
    }

    /**
     * The header image is replaced only by a non-empty URL, and the member list only by a
     * non-empty list. The member count is always written.
     */
    private void setHeaderView() {
        headerView.setGroupInfo(group);
        headerView.setGroupId(group.getId(), group.isHost());

        String headerImage = group.getHeadimage();
        if (!BaseUtils.isEmptyString(headerImage)) {
            headerView.setGroupHeaderImage(headerImage);
        }
        headerView.setGroupAvatarImage(group.getAvatar());
        headerView.setGroupName(group.getName());
        IMGroupType type = group.getCategory();
        // The type line needs both a category and its parent, for example parent "A" with child
        // "B". A category without a father shows no type.
        if (type != null) {
            IMGroupType parentType = type.getFather();
            if (parentType != null) {
                headerView.setGroupIdAndType(group.getId(), parentType.getName(), type.getName());
            }
        }
        headerView.setViewInvisible();

        List<IMUser> users = group.getUsers();
        if (!BaseUtils.isEmptyList(users)) {
            headerView.setImGroupMember(users, false, group.getCommunity());
        }

        headerView.setMemberCount(group.getCount());
    }
}
