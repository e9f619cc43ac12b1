/*
 * Plain holder for one news item; each setter stores its argument unchanged.
 */
package com.callerix.cloudclassroom.bean;

/**
 * One item of the current-news lists (hot topics, readings, demonstrations): a title
 * (course_name), a date and the page url. Mapped by CurrentNewsModel_Table.
 */
public class CurrentNewsModel {

    private int id;
    /**
     * hnl is stored as given; this class neither reads nor checks it.
     */
    private String hnl;
    private String course_name;
    /**
     * create_time is stored as text and is not parsed into a date.
     */
    private String create_time;
    /**
     * course_id is text while id is an int, so comparing the two needs a conversion.
     */
    private String course_id;
    /**
     * period is a float, so fractional values such as 0.5 are kept.
     */
    private float period;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHnl() {
        return hnl;
    }

    public void setHnl(String hnl) {
        this.hnl = hnl;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public float getPeriod() {
        return period;
    }

    public void setPeriod(float period) {
        this.period = period;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
