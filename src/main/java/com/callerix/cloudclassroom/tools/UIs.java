/*
 * Shows toasts and one-button message dialogs; the shorter overloads forward to the ones with a
 * duration using LENGTH_SHORT, and showDialogNull forwards to callDialogMsgPositiveButton with no
 * listener.
 */
package com.callerix.cloudclassroom.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示框和对话框。两部分代码（云课堂和培训）共用这一个类。
 */
public class UIs {

    public static void showToast(Context context, String msg, int duration) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 内容为空时的提示对话框
     */
    public static void showDialogNull(Context context, int resId) {
        // With a null listener the button only dismisses the dialog.
        callDialogMsgPositiveButton(context, resId, null);
    }

    /**
     * 只有一个确定按钮的消息对话框，listener 可以为 null
     */
    public static void callDialogMsgPositiveButton(Context context, int resId,
            DialogInterface.OnClickListener listener) {
        // An AlertDialog needs an activity window, so context should be an activity rather than
        // the application.
        new AlertDialog.Builder(context)
                .setMessage(resId)
                .setPositiveButton("确定", listener)
                .show();
    }
}
