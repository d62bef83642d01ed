/*
 * Operations the house-switch screen calls on its presenter: result forwarding, adapter setup,
 * loading, and two navigation actions.
 */
package com.ixtelor.ejj.module.house.switched.presenter;

import android.content.Intent;

//@sence [个人中心->用户信息->房屋切换]页面逻辑接口
public interface IHouseSwitchPresenter
{
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initAdapter();

    void getData();

    //创建小区
    void doCreateCommunity();

    //进入管理
    void doManage();
}
