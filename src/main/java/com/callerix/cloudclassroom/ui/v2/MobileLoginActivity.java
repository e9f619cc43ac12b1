/*
 * Signs a user in with a mobile number and an SMS verification code. onCreate binds the views by
 * annotation, gets shared preferences, the keyboard service and two network helpers, then builds
 * the tappable agreement text. The enter button runs doLogin only when the agreement checkbox is
 * ticked. getSmsCode requests a code, and when the server returns status 1, sms_countdown locks
 * the send button for 120 seconds with a Timer whose ticks run on the UI thread. A successful
 * login response goes to getLogindatainfo, which stores the user and then opens MainActivity or
 * shows a forced password-change dialog.
 */
package com.callerix.cloudclassroom.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.CaptchaBean;
import com.callerix.cloudclassroom.bean.Login;
import com.callerix.cloudclassroom.bean.User;
import com.callerix.cloudclassroom.dialog.MessageDialog;
import com.callerix.cloudclassroom.dialog.UpdateDialog;
import com.callerix.cloudclassroom.dialog.VerifyCodeDialog;
import com.callerix.cloudclassroom.tools.CommonUtil;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.training.download.NetWorkUtil;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.ChangePasswordActivity;
import com.callerix.cloudclassroom.ui.LostPasswordActivity;
import com.callerix.cloudclassroom.ui.MainActivity;
import com.callerix.cloudclassroom.ui.WebviewActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MobileLoginActivity extends Activity {
    /**
     * Held as the Context for intents and requests built inside anonymous callbacks, where this
     * would refer to the callback object.
     */
    public Activity ctx;
    @ViewInject(R.id.iv_phone)
    EditText iv_phone;
    @ViewInject(R.id.identcode)
    EditText iv_identcode;
    @ViewInject(R.id.getcode)
    TextView iv_getsms;
    @ViewInject(R.id.enter)
    ImageView iv_login;
    @ViewInject(R.id.radio_check)
    CheckBox radio_check;
    @ViewInject(R.id.loading)
    AVLoadingIndicatorView loading;
    private String username;
    private String password;
    private String encrypt = "";
    private String decrypt = "";
    private SharedPreferences sp;
    private String phone;

    private String identcode;

    private String validateCode;
    private NetWorkUtil netWorkUtil;
    private MessageDialog.Builder messageDialogBuilder;
    private MessageDialog messageDialog;
    private UpdateDialog.Builder updateDialogBuilder;
    private UpdateDialog updateDialog;
    private VerifyCodeDialog.Builder verifyCodeDialogBuilder;
    private VerifyCodeDialog verifyCodeDialog;
    private InputMethodManager imm;
    private CaptchaBean captchaBean;
    private OkGoNetWorkUtil okGoNetWorkUtil;
    private String uuid;
    private String target;
    private static final int BIGGER = 1;
    private static final int SMALLER = 2;
    private static final int MSG_RESIZE = 3;
    /**
     * Each sms_countdown call cancels the previous timer before creating a new one, so at most one
     * countdown runs; onDestroy also cancels it.
     */
    private Timer timer = null;
    /**
     * Seconds left before another code may be requested. It is reset to 120 when a request starts
     * and again when the countdown reaches zero.
     */
    private int countdown = 120;
    /**
     * True while a countdown runs. getSmsCode checks it, so no new code request is sent until the
     * countdown finishes.
     */
    private boolean lock_sms = false;
    @ViewInject(R.id.privacy_poliy)
    TextView privacy_poliy;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        // Injection must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and stay null until then.
        ViewUtils.inject(this);
        ctx = this;
        // The same "config" file that the login paths write username, password and user_id into.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        netWorkUtil = NetWorkUtil.getInstance(this);
        okGoNetWorkUtil = OkGoNetWorkUtil.getInstance(this);
        // Uses privacy_poliy, so it must run after ViewUtils.inject.
        getAgreement();
    }
    /**
     * Builds one text with two clickable ranges. Each range opens WebviewActivity with a page
     * title and an address, so the user can read the agreements before ticking radio_check.
     */
    private void getAgreement(){
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        String title = "已阅读并同意“用户协议”和“隐私协议”";
        ssBuilder.append(title);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ctx, WebviewActivity.class);
                intent.putExtra("name",getResources().getString(R.string.user_agreement));
                intent.putExtra("url","https://classroom.example/upload/resource/agreement.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff2e8cff);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ctx, WebviewActivity.class);
                intent.putExtra("name",getResources().getString(R.string.privacy_policy));
                intent.putExtra("url","https://classroom.example/upload/resource/privacy_policy.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff2e8cff);
                ds.setUnderlineText(false);
            }
        };
        //用户协议
        ssBuilder.setSpan(span1,6, 12,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets are character indices into title, with the end excluded. The first span, 6 to
        // 12, covers the quoted user-agreement phrase including both quote marks. This span, 14 to
        // 19, runs from the first character of the privacy phrase to the closing quote at index
        // 18. Changing title means recounting both.
        ssBuilder.setSpan(span2,14, 19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy_poliy.setText(ssBuilder);
        privacy_poliy.setTextColor(Color.GRAY);
        privacy_poliy.setText(ssBuilder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // neither link would open.
        privacy_poliy.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * One handler serves four views, dispatched by id; mobileLogin just closes this screen.
     */
    @OnClick(value = {R.id.enter, R.id.restPassword, R.id.getcode,R.id.mobileLogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobileLogin:
                finish();
                break;
            case R.id.enter:
                // Login stays blocked until the agreement box is ticked. The soft keyboard is
                // hidden before the request starts.
                if(radio_check.isChecked()){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    doLogin();
                }else {
                    UIs.showToast(this,"请阅读用户协议",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.getcode:
                // Connectivity is checked before a code is requested, so a tap while offline only
                // shows a toast.
                if (netWorkUtil.isNetworkAvailable()) {
                    getSmsCode();
                } else {
                    UIs.showToast(this, R.string.network_not_available, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.restPassword:
                startActivity(new Intent(this, LostPasswordActivity.class));
                break;
        }
    }

    /**
     * Reads both fields and checks them in order: empty number, invalid number through
     * CommonUtil.isMobileNO, then empty code. Only the first failing message is shown, and
     * otherwise mobile and code are posted. For example, a valid number with an empty code shows
     * only the code prompt.
     */
    private void doLogin() {
        phone = iv_phone.getText().toString();
        identcode = iv_identcode.getText().toString();
        if (phone.equals("")) {
            UIs.showToast(this, "请输入手机号码", Toast.LENGTH_SHORT);
        } else if (!CommonUtil.isMobileNO(phone)){
            UIs.showToast(this, "请输入正确手机号码", Toast.LENGTH_SHORT);
        } else if (identcode.equals("")) {
            UIs.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
        } else {
            // The button stays disabled for the whole request so repeated taps cannot send
            // duplicate logins; onFinish turns it back on.
            iv_login.setClickable(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phone);
            map.put("code", identcode);
            loading.smoothToShow();
            OkGoNetWorkUtil.postRequest("https://classroom.example/device/msgLogin", "MSGLOGIN_URL", ctx,
                    map, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Only a successful HTTP response is passed on; getLogindatainfo
                                // decides acceptance from the JSON status.
                                if (response.isSuccessful()) {
                                    String info=response.body();
                                    getLogindatainfo(info);
                                }
                            }catch (Exception e){
                                //网络异常
                                UIs.showToast(MobileLoginActivity.this, "网络请求失败", Toast.LENGTH_SHORT);
                                iv_login.setClickable(true);
                            }

                        }


                       @Override
                       public void onFinish() {
                           super.onFinish();
                           iv_login.setClickable(true);
                           loading.smoothToHide();
                       }

                       @Override
                       public void onError(Response<String> response) {
                           super.onError(response);
                           UIs.showToast(MobileLoginActivity.this,"用户名密码错误!", Toast.LENGTH_SHORT);
                           iv_login.setClickable(true);
                       }
                   }
            );
        }
    }

    /**
     * Parses the body into Login with Gson. Status 1 means accepted; any other status shows the
     * server message, and an empty body shows the credential-error toast. An exception anywhere in
     * here, such as a body that is not valid JSON, is only printed, and onFinish re-enables the
     * button.
     */
    private void getLogindatainfo(String info) {
        try {
            if (!TextUtils.isEmpty(info)) {
                Login login = new Gson().fromJson(info, Login.class);
                if (login.getStatus() == 1) {
                    User u = login.getUser();

                    // Joins seven fields with colons in this order: system uuid, user id, user
                    // uuid, user status, real name, avatar and class-teacher flag.
                    // Encrypt.saveUserInfo stores them as one string.
                    String userInfo = login.getSystem_uuid() + ":" + u.getId() + ":" + u.getUuid() + ":" + u.getStatus() + ":" + u.getRealname() + ":" + u.getAvatar() + ":" + login.getIs_class_teacher();

                    try {
                        // A failure to save only shows a toast; the login flow continues either
                        // way.
                        Encrypt.saveUserInfo(MobileLoginActivity.this, userInfo);
                    } catch (Exception e) {
                        UIs.showToast(MobileLoginActivity.this, R.string.activite_err, Toast.LENGTH_SHORT);
                    }

                    String savedUserInfo = Encrypt.getUserInfo(MobileLoginActivity.this);
                    if (!TextUtils.isEmpty(savedUserInfo)) {
                        try {
                            Encrypt.decrypt("YOUR_ENCRYPTION_KEY", savedUserInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    iv_login.setClickable(true);
                    MyApplication.isLoadReCourse=false;

                    // User status 1 is an active account; any other value gets the
                    // disabled-account toast.
                    if (login.getUser().getStatus() == 1) {
                        // Force 1 sends the user to the password-change dialog instead of
                        // MainActivity.
                        if (login.getForce()==1) {
                            SharedPreferences.Editor editor = sp.edit();
                            // Stores the placeholder "no" as username and password. Putting null
                            // for info removes that key, so no saved credentials remain in this
                            // forced-change case.
                            editor.putString("username", "no");
                            editor.putString("password", "no");
                            editor.putString("user_id", "" + u.getId());
                            editor.putString("info",null);
                            editor.commit();

                            messageDialogBuilder = new MessageDialog.Builder(this);
                            messageDialog = messageDialogBuilder.create();
                            // Touching outside the dialog does not dismiss it, so the user must
                            // choose one of its buttons.
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialogBuilder.okText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dismiss();
                                    // ChangePasswordActivity opens on top without finishing this
                                    // screen, so backing out of it returns to the login form.
                                    Intent intent = new Intent(ctx, ChangePasswordActivity.class);
                                    startActivity(intent);
                                }
                            });
                            messageDialogBuilder.closeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dismiss();
                                }
                            });
                            messageDialogBuilder.msgText.setText(login.getMsg());
                            messageDialogBuilder.setTitle("尊敬的学员");
                            Window dialogWindow = messageDialog.getWindow();
                            WindowManager.LayoutParams lp = messageDialog.getWindow().getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER);
                            WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
                            Display d = m.getDefaultDisplay();
                            // The dialog width is six sevenths of the display width with integer
                            // division. For example, a 1080 px display gives 1080 * 6 / 7 = 925
                            // px.
                            lp.width = d.getWidth() * 6 / 7;
                            messageDialog.getWindow().setAttributes(lp);
                            // Showing a dialog for an activity that is finishing can fail with a
                            // window error, so the dialog is skipped in that case.
                            if (!isFinishing()) {
                                messageDialog.show();
                            }
                        } else {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("username", username);
                            editor.putString("password", encrypt);
                            editor.putString("user_id", "" + u.getId());
                            editor.commit();

                            Intent i = new Intent(this, MainActivity.class);
                            startActivity(i);
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        }
                    } else {
                        iv_login.setClickable(true);
                        UIs.showToast(MobileLoginActivity.this, "该帐号已停用!", Toast.LENGTH_SHORT);
                    }
                } else {
                    iv_login.setClickable(true);
                    UIs.showToast(MobileLoginActivity.this, login.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                iv_login.setClickable(true);
                UIs.showToast(MobileLoginActivity.this, "用户名密码错误!", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Validates the number the same way doLogin does, then sends it as a GET request unless a
     * countdown is already running.
     */
    private boolean getSmsCode() {
        phone = iv_phone.getText().toString();
        if (phone.equals("")) {
            UIs.showToast(MobileLoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
            return false;
        } else if (!CommonUtil.isMobileNO(phone)) {
            UIs.showToast(MobileLoginActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT);
            return false;
        }
        if (!lock_sms) {
            // The counter is reset before the request is sent, but the lock only begins once the
            // server reports success.
            countdown = 120;
            loading.smoothToShow();
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phone);
            OkGoNetWorkUtil.getRequest("https://classroom.example/device/sengmsg/loginMessage", "SENGMSG_MESSAGE", ctx,map,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                if (response.isSuccessful()) {
                                    String code = response.body();
                                    if (!TextUtils.isEmpty(code)) {
                                        JsonParser parser = new JsonParser();
                                        JsonObject js = parser.parse(code).getAsJsonObject();
                                        if (js.has("status")) {
                                            // Compares the JSON text of the status element, so
                                            // only a numeric 1 matches. A string "1" prints with
                                            // quotes, so it shows the message toast instead.
                                            if (js.get("status").toString().equals("1")) {
                                                sms_countdown();
                                            }else{
                                                UIs.showToast(MobileLoginActivity.this,js.get("message").getAsString(),Toast.LENGTH_SHORT );
                                            }
                                        }
                                    }


                                }
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void onFinish() {
                            // Hides the loading indicator after either outcome of the code
                            // request.
                            loading.smoothToHide();
                            super.onFinish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    }

            );
        }


        return false;
    }

    /**
     * Cancels any earlier Timer first so two countdowns never tick the same counter. Ticks start
     * after 100 ms and repeat every second, and the work runs on the UI thread because views may
     * only be changed there. Starting from 120, the first tick shows "119s重发". The 120th tick
     * reaches 0, restores the label, clears the lock and resets the counter to 120.
     */
    private void sms_countdown() {
        if (timer != null) timer.cancel();
        timer = new Timer();
        lock_sms = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MobileLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        iv_getsms.setText(countdown + "s重发");
                        if (countdown <= 0) {
                            timer.cancel();
                            iv_getsms.setText("获取验证码");
                            lock_sms = false;
                            countdown = 120;
                        }
                    }
                });
            }
        }, 100, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so they stop posting updates to the views of this destroyed
        // screen.
        if (timer != null) timer.cancel();
    }
}
