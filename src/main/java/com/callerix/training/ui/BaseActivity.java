/*
 * Base class for the app's activities. onCreate registers the activity with AppManager and fills
 * public fields with shared helpers (network, database, parser, bitmap loader) plus a loading
 * dialog that subclasses can use. On each start while the app's task is on top, VersionUpdate asks
 * the server off the UI thread whether a newer version exists. If one does, it shows a dialog
 * whose OK button downloads the APK, checks that its package name and signatures match the
 * installed app, and then opens the system installer. onDestroy passes the activity to
 * AppManager.finishActivity.
 */
package com.callerix.training.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.tools.AppManager;
import com.callerix.training.MyApp;
import com.callerix.training.db.MyDbHelper;
import com.callerix.training.download.NetWorkUtil;
import com.callerix.training.parse.Parse;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.callerix.cloudclassroom.tools.UIs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class BaseActivity extends Activity {
	public Context context;
	public MyApp app;
	public Context appContext;
	/**
	 * Static, so all instances share it, and each onCreate assigns it again from the "ta_config"
	 * preferences.
	 */
	private static SharedPreferences sp;
	public NetWorkUtil netWorkUtil;
	public MyDbHelper dbHelper;
	public Dialog dialog_loading;
	public BitmapUtils bitmapUtils;
	public AppManager appManager;
	public Parse parse;
	public Activity activity;
	public int mWidth, mHeight;
	public LayoutInflater mInflater;
	public FragmentManager mFragmentManager;
	public HttpUtils http;
	



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		activity=this;

		sp = context.getSharedPreferences("ta_config", Context.MODE_PRIVATE);
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		appContext = getApplicationContext();
		app = (MyApp) getApplication();
		mWidth=MyApp.getWidth();
		mHeight=MyApp.getHeight();

		mInflater=getLayoutInflater();
		if (context != null) {

			netWorkUtil = NetWorkUtil.getInstance(context, app);
			dbHelper = MyDbHelper.getInstance(context);
			parse=Parse.getInstance(this);
			bitmapUtils = BitmapHelp.getBitmapUtils(context);



			// One loading dialog per activity. Back can cancel it but a touch outside cannot, and
			// its dismiss and cancel listeners do nothing.
			dialog_loading = new Dialog(context, R.style.mydialog);
			dialog_loading.setContentView(R.layout.ta_dialog_loading);
			dialog_loading.setCancelable(true);
			dialog_loading.setCanceledOnTouchOutside(false);
			if(dialog_loading.isShowing())
				dialog_loading.dismiss();
			dialog_loading
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});
			dialog_loading
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});

		} else {
			// 重新启动应用的启动界面
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The update check runs on every onStart while the app is in front, including when the
		// user returns from another activity.
		if (!isApplicationBroughtToBackground(context)) {
			new VersionUpdate().execute();
		}
	}
	/**
	 * Compares the package of the top task's top activity with this app's package. An empty task
	 * list gives false, so the app counts as being in front.
	 */
	public static boolean isApplicationBroughtToBackground(
			final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest one instead of
		// the intent that first created the activity.
		this.setIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Tells the push SDK that this activity is no longer in front on every pause.
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.finishActivity(this);
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return 当前应用的版本号
	 */
	private String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "版本号未知";
		}
	}

	/**
	 * doInBackground result codes: -2 no network, -1 no server reply, 1 update without notes, 2
	 * update with notes, 3 no update, 0 any other reply. onPostExecute shows the update dialog
	 * only for 1 and 2.
	 */
	class VersionUpdate extends AsyncTask<String, Integer, Integer> {
		private boolean serverConnected;
		private String version;
		private ProgressDialog update_progress;
		private AlertDialog.Builder update_dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both dialogs are built here on the UI thread. doInBackground only sets the builder's
			// message, and onPostExecute creates and shows it.
			update_progress = new ProgressDialog(BaseActivity.this);
			update_progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			update_progress.setMessage("正在下载...");
			update_progress.setCancelable(true);
			update_progress.setCanceledOnTouchOutside(false);
			update_dialog = new AlertDialog.Builder(BaseActivity.this);
			update_dialog.setPositiveButton(R.string.dialog_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							update_progress.show();
							final HttpUtils http = netWorkUtil.getHttp();

							// The APK always goes to new.apk under MyApp.rootFile, and onSuccess
							// reopens it from that same path.
							http.download(
									"https://training.example/allinone/CloudClassRoom.apk",
									MyApp.rootFile + "/new.apk",
									new RequestCallBack<File>() {
				

										@Override
										public void onLoading(long total,
												long current, boolean isUploading) {
											super.onLoading(total, current, isUploading);
											// The bar's maximum follows the reported total, and
											// both total and current are narrowed to int for the
											// ProgressDialog.
											if (update_progress.getMax() != total)
												update_progress.setMax((int) total);
											update_progress.setProgress((int) current);
										}

										@Override
										public void onSuccess(
												ResponseInfo<File> responseInfo) {
											if (update_progress != null
													&& update_progress.isShowing())
												update_progress.dismiss();
											File apk = new File(MyApp.rootFile
													+ "/new.apk");
											// The APK is installed only when the signature check
											// passes. Otherwise the file is deleted and the same
											// download error as a failed transfer is shown.
											if (hasSameSignature(apk)) {
												installApk(apk);
											} else {
												apk.delete();
												UIs.callDialogMsgPositiveButton(
														BaseActivity.this,
														R.string.download_err, null);
											}
										}

										@Override
										public void onFailure(HttpException error,
												String msg) {
											UIs.callDialogMsgPositiveButton(
													BaseActivity.this,
													R.string.download_err, null);
											if (update_progress != null
													&& update_progress.isShowing())
												update_progress.dismiss();
										}
									});

						}
					});

		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				serverConnected = netWorkUtil.isNetworkAvailable();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// serverConnected stays false if the network check throws, which leads to result -2.
			if (serverConnected) {
				try {
					version = netWorkUtil.checkUpdateVersion(getVersion());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (version != null) {
					// 服务器返回 "1" 或 "1:更新说明" 时有新版本
					if (version.equals("1") || version.startsWith("1:")) {
						if (version.length() > 2) {
							String update_content = version.substring(2);
							update_dialog.setMessage(update_content);
							return 2;
						}
						return 1;
					} else if (version.equals("0")) {
						return 3;
					}
				} else {
					return -1;
				}
			} else
				return -2;
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case -1:
				break;
			case -2:
				break;
			case 1:
				update_dialog.setMessage(getResources().getString(R.string.is_update));
				update_dialog.create().show();
				break;
			case 2:
				update_dialog.create().show();
				break;
			case 3:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, has another package
	 * name, or any step throws. Otherwise Arrays.equals compares the archive's signatures with the
	 * installed app's, element by element and in order.
	 */
	private boolean hasSameSignature(File file) {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Opens the downloaded APK through a file Uri with the package-archive MIME type, so the
	 * system installer handles it and the user confirms the install.
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
