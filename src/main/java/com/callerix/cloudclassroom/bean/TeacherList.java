/*
 * Wraps the teacher list; tab_teacher stays null when nothing fills it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 师资 /device/TabTeacherList
 */
public class TeacherList implements Serializable {

    private List<Teacher> tab_teacher;

    public List<Teacher> getTab_teacher() {
        return tab_teacher;
    }
}
