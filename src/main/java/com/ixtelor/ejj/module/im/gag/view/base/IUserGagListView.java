package com.ixtelor.ejj.module.im.gag.view.base;

import com.ixtelor.ejj.IBaseView;

/**
 * 群成员选择列表（禁言选人、群成员）的 View：列表和搜索由 UserListLabelFragment 提供，
 * 这里只要 IBaseView 的进度和页面
 */
public interface IUserGagListView extends IBaseView {
}
