/*
 * Plain holder for one class's name, type, dates, sign_ settings and group id; each setter stores
 * its argument unchanged, with no checks.
 */
package com.callerix.cloudclassroom.bean.v2;

/**
 * A class (training class) the user belongs to or manages. Mapped by User_class_Table; the study
 * class lists show it too.
 */
public class User_class {

    private int id;
    private String uuid;
    private String class_name;
    /**
     * training_type is text, not an int code like the other settings.
     */
    private String training_type;
    /**
     * start and end are text; nothing here parses them or checks that start comes before end.
     */
    private String start;
    private String end;
    /**
     * sign_open and sign_limit are ints with no range set here, and both start at 0 on a new
     * object.
     */
    private int sign_open;
    private int sign_limit;
    private String introduction;
    /**
     * singn_verify and class_exam are ints as well and default to 0.
     */
    private int singn_verify;
    private int class_exam;
    /**
     * A long, so ids above 2147483647, the int maximum, fit without overflowing.
     */
    private long tribe_id;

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

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getTraining_type() {
        return training_type;
    }

    public void setTraining_type(String training_type) {
        this.training_type = training_type;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getSign_open() {
        return sign_open;
    }

    public void setSign_open(int sign_open) {
        this.sign_open = sign_open;
    }

    public int getSign_limit() {
        return sign_limit;
    }

    public void setSign_limit(int sign_limit) {
        this.sign_limit = sign_limit;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getSingn_verify() {
        return singn_verify;
    }

    public void setSingn_verify(int singn_verify) {
        this.singn_verify = singn_verify;
    }

    public int getClass_exam() {
        return class_exam;
    }

    public void setClass_exam(int class_exam) {
        this.class_exam = class_exam;
    }

    public long getTribe_id() {
        return tribe_id;
    }

    public void setTribe_id(long tribe_id) {
        this.tribe_id = tribe_id;
    }
}
