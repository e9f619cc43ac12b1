/*
 * Wraps the list of subjects; categoryList stays null when nothing fills it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题 /device/TabThematic
 */
public class SubjectListBean implements Serializable {

    private List<Subject> categoryList;

    public List<Subject> getCategoryList() {
        return categoryList;
    }
}
