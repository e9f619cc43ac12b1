/*
 * Base activity that holds shared setup. onCreate registers the activity with AppManager and
 * caches the screen size, preferences, network, parse, database and image helpers. It then loads
 * the logged-in user and builds a loading dialog. The user fields come from a stored encrypted
 * string that loadUserInfo decodes; it runs again in each onStart, so the fields are refreshed
 * whenever the activity starts. onDestroy hands the activity back to AppManager.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.db.AppDatabase;
import com.callerix.training.download.DownloadManager;
import com.callerix.cloudclassroom.receiver.ConnectionChangeReceiver;
import com.callerix.cloudclassroom.tools.AppManager;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.callerix.cloudclassroom.tools.DesUtil;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.Parse;
import com.callerix.cloudclassroom.tools.SPUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

public class NewBaseActivity extends FragmentActivity {

	private ConnectionChangeReceiver myReceiver;
	public SharedPreferences sp;
	public Context context;
	/**
	 * Starts as the user_id preference (default "no") and is overwritten by loadUserInfo when the
	 * stored user info decrypts.
	 */
	public String user_id;
	public String system_uuid;
	public String uuid;
	public String status;
	public String realname;
	public String avatar;
	public String is_class_teacher;

	public Context appContext;
	public Activity ctx;
	public SPUtil spUtil;
	public OkGoNetWorkUtil netWorkUtil;
	public BitmapUtils bitmapUtils;
	public LayoutInflater mInflater;
	public Dialog dialog_loading;
	public DownloadManager downloadManager;
	public Parse parse;
	public AppManager appManager;
	public int mWidth, mHeight;
	public MyApplication app;
	public DesUtil des;
	public DbUtils dbUtil;
	public AppDatabase dbHelper;
	public FragmentManager mFragmentManager;
	public boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ctx = this;
		appContext = getApplicationContext();
		if (context == null || ctx == null || appContext == null) {
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		appManager = AppManager.getAppManager();
		// Paired with finishActivity in onDestroy.
		appManager.addActivity(this);

		app = (MyApplication) getApplication();
		mWidth = MyApplication.getWidth();
		mHeight = MyApplication.getHeight();

		mInflater = this.getLayoutInflater();
		mFragmentManager = this.getSupportFragmentManager();

		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id", "no");

		netWorkUtil = OkGoNetWorkUtil.getInstance(context);
		parse = new Parse(ctx);

		dbHelper = AppDatabase.getInstance(context);
		bitmapUtils = BitmapHelp.getBitmapUtils(context);

		// Needs context, which is assigned at the top of onCreate.
		loadUserInfo();

		spUtil = new SPUtil(ctx);

		// Can be cancelled with back, but not by touching outside.
		dialog_loading = new Dialog(context, R.style.mydialog);
		dialog_loading.setContentView(R.layout.dialog_loading);
		dialog_loading.setCancelable(true);
		dialog_loading.setCanceledOnTouchOutside(false);
		if (dialog_loading.isShowing()) {
			dialog_loading.dismiss();
		}

		dialog_loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog_loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	/**
	 * Decrypts the stored user string and splits it on ':' into seven positional fields:
	 * system_uuid, user_id, uuid, status, realname, avatar and is_class_teacher. An empty string
	 * or a decryption error leaves the fields as they were. The string must have at least seven
	 * parts, or indexing throws ArrayIndexOutOfBoundsException.
	 */
	private void loadUserInfo() {
		String userinfo = Encrypt.getUserInfo(context);
		if (!TextUtils.isEmpty(userinfo)) {
			try {
				userinfo = Encrypt.decrypt("CloudStudy", userinfo);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			String[] strings = userinfo.split(":");
			system_uuid = strings[0];
			user_id = strings[1];
			uuid = strings[2];
			status = strings[3];
			realname = strings[4];
			avatar = strings[5];
			is_class_teacher = strings[6];
			MyApplication.user_id=user_id;
		}
	}

	/**
	 * Returns the decrypted text, or null when decryption throws, so callers must handle null.
	 */
	public String decode(String chares) {
		String ret = null;
		try {
			ret = Encrypt.decrypt("CloudStudy", chares);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-reads the user info each time the activity starts, not only in onCreate.
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.finishActivity(this);
	}
}
