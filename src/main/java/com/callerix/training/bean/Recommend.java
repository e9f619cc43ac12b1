package com.callerix.training.bean;

/**
 * 推荐轮播图：图片地址，类型（2 为专题，其他为课程），专题 id 和课程 id。
 */
public class Recommend {

    private String logo;
    private int type;
    private int subject_id;
    private String course_id;

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public String getCourse_id() {
        return course_id;
    }
}
