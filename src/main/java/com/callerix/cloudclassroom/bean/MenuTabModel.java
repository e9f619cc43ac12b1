package com.callerix.cloudclassroom.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A tab of the home screen, as RecommendTabList sends it; kept in MenuTabModel_Table so the
 * tabs can be built before the network answers.
 */
public class MenuTabModel extends BaseModel {

    private int id;
    private String key;
    private String tab_name;
    private int fixed;
    private int type;
    private String url;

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

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public int getFixed() {
        return fixed;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
