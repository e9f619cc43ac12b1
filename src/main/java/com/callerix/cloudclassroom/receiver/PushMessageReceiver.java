/*
 * Handles a push text message only while a logged-in user's info is stored: it decrypts that info,
 * saves the message as a notice for that user, and posts a system notification whose tap
 * broadcasts the type, course id, url and name to NotificationClickReceiver. With no stored user,
 * or with info or custom content that fails to decrypt or parse, the message is dropped before
 * anything is saved or shown.
 */
package com.callerix.cloudclassroom.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.NoticeModel;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送消息：存为当前用户的通知，并发出系统通知，点开后由 NotificationClickReceiver 按 type 跳转。
 * 自定义内容为 JSON：type（notice/course/web/period）、id、course_id、url、name。
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String user_str = Encrypt.getUserInfo(context);
        if (TextUtils.isEmpty(user_str)) {
            return;
        }
        JSONObject custom;
        try {
            user_str = Encrypt.decrypt("CloudStudy", user_str);
            // Empty custom content becomes an empty object, so every optX call below falls back to
            // its default.
            custom = new JSONObject(TextUtils.isEmpty(message.getCustomContent()) ? "{}" : message.getCustomContent());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Without an id in the custom content, the current time in seconds is used, e.g.
        // 1234567890123 ms gives 1234567890; the same id also keys the pending intent and the
        // notification.
        int id = custom.optInt("id", (int) (System.currentTimeMillis() / 1000));
        NoticeModel notice = new NoticeModel();
        notice.setId(id);
        // The uuid is the text before the first ':' in the decrypted info, or all of it when there
        // is no ':'.
        notice.setUuid(user_str.split(":")[0]);
        notice.setTitle(message.getTitle());
        notice.setContent(message.getContent());
        notice.setCreate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        notice.setReadstatus(0);
        notice.setType(custom.optString("type", "notice"));
        // A missing course_id becomes 0 and a missing url an empty string.
        notice.setCourseId(custom.optInt("course_id"));
        notice.setUrl(custom.optString("url"));
        FlowManager.getModelAdapter(NoticeModel.class).save(notice);

        Bundle b = new Bundle();
        b.putString("type", notice.getType());
        b.putInt("course_id", notice.getCourseId());
        b.putString("url", notice.getUrl());
        // The name falls back to the message title.
        b.putString("name", custom.optString("name", message.getTitle()));
        Intent click = new Intent(context, NotificationClickReceiver.class);
        click.putExtras(b);
        // Using the notice id as request code gives each notice its own pending intent;
        // FLAG_UPDATE_CURRENT replaces the extras when the same id arrives again.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every message.
            nm.createNotificationChannel(new NotificationChannel("notice", "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A notification with the same id replaces the earlier one; auto-cancel removes it when
        // tapped.
        nm.notify(id, new android.app.Notification.Builder(context, "notice")
                .setSmallIcon(R.drawable.ico_new)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }
}
