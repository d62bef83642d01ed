package com.base;

import com.base.application.BaseFrameApplication;

/**
 * The host's application for the com.base tests: BaseFrameApplication's own start-up
 * (toast, vibrator, clipboard helpers and xUtils) with no app on top.
 */
public class TestApplication extends BaseFrameApplication {

    @Override
    public Class getCrashLauncherActivity() {
        return TitledActivity.class;
    }
}
