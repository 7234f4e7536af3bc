package com.garrotec.lyjy.page.mybase.event;

public enum MsgCode {
    /** obj: the video's base resource id, obj2: the video's id; the play page switches to it. */
    ENTER_LIVE_RECORD,
    /** obj: the video (LiveVideos), obj2: its state; the details page opens the play page. */
    ENTER_LIVE_PLAY,
    /** obj: the chapter to show open. */
    REFRESH_LIVE_ADAPTER,
    /** obj: the LiveUrlBean of the video that starts. */
    GET_CHATROOM_ID_SUCCESS,
    /** obj: the PayResult. */
    PAY_SUCCESS,
    /** obj: the question bank's id. */
    SYSTEM_QUESTION_IN_DETAILS
}
