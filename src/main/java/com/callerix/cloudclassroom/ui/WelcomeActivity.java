/*
 * Launch router. With no stored user info it starts LoginActivity. Otherwise it starts
 * MainActivity and, when the launch extras carry a known type, a second activity for that type, so
 * it opens above the home screen. The welcome screen finishes itself in every case.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.callerix.cloudclassroom.tools.Encrypt;

/**
 * 启动页：已登录进入首页，否则进入登录页；后台时点开的通知（type 等参数）在首页之上打开对应页面。
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(Encrypt.getUserInfo(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Main is started first so the target page sits on top of it and back returns to the
            // home screen.
            startActivity(new Intent(this, MainActivity.class));
            Bundle extras = getIntent().getExtras();
            // Extras are null on a plain launch; type is then null and no second page opens.
            String type = extras == null ? null : extras.getString("type");
            Intent i = null;
            if ("notice".equals(type)) {
                i = new Intent(this, NotificationActivity.class);
                i.putExtra("relation_id", extras.getString("relation_id"));
            } else if ("course".equals(type)) {
                i = new Intent(this, CourseDetailOneActivity.class);
                // A missing course_id gives 0.
                i.putExtra("course_id", extras.getInt("course_id"));
            } else if ("web".equals(type)) {
                i = new Intent(this, WebviewActivity.class);
                i.putExtra("url", extras.getString("url"));
                i.putExtra("name", extras.getString("name"));
            } else if ("period".equals(type)) {
                // The period page takes no extras.
                i = new Intent(this, XueshiHuizongActivity.class);
            }
            if (i != null) {
                startActivity(i);
            }
        }
        finish();
    }
}
