/*
 * Base for the app's fragments: onAttach narrows the framework's activity and parent fragment into
 * typed fields, so every later call can pass a BaseActivity to the helpers. Video playback is
 * paused whenever the fragment is hidden, marked not visible or paused. Progress calls reach the
 * shared ProgressHelper only while the fragment is visible to the user, so a background fragment
 * cannot show or dismiss the activity's dialog. Network-failure dialogs always go through.
 */
package com.ixtelor.ejj;

import android.content.Context;

import com.base.fragment.BaseFrameFragment;
import com.base.utils.DialogHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class BaseFragment extends BaseFrameFragment implements IBaseView {
  /**
   * These hide the framework fields of the same names with narrower types; parentFragment stays
   * null for a fragment with no parent.
   */
  public BaseActivity activity;
  public BaseFragment parentFragment;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to any host that is not a BaseActivity, or nesting in a parent that is not a
    // BaseFragment, fails fast with IllegalArgumentException instead of leaving the typed fields
    // null.
    if (super.activity instanceof BaseActivity) {
      activity = (BaseActivity) super.activity;
    } else {
      throw new IllegalArgumentException("Activity 必须继承 BaseActivity");
    }

    if (super.parentFragment != null) {
      if (super.parentFragment instanceof BaseFragment) {
        parentFragment = (BaseFragment) super.parentFragment;
      } else {
        throw new IllegalArgumentException("Fragment 必须继承 BaseFragment");
      }
    }
  }


  // 切换 Fragment
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      GSYVideoManager.onPause();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser) {
      GSYVideoManager.onPause();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    GSYVideoManager.onPause();
  }


  /**
   * 自动刷新数据
   */
  @Override
  public void autoRefreshData() {

  }


  /**
   * 获取 BaseActivity
   *
   * @return BaseActivity
   */
  @Override
  public BaseActivity getBaseActivity() {
    return activity;
  }

  /**
   * 获取 BaseFragment
   *
   * @return BaseFragment
   */
  @Override
  public BaseFragment getBaseFragment() {
    return this;
  }

  /**
   * 获取 ParentBaseFragment
   *
   * @return BaseFragment
   */
  @Override
  public BaseFragment getParentBaseFragment() {
    return parentFragment;
  }


  // ======================================== Progress Dialog ========================================

  /**
   * 显示等待框
   */
  @Override
  public void showProgress() {
    // Example: a hidden tab fragment with isVisibleToUser false that finishes loading skips show
    // and dismiss alike.
    if (isVisibleToUser) {
      ProgressHelper.getInstance().show(activity, false);
    }
  }

  /**
   * 显示等待框
   *
   * @param message 信息
   */
  @Override
  public void showProgress(String message) {
    if (isVisibleToUser) {
      ProgressHelper.getInstance().show(activity, message, false);
    }
  }

  /**
   * 隐藏等待框
   */
  @Override
  public void dismissProgress() {
    if (isVisibleToUser) {
      ProgressHelper.getInstance().dismiss(activity);
    }
  }

  /**
   * 显示网络请求失败
   */
  @Override
  public void showNetFailureDialog(NetResponseInfo responseInfo) {
    DialogHelper.getInstance().showNetFailure(activity, responseInfo);
  }

  /**
   * 显示网络请求失败
   */
  @Override
  public void showNetFailureReloadDialog(NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack) {
    DialogHelper.getInstance().showNetFailureReload(activity, responseInfo, requestFailCallBack);
  }

}
