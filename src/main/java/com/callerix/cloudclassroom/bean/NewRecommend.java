/*
 * Holds one recommendation payload: a status code, two strings and six lists of courses,
 * student-style entries, large items, teachers and categories. Each field is reached only through
 * a plain getter and setter, with no checks or copying. Unset fields stay 0 or null.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when the objects inside the lists are
 * serializable too.
 */
public class NewRecommend implements Serializable {

    /**
     * Stored and returned as given; this class assigns no meaning to any value.
     */
    private int status;
    private String recommend_period;
    private String recommend_username;

    /**
     * recommend_new and recommend_hot share the element type Course3, so the same item handling
     * can serve both lists.
     */
    private List<Course3> recommend_new;
    private List<Recommend_StudentStyle> recommend_studentStyle;
    private List<Course3> recommend_hot;

    private List<RecommendBig> recommend_big;

    private List<Teacher> recommend_teacher;

    private List<Subject> recommend_category;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object.
     */
    public List<Course3> getRecommend_new() {
        return recommend_new;
    }

    /**
     * Keeps the reference as passed, null included; a later change to the caller's list changes
     * this object too.
     */
    public void setRecommend_new(List<Course3> recommend_new) {
        this.recommend_new = recommend_new;
    }

    public List<Recommend_StudentStyle> getRecommend_studentStyle() {
        return recommend_studentStyle;
    }

    public void setRecommend_studentStyle(List<Recommend_StudentStyle> recommend_studentStyle) {
        this.recommend_studentStyle = recommend_studentStyle;
    }

    public List<Course3> getRecommend_hot() {
        return recommend_hot;
    }

    public void setRecommend_hot(List<Course3> recommend_hot) {
        this.recommend_hot = recommend_hot;
    }

    public List<RecommendBig> getRecommend_big() {
        return recommend_big;
    }

    public void setRecommend_big(List<RecommendBig> recommend_big) {
        this.recommend_big = recommend_big;
    }

    public List<Teacher> getRecommend_teacher() {
        return recommend_teacher;
    }

    public void setRecommend_teacher(List<Teacher> recommend_teacher) {
        this.recommend_teacher = recommend_teacher;
    }

    public List<Subject> getRecommend_category() {
        return recommend_category;
    }

    public void setRecommend_category(List<Subject> recommend_category) {
        this.recommend_category = recommend_category;
    }

    public String getRecommend_period() {
        return recommend_period;
    }

    public void setRecommend_period(String recommend_period) {
        this.recommend_period = recommend_period;
    }

    public String getRecommend_username() {
        return recommend_username;
    }

    public void setRecommend_username(String recommend_username) {
        this.recommend_username = recommend_username;
    }

}
