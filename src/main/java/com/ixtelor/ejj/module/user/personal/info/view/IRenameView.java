/*
 * Lets a rename presenter read the entered name and enable or disable the screen's controls.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import com.ixtelor.ejj.IBaseView;

public interface IRenameView extends IBaseView {
    /**
     * 刷新视图活动状态
     *
     * @param isEnable
     */
    void refreshViewEnable(boolean isEnable);

    /**
     * 获取名字
     *
     * @return
     */
    String getName();
}
