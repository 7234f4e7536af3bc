/*
 * News category with a numeric id and a name, read through getters only.
 */
package com.garrotec.lyjy.page.news.model;

public class NewsCategory {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
