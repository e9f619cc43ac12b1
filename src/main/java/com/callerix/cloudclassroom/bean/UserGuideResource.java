/*
 * Wraps a status code and the guide's resource files; resource stays null when nothing fills it.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 使用指南 /device/resource
 */
public class UserGuideResource implements Serializable {

    private int status;
    private List<ResourceClass> resource;

    public int getStatus() {
        return status;
    }

    public List<ResourceClass> getResource() {
        return resource;
    }
}
