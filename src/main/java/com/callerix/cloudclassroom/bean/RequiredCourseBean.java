/*
 * Wraps a status code and the list of ReCourseModel items; the list stays null when nothing fills
 * it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 必修课 /device/TabRequiredCourse
 */
public class RequiredCourseBean implements Serializable {

    private int status;
    private List<ReCourseModel> requiredCourseList;

    public int getStatus() {
        return status;
    }

    public List<ReCourseModel> getRequiredCourseList() {
        return requiredCourseList;
    }
}
