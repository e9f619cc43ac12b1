/*
 * Getter-only member record; because it is Serializable it can travel in an Intent extra, which
 * works because every field is a String or an int.
 */
package com.callerix.training.bean;

import java.io.Serializable;

/**
 * 同学录中的一位成员，以 Serializable 传给明细界面。
 */
public class Person implements Serializable {

    /**
     * A fixed serialVersionUID keeps reading compatible when a change such as a new method would
     * alter the computed default id.
     */
    private static final long serialVersionUID = 1L;

    private String realname;
    private String introduction;
    private String mobile;
    private String sex;
    private String folk;
    /**
     * group_no is a plain number; GetCh.getGroupString turns such numbers into display labels and
     * treats 0 or less as no group.
     */
    private int group_no;
    private String remark;
    private String email;
    private String hotel;
    private String room;
    private String room_phone;
    private String avatar;

    public String getRealname() {
        return realname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getFolk() {
        return folk;
    }

    public int getGroup_no() {
        return group_no;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public String getHotel() {
        return hotel;
    }

    public String getRoom() {
        return room;
    }

    public String getRoom_phone() {
        return room_phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
