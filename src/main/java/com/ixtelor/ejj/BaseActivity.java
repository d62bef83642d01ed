/*
 * Base for the app's screens: it keeps a typed self-reference in activity, fills in the channel
 * name on resume, and routes shared screen actions through singleton helpers. Progress and
 * network-failure dialogs go to ProgressHelper and DialogHelper. Login, user info, chat, web,
 * media preview and location actions each check their input and then start the matching screen.
 * Because activity is assigned only in onCreate, every helper that passes it must run after
 * onCreate.
 */
package com.ixtelor.ejj;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.IMKIT;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.ProgressHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.browser.SuperBrowserActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.location.view.LocationActivity;
import com.ixtelor.ejj.module.login.view.LoginActivity;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.media.view.photo.view.PictureExternalPreviewActivity;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.module.user.info.view.UserInfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 基类 Activity
 */

public abstract class BaseActivity extends BaseFrameActivity implements IBaseView {
  /**
   * Set to this in onCreate so helpers and subclasses hold a BaseActivity-typed reference; it is
   * null before onCreate runs.
   */
  public BaseActivity activity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
  }

  @Override
  protected void onResume() {
    LogUtil.i("onResume：" + pageName + " " + className);

    super.onResume();

    // Fill the shared channel name only when nothing has set it yet, first from the channel string
    // resource; the second check falls back to "OFFICE" when that resource is empty too.
    if (BaseUtils.isEmptyString(BaseInfo.channel_name)) {
      BaseInfo.channel_name = activity.getString(R.string.channel);
    }

    if (BaseUtils.isEmptyString(BaseInfo.channel_name)) {
      BaseInfo.channel_name = "OFFICE";
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stop the shared video player whenever this screen leaves the foreground, so playback does
    // not continue behind the next screen.
    GSYVideoManager.onPause();
  }

  @Override
  protected void onRestart() {
    LogUtil.i("onRestart：" + pageName + " " + className);
    super.onRestart();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ShareHelper.getInstance().cancel(activity);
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
    return this;
  }

  /**
   * 获取 BaseFragment
   *
   * @return BaseFragment
   */
  @Override
  public BaseFragment getBaseFragment() {
    // An activity is not a fragment, so both fragment getters return null here; callers working
    // through IBaseView must handle that.
    return null;
  }

  /**
   * 获取 ParentBaseFragment
   *
   * @return BaseFragment
   */
  @Override
  public BaseFragment getParentBaseFragment() {
    return null;
  }

  /**
   * 显示进度
   */
  @Override
  public void showProgress() {
    ProgressHelper.getInstance().show(activity, false);
  }

  /**
   * 显示进度
   *
   * @param message 信息
   */
  @Override
  public void showProgress(String message) {
    ProgressHelper.getInstance().show(activity, message, false);
  }

  /**
   * 隐藏进度
   */
  @Override
  public void dismissProgress() {
    ProgressHelper.getInstance().dismiss(activity);
  }

  /**
   * 网络请求失败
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


  // ======================================== 登录 ========================================

  /**
   * 检查登录
   */
  public boolean checkLogin() {
    return checkLogin(true);
  }

  /**
   * 检查登录
   *
   * @param isNeedTips 是否需要提示
   * @return 是否已经登录
   */
  public boolean checkLogin(boolean isNeedTips) {
    LogUtil.i("checkLogin：" + isNeedTips);

    // Delegates to BaseInfo with the login screen class; when that reports not logged in, a short
    // toast is shown only if isNeedTips is true, and false is returned.
    if (BaseInfo.checkLogin(activity, LoginActivity.class)) {
      return true;
    }

    if (isNeedTips) {
      ToastHelper.getInstance().showShort(R.string.login_tips);
    }

    return false;
  }

  /**
   * 退出登录
   */
  public void doExitLogin() {
    // Clear the stored login first, then sign out of IM, then return to MainActivity passing
    // R.id.anim_homepage.
    BaseInfo.doExitLogin();
    IMHelper.getInstance().logout();
    MainActivity.startActivity(activity, R.id.anim_homepage);
  }


  // ======================================== 用户信息 ========================================

  /**
   * 进入用户信息
   *
   * @param user 用户
   */
  public void doUserInfo(User user) {
    doUserInfo(user, null);
  }

  /**
   * 进入用户信息
   *
   * @param user        用户
   * @param communityId 社区 ID
   */
  public void doUserInfo(User user, String communityId) {
    // Profiles are opened only for a real account: null users, anonymous users and users whose id
    // is empty or "0" are ignored silently.
    if (user == null) {
      return;
    }

    if (user.isAnonymous()) {
      return;
    }

    String id = user.getId();
    if (BaseUtils.isEmptyString(id) || "0".equals(id)) {
      return;
    }

    UserInfoActivity.startActivity(activity, user, communityId);
  }


  // ======================================== 聊天 ========================================

  /**
   * 进入聊天
   *
   * @param user 用户
   */
  public void doUserChat(User user) {
    if (user == null) {
      return;
    }

    if (user.isAnonymous()) {
      return;
    }

    String id = user.getId();
    if (BaseUtils.isEmptyString(id) || "0".equals(id)) {
      return;
    }

    // Chat goes by the IM account id from getChat, not the user id; a user with no chat account is
    // skipped.
    IMKIT imkit = user.getChat();
    if (imkit == null) {
      return;
    }

    IMHelper.getInstance().startPrivateConversation(this, imkit.getId(), user.getName());
  }


  // ======================================== 网页 ========================================

  /**
   * 进入网页
   *
   * @param url 网址
   */
  public void doViewWeb(String url) {
    doViewWeb(url, null);
  }

  /**
   * 进入网页
   *
   * @param url  网址
   * @param name 名称
   */
  public void doViewWeb(String url, String name) {
    LogUtil.i("doViewWeb：" + name + " - " + url);

    if (BaseUtils.isEmptyString(url)) {
      return;
    }

    SuperBrowserActivity.startActivity(activity, url, name);
  }


  // ======================================== 图片 视频 ========================================

  /**
   * 查看相册
   *
   * @param mFileList 文件列表
   * @param position  位置
   */
  public void doViewPhoto(List<MFile> mFileList, int position) {
    // Only real media files go to the preview, so the tapped position is remapped into the
    // filtered list: previewPosition counts real items before position. Example: files [image,
    // non-media, image] with position 2 give a selectedList of two items and previewPosition 1,
    // the second image.
    List<LocalMedia> selectedList = new ArrayList<>();
    int previewPosition = 0;
    int index = 0;
    for (MFile mFile : mFileList) {
      if (MediaUtils.isRealMedia(mFile)) {
        if (index < position) {
          previewPosition++;
        }
        selectedList.add(FileUtils.getLocalMediaFromMFile(mFile));
      }
      index++;
    }

    // Repeated fast taps open the preview once; the list is still built on every call.
    if (!DoubleUtils.isFastDoubleClick()) {
      Intent intent = new Intent(activity, PictureExternalPreviewActivity.class);
      intent.putExtra("previewSelectList", (Serializable) selectedList);
      intent.putExtra("position", previewPosition);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.a5, 0);
    }
  }

  /**
   * 查看视频
   *
   * @param mFile 文件
   */
  public void doViewVideo(MFile mFile) {
    if (mFile == null) {
      return;
    }

    PictureSelector.create(activity).externalPictureVideo(FileUtils.getMFilePath(mFile));
  }


  // ======================================== 位置 ========================================

  /**
   * 位置
   */
  public void doLocation() {
    LocationActivity.startActivity(activity);
  }


  /**
   * 向 RadioGroup 添加一个圆点指示器
   *
   * @param context 上下文
   * @param radio   指示器所在的 RadioGroup
   * @param wh      圆点宽高
   * @param padding 圆点间距
   */
  public void addRoundIndex(Context context, RadioGroup radio, int wh, int padding) {
    // Sizes are scaled by SizeUtils, and each side gets half the spacing so two neighbouring dots
    // are padding apart; integer division drops the remainder, so padding 5 gives 2 per side
    // before scaling.
    wh = SizeUtils.getAutoWidth(wh);
    padding = SizeUtils.getAutoWidth(padding / 2);

    RadioButton rb = new RadioButton(context);
    rb.setPadding(padding, 0, padding, 0);
    rb.setButtonDrawable(R.color.transparent);
    Drawable draw = getResDrawable(R.drawable.selector_rb_round);
    // setCompoundDrawables uses the drawable's own bounds, so without setBounds the dot would have
    // zero size; wh by wh makes it square.
    draw.setBounds(0, 0, wh, wh);
    rb.setCompoundDrawables(draw, null, null, null);
    radio.addView(rb);
  }
}
