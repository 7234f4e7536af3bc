/*
 * Playback record for one video, holding the resource id, video id, study and progress time, and a
 * living flag. BaseVideoPlayActivity fills in study and progress time before saving the record
 * through VideoRecordDb.
 */
package com.garrotec.lyjy.page.main.home.model;

public class VideoBean {
    private String adminBaseResourceId;
    private String videoId;
    /**
     * Set by BaseVideoPlayActivity to the playback position in whole seconds.
     */
    private long studyTime;
    /**
     * Written with the same value as studyTime when a record is saved.
     */
    private long progressTime;
    private boolean living;

    public String getAdminBaseResourceId() {
        return adminBaseResourceId;
    }

    public void setAdminBaseResourceId(String adminBaseResourceId) {
        this.adminBaseResourceId = adminBaseResourceId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public long getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }
}
