/*
 * Marker view contract that adds nothing to the IBaseView members.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import com.ixtelor.ejj.IBaseView;

public interface IIdlePublishTypeView extends IBaseView {
}
