/*
 * Read-only banner item, with getters only.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 首页轮播图。logo 为以 / 开头的图片路径；type 为 2 时打开专题 subject_id，否则打开课程 course_id；title 为标题
 */
public class RecommendBig implements Serializable {

    private String logo;
    private int type;
    /**
     * Both ids are held whatever type is; the one not used keeps whatever value it was given, or 0
     * if none.
     */
    private int subject_id;
    private int course_id;
    private String title;

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }
}
