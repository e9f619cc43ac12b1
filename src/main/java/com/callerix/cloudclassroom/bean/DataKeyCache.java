package com.callerix.cloudclassroom.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The JSON body of one screen's last answer, cached under a key (the tab key or list key), so
 * the screen can show it before the network answers. Row of DataKeyCache_Table.
 */
public class DataKeyCache extends BaseModel {

    private int id;
    private String key;
    private String body_data;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBody_data() {
        return body_data;
    }

    public void setBody_data(String body_data) {
        this.body_data = body_data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
