/*
 * Declares what a media-picker screen must accept from its presenter: the grid's adapter and the
 * drag helper that reorders its items.
 */
package com.ixtelor.ejj.module.media.picker.view;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;

public interface IMediaPickerView extends IBaseView {

	// 设置适配器
	void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter);

	// 设置拖动监听器
	void setDragListener(ItemTouchHelper helper);
}
