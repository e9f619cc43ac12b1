/*
 * Holds the result code of deleting the account; toString prints it as, for example,
 * AccountDelete{status=1}.
 */
package com.callerix.cloudclassroom.bean;

import java.io.Serializable;

/**
 * 注销会员 /device/userLogout 的结果，status 为 1 表示成功
 */
public class AccountDelete implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "AccountDelete{status=" + status + "}";
    }
}
