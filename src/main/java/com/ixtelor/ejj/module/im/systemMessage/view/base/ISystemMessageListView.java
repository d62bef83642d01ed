/*
 * Marker contract for the system message list, adding nothing beyond ILoadMoreListView.
 */
package com.ixtelor.ejj.module.im.systemMessage.view.base;

import com.ixtelor.ejj.module.im.global.view.ILoadMoreListView;

public interface ISystemMessageListView extends ILoadMoreListView {
}
