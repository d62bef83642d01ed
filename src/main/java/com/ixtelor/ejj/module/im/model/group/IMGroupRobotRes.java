/*
 * Holds an IMGroupRobotMeta under the name data rather than res, the same meta type that
 * IMGroupRobotData keeps in res.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群聊 - 获取群聊机器人所有的数据 res Entity
 */
public class IMGroupRobotRes implements Serializable{

    IMGroupRobotMeta data ;

    public IMGroupRobotMeta getData() {
        return data;
    }

    public void setData(IMGroupRobotMeta data) {
        this.data = data;
    }
}
