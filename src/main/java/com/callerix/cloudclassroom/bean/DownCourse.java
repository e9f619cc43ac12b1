/*
 * Read-only record of one class course, with getters but no setters.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 班级课程。period 为分钟，progress 为 0..1 的学习进度（可为 null）
 */
public class DownCourse implements Serializable {

    private int id;
    private String course_name;
    private String lecturer;
    private String lecturer_introduction;
    private int elective_count;
    /**
     * An int, so a period holds whole minutes only, such as 90 and never 90.5.
     */
    private int period;
    /**
     * score is text rather than a number; parse it before comparing or averaging.
     */
    private String score;
    private String logo2;
    private String create_time;
    private int course_type;
    /**
     * With the 0..1 range, 0.25 means a quarter learned; multiplied by 100 it gives 25 percent.
     */
    private Double progress;

    public int getId() {
        return id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getLecturer_introduction() {
        return lecturer_introduction;
    }

    public int getElective_count() {
        return elective_count;
    }

    public int getPeriod() {
        return period;
    }

    public String getScore() {
        return score;
    }

    public String getLogo2() {
        return logo2;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getCourse_type() {
        return course_type;
    }

    /**
     * Unboxing the result into a double throws NullPointerException while progress is null.
     */
    public Double getProgress() {
        return progress;
    }
}
