package com.callerix.cloudclassroom.bean;

/**
 * A learning resource (video, document) as the local database keeps it: its id, title and url.
 * The training part's bean.Resource is the same thing.
 */
public class Resource {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
