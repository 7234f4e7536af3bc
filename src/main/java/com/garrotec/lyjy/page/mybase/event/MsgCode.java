/*
 * Kinds of message that EventMsg carries on the app event bus.
 */
package com.garrotec.lyjy.page.mybase.event;

public enum MsgCode {
    ENTER_LIVE_RECORD,
    ENTER_LIVE_PLAY,
    REFRESH_LIVE_ADAPTER,
    GET_CHATROOM_ID_SUCCESS,
    PAY_SUCCESS,
    SYSTEM_QUESTION_IN_DETAILS
}
