/*
 * Contract for a presenter listing dynamics for one group, with a dynamic tag, refresh and paging,
 * and access to the loaded list.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.homepage.model.Group;

import java.util.List;

public interface IDynamicListPresenter {

    void setGroup(Group group);

    void setDynamicTag(int dynamicTag);

    Group getGroup();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    List<Dynamic> getDynamicList();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
