/*
 * Lets a user reset a forgotten password by phone. onClick routes the three buttons: getSms posts
 * the number to request a verification code, and on a status of 1 sms_countdown locks the code
 * button for 120 seconds. resetPassword checks the form, then posts the phone, the code and the
 * encrypted password, and offers a dialog whose OK button closes the screen. Both requests share
 * the loading indicator and show server messages as toasts. The countdown state (timer, countdown,
 * lock_sms) is changed only on the UI thread, and the timer is cancelled in onDestroy.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.dialog.DialogCommon;
import com.callerix.cloudclassroom.tools.CommonUtil;
import com.callerix.cloudclassroom.tools.DesUtil;
import com.callerix.training.download.NetWorkUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class LostPasswordActivity extends Activity {
	@ViewInject(R.id.loading) AVLoadingIndicatorView loading;
	@ViewInject(R.id.iv_back) ImageView iv_back;
	@ViewInject(R.id.phone) EditText iv_phone;
	@ViewInject(R.id.new_password) EditText new_password;
	@ViewInject(R.id.identcode) EditText iv_identcode;
	@ViewInject(R.id.privacy_poliy) TextView privacy_poliy;
	@ViewInject(R.id.radio_check) CheckBox radio_check;
	@ViewInject(R.id.getsms) TextView iv_getsms;
	@ViewInject(R.id.restPassword) TextView restPassword;
	private String password;
	private String phone;
	private String identcode;
	private ProgressDialog m_Dialog;
	private NetWorkUtil netWorkUtil;

	/**
	 * Created in onCreate so that sms_countdown and onDestroy can always call cancel on it; it is
	 * replaced for each countdown because a cancelled Timer cannot schedule again.
	 */
	private Timer timer = null;

	/**
	 * Seconds left before another code may be requested; set back to 120 both when a request
	 * starts and when the countdown ends.
	 */
	private int countdown = 120;// 倒计时
	private boolean lock_sms = false;//是否锁 true 锁
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost_password_v2);
		ViewUtils.inject(this);
		timer = new Timer();
		netWorkUtil = NetWorkUtil.getInstance(this);
		activity=this;

		getAgreement();
	}

	private void getAgreement() {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append("已阅读并同意“用户协议”和“隐私协议”");

		// The span offsets are character indexes into the text above. Offsets 6 to 12 cover the
		// first quoted title with both its quote marks, and 14 to 19 run to the end of the text,
		// so changing the wording means recounting them.
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(activity, WebviewActivity.class);
				intent.putExtra("name", getResources().getString(R.string.user_agreement));
				intent.putExtra("url", "https://classroom.example/upload/resource/agreement.html");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {// 去掉下划线
				ds.setColor(0xFF2E8CFF);
				ds.setUnderlineText(false);
			}
		}, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(activity, WebviewActivity.class);
				intent.putExtra("name", getResources().getString(R.string.privacy_policy));
				intent.putExtra("url", "https://classroom.example/upload/resource/privacy_policy.html");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {// 去掉下划线
				ds.setColor(0xFF2E8CFF);
				ds.setUnderlineText(false);
			}
		}, 14, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		privacy_poliy.setText(style);
		privacy_poliy.setTextColor(Color.GRAY);
		privacy_poliy.setText(style);
		// LinkMovementMethod is what makes the spans respond to taps; without it the links are
		// only drawn.
		privacy_poliy.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@OnClick({ R.id.restPassword, R.id.getsms, R.id.iv_back })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.restPassword:
				// The agreement checkbox gates only the reset; requesting a code does not need it.
				if(radio_check.isChecked()){
					resetPassword();
				}else{
					UIs.showToast(LostPasswordActivity.this,"请阅读用户协议",Toast.LENGTH_SHORT);
				}

				break;
			case R.id.getsms:// 获取验证码
				if (netWorkUtil.isNetworkAvailable()) {
					getSms();
				} else {
					UIs.showToast(LostPasswordActivity.this,R.string.network_not_available, Toast.LENGTH_SHORT);
				}
				break;
			case R.id.iv_back:// 返回
				finish();
				break;
		}
	}

	private boolean getSms() {
		phone = iv_phone.getText().toString();
		if (phone.equals("")) {
			UIs.showToast(LostPasswordActivity.this,"请输入手机号码", Toast.LENGTH_SHORT);
			return false;
		}
		if (!CommonUtil.isMobileNO(phone)) {
			UIs.showToast(LostPasswordActivity.this,"请输入正确手机号码", Toast.LENGTH_SHORT);
			return false;
		}
		// While a countdown runs, lock_sms is true, so a further tap passes validation but sends
		// nothing and shows no message.
		if (!lock_sms) {
			countdown = 120;
			loading.smoothToShow();
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", phone);
			netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, "https://classroom.example/device/sengmsg", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					loading.smoothToHide();
					String result = responseInfo.result;
					if (!TextUtils.isEmpty(result)) {
						JsonElement jsonElement = new JsonParser().parse(result);
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						if (jsonObject.has("status")) {
							// toString() gives the JSON form, so only a numeric 1 matches; a
							// string "1" renders with quotes and takes the else branch.
							if (jsonObject.get("status").toString().equals("1")) {
								sms_countdown();
							} else {
								UIs.showToast(LostPasswordActivity.this,jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT);// 错误原因
							}
						}
					}

				}
				@Override
				public void onFailure(HttpException error, String msg) {
					loading.smoothToHide();
					UIs.showToast(LostPasswordActivity.this,R.string.network_not_available, Toast.LENGTH_SHORT);
				}
			});
		}
		return false;
	}

	private void sms_countdown() {// 点击之后计时器 120秒
		// Cancel the previous timer first so that two countdowns never decrement the same counter.
		timer.cancel();
		timer = new Timer();
		lock_sms = true;
		// First tick after 100 ms, then one per second: the first tick shows 119s重发, and the 120th
		// reaches 0 and restores the button text.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on a background thread, so the counter and the view are updated
				// on the UI thread.
				LostPasswordActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						countdown -= 1;
						iv_getsms.setText(countdown + "s重发");
						if (countdown <= 0) {
							// timer here is the field, that is, the timer created by the latest
							// sms_countdown call.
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

	private boolean resetPassword() {
		phone = iv_phone.getText().toString();
		identcode = iv_identcode.getText().toString();
		password = new_password.getText().toString();

		// Checks run in order (phone present, phone format, code, new password, length) and stop
		// at the first failure with a toast and false.
		if (phone.equals("")) {
			UIs.showToast(LostPasswordActivity.this,"请输入手机号码", Toast.LENGTH_SHORT);
			return false;
		}
		if (!CommonUtil.isMobileNO(phone)) {
			UIs.showToast(LostPasswordActivity.this,"请输入正确手机号码", Toast.LENGTH_SHORT);
			return false;
		}
		if (identcode.equals("")) {
			UIs.showToast(LostPasswordActivity.this,"请输入验证码", Toast.LENGTH_SHORT);
			return false;
		}
		if (password.equals("")) {
			UIs.showToast(LostPasswordActivity.this,"请输入新密码", Toast.LENGTH_SHORT);
			return false;
		}
		// Only a length of at least 8 characters is checked here.
		if (password.length() < 8) {
			UIs.showToast(LostPasswordActivity.this,"新密码需要八位数以上且  包含三种或以上大写、小写、数字、特殊符号", Toast.LENGTH_SHORT);
			return false;
		}
		loading.smoothToShow();

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("code", identcode);
		//密码使用DES加密
		try {
			params.addBodyParameter("password", DesUtil.encrypt(password));
		} catch (Exception e) {
			UIs.showToast(LostPasswordActivity.this,"密码异常", Toast.LENGTH_SHORT);
			return false;
		}

		netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, "https://classroom.example/device/reset_password", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loading.smoothToHide();

				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					JsonElement jsonElement = new JsonParser().parse(result);
					JsonObject jsonObject = jsonElement.getAsJsonObject();
					if (jsonObject.has("status")) {
						// Same numeric-1 test as in getSms.
						if (jsonObject.get("status").toString().equals("1")) {
							final DialogCommon.Builder builder = new DialogCommon.Builder(activity, 0);
							final Dialog dialog = builder.create();
							builder.setTitle("密码重置成功");
							builder.setContent("密码已重置!");
							builder.setOKButton("确  定");
							builder.setCancleButton("取  消");

							// Cancel only hides the indicator and keeps the user on this screen;
							// OK also finishes the activity.
							builder.cancleText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loading.smoothToHide();
								}
							});

							builder.okText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loading.smoothToHide();
									finish();
								}
							});
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);// 设置位置
							dialog.getWindow().setAttributes(lp);
							dialog.show();
						} else {
							UIs.showToast(LostPasswordActivity.this,jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT);// 错误原因
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loading.smoothToHide();
				UIs.showToast(LostPasswordActivity.this,R.string.network_not_available, Toast.LENGTH_SHORT);
			}
		});
		// True only means the request was sent; the outcome arrives later in the callback.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they no longer touch views after the activity is destroyed.
		timer.cancel();
	}
}
