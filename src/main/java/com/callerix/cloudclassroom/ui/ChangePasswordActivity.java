/*
 * Changes the user's password: onCreate restores the stored user id into MyApp.login, and a tap on
 * submit sends both passwords DES-encrypted on a background thread, then handles the reply on the
 * main thread. Success shows a message, goes to LoginActivity and closes this screen; any other
 * reply or an exception counts as failure and keeps the screen open.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.tools.DesUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.training.MyApp;
import com.callerix.training.download.NetWorkUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改密码：旧密码正确则改为新密码，之后重新登录。
 */
public class ChangePasswordActivity extends Activity {
    @ViewInject(R.id.old_password)
    EditText old_password;
    @ViewInject(R.id.new_password)
    EditText new_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Injection fills the @ViewInject fields and binds @OnClick, so it must follow
        // setContentView.
        ViewUtils.inject(this);
        // The default "no" means no user id is stored, and then MyApp.login is left as it is.
        String user_id = getSharedPreferences("config", MODE_PRIVATE).getString("user_id", "no");
        if (!user_id.equals("no")) {
            MyApp.login.setUser_id(Integer.parseInt(user_id));
        }
    }

    @OnClick({R.id.iv_back, R.id.submit})
    public void onClick(View v) {
        // One handler serves both buttons, told apart by view id.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        final String oldPwd = old_password.getText().toString();
        final String newPwd = new_password.getText().toString();
        // Only empty fields are refused; spaces count as input.
        if (oldPwd.equals("") || newPwd.equals("")) {
            UIs.showToast(this, "请输入旧密码和新密码", Toast.LENGTH_SHORT);
            return;
        }
        // Bound to the main looper so the result can update the UI and start activities.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    // The request runs off the main thread, where Android forbids network access.
                    result = NetWorkUtil.getInstance(ChangePasswordActivity.this)
                            .changePassword(DesUtil.encrypt(oldPwd), DesUtil.encrypt(newPwd));
                } catch (Exception e) {
                    // Any failure, including one while encrypting, is treated like a refused
                    // change.
                    result = "0";
                }
                // Only the exact reply "1" is success; null or any other text is failure.
                final boolean ok = "1".equals(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            UIs.showToast(ChangePasswordActivity.this, "修改成功，请重新登录", Toast.LENGTH_SHORT);
                            Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            // CLEAR_TOP closes any activities above an existing LoginActivity in
                            // the task, so login comes to the front.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        } else {
                            UIs.showToast(ChangePasswordActivity.this, "修改失败，请检查旧密码", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }.start();
    }
}
