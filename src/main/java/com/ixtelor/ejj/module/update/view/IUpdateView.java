package com.ixtelor.ejj.module.update.view;

import com.ixtelor.ejj.IBaseView;

/**
 * 说明：升级
 */

public interface IUpdateView extends IBaseView
{
    //刷新关闭是否可见
    void refreshCloseVisible(boolean isVisible);
    //刷新版本
    void refreshVersion(String version);
    //刷新内容
    void refreshContent(String content);
}
