/*
 * Holds the login result: status, message, the user's system_uuid, a User and two flags.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 短信登录 /device/msgLogin 的结果
 */
public class Login implements Serializable {

    private int status;
    private String msg;
    private String system_uuid;
    /**
     * is_class_teacher is text, not a boolean, so compare it as a string.
     */
    private String is_class_teacher;
    private int force;
    /**
     * Stays null when nothing fills it.
     */
    private User user;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getSystem_uuid() {
        return system_uuid;
    }

    public String getIs_class_teacher() {
        return is_class_teacher;
    }

    public int getForce() {
        return force;
    }

    public User getUser() {
        return user;
    }
}
