/*
 * Groups three separate CurrentNewsModel lists: redian, yanshi and jiedu. Each list is stored and
 * returned as the same reference, and any list that was never set stays null.
 */
package com.callerix.cloudclassroom.bean;

import java.util.List;

public class TabCurrentNewsBean {

    List<CurrentNewsModel> redian;
    List<CurrentNewsModel> yanshi;
    List<CurrentNewsModel> jiedu;

    public List<CurrentNewsModel> getRedian() {
        return redian;
    }

    public void setRedian(List<CurrentNewsModel> redian) {
        this.redian = redian;
    }

    public List<CurrentNewsModel> getYanshi() {
        return yanshi;
    }

    public void setYanshi(List<CurrentNewsModel> yanshi) {
        this.yanshi = yanshi;
    }

    public List<CurrentNewsModel> getJiedu() {
        return jiedu;
    }

    public void setJiedu(List<CurrentNewsModel> jiedu) {
        this.jiedu = jiedu;
    }

}
