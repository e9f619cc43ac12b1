/*
 * Holds search results in three separate lists of courses, subjects and teachers; any of them
 * stays null when nothing fills it, so check before iterating.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索 /device/search_home：课程、专题、师资
 */
public class SearchAll implements Serializable {

    private List<Course3> courseList;
    private List<Subject> categoryList;
    private List<Teacher> teachersList;

    public List<Course3> getCourseList() {
        return courseList;
    }

    public List<Subject> getCategoryList() {
        return categoryList;
    }

    public List<Teacher> getTeachersList() {
        return teachersList;
    }
}
