/*
 * View contract for the member list screen; the presenter passes it the adapter it has built.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.member.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;

public interface IMemberListView extends IBaseView {
    void setAdapter(MemberListRecyclerAdapter adapter);
}
