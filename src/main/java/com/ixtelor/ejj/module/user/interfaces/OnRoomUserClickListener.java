package com.ixtelor.ejj.module.user.interfaces;

import com.base.model.User;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;

/**
 * 社区房间内用户点击
 */
public interface OnRoomUserClickListener {
    /**
     * 房间内用户点击
     *
     * @param room 房间信息
     * @param user 用户信息
     */
    void onClick(CommunityRoom room, User user);
}
