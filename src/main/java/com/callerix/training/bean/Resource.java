/*
 * Getter-only pair of strings; turning id and url into a full address happens outside this class.
 */
package com.callerix.training.bean;

/**
 * 可下载的资源：id（以 m_ 开头的资源地址为完整地址）和地址。
 */
public class Resource {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
