/*
 * Callbacks the contact presenter uses to show its adapter, end refreshing and toggle share rows.
 */
package com.ixtelor.ejj.module.contact.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.contact.adapter.CommunityListRecyclerAdapter;

public interface IContactView extends IBaseView {
	void setAdapter(CommunityListRecyclerAdapter adapter);

	void refreshFinish();

	void setViewEnable(boolean isEnable);

}
