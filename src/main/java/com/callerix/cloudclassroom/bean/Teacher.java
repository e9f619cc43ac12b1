/*
 * Read-only teacher record, with getters only.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 师资（头像 avatar 为以 / 开头的路径）
 */
public class Teacher implements Serializable {

    private int id;
    /**
     * teacher_name and duty_title_short are returned exactly as stored.
     */
    private String teacher_name;
    private String duty_title_short;
    /**
     * total_course is a stored count, not derived from any course list held here, and it defaults
     * to 0.
     */
    private int total_course;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getDuty_title_short() {
        return duty_title_short;
    }

    public int getTotal_course() {
        return total_course;
    }

    public String getAvatar() {
        return avatar;
    }
}
