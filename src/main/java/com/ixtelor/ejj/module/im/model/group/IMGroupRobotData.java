/*
 * Keeps the robot data as an IMGroupRobotMeta directly under res, without passing through
 * IMGroupRobotRes.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群聊 - 获取群聊机器人所有的数据 data Entity
 */
public class IMGroupRobotData implements Serializable{

    IMGroupRobotMeta res ;

    public IMGroupRobotMeta getRes() {
        return res;
    }

    public void setRes(IMGroupRobotMeta res) {
        this.res = res;
    }
}
