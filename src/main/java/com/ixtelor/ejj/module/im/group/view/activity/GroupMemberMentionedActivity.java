/*
 * Lets the user pick one group member to mention. onCreate reads the group id from the "Bundle"
 * extra and binds the views, then getData loads members asynchronously from the RongIM group
 * members provider into memberList, leaving out the current user. refreshShowList copies into
 * showList the members whose name contains the trimmed search text. Both the list adapter and the
 * click handler index showList. Picking a row hands the UserInfo to RongMentionManager, sets
 * RESULT_OK with no data, and finishes.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提醒的人
 * Opened by ConversationActivity when "@" is typed in a group chat. Lists the group's members
 * (the chat's group members provider), filtered by the search text; picking one puts "@name" into
 * the chat input and returns RESULT_OK to the caller's request code (9).
 */
public class GroupMemberMentionedActivity extends BaseActivity {

    @BindView(R.id.et_mentioned_search)
    EditText et_mentioned_search;

    @BindView(R.id.lv_mentioned_member)
    ListView lv_mentioned_member;

    @BindView(R.id.tv_mentioned_null)
    TextView tv_mentioned_null;

    /**
     * Stays null when the launch Intent carries no "Bundle" extra.
     */
    private String targetId;
    /**
     * memberList holds everyone loaded except the current user. showList is the filtered subset on
     * screen, and list positions refer to it.
     */
    private final List<UserInfo> memberList = new ArrayList<>();
    private final List<UserInfo> showList = new ArrayList<>();
    private MemberAdapter adapter;

    /**
     * 启动当前页面
     *
     * @param targetId 群聊会话 id
     */
    public static void startActivityForResult(BaseActivity activity, String targetId, int requestCode) {
        // The id goes under "TargetId" inside a Bundle stored as the "Bundle" extra. onCreate
        // reads these same two keys, so they must change together.
        Intent intent = new Intent(activity, GroupMemberMentionedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TargetId", targetId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_group_member_mentioned);
        super.setTitleText(getString(R.string.screens_title_group_member_mentioned));
        super.setLeft1Visibility(true);
        // ButterKnife.bind searches the content just set, so it must come after setContentView.
        ButterKnife.bind(activity);
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            targetId = bundle.getString("TargetId");
        }
        // initView creates the adapter first because refreshShowList, reached from getData or the
        // text watcher, calls adapter.notifyDataSetChanged and would hit a null adapter otherwise.
        initView();
        setListener();
        getData();
    }

    private void initView() {
        adapter = new MemberAdapter();
        lv_mentioned_member.setAdapter(adapter);
    }

    private void setListener() {
        lv_mentioned_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the clicked position lines up directly with
                // showList.
                doMention(showList.get(position));
            }
        });
        et_mentioned_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again from the full memberList, so deleting characters brings
                // members back.
                refreshShowList();
            }
        });
    }

    private void getData() {
        RongIM.IGroupMembersProvider provider = RongIM.getInstance().getGroupMembersProvider();
        // With no provider or no group id, this filters an empty memberList, so only the
        // empty-state text appears.
        if (provider == null || BaseUtils.isEmptyString(targetId)) {
            refreshShowList();
            return;
        }
        showProgress();
        provider.getGroupMembers(targetId, new RongIM.IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(List<UserInfo> members) {
                dismissProgress();
                // The list is cleared before it is filled, so a repeated callback replaces the
                // members rather than appending duplicates.
                memberList.clear();
                // The current user's id is read once per result. Null entries in the provider's
                // list are skipped as well.
                String myId = BaseInfo.imKit != null ? BaseInfo.imKit.getId() : null;
                if (members != null) {
                    for (UserInfo userInfo : members) {
                        // 不能提醒自己
                        if (userInfo != null && !BaseUtils.equalsString(userInfo.getUserId(), myId)) {
                            memberList.add(userInfo);
                        }
                    }
                }
                refreshShowList();
            }
        });
    }

    /**
     * 按搜索文字过滤成员
     */
    private void refreshShowList() {
        // trim makes a blank search such as "  " count as empty, which shows everyone. Otherwise
        // the match is a case-sensitive substring test: "an" matches "Zhang" but not "ANNA".
        // Members with a null name appear only when the search is empty.
        String key = et_mentioned_search.getText().toString().trim();
        showList.clear();
        for (UserInfo userInfo : memberList) {
            if (key.length() == 0 || (userInfo.getName() != null && userInfo.getName().contains(key))) {
                showList.add(userInfo);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty text shows both when nothing matches and when no members were loaded.
        tv_mentioned_null.setVisibility(showList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void doMention(UserInfo userInfo) {
        // The chosen member is passed on through RongMentionManager, not through the result
        // Intent, which carries no data.
        RongMentionManager.getInstance().mentionMember(userInfo);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public UserInfo getItem(int position) {
            return showList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Its avatar and name views are looked up again on
            // every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_member_mentioned, parent, false);
            }
            UserInfo userInfo = getItem(position);
            ImageView img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_name.setText(userInfo.getName());
            // A missing portrait passes null to the image loader instead of calling toString on a
            // null Uri.
            ImageLoader.loadAvatar(activity, userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), img_avatar);
            return convertView;
        }
    }
}
