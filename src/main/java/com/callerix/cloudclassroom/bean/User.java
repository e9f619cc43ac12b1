/*
 * Read-only user record, with getters only.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {

    private int id;
    /**
     * uuid is text while id is an int; they are separate keys and neither is derived from the
     * other.
     */
    private String uuid;
    private int status;
    private String realname;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public int getStatus() {
        return status;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }
}
