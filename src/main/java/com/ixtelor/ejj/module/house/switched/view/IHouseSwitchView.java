/*
 * Callbacks through which the presenter attaches its adapter and sets the title, which may be
 * null.
 */
package com.ixtelor.ejj.module.house.switched.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.house.switched.adapter.HouseSwitchRecyclerAdapter;

//@sence [个人中心->用户信息->房屋切换]接口
public interface IHouseSwitchView extends IBaseView
{
    void setAdapter(HouseSwitchRecyclerAdapter houseAdapter);

    void refreshCurrent(String title);
}
