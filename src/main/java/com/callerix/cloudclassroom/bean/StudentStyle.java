/*
 * Holds a list of Recommend_StudentStyle entries. Unlike StudentList, it is not Serializable and
 * its field is package-private.
 */
package com.callerix.cloudclassroom.bean;

import java.util.List;

public class StudentStyle {
    List<Recommend_StudentStyle> studentStyle;

    public List<Recommend_StudentStyle> getStudentStyle() {
        return studentStyle;
    }

    public void setStudentStyle(List<Recommend_StudentStyle> studentStyle) {
        this.studentStyle = studentStyle;
    }
}
