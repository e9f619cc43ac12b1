/*
 * Getter-only record of one schedule entry; the start and end times stay strings, so any parsing
 * or ordering is up to the code that reads them.
 */
package com.callerix.training.bean;

/**
 * 课程表中的一节课：起止时间、课程名、讲师、地点、签到状态（1 为已签到）和简介。
 */
public class Course {

    private String startTime;
    private String endTime;
    private String course_name;
    private String lecturer;
    private String location;
    private int sign;
    private String introduction;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getLocation() {
        return location;
    }

    public int getSign() {
        return sign;
    }

    public String getIntroduction() {
        return introduction;
    }
}
