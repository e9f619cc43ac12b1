/*
 * Holds process-wide state filled in onCreate: the screen size in pixels, the internal files root
 * and one shared login record. The directory getters build paths under that root and create the
 * folders on each call, so they rely on onCreate having run first.
 */
package com.callerix.training;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.callerix.training.bean.LoginUser;

import java.io.File;

/**
 * 培训部分的 Application：屏幕尺寸、存储目录和登录信息。
 */
public class MyApp extends Application {

	private static MyApp instance;
	private static int width, height;
	public static String rootFile;
	public static LoginUser login = new LoginUser();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		rootFile = getFilesDir().getAbsolutePath();
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	/** 当前登录用户的 JSON 缓存目录 */
	public static String getUserJsonDir() {
		// Without a stored user_id the default "no" is used, so the path becomes user/no under the
		// root.
		String user_id = instance.getSharedPreferences("config", Context.MODE_PRIVATE).getString("user_id", "no");
		return dir("user/" + user_id);
	}

	public static String ta_getJsonDir() {
		return dir("ta/json");
	}

	public static String ta_getImgDir() {
		return dir("ta/img");
	}

	public static String ta_getResourceDir() {
		return dir("ta/resource");
	}

	private static String dir(String name) {
		File file = new File(rootFile, name);
		file.mkdirs();
		return file.getAbsolutePath();
	}
}
