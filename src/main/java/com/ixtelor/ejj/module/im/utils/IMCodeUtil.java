/*
 * Integer codes for IM screens. The request codes lie between 1 and 13, with no two equal, and a
 * single result code of 500 marks a successful group quit. A handler can therefore tell each
 * origin apart by its number alone.
 */
package com.ixtelor.ejj.module.im.utils;

import com.base.BaseData;

public class IMCodeUtil implements BaseData {
    public final static int REQUEST_CODE_UPDATE_GROUP_BOARD = 1;
    public final static int REQUEST_CODE_UPDATE_GROUP_SUMMARY = 2;
    public final static int REQUEST_CODE_UPDATE_GROUP_NAME = 3;
    public final static int REQUEST_CODE_JOIN_IM_GROUP = 4;
    public final static int REQUEST_CODE_TRANSFER_IM_GROUP = 5;
    public final static int REQUEST_CODE_CREATE_IM_GROUP = 6;
    public final static int REQUEST_CODE_GROUP_INFO = 8;
    public final static int REQUEST_CODE_GROUP_MENTIONED_MEMBER = 9;
    public final static int REQUEST_CODE_IM_CONVERSATION_GROUP = 10;
    public final static int REQUEST_CODE_IM_CONVERSATION_GROUP_SETTING = 11;
    public final static int REQUEST_CODE_IM_GROUP_JOPIN_EXAMINE = 12;
    public final static int REQUEST_CODE_IM_GROUP_ADD_GAG_USER = 13;

    /**
     * 500 lies well above every request code above, so comparing against it cannot be confused
     * with any request code.
     */
    public final static int RESULT_CODE_IM_GROUP_QUIT_SUCCESS = 500;
}
