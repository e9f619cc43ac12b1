/*
 * Holds one resource path, with a getter but no setter.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 资源文件，url 为以 / 开头的路径
 */
public class ResourceClass implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
