/*
 * Holds Classifica, a Gson model of a catalog entry with id, name, cover image, price and subject.
 * Price is kept as a string here, unlike the double in LiveDetailsBean.
 */
package com.garrotec.lyjy.page.common.model;

public class SystemBean {
    public static class Classifica {
        private String id;
        private String name;
        private String coverPic;
        private String cPrice;
        private String subject;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getcPrice() {
            return cPrice;
        }

        public String getSubject() {
            return subject;
        }
    }
}
