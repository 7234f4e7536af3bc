/*
 * Gson model holding only an organization's watermark value.
 */
package com.garrotec.lyjy.page.common.model;

public class ThirdOrganization {
    private String waterMark;

    public String getWaterMark() {
        return waterMark;
    }
}
