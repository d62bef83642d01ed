package com.ixtelor.ejj.module.im.gag.view.base;

import com.ixtelor.ejj.IBaseView;

/**
 * 群成员列表视图（禁言、成员选择共用）
 * 列表本身由 Presenter 通过 OnRequestListener / OnResponseListener 驱动，视图只需 IBaseView 的能力
 */
public interface IUserGagListView extends IBaseView {
}
