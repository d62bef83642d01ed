/*
 * View contract for the about screen, through which a presenter pushes the version text and the
 * body content to display.
 */
package com.ixtelor.ejj.module.about.view;

import com.ixtelor.ejj.IBaseView;

/**
 * 关于我们 View
 */
public interface IAboutView extends IBaseView {

    public void refreshVersion(String version);

    public void refreshContent(String content);
}
