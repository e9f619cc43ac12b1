/*
 * After NewBaseActivity's onCreate, adds the shared training network helper and the shared
 * resource database helper as public fields for subclasses.
 */
package com.callerix.cloudclassroom.ui;

import android.os.Bundle;

import com.callerix.cloudclassroom.db.MyDbHelper;
import com.callerix.training.download.NetWorkUtil;

/**
 * 旧页面的基类：NewBaseActivity 的用户信息和加载框，加上 xUtils 的网络工具和本地资源库。
 */
public class BaseActivity extends NewBaseActivity {

	public NetWorkUtil netWorkUtil;
	public MyDbHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netWorkUtil = NetWorkUtil.getInstance(context);
		// getInstance opens the database with the application context, so the helper keeps no hold
		// on this activity.
		dbHelper = MyDbHelper.getInstance(context);
	}
}
