/*
 * Holds the reminder texts as a list of strings; the list stays null when nothing fills it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待评价提醒 /device/evaluation_reminder，每条为一段提示文字
 */
public class EaluationReminder implements Serializable {

    private List<String> landingsendlist;

    public List<String> getLandingsendlist() {
        return landingsendlist;
    }
}
