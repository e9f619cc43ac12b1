/*
 * Wraps a status code and a list of Course3 items; the list stays null when nothing fills it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表（最新、最热、专题课程）
 */
public class CourseListBean implements Serializable {

    private int status;
    private List<Course3> courseList;

    public int getStatus() {
        return status;
    }

    public List<Course3> getCourseList() {
        return courseList;
    }
}
