/*
 * A Serializable holder for a list of Recommend_StudentStyle entries. The list reference is stored
 * and returned just as it was given.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

public class StudentList implements Serializable {

    private List<Recommend_StudentStyle> studentStyleList;

    public List<Recommend_StudentStyle> getStudentStyleList() {
        return studentStyleList;
    }

    public void setStudentStyleList(List<Recommend_StudentStyle> studentStyleList) {
        this.studentStyleList = studentStyleList;
    }
}
