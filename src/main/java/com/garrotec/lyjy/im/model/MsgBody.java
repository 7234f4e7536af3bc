/*
 * One chat message parsed by Gson from the chat-messages endpoint, holding tenant, sender id,
 * sender name and text. It is read only through getters.
 */
package com.garrotec.lyjy.im.model;

public class MsgBody {
    private String tenantId;
    private String userId;
    private String userName;
    private String content;

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
