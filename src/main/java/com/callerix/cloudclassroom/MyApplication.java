/*
 * Sets up the app process: runs the parent application's own setup, then starts the xUtils, OkGo,
 * DBFlow and IM helpers, and keeps a few static values shared across the process.
 */
package com.callerix.cloudclassroom;

import com.callerix.cloudclassroom.im.InitHelper;
import com.callerix.training.MyApp;
import com.lzy.okgo.OkGo;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.xutils.x;

/**
 * 云课堂的 Application：在培训部分 MyApp 之上初始化各个库。
 */
public class MyApplication extends MyApp {

	public static boolean isLoadReCourse = false;
	public static String user_id;
	/**
	 * Written only through setIsIMLogin.
	 */
	private static boolean isIMLogin = false;

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		OkGo.getInstance().init(this);
		FlowManager.init(this);
		InitHelper.initYWSDK(this);
	}

	public static void setIsIMLogin(boolean isIMLogin) {
		MyApplication.isIMLogin = isIMLogin;
	}
}
