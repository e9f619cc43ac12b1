/*
 * A Serializable holder for a status code together with the strings recommend_period and
 * recommend_username.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

public class UserPeriod implements Serializable {
    /**
     * Stays 0 until setStatus is called, while both strings stay null until they are set.
     */
    private int status;
    private String recommend_period;
    private String recommend_username;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
