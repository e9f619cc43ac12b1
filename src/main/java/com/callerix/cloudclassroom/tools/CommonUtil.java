/*
 * Two small checks: whether a string is a mobile number and whether external storage is mounted.
 */
package com.callerix.cloudclassroom.tools;

import android.os.Environment;

import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * E.g. "13000000000" matches; "12000000000" fails on the second digit, and a 10-digit string
     * fails on length.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位大陆手机号码（1 开头，第二位 3-9）
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否有外部存储（SD 卡）可写
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
