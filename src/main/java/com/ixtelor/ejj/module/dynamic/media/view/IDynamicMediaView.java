/*
 * View contract the media presenter draws through: one call renders the whole item, the other only
 * its like count and state.
 */
package com.ixtelor.ejj.module.dynamic.media.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicMedia;

public interface IDynamicMediaView extends IBaseView {

    /**
     * 刷新页面
     *
     * @param dynamicMedia
     */
    void refreshView(DynamicMedia dynamicMedia);

    /**
     * 刷新like
     *
     * @param dynamic
     */
    void refreshLike(Dynamic dynamic);
}
