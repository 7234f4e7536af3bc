/*
 * Play-address reply: the stream URL, whether the stream is live now, and the chat room id that
 * LiveChatFragment uses to load messages.
 */
package com.garrotec.lyjy.page.common.model;

public class LiveUrlBean {
    private String url;
    private boolean isLive;
    private String roomId;

    public String getUrl() {
        return url;
    }

    public boolean getIsLive() {
        return isLive;
    }

    public String getRoomId() {
        return roomId;
    }
}
