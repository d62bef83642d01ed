/*
 * Extends the library's conversation list with a header of community counters and notice rows,
 * plus restyled dividers and empty state. onCreateView inflates the header and wires its clicks
 * before the superclass builds the list, so the header already exists if headers are requested
 * during that build. The list itself is only styled afterwards, because it lives in the returned
 * root. A parent fragment then pushes data in through refreshRankState, refreshNoticeCommunity,
 * refreshNoticeSystem and notifyDataSetChanged. All of these share the header views cached by
 * initView and the BaseActivity host.
 */
package com.ixtelor.ejj.module.im.conversation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.notification.IMNotificationMetaData;
import com.ixtelor.ejj.module.im.model.notification.IMNotificationRes;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.im.systemMessage.view.activity.SystemMessageListActivity;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodActivity;
import com.ixtelor.ejj.module.point.view.PointRankActivity;
import com.ixtelor.ejj.module.user.list.view.UserLatestActivity;
import com.ixtelor.ejj.utils.BadgeHelper;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

import org.json.JSONObject;

public class IMConversationListFragment extends ConversationListFragment {

    /**
     * Root of the inflated header, handed to the list by onAddHeaderView; it stays null until
     * initView has run.
     */
    private View layout_header;

    private ListView lv_conversation;

    private View layout_rank_info;
    private View layout_user_count_all;
    private TextView tv_user_count_all;
    private View layout_user_count_new;
    private TextView tv_user_count_new;
    private View layout_point;
    private TextView tv_point;

    private View layout_notice_community;
    private View layout_line_notice_community;
    private View layout_notice_system;

    /**
     * Host activity, set only when it is a BaseActivity. Navigation, resource lookups and header
     * refreshes all use it, so the public refresh methods rely on onCreateView having passed its
     * activity checks.
     */
    private BaseActivity activity;

    public static IMConversationListFragment newInstance() {
        return new IMConversationListFragment();
    }

    @Override
    protected List<View> onAddHeaderView() {
        // Keeps any headers the superclass supplies and appends the custom header after them.
        List<View> viewList = super.onAddHeaderView();
        viewList.add(layout_header);
        return viewList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity, or with one that is not a BaseActivity, this falls back to the
        // plain library view with no header, listeners or styling.
        FragmentActivity activityTemp = getActivity();
        if (activityTemp == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (activityTemp instanceof BaseActivity) {
            activity = (BaseActivity) activityTemp;
        }
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Header setup must come before super.onCreateView so layout_header exists, and list
        // styling must come after it because the ListView only exists in the returned root.
        initView();
        setListener();
        initData();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            return null;
        }
        initListView(rootView);
        return rootView;
    }

    private void initView() {

        // Inflated with no parent; the refresh methods later set the rank block and notice rows
        // visible.
        layout_header = View.inflate(activity, R.layout.header_conversation_list, null);

        layout_rank_info = layout_header.findViewById(R.id.layout_rank_info);

        layout_user_count_all = layout_header.findViewById(R.id.layout_user_count_all);
        tv_user_count_all = (TextView) layout_header.findViewById(R.id.tv_user_count_all);

        layout_user_count_new = layout_header.findViewById(R.id.layout_user_count_new);
        tv_user_count_new = (TextView) layout_header.findViewById(R.id.tv_user_count_new);

        layout_point = layout_header.findViewById(R.id.layout_point);
        tv_point = (TextView) layout_header.findViewById(R.id.tv_point);

        layout_notice_community = layout_header.findViewById(R.id.layout_notice_community);
        layout_line_notice_community = layout_header.findViewById(R.id.layout_line_notice_community);
        layout_notice_system = layout_header.findViewById(R.id.layout_notice_system);

    }

    private void setListener() {

        // One shared listener dispatches on the clicked view's id. The community notice row opens
        // the notification screen with the argument 2, and any other id does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.layout_user_count_all:
                        NeighborhoodActivity.startActivity(activity, null);
                        break;
                    case R.id.layout_user_count_new:
                        UserLatestActivity.startActivity(activity);
                        break;
                    case R.id.layout_point:
                        PointRankActivity.startActivity(activity);
                        break;
                    case R.id.layout_notice_community:
                        IMNotificationActivity.startActivity(activity, 2);
                        break;
                    case R.id.layout_notice_system:
                        SystemMessageListActivity.startActivity(activity);
                        break;
                }

            }
        };

        layout_user_count_all.setOnClickListener(onClickListener);
        layout_user_count_new.setOnClickListener(onClickListener);
        layout_point.setOnClickListener(onClickListener);
        layout_notice_community.setOnClickListener(onClickListener);
        layout_notice_system.setOnClickListener(onClickListener);

    }

    private void initData() {

    }

    /**
     * Looks up the library's list by id, sets its dividers from a colour resource and a line-width
     * dimension, then rewrites the empty view's icon and title and blanks its summary line.
     */
    private void initListView(View rootView) {

        lv_conversation = (ListView) rootView.findViewById(R.id.rc_list);

        lv_conversation.setDivider(activity.getResDrawable(R.color.line_color));

        lv_conversation.setDividerHeight(activity.getResDimension(R.dimen.line_width));

        LinearLayout layout = (LinearLayout) lv_conversation.getEmptyView();
        if (layout != null) {
            ImageView imageView = (ImageView) layout.findViewById(R.id.rc_empty_iv);
            imageView.setImageResource(R.mipmap.icon_im_empty_list);
            TextView titleView = (TextView) layout.findViewById(R.id.rc_empty_tv);
            TextView summaryView = (TextView) layout.findViewById(R.id.rc_empty_tv_summary);
            titleView.setText(getString(R.string.im_title_conversation_list_none));
            summaryView.setText("");
        }
    }

    /**
     * Shows the rank block and fills the three counters from the response. optString returns empty
     * text for missing keys instead of throwing, so an absent field blanks its counter.
     */
    public void refreshRankState(JSONObject dataObj) {
        layout_rank_info.setVisibility(View.VISIBLE);
        tv_user_count_all.setText(dataObj.optString("totalIdentifiedUsers"));
        tv_user_count_new.setText(dataObj.optString("monthIdentifiedUsers"));
        tv_point.setText(dataObj.optString("countPowerPoint"));
    }

    public void refreshNoticeCommunity(IMNotificationRes notice, IMNotificationMetaData noticeItem) {

        // Both the row and its separator line are revealed, so the separator appears only once
        // community data has arrived.
        layout_notice_community.setVisibility(View.VISIBLE);
        layout_line_notice_community.setVisibility(View.VISIBLE);

        refreshNoticeView(layout_notice_community, activity.getString(R.string.im_community_notice_title), notice, noticeItem);

    }

    public void refreshNoticeSystem(IMNotificationRes notice, IMNotificationMetaData noticeItem) {

        layout_notice_system.setVisibility(View.VISIBLE);

        refreshNoticeView(layout_notice_system, activity.getString(R.string.im_system_message), notice, noticeItem);

    }

    /**
     * Fills one notice row through its own child views. The avatar and unread badge come from the
     * group object, the title from the caller, and the content and time from the single notice
     * item, so both notice and noticeItem must be non-null.
     */
    private void refreshNoticeView(View layout_root, String title, IMNotificationRes notice, IMNotificationMetaData noticeItem) {

        ImageView img_avatar = (ImageView) layout_root.findViewById(R.id.img_avatar);
        TextView tv_badge = (TextView) layout_root.findViewById(R.id.tv_badge);
        TextView tv_title = (TextView) layout_root.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) layout_root.findViewById(R.id.tv_content);
        TextView tv_time = (TextView) layout_root.findViewById(R.id.tv_time);

        ImageLoader.loadAvatar(activity, notice.getIcon(), img_avatar);

        BadgeHelper.getInstance().refreshBadgeState(tv_badge, notice.getUnread());

        tv_title.setText(title);

        tv_content.setText(noticeItem.getTitle());

        tv_time.setText(noticeItem.getCreatedAt());

    }

    /**
     * Redraws conversation rows after outside data changes. A ListView with header views returns a
     * wrapping adapter, so it is unwrapped before the BaseAdapter check. Nothing happens before
     * initListView has set lv_conversation.
     */
    public void notifyDataSetChanged() {

        BaseAdapter adapter = null;
        if (lv_conversation != null) {
            ListAdapter adapterTemp = lv_conversation.getAdapter();
            if (adapterTemp instanceof WrapperListAdapter) {
                adapterTemp = ((WrapperListAdapter) adapterTemp).getWrappedAdapter();
            }
            if (adapterTemp instanceof BaseAdapter) {
                adapter = (BaseAdapter) adapterTemp;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

}
