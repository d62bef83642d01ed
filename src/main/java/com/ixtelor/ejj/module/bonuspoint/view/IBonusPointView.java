package com.ixtelor.ejj.module.bonuspoint.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 积分接口
 */
public interface IBonusPointView extends IBaseView {

    /**
     * 刷新积分数据
     * @param bonusPoint 积分
     */
    void refreshBonusPoint(int bonusPoint);

    /**
     * 设置适配器
     */
    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 加载成功
     */
    void loadSuccess();

    /**
     * 刷新加载更多状态
     * @param hasMore 是否有更多
     */
    void refreshLoadMoreState(boolean hasMore);

    /**
     * 加载失败
     * @param lastId 加载ID
     * @param responseInfo 网络数据错误
     * @param failCallBack 网络数据失败回调
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    /**
     * 刷新空数据
     * @param isNullData 是否空数据
     */
    void refreshNullData(boolean isNullData);
}
