/*
 * Password login. doLogin checks that both fields are filled, encrypts the password with DesUtil
 * and posts the username and encrypted password. onLogin parses the reply, checks the login status
 * and then the account status, saves the user info through Encrypt and writes the credentials to
 * the "config" preferences. A normal login opens MainActivity and closes this screen. A forced
 * password change stores "no" in place of the credentials, removes "info" and shows a dialog
 * leading to ChangePasswordActivity. The login button is disabled while the request runs and
 * enabled again in onFinish.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Login;
import com.callerix.cloudclassroom.bean.User;
import com.callerix.cloudclassroom.dialog.MessageDialog;
import com.callerix.cloudclassroom.tools.DesUtil;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.v2.MobileLoginActivity;
import com.callerix.training.HttpUrls;
import com.callerix.training.MyApp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐号密码登录；也可转到短信登录和找回密码。
 */
public class LoginActivity extends Activity {
    @ViewInject(R.id.username)
    EditText et_username;
    @ViewInject(R.id.password)
    EditText et_password;
    @ViewInject(R.id.login)
    Button btn_login;
    @ViewInject(R.id.loading)
    AVLoadingIndicatorView loading;
    /**
     * The "config" preferences hold username, the encrypted password, user_id and the "info" entry
     * that a forced change removes.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
    }

    /**
     * A single handler serves three buttons, bound by the xUtils annotation.
     */
    @OnClick({R.id.login, R.id.mobileLogin, R.id.restPassword})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                doLogin();
                break;
            case R.id.mobileLogin:
                startActivity(new Intent(this, MobileLoginActivity.class));
                break;
            case R.id.restPassword:
                startActivity(new Intent(this, LostPasswordActivity.class));
                break;
        }
    }

    private void doLogin() {
        // Only the username is trimmed; spaces in the password are kept and encrypted as typed.
        final String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString();
        if (username.equals("") || password.equals("")) {
            UIs.showToast(this, "请输入帐号和密码", Toast.LENGTH_SHORT);
            return;
        }
        final String encrypt;
        try {
            // The encrypted form is what both the server and the preferences receive; a failure
            // shows a toast and sends no request.
            encrypt = DesUtil.encrypt(password);
        } catch (Exception e) {
            UIs.showToast(this, R.string.activite_err, Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", encrypt);
        // Blocks repeated taps while a request is running; onFinish re-enables the button on
        // success and on error.
        btn_login.setClickable(false);
        loading.smoothToShow();
        OkGoNetWorkUtil.postRequest(HttpUrls.LOGIN_URL, "LOGIN_URL", this, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                onLogin(response.body(), username, encrypt);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIs.showToast(LoginActivity.this, "网络请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btn_login.setClickable(true);
                loading.smoothToHide();
            }
        });
    }

    private void onLogin(String info, String username, String encrypt) {
        // An empty body is treated as a null login and reported as wrong credentials.
        Login login = TextUtils.isEmpty(info) ? null : new Gson().fromJson(info, Login.class);
        if (login == null || login.getStatus() != 1) {
            // When a reply parses but its status is not 1, the server's own message is shown.
            UIs.showToast(this, login == null ? "用户名密码错误!" : login.getMsg(), Toast.LENGTH_SHORT);
            return;
        }
        User u = login.getUser();
        // A successful login is still refused when the returned user's own status is not 1.
        if (u.getStatus() != 1) {
            UIs.showToast(this, "该帐号已停用!", Toast.LENGTH_SHORT);
            return;
        }
        try {
            // The user info is saved as one colon-joined string in this fixed order: system_uuid,
            // id, uuid, status, realname, avatar, is_class_teacher.
            Encrypt.saveUserInfo(this, login.getSystem_uuid() + ":" + u.getId() + ":" + u.getUuid() + ":" + u.getStatus()
                    + ":" + u.getRealname() + ":" + u.getAvatar() + ":" + login.getIs_class_teacher());
        } catch (Exception e) {
            UIs.showToast(this, R.string.activite_err, Toast.LENGTH_SHORT);
            return;
        }
        MyApplication.isLoadReCourse = false;
        // The shared login object gets the user id before any screen is opened.
        MyApp.login.setUser_id(u.getId());
        boolean force = login.getForce() == 1;
        // With force set, "no" replaces both credentials so no usable login is kept; user_id is
        // saved in both cases.
        sp.edit().putString("username", force ? "no" : username).putString("password", force ? "no" : encrypt)
                .putString("user_id", "" + u.getId()).commit();
        if (!force) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // 须先修改密码：不保留登录信息，改完后重新登录（同短信登录）
        sp.edit().remove("info").commit();
        final MessageDialog.Builder builder = new MessageDialog.Builder(this);
        final MessageDialog dialog = builder.create();
        // The dialog can't be dismissed by touching outside it. Close only dismisses it and leaves
        // the user on this screen.
        dialog.setCanceledOnTouchOutside(false);
        builder.setTitle("尊敬的学员");
        // The dialog shows the server's message from the same reply.
        builder.msgText.setText(login.getMsg());
        builder.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(LoginActivity.this, ChangePasswordActivity.class));
            }
        });
        builder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
