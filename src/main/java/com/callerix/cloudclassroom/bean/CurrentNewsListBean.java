/*
 * Wraps a status code and the list of current-news items; moreList stays null when nothing fills
 * it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 时事课堂更多 /device/SunCourseMore
 */
public class CurrentNewsListBean implements Serializable {

    private int status;
    private List<CurrentNewsModel> moreList;

    public int getStatus() {
        return status;
    }

    public List<CurrentNewsModel> getMoreList() {
        return moreList;
    }
}
