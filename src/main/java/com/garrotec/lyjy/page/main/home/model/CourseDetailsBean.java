/*
 * Nested Gson models for course details: a chapter with a name and its videos under the key
 * adminCourseVideo, each video having a title and a free flag. The outer classes only group them.
 */
package com.garrotec.lyjy.page.main.home.model;

import java.util.List;

public class CourseDetailsBean {
    public static class CourseDetails {
        public static class CourseChapter {
            private String name;
            private List<CourseVideo> adminCourseVideo;

            public String getName() {
                return name;
            }

            public List<CourseVideo> getAdminCourseVideo() {
                return adminCourseVideo;
            }

            public static class CourseVideo {
                private String title;
                private boolean free;

                public String getTitle() {
                    return title;
                }

                public boolean isFree() {
                    return free;
                }
            }
        }
    }
}
