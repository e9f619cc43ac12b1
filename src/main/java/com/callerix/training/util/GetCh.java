/*
 * getStaffString passes digit-only keys to getGroupString, which puts the numeral from getChNumber
 * into the group pattern.
 */
package com.callerix.training.util;

/**
 * 把分组编号转成界面上显示的中文名称。
 */
public class GetCh {

    private static final String[] NUM = { "零", "一", "二", "三", "四", "五",
            "六", "七", "八", "九" };

    /**
     * 分组编号转成“第一组”“第十二组”这样的名称，0 及以下为“未分组”。
     */
    public static String getGroupString(int group_no) {
        if (group_no <= 0) {
            return "未分组";
        }
        return "第" + getChNumber(group_no) + "组";
    }

    /**
     * 名单分组的键：数字键是分组编号，显示为分组名称；其他的键原样显示。
     */
    public static String getStaffString(String key) {
        // Allowing at most nine digits keeps parseInt within int range, and signs fail the
        // pattern, so "007" becomes group 7 while "-1" is shown as it is.
        if (key != null && key.matches("\\d{1,9}")) {
            return getGroupString(Integer.parseInt(key));
        }
        return key;
    }

    /**
     * 1 到 99 写成中文数字，更大的数写成阿拉伯数字。
     */
    private static String getChNumber(int n) {
        if (n < 10) {
            return NUM[n];
        }
        if (n < 100) {
            int ten = n / 10;
            int one = n % 10;
            // 12 gives ten plus two and 20 gives two plus ten; 10 to 19 drop the leading one.
            return (ten == 1 ? "" : NUM[ten]) + "十" + (one == 0 ? "" : NUM[one]);
        }
        return String.valueOf(n);
    }
}
