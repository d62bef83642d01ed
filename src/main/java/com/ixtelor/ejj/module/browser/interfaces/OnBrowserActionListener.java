/*
 * Base callback for browser screens; subclasses override only the title or menu hook they need.
 */
package com.ixtelor.ejj.module.browser.interfaces;

import com.ixtelor.ejj.model.Menu;

import java.util.List;

public abstract class OnBrowserActionListener {

    //刷新title
    public void onRefreshTitle(String title){}

    //更新menu
    public void onRefreshMenu(List<Menu> menuList){}
}
