/*
 * Plain database row for one notice; each setter stores its argument unchanged, and readstatus
 * carries its read state.
 */
package com.callerix.cloudclassroom.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A notice (reminder) for the user whose system_uuid is uuid; readstatus is 0 until it is read
 * and 1 after. Row of NoticeModel_Table, whose id comes from the notice itself.
 */
public class NoticeModel extends BaseModel {

    private int id;
    private String uuid;
    private String title;
    /**
     * content is stored as given, with no length limit or formatting applied here.
     */
    private String content;
    private String create_time;
    /**
     * Starts at 0 on a new object, which by the rule above means unread.
     */
    private int readstatus;
    /**
     * type is text while courseId is an int; courseId stays 0 when unset.
     */
    private String type;
    private int courseId;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getReadstatus() {
        return readstatus;
    }

    /**
     * Any int is accepted; nothing here keeps the value to 0 or 1.
     */
    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
