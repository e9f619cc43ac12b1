/*
 * Groups a date string, a list of per-year ClassHourBeanGather totals and an integer status, with
 * plain accessors that do no checks.
 */
package com.callerix.cloudclassroom.bean;

import java.util.ArrayList;

/**
 * 学时分布bean
 *
 */
public class ClassHourBean {


    private String nowDate;
    /**
     * Null until set; the getter returns the stored list itself, so changes through it show in
     * this bean.
     */
    private ArrayList<ClassHourBeanGather> gather;
    private int status;

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public ArrayList<ClassHourBeanGather> getGather() {
        return gather;
    }

    public void setGather(ArrayList<ClassHourBeanGather> gather) {
        this.gather = gather;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
