/*
 * Read-only subject record that gives out id, name, introduction, count and logo1 through getters
 * only.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 专题（首页推荐里的 recommend_category 也是专题）
 */
public class Subject implements Serializable {

    private int id;
    private String name;
    private String introduction;
    /**
     * count is a stored int that defaults to 0 when unset; this class does not compute it from any
     * list.
     */
    private int count;
    private String logo1;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCount() {
        return count;
    }

    public String getLogo1() {
        return logo1;
    }
}
