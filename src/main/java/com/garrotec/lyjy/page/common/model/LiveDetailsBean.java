/*
 * Gson model of the live-details reply: a purchase flag, the organization's base resource (name,
 * HTML detail, price) and the admin live detail, which holds a courseware list and chapters that
 * each list videos. Nested objects or lists missing from the JSON stay null after parsing.
 * LiveVideos also carries mutable subscribe, selected, progress and total-time values with
 * setters, so screens can update a video after parsing. LiveDetailsActivity and the
 * LivePlayActivity fragments read it.
 */
package com.garrotec.lyjy.page.common.model;

import java.util.List;

public class LiveDetailsBean {
    /**
     * Gson matches the JSON key isBuy by this field name.
     */
    private boolean isBuy;
    private BaseResource organizationBaseResourceOutPutDto;
    private LiveDetail adminLiveDetailOutPutDto;

    public boolean isBuy() {
        return isBuy;
    }

    public BaseResource getOrganizationBaseResourceOutPutDto() {
        return organizationBaseResourceOutPutDto;
    }

    public LiveDetail getAdminLiveDetailOutPutDto() {
        return adminLiveDetailOutPutDto;
    }

    public static class BaseResource {
        private String name;
        private String detail;
        /**
         * Parsed as a double; the JSON key is cPrice.
         */
        private double cPrice;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public double getcPrice() {
            return cPrice;
        }
    }

    public static class LiveDetail {
        /**
         * Read by HandoutWarpperFragment to list handout names and URLs.
         */
        private List<Courseware> adminCourseware;
        /**
         * Read by both catalog screens to build the expandable chapter list.
         */
        private List<LiveChapters> liveChapters;

        public List<Courseware> getAdminCourseware() {
            return adminCourseware;
        }

        public List<LiveChapters> getLiveChapters() {
            return liveChapters;
        }

        public static class Courseware {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class LiveChapters {
            private String name;
            private List<LiveVideos> liveVideos;

            public String getName() {
                return name;
            }

            public List<LiveVideos> getLiveVideos() {
                return liveVideos;
            }

            public static class LiveVideos {
                /**
                 * Passed as liveId when LiveDetailsActivity opens the player.
                 */
                private String id;
                private String baseResourceId;
                private String title;
                private String startTime;
                private String endTime;
                private String replayUrl;
                /**
                 * Left false when the key is absent from the JSON.
                 */
                private boolean free;
                /**
                 * Has a setter, so the subscription state can be changed after parsing.
                 */
                private boolean subscribe;
                /**
                 * Has a setter, so a video can be marked as selected after parsing.
                 */
                private boolean selected;
                /**
                 * Long values left at 0 when the JSON does not supply them.
                 */
                private long progressTime;
                private long totalTime;

                public String getId() {
                    return id;
                }

                public String getBaseResourceId() {
                    return baseResourceId;
                }

                public String getTitle() {
                    return title;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getReplayUrl() {
                    return replayUrl;
                }

                public boolean isFree() {
                    return free;
                }

                public boolean isSubscribe() {
                    return subscribe;
                }

                public void setSubscribe(boolean subscribe) {
                    this.subscribe = subscribe;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public long getProgressTime() {
                    return progressTime;
                }

                public void setProgressTime(long progressTime) {
                    this.progressTime = progressTime;
                }

                public long getTotalTime() {
                    return totalTime;
                }

                public void setTotalTime(long totalTime) {
                    this.totalTime = totalTime;
                }
            }
        }
    }
}
