/*
 * Callback contract for GroupFragment: page selection and a layout id.
 */
package com.ixtelor.ejj.module.homepage.view;

import com.ixtelor.ejj.IBaseView;

public interface IGroupView extends IBaseView {
    void onSelectedPage(int pageId);

    int getFragmentRootId();
}
