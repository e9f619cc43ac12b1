/*
 * Getter-only holder: there is no constructor or setter, so nothing in the class sets its fields.
 */
package com.callerix.training.bean;

/**
 * 专题分类：名称、课程数和图片地址。
 */
public class Category {

    private String name;
    private int course_count;
    private String url;

    public String getName() {
        return name;
    }

    public int getCourse_count() {
        return course_count;
    }

    public String getUrl() {
        return url;
    }
}
