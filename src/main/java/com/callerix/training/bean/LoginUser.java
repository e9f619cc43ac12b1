/*
 * Mutable ids of the signed-in user with plain getters and setters. The setters do no checks, so
 * class_id and class_uuid can be changed separately, and callers have to keep them matching.
 */
package com.callerix.training.bean;

/**
 * 登录用户（MyApp.login）：登录界面在登录成功后填入，培训部分的网络请求和网页地址从中取用户和班级。
 */
public class LoginUser {

    private int user_id;
    private int class_id;
    private int user_type;
    private String class_uuid;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getClass_uuid() {
        return class_uuid;
    }

    public void setClass_uuid(String class_uuid) {
        this.class_uuid = class_uuid;
    }
}
