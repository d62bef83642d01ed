/*
 * Singleton that turns a list of communities or houses into a bottom pop-up menu and reports the
 * tapped position. Each method builds parallel label and colour arrays, one entry per list item.
 * It passes them to MenuActionHelper to get the menu view, then builds and shows that view through
 * PopWindowHelper. A tap dismisses the pop-up before calling the listener with the adapter
 * position, which indexes the same list that was passed in.
 */
package com.ixtelor.ejj.utils;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.interfaces.OnPopActionListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.Address;
import com.base.utils.BaseUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.house.switched.model.House;

import java.util.List;

public class CommunityHelper implements BaseData {

    public static CommunityHelper getInstance() {
        return InstanceHolder.instance;
    }

    /***
     * 选择小区
     */
    public void showCommunitySelect(final BaseActivity activity, List<Community> communityList, OnSelectedListener onSelectedListener) {
        //创建所有小区弹出框
        int listSize = BaseUtils.getListSize(communityList);
        String[] actionArr = new String[listSize];
        int[] colorArr = new int[listSize];
        for (int i = 0; i < listSize; i++) {
            Community community = communityList.get(i);
            actionArr[i] = community.getName();
            // Colours are resource ids, not resolved colour values: the selected item gets
            // R.color.main and every other item R.color.main_font.
            colorArr[i] = community.isSelected() ? R.color.main : R.color.main_font;
        }

        //创建小区列表并设置监听
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colorArr,
                new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        PopWindowHelper.getInstance().dismiss(activity);
                        // The listener is optional; when it is null, a tap only closes the pop-up.
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(holder.getAdapterPosition());
                        }
                    }
                });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        // Anchored to the activity's root view at the bottom, whereas the house menu uses the
        // overload that takes an OnPopActionListener.
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /***
     * 选择房子
     */
    public void showHouseSelect(final BaseActivity activity, List<House> houseList, OnSelectedListener onSelectedListener, OnPopActionListener onPopActionListener) {
        //创建所有房子弹出框
        int listSize = BaseUtils.getListSize(houseList);
        String[] actionArr = new String[listSize];
        int[] colorArr = new int[listSize];
        for (int i = 0; i < listSize; i++) {
            House house = houseList.get(i);
            // A house without an address gets a null label at its index, so positions still line
            // up with houseList.
            Address address = house.getAddress();
            if (address != null) {
                actionArr[i] = address.getDetail();
            } else {
                actionArr[i] = null;
            }
            colorArr[i] = house.isSelected() ? R.color.main : R.color.main_font;
        }

        //创建房子列表并设置监听
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colorArr,
                new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        PopWindowHelper.getInstance().dismiss(activity);
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(holder.getAdapterPosition());
                        }
                    }
                });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, onPopActionListener);
    }

    /**
     * Abstract class with an empty default onSelected, so a subclass that does not override it
     * simply ignores selections.
     */
    public static abstract class OnSelectedListener {
        public void onSelected(int position) {
        }
    }

    private static class InstanceHolder {
        private final static CommunityHelper instance = new CommunityHelper();
    }

    private CommunityHelper() {
    }
}
