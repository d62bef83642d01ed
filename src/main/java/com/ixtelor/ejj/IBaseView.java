package com.ixtelor.ejj;

import android.view.View;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;

/**
 * 视图基类
 */

public interface IBaseView {
  /**
   * 自动刷新数据
   */
  void autoRefreshData();


  /**
   * 获取 BaseActivity
   *
   * @return BaseActivity
   */
  BaseActivity getBaseActivity();

  /**
   * 获取 BaseFragment
   *
   * @return BaseFragment
   */
  BaseFragment getBaseFragment();

  /**
   * 获取 ParentBaseFragment
   *
   * @return BaseFragment
   */
  BaseFragment getParentBaseFragment();


  // ======================================== Progress Dialog ========================================

  /**
   * 显示等待框
   */
  void showProgress();

  /**
   * 显示等待框
   *
   * @param message 信息
   */
  void showProgress(String message);

  /**
   * 隐藏等待框
   */
  void dismissProgress();


  // ======================================== Error ========================================

  /**
   * showError
   */
  void showError();

  /**
   * showError
   *
   * @param message message
   */
  void showError(CharSequence message);

  /**
   * showError
   *
   * @param errorDrawableResId errorDrawableResId
   * @param message            message
   */
  void showError(int errorDrawableResId, CharSequence message);

  /**
   * showError
   *
   * @param errorDrawableResId errorDrawableResId
   * @param message            message
   * @param btnMsg             btnMsg
   * @param clickListener      clickListener
   */
  void showError(int errorDrawableResId, CharSequence message, CharSequence btnMsg, View.OnClickListener clickListener);

  // 隐藏错误界面
  void dismissError();


  // ======================================== Net Failure ========================================

  // 显示网络请求错误
  void showNetFailureDialog(NetResponseInfo responseInfo);

  // 显示网络请求错误重新请求
  void showNetFailureReloadDialog(NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack);

}
