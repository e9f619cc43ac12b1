/*
 * Lazily creates one BitmapUtils on the first call and returns that same object afterwards,
 * whatever context later calls pass.
 */
package com.callerix.cloudclassroom.tools;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全应用共用一个 BitmapUtils。调用方在每次 display 前设置自己的加载中和加载失败图片。
 */
public class BitmapHelp {

    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context);
        }
        return bitmapUtils;
    }
}
