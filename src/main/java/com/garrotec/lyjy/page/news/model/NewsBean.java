/*
 * News item holding id, title, creation time, read count and detail text. It exposes getters only,
 * with no setters or constructor arguments.
 */
package com.garrotec.lyjy.page.news.model;

public class NewsBean {
    private String id;
    private String title;
    private String creationTime;
    private int readCount;
    private String detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getDetail() {
        return detail;
    }
}
