package com.ixtelor.ejj.module.im.robot.presenter;

public class IMTipsNoticeSettingPresenter {
}
