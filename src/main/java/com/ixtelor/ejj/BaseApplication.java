/*
 * Application startup: onInitData resolves the channel name from the channel resource with an
 * "OFFICE" fallback, then initialises analytics with that channel, followed by the share SDK, IM
 * and push, all on the application instance. getCrashLauncherActivity returns MainActivity to the
 * framework's crash-launcher hook.
 */
package com.ixtelor.ejj;

import com.base.BaseInfo;
import com.base.application.BaseFrameApplication;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.push.XGPushHelper;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.common.util.LogUtil;

public class BaseApplication extends BaseFrameApplication {


  @Override
  public Class getCrashLauncherActivity() {
    return MainActivity.class;
  }


  @Override
  public void onInitData() {
    super.onInitData();

    // The channel must be resolved before UMConfigure.init, which receives it as the channel
    // argument.
    BaseInfo.channel_name = getString(R.string.channel);

    if (BaseUtils.isEmptyString(BaseInfo.channel_name)) {
      BaseInfo.channel_name = "OFFICE";
    }

    LogUtil.i("onInitData：" + BaseInfo.channel_name);

    MobclickAgent.setScenarioType(instance, MobclickAgent.EScenarioType.E_UM_NORMAL);
    UMConfigure.setLogEnabled(IS_DEBUG);
    MobclickAgent.openActivityDurationTrack(false);
    UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", BaseInfo.channel_name, 1, null);

    MobSDK.init(instance);

    IMHelper.getInstance().init(instance);
    XGPushHelper.getInstance().initPush(instance);
  }

  @Override
  public void onInitDataThread() {
    super.onInitDataThread();
  }

}
