/*
 * Holds a channel's numeric id and display name; both are read-only here, with getters but no
 * setters.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 课程导航的频道（专题或岗位）
 */
public class Channel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
