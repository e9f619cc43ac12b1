/*
 * Holds a course-list response: an int status plus the list of MyCourseModel entries under
 * user_course, which stays null until set.
 */
package com.callerix.cloudclassroom.bean;

import java.util.List;

public class MyCourseBean {

    private int status;
    private List<MyCourseModel> user_course;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MyCourseModel> getUser_course() {
        return user_course;
    }

    public void setUser_course(List<MyCourseModel> user_course) {
        this.user_course = user_course;
    }
}
