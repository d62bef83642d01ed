/*
 * Contract HelpActivity implements; refreshViewData redraws its version line.
 */
package com.ixtelor.ejj.module.help.view;

import com.ixtelor.ejj.IBaseView;

public interface IHelpView extends IBaseView {

    void refreshViewData();

}
