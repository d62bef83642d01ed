/*
 * Describes one group member for gag handling: id, name, avatar, an IMKIT chat value and two int
 * flags, isGaged and isHost, each stored exactly as set.
 */
package com.ixtelor.ejj.module.im.model.gag;

import com.base.model.IMKIT;

import java.io.Serializable;

public class IMGroupAddGagUser implements Serializable{
    String id ;
    String name ;
    String avatar ;
    IMKIT chat ;


    /**
     * 0-未被禁言，1-被禁言
     */
    int isGaged ;

    /**
     * 是否是群主
     */
    int isHost ;

    /**
     * isGaged uses these values, 0 for not gagged and 1 for gagged; compare getIsGaged() against
     * them, since the setter accepts any int and other values match neither.
     */
    public static final int STATE_USER_GAG_NO = 0 ;
    public static final int STATE_USER_GAG_RIGHT = 1 ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsGaged() {
        return isGaged;
    }

    public void setIsGaged(int isGaged) {
        this.isGaged = isGaged;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public IMKIT getChat() {
        return chat;
    }

    public void setChat(IMKIT chat) {
        this.chat = chat;
    }
}
