/*
 * Wraps a status code and the home tabs as MenuTabModel items; tabs stays null when nothing fills
 * it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页栏目 /device/RecommendTabList
 */
public class HomeMenuTabBean implements Serializable {

    private int status;
    private List<MenuTabModel> tabs;

    public int getStatus() {
        return status;
    }

    public List<MenuTabModel> getTabs() {
        return tabs;
    }
}
