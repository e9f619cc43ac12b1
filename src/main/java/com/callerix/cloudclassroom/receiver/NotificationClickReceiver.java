/*
 * Handles taps on the app's notifications by opening the screen that matches the broadcast's type
 * extra: notice, course, web or period. When this app's task is on top, the matching activity is
 * started directly. Otherwise every case starts WelcomeActivity instead, with type and the same
 * extras copied into its bundle. Both routes need a stored user record from Encrypt.getUserInfo;
 * without one the user gets a toast, and only the background route still starts WelcomeActivity.
 * Any other type value starts nothing.
 */
package com.callerix.cloudclassroom.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.ui.NotificationActivity;
import com.callerix.cloudclassroom.ui.WebviewActivity;
import com.callerix.cloudclassroom.ui.WelcomeActivity;
import com.callerix.cloudclassroom.ui.XueshiHuizongActivity;

import java.util.List;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Overwritten from the incoming type extra at the start of every onReceive, so it only ever
     * holds the value of the latest broadcast.
     */
    private String type = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        //通知点击回调接收处，跳转到Activity界面
        type = intent.getExtras().getString("type");


        Log.e("messagetype++", "isBackground(context)++" + isForeground(context) + "++++++" + type);
        // Chooses the route: isForeground true opens the target screen itself, false sends each
        // case through WelcomeActivity.
        if (isForeground(context)) {
            String user_str = Encrypt.getUserInfo(context);
            // An empty or null stored record counts as not logged in; on this route only a toast
            // is shown and no screen is started.
            if (TextUtils.isEmpty(user_str)) {
                Toast.makeText(context, "您还没有登录，登录之后才能看到通知消息~", Toast.LENGTH_SHORT).show();
            } else {
                if (type.equals("notice")) {
                    try {
                        // If decryption throws, the stack trace is printed and onReceive returns,
                        // so no screen opens for this tap.
                        user_str = Encrypt.decrypt("CloudStudy", user_str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Takes the text before the first colon, e.g. a decrypted "42:abc" gives "42";
                    // a record with no colon is used whole.
                    String relation_id = user_str.split(":")[0];
                    Intent i = new Intent(context, NotificationActivity.class);
                    Bundle b = new Bundle();
                    b.putString("relation_id", relation_id);
                    i.putExtras(b);
                    // Needed because the context here belongs to a receiver, not an Activity, and
                    // starting an activity from it requires a new task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else if (type.equals("course")) {
                    Intent i = new Intent(context, CourseDetailOneActivity.class);
                    Bundle b = new Bundle();
                    // Bundle.getInt returns 0 when the notification carries no course_id extra.
                    b.putInt("course_id", intent.getExtras().getInt("course_id"));
                    i.putExtras(b);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else if (type.equals("web")) {
                    Intent i = new Intent(context, WebviewActivity.class);
                    Bundle b = new Bundle();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // url and name are passed on as they arrived, or null if the notification
                    // lacks them.
                    b.putString("url", intent.getExtras().getString("url"));
                    b.putString("name", intent.getExtras().getString("name"));
                    i.putExtras(b);
                    context.startActivity(i);
                } else if (type.equals("period")) {
                    // The period screen is opened with no extras.
                    Intent i = new Intent(context, XueshiHuizongActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        } else {
            String user_str = Encrypt.getUserInfo(context);
            if (TextUtils.isEmpty(user_str)) {
                Toast.makeText(context, "您还没有登录，登录之后才能看到通知消息~", Toast.LENGTH_SHORT).show();
                // Even when not logged in, WelcomeActivity is started, carrying only the type.
                Intent i = new Intent(context, WelcomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                b.putString("type", type);
                i.putExtras(b);
                context.startActivity(i);
            } else {
                if (type.equals("notice")) {
                    try {
                        user_str = Encrypt.decrypt("CloudStudy", user_str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    String relation_id = user_str.split(":")[0];
                    // relation_id is derived exactly as on the foreground route, then passed
                    // together with type.
                    Intent i = new Intent(context, WelcomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    b.putString("relation_id", relation_id);
                    i.putExtras(b);
                    context.startActivity(i);
                } else if (type.equals("course")) {
                    Intent i = new Intent(context, WelcomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    // Same course_id lookup as the foreground route, defaulting to 0 when missing.
                    b.putInt("course_id", intent.getExtras().getInt("course_id"));
                    i.putExtras(b);
                    context.startActivity(i);
                } else if (type.equals("web")) {
                    Intent i = new Intent(context, WelcomeActivity.class);
                    Bundle b = new Bundle();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    b.putString("type", type);
                    b.putString("url", intent.getExtras().getString("url"));
                    b.putString("name", intent.getExtras().getString("name"));
                    i.putExtras(b);
                    context.startActivity(i);
                } else if (type.equals("period")) {
                    Intent i = new Intent(context, WelcomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    i.putExtras(b);
                    context.startActivity(i);
                }
            }
        }

    }

    /**
     * 应用是否在后台运行
     */
    public boolean isBackground(Context context) {
        // Scans the running processes for the one named like this app's package and reports it as
        // background when its importance is anything but IMPORTANCE_FOREGROUND.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached when no listed process has this app's name; that case is reported as not in the
        // background.
        return false;
    }

    /**
     * 栈顶activity的包名与本应用包名相同时返回true（应用在前台），否则返回false
     */
    private boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recently active one.
            List<ActivityManager.RunningTaskInfo> forgroundtaskInfo = am.getRunningTasks(1);
            // With no task of this app left (the list is empty), the app is not in front.
            if (forgroundtaskInfo.isEmpty()) return false;
            ActivityManager.RunningTaskInfo runningTaskInfo = forgroundtaskInfo.get(0);
            // The app counts as in front only when the top activity of that task belongs to this
            // app's package.
            String topPackageName = runningTaskInfo.topActivity.getPackageName();
            if (!TextUtils.isEmpty(topPackageName)) {
                return topPackageName.equals(context.getPackageName());
            }
        }
        // A null context or an empty top package name also yields false.
        return false;
    }
}
