/*
 * Shows bottom pop-up menus that send the user to the right publish screen. showPublishView
 * inflates a menu of post kinds and gives every entry, close included, one click listener. That
 * listener first dismisses the pop-up, then opens the entry's own screen, opens the second menu
 * from showPublishViewDefault, or starts DynamicPublishActivity with a group id. The second menu
 * offers two kinds and starts the same activity with a group id and the given topic. Both menus go
 * through the shared PopWindowHelper and MenuActionHelper instances.
 */
package com.ixtelor.ejj.module.dynamic.publish.utils;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.view.EventPublishActivity;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdlePublishTypeActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivity;
import com.ixtelor.ejj.module.topic.model.Topic;

public class DynamicPublishHelper implements BaseData {

    /**
     * Returns the one shared instance. The JVM initialises the holder class below only on the
     * first call, so the instance is created lazily.
     */
    public static DynamicPublishHelper getInstance() {
        return InstanceHolder.instance;
    }

    private DynamicPublishHelper() {
    }

    private static class InstanceHolder {
        private static final DynamicPublishHelper instance = new DynamicPublishHelper();
    }

    /**
     * 显示动态发布功能
     * @param activity
     */
    public void showPublishView(final BaseActivity activity){

        View layout_publish_root = View.inflate(activity,R.layout.pop_publish_dynamic,null);

        View layout_publish_dynamic = layout_publish_root.findViewById(R.id.layout_publish_dynamic);
        View layout_publish_dynamic_video = layout_publish_root.findViewById(R.id.layout_publish_dynamic_event);
        View layout_publish_dynamic_poll = layout_publish_root.findViewById(R.id.layout_publish_dynamic_poll);
        View layout_publish_dynamic_idle = layout_publish_root.findViewById(R.id.layout_publish_dynamic_idle);
        View layout_publish_dynamic_help = layout_publish_root.findViewById(R.id.layout_publish_dynamic_help);
        View layout_publish_close = layout_publish_root.findViewById(R.id.layout_publish_close);


        View.OnClickListener dynamicPublishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first means every entry, close included, clears the current pop-up
                // before anything else. This leaves the pop-up helper free for the second menu.
                PopWindowHelper.getInstance().dismiss(activity);
                // Stays null for the close entry and any unmatched id, which falls through to the
                // empty check below and starts nothing.
                String groupId = null;
                switch (v.getId()){

                    // Returns rather than breaking, because this entry opens another menu instead
                    // of a screen.
                    case R.id.layout_publish_dynamic://动态
                        showPublishViewDefault(activity,null);
                        return;
                    case R.id.layout_publish_dynamic_event://活动
                        groupId = Dynamic.GROUP_ID_EVENT;
                        EventPublishActivity.startActivity(activity,groupId);
                        return;
                    case R.id.layout_publish_dynamic_idle://闲置
                        IdlePublishTypeActivity.startActivity(activity);
                        return;
                    // Poll and help break to the shared launch below, unlike the entries above,
                    // which start their own screens and return.
                    case R.id.layout_publish_dynamic_poll://投票
                        groupId = Dynamic.GROUP_ID_POLL;
                        break;
                    case R.id.layout_publish_dynamic_help://求助
                        groupId = Dynamic.GROUP_ID_HELP;
                        break;
                        default:
                            break;
                }

                if(!BaseUtils.isEmptyString(groupId)) {

                    DynamicPublishActivity.startActivity(activity, groupId);
                }
            }
        };

        layout_publish_dynamic.setOnClickListener(dynamicPublishClickListener);
        layout_publish_dynamic_video.setOnClickListener(dynamicPublishClickListener);
        layout_publish_dynamic_poll.setOnClickListener(dynamicPublishClickListener);
        layout_publish_dynamic_idle.setOnClickListener(dynamicPublishClickListener);
        layout_publish_dynamic_help.setOnClickListener(dynamicPublishClickListener);
        layout_publish_close.setOnClickListener(dynamicPublishClickListener);



        PopWindowHelper.getInstance().build(activity,layout_publish_root,false);
        // Shown anchored at the activity's root view and aligned to the bottom.
        PopWindowHelper.getInstance().show(activity,activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 默认动态与视频选项
     * @param activity
     * @param topic
     */
    public void showPublishViewDefault(final BaseActivity activity, final Topic topic){

        // The array order fixes the positions matched below: index 0 is the default kind and index
        // 1 is the video kind.
        String[] publishArr = new String[]{activity.getString(R.string.title_dynamic_default),activity.getString(R.string.title_dynamic_video)};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, publishArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

                PopWindowHelper.getInstance().dismiss(activity);

                // The clicked row's position in the menu list selects the group id.
                int position = holder.getAdapterPosition();

                String groupId = null;
                switch (position){

                    case 0://闲聊
                        groupId = Dynamic.GROUP_ID_DEFAULT;
                        break;
                    case 1://视频
                        groupId = Dynamic.GROUP_ID_VIDEO;
                        break;
                    default:
                        break;
                }

                if(!BaseUtils.isEmptyString(groupId)) {

                    // topic is passed through as given; when this menu is opened from
                    // showPublishView it is null.
                    DynamicPublishActivity.startActivity(activity,groupId,topic);
                }
            }
        });

        PopWindowHelper.getInstance().build(activity,layout_root_action,false);
        PopWindowHelper.getInstance().show(activity,activity.getRootView(), Gravity.BOTTOM);

    }
}
