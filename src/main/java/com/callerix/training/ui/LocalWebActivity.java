/*
 * Hosts a WebView whose start page is picked by matching the "name" intent extra against string
 * resources, loading either a bundled asset page or a remote page built from the login record and
 * the stored "username". Back navigation goes through webViewGoBack, which reads urlString (the
 * last finished page, recorded by the WebViewClient) to choose between reloading a section's root
 * page, going back in history, or finishing. MyChromeClient turns JavaScript alerts and confirms
 * into native dialogs. When a page asks for a file, it stores the callback in mUploadMessage and
 * opens a camera/album picker, and onActivityResult or setUri must later answer and clear that
 * field. An alert containing "成功" on the findStudent page triggers getNotice, which refreshes
 * notices and returns to MainActivity.
 */
package com.callerix.training.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.ui.MainActivity;
import com.callerix.training.MyApp;
import com.callerix.training.db.MyDbHelper;
import com.callerix.training.download.NetWorkUtil;
import com.callerix.training.img.util.FileUtils;
import com.callerix.training.parse.Parse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnClickListener so the back icon and every view of the image picker dialog are
 * handled by the single onClick switch.
 */
public class LocalWebActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Chosen in onCreate; webViewGoBack overwrites it when it reloads a section's root page
	 * instead of stepping back.
	 */
	private String url; // 网页加载的URL
	private NetWorkUtil netWorkUtil;
	private Dialog dialog_loading;
	private Context context;
	private MyApp app;
	private String class_uuid;
	private String name;
	private String title;
	private Parse parse;
	private WebView mWebView;
	private SharedPreferences sp;

	/**
	 * Last URL reported by onPageFinished. It stays null until the first page finishes, and while
	 * it is null the back key simply finishes the activity.
	 */
	private String urlString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ta_activity_web);
		// 拿到启动该webview分类名
		name = getIntent().getStringExtra("name");
		sp = getSharedPreferences("config", MODE_PRIVATE);
		context = getApplicationContext();
		app = (MyApp) getApplication();
		netWorkUtil = NetWorkUtil.getInstance(this, app);
		parse = Parse.getInstance(this);
		// Values 2, 3 and 4 pick the loginName-based class pages in three sections below; any
		// other value, including the default 0, picks the idcard-based pages.
		int status = sp.getInt("status", 0);

		// 加载动画
		dialog_loading = new Dialog(this, R.style.mydialog);
		dialog_loading.setContentView(R.layout.ta_dialog_loading);
		// The back key can cancel the loading dialog, but a touch outside it cannot.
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

		// The launching intent must carry a "name" extra, which is compared against each label. If
		// no branch matches, url is still null when it is loaded.
		if (name.equals(getResources().getString(
				R.string.item_online_bookstore))) {
			// 在线书店
			url = "file:///android_asset/table/14.html";
		} else if (name.equals(getResources().getString(
				R.string.item_digital_book))) {
			// 数字图书馆
			url = "file:///android_asset/table/15.html";
		} else if (name.equals(getResources().getString(R.string.item_xy_jj))) {
			// 校园简介
			url = "file:///android_asset/table/xyjj.html";
		} else if (name.equals(getResources().getString(R.string.item_xy_fg))) {
			// 校园风光
			url = "file:///android_asset/table/xyfg.html";
		} else if (name.equals(getResources().getString(R.string.item_wjdc))) {
			// 问卷调查
			int user_type = MyApp.login.getUser_type();
			// A user_type of 0 opens the show.action result page; any other type opens the
			// list.action page.
			if (user_type == 0) {
				url = "https://portal.example/ta/device/survey_result!show.action?user_id="
						+ MyApp.login.getUser_id()
						+ "&class_id="
						+ MyApp.login.getClass_id();
			} else {
				url = "https://portal.example/ta/device/survey_result!list.action?user_id="
						+ MyApp.login.getUser_id()
						+ "&class_id="
						+ MyApp.login.getClass_id();
			}

		} else if (name.equals(getResources().getString(R.string.item_assessment))) {
			// 教学评估
			url = "https://203.0.113.10:8080/jxpg/phone/myclassPhone.action?idcard="
					+ sp.getString("username", "no");
		} else if (name.equals(getResources().getString(R.string.research))) {
			// 调研
			url = "https://portal.example/ta/device/inspect_result!show.action?user_id="
					+ MyApp.login.getUser_id();
		} else if (name.equals(getResources().getString(R.string.my_measurement))) {
			// 培训评估
			if (status == 2 || status == 3 || status == 4) {
				// "username" falls back to "no" when the preference is absent, so the query then
				// ends in loginName=no.
				url = "https://academy.example/jwgl/phone/evaluation!classList.action?loginName="
						+ sp.getString("username", "no");
			} else {
				url = "https://academy.example/jwgl/phone/evaluation!index.action?idcard="
						+ sp.getString("username", "no");
			}
		} else if (name.equals(getResources().getString(R.string.my_research))) {
			// 培训研究
			if (status == 2 || status == 3 || status == 4) {
				url = "https://academy.example/jwgl/phone/demand!clazzList.action?loginName="
						+ sp.getString("username", "no");
			} else {
				url = "https://academy.example/jwgl/phone/demand!subjectList.action?idcard="
						+ sp.getString("username", "no");
			}
		} else if (name.equals(getResources().getString(R.string.my_assessment))) {
			// 教学评估
			if (status == 2 || status == 3 || status == 4) {
				url = "https://academy.example/jwgl/phone/estimate!classStatistics.action?loginName="
						+ sp.getString("username", "no");
			} else {
				url = "https://academy.example/jwgl/phone/estimate!classList.action?idcard="
						+ sp.getString("username", "no");
			}
		} else if (name.equals(getResources().getString(R.string.teachering_plan))) {
			// 教学计划
			url = "https://academy.example/jwgl/phone/clazz!preview.action?uuid="
					+ MyApp.login.getClass_uuid();
		} else if (name.equals(getResources().getString(R.string.complete_info))) {
			// 完善信息
			class_uuid = getIntent().getStringExtra("uuid");
			// class_uuid is read from the "uuid" extra only in this section.
			url = "https://academy.example/jwgl/phone/clazz!findStudent.action?uuid="
					+ class_uuid
					+ "&login_name="
					+ sp.getString("username", "no");
		}
		// Must run before loadUrl because it assigns mWebView and installs its clients.
		findView();

		mWebView.loadUrl(url);
	}

	// UI
	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	private AlertDialog dialog;
	private LinearLayout dialogLayout;
	private LinearLayout ll_loading;
	private RelativeLayout rl;

	/**
	 * Binds the title, back icon, web view and loading overlay, then hands the web view to
	 * show_web for configuration.
	 */
	private void findView() {
		TextView tView = (TextView) this.findViewById(R.id.tv_title);
		ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tView.setText(name);
		mWebView = (WebView) findViewById(R.id.mWebView);
		ll_loading = (LinearLayout) findViewById(R.id.ll_wv_loading);
		show_web(mWebView);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			webViewGoBack();
			break;
		// Tapping the dialog's background counts as cancelling: the dialog is dismissed and the
		// page gets a null file.
		case R.id.rl:
			dialog.dismiss();
			setUri();
			break;
		case R.id.dialog_layout:
			dialog.dismiss();
			setUri();
			break;
		// The photo is delivered later, in onActivityResult under REQ_CAMERA.
		case R.id.btn_take_photo:
			dialog.dismiss();
			openCarcme();
			break;
		case R.id.btn_pick_photo:
			dialog.dismiss();
			chosePic();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			setUri();
			break;
		default:
			break;
		}
	}

	/**
	 * Answers the pending chooser with null and clears it so openFileChooser accepts the next
	 * request. This expects a request to be pending.
	 */
	public void setUri() {
		mUploadMessage.onReceiveValue(null);
		mUploadMessage = null;
	}

	/**
	 * 判断;是否为最初状态；返回;
	 */
	public void webViewGoBack() {
		// Each section has its own root page. On the root, back finishes; on certain deep pages,
		// the root is reloaded instead of stepping back. For example, in the item_assessment
		// section a page containing courseListPhone.action reloads myclassPhone.action, and a page
		// containing myclassPhone.action finishes.
		if (urlString != null) {
			if (name.equals(getResources().getString(R.string.item_assessment))) {
				if (urlString.contains("courseListPhone.action")) {
					url = "https://203.0.113.10:8080/jxpg/phone/myclassPhone.action?idcard="
							+ sp.getString("username", "no");
					mWebView.loadUrl(url);
				} else {
					if (mWebView.canGoBack()
							&& !urlString.contains("myclassPhone.action")) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			} else if (name.equals(getResources().getString(R.string.research))) {
				// show.action is treated as the root here, so back from it finishes even when
				// history remains.
				if (mWebView.canGoBack()
						&& !urlString.contains("show.action")) {
					mWebView.goBack();
				} else {
					finish();
				}
			} else if (name.equals(getResources().getString(R.string.item_wjdc))) {
				if (mWebView.canGoBack()
						&& !urlString.contains("show.action")) {
					mWebView.goBack();
				} else {
					finish();
				}
			} else if (name.equals(getResources().getString(
					R.string.my_measurement))) {
				// 培训评估
				if (urlString.contains("list.action")
						|| urlString.contains("findStudent.action")) {
					url = "https://academy.example/jwgl/phone/evaluation!index.action?idcard="
							+ sp.getString("username", "no");
					mWebView.loadUrl(url);
				} else {
					if (mWebView.canGoBack()
							&& !urlString.contains("index.action")) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			} else if (name.equals(getResources()
					.getString(R.string.my_research))) {
				// 培训研究
				if (urlString.contains("update.action")) {
					url = "https://academy.example/jwgl/phone/demand!subjectList.action?idcard="
							+ sp.getString("username", "no");
					mWebView.loadUrl(url);
				} else {
					if (mWebView.canGoBack()
							&& !urlString.contains("subjectList.action")
							&& !urlString.contains("findStudent.action")) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			} else if (name.equals(getResources().getString(
					R.string.my_assessment))) {
				// Calendar and edit pages return to the class list, which itself finishes on back.
				if (urlString.contains("classCalendarList.action")
						|| urlString.contains("update.action")) {
					url = "https://academy.example/jwgl/phone/estimate!classList.action?idcard="
							+ sp.getString("username", "no");
					mWebView.loadUrl(url);
				} else {
					if (mWebView.canGoBack()
							&& !urlString.contains("classList.action")
							&& !urlString.contains("findStudent.action")) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Webview 内容设置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void show_web(WebView my_web) {
		// Software rendering and JavaScript are enabled before the clients are attached, and
		// horizontal scrolling bars are hidden.
		my_web.requestFocus();
		my_web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		my_web.getSettings().setJavaScriptEnabled(true);
		my_web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		my_web.setHorizontalScrollBarEnabled(false);// 水平不显示

		my_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView and true is returned, so navigation
				// never leaves for an external browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Recorded for webViewGoBack and for the alert handler's page check.
				urlString = url;
			}
		});
		my_web.setWebChromeClient(new MyChromeClient(this));
	}

	@Override
	public void onBackPressed() {
		webViewGoBack();
	}

	/**
	 * POSTs class_id and saves the response to notice.json under the JSON directory. On success
	 * the file is parsed into the database. Both success and failure mark the download status,
	 * open MainActivity and finish this activity.
	 */
	public void getNotice() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", MyApp.login.getClass_id() + "");
		final String target = MyApp.ta_getJsonDir() + "/notice.json";
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST,
				"https://portal.example/ta/device/notice.action", target, params, true,
				new RequestCallBack<File>() {
					// Assigned in onSuccess; onFailure fetches the instance itself if it is still
					// null.
					private MyDbHelper dbHelper;

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						dialog_loading.dismiss();
						dbHelper = MyDbHelper.getInstance(context);
						parse.getNotice(target, dbHelper);
						// 数据解析完成更改变量表中的状态
						dbHelper.changeDownloadStatus();
						Intent intent = new Intent(LocalWebActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog_loading.dismiss();
						if (dbHelper == null) {
							dbHelper = MyDbHelper.getInstance(context);
						}
						dbHelper.changeDownloadStatus();
						Intent intent = new Intent(LocalWebActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}

				});
	}

	public class MyChromeClient extends WebChromeClient {
		private Activity activity;

		public MyChromeClient(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress == 100) {
				// The loading overlay is hidden once progress reaches 100 and is never shown again
				// in this code.
				ll_loading.setVisibility(View.GONE);
			}
		}

		/**
		 * result.confirm() runs right after the dialog is shown, so the page script continues
		 * without waiting. The OK button only checks for the success case that triggers getNotice.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, final String message,
				JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle(getResources().getString(R.string.appname))
					.setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Notices are refreshed only in the complete_info section, on a
							// findStudent.action page, when the alert text contains "成功".
							if (name.equals(getResources().getString(
									R.string.complete_info))) {
								if (urlString.contains("findStudent.action")) {
									// 当js提示成功的时候再更新数据
									if (message.contains("成功")) {
										getNotice();
									}
								}
							}
						}
					});
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			result.confirm();
			return true;
		}

		/**
		 * Returning true means the page waits until OK, 取消 or a back-key cancel resolves result.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle(getResources().getString(R.string.appname))
					.setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}

			});
			AlertDialog bd = builder.create();
			bd.show();
			builder.setCancelable(false);
			return true;
		}

		/**
		 * A request is accepted only when none is pending. A second request while the picker is
		 * open is ignored, and the other overloads delegate here.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				selectImage();
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {

			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		// Android 5.0 起 WebView 只调用 onShowFileChooser（不再调用 openFileChooser）
		@Override
		public boolean onShowFileChooser(WebView webView,
				final ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Adapts the array callback to the single-Uri flow: a chosen Uri becomes a one-element
			// array and null stays null.
			openFileChooser(new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri uri) {
					filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
				}
			}, "");
			return true;
		}

	}

	public static final int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request codes that tell onActivityResult whether a camera or an album result arrived.
	 */
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	Uri cameraUri;
	String imagePaths;
	/**
	 * Target path for the compressed image. selectImage gives it a timestamped name each time the
	 * picker opens.
	 */
	String compressPath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A camera result is used only with RESULT_OK, so a cancelled capture sends null. Album
		// results go to afterChosePic whatever the result code, and it returns null for a missing
		// intent. The field is always cleared afterwards.
		if (mUploadMessage != null) {
			Uri uri = null;
			if (requestCode == REQ_CAMERA && resultCode == RESULT_OK) {
				afterOpenCamera();
				uri = cameraUri;
			} else if (requestCode == REQ_CHOOSE) { // 相册
				uri = afterChosePic(intent);
			}
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
		}
	}

	/**
	 * 判断sd卡是否存在
	 * 
	 * @return true存在，false不存在
	 */
	public final boolean checkSDcard() {
		// Also shows a toast when external storage is not mounted.
		boolean flag = true;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT)
					.show();
			flag = false;
		}
		return flag;
	}

	protected final void selectImage() {
		// Without storage the page is answered with null at once, so its chooser request does not
		// stay pending.
		if (!checkSDcard()) {
			setUri();
			return;
		}
		dialog = new AlertDialog.Builder(this).create();
		// Cancelling the dialog with the back key also sends null to the page.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				setUri();
			}
		});
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout replaces the dialog's content after show(), once the window exists. It
		// fills the width and wraps its height.
		window.setContentView(R.layout.ta_activity_select_pic);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogLayout = (LinearLayout) window.findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);

		takePhotoBtn = (Button) window.findViewById(R.id.btn_take_photo);
		takePhotoBtn.setOnClickListener(this);
		pickPhotoBtn = (Button) window.findViewById(R.id.btn_pick_photo);
		pickPhotoBtn.setOnClickListener(this);
		cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
		rl = (RelativeLayout) window.findViewById(R.id.rl);
		rl.setOnClickListener(this);

		// "hh" is a 12-hour field, so an afternoon time and the matching morning time produce the
		// same hour digits in the name.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String date = sDateFormat.format(new Date());

		compressPath = Environment.getExternalStorageDirectory().getPath()
				+ "/fuiou_wmp/temp";
		// The directory is created before the file name is appended, so mkdirs creates only the
		// folder.
		new File(compressPath).mkdirs();
		compressPath += File.separator + "pic_" + date + ".jpg";

	}

	/**
	 * 打开相机
	 */
	private void openCarcme() {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// Named by the current milliseconds. An existing file at that path is deleted, and a
		// missing parent directory is created.
		imagePaths = Environment.getExternalStorageDirectory().getPath()
				+ "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
		File vFile = new File(imagePaths);
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		cameraUri = Uri.fromFile(vFile);
		// EXTRA_OUTPUT makes the camera write the full image to cameraUri, which onActivityResult
		// then returns to the page.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQ_CAMERA);
	}

	/**
	 * Registers the captured file with the gallery and writes a compressed copy to compressPath.
	 * The page still receives cameraUri.
	 */
	private void afterOpenCamera() {
		File f = new File(imagePaths);
		addImageGallery(f);
		FileUtils.compressFile(f.getPath(), compressPath);
	}

	/**
	 * 将相片加入至手机标准相册
	 */
	private void addImageGallery(File file) {
		// Inserts a MediaStore row pointing at the file's absolute path with a JPEG MIME type.
		ContentValues values = new ContentValues();
		values.put(Images.Media.DATA, file.getAbsolutePath());
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private void chosePic() {
		// Removes a compressed file left at compressPath before the album opens.
		FileUtils.delFile(compressPath);
		Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
		albumIntent.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(albumIntent, REQ_CHOOSE);
	}

	/**
	 * Resolves the picked content Uri to a file path through the DATA column. It accepts only
	 * .png/.PNG/.jpg/.JPG names, compresses them into compressPath and returns that file's Uri.
	 * Any other name shows a toast and returns null.
	 */
	private Uri afterChosePic(Intent data) {
		Uri uri = null;
		String[] proj = { Images.Media.DATA };
		Cursor cursor = null;
		if (data != null && proj != null) {
			// managedQuery ties the cursor's lifetime to the activity, so it is not closed here.
			cursor = managedQuery(data.getData(), proj, null, null, null);
		}
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(proj[0]);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			if (path != null
					&& (path.endsWith(".png") || path.endsWith(".PNG")
							|| path.endsWith(".jpg") || path.endsWith(".JPG"))) {
				File newFile = FileUtils.compressFile(path, compressPath);
				uri = Uri.fromFile(newFile);
			} else {
				Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT)
						.show();
			}
		}
		return uri;
	}
}
