/*
 * Shared base for these screens: onAttach gathers the screen size, network helper, "config"
 * preferences, parser, database and the stored user fields, reads an optional "menuKey" argument
 * and builds a loading dialog. onCreateView lets xUtils inflate and inject the subclass's
 * annotated layout. Data loads lazily: initData runs only when the view is ready (onViewCreated),
 * the fragment is visible (setUserVisibleHint or onHiddenChanged) and no load has run for the
 * current view. Subclasses supply initPrepare, which runs before that first lazyLoad check, and
 * initData; onDestroy cancels this activity's requests.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.db.AppDatabase;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.Parse;
import com.callerix.cloudclassroom.tools.SPUtil;

import org.xutils.x;

public abstract class NewBaseFragment extends Fragment{
	public MyApplication app;
	public FragmentManager mFragmentManager;
	public Context appContext,context;
	public int mWidth, mHeight;
	public Dialog dialog_loading;
	/**
	 * Filled by getdata from the decrypted user string, so they stay null when no stored user info
	 * exists or decryption fails.
	 */
	public String system_uuid,user_id,uuid,
			fragmentTitle;
	public LayoutInflater mInflater;

	public SharedPreferences sp;
	public Activity activity;
	
	public SPUtil spUtil;
	public String status,realname,avatar,is_class_teacher;
	public OkGoNetWorkUtil netWorkUtil;

	public Parse parse;
	public AppDatabase dbHelper;

	public String menuTabKey;
	/**
	 * 是否已被加载过一次，第二次就不再去请求数据了
	 */
	private boolean isFirstLoad = true;

	public NewBaseFragment() {
	}

	/**
	 * 到了这个方法就表示已经和activity绑定了
	 */
	@Override
	public void onAttach(Context mcontext) {
		super.onAttach(mcontext);
		this.context = mcontext;
		mWidth = MyApplication.getWidth();
		mHeight = MyApplication.getHeight();

		// Preferences, Parse and SPUtil below are all built from this activity, which must be
		// non-null once attached.
		this.activity = getActivity();

		netWorkUtil = OkGoNetWorkUtil.getInstance(mcontext);
		// Falls back to "no" when the "config" preferences hold no user_id. getdata below replaces
		// it when stored user info exists and decrypts.
		sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id", "no");
		parse = new Parse(activity);
		spUtil = new SPUtil(activity);
		dbHelper = AppDatabase.getInstance(context);
		// Runs after the preferences read so a decoded user_id overrides the "no" fallback.
		getdata();
		Bundle bundle = getArguments();
		if(bundle != null){
			// menuTabKey stays null without this argument; subclasses use it as their cache key.
			if(bundle.containsKey("menuKey")){
				menuTabKey = bundle.getString("menuKey");
			}
		}
		/**
		 * loading 屏幕
		 */
		dialog_loading = new Dialog(context, R.style.mydialog);
		dialog_loading.setContentView(R.layout.dialog_loading);
		// The back key cancels the dialog, but touches outside it do not.
		dialog_loading.setCancelable(true);
		dialog_loading.setCanceledOnTouchOutside(false);
		if (dialog_loading.isShowing()) {
			dialog_loading.dismiss();
		}
		/**
		 * Dismiss 此对话框时在调用方法
		 */
		dialog_loading
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {

					}
				});
		/**
		 * 关闭此对话框时调用的方法
		 */
		dialog_loading
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		
	}


	/**
	 * 视图创建后的准备工作
	 */
	protected abstract void initPrepare();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// xUtils inflates the layout named by the subclass's @ContentView and fills its
		// @ViewInject fields.
		View view = x.view().inject(this, inflater, container);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPrepare();
		// Resetting here means a recreated view (for example after leaving and returning to a
		// back-stack entry) gets one fresh load.
		isFirstLoad=true;
        // Only set here, so lazyLoad calls made before the view exists always return early.
        isPrepared = true;	
		lazyLoad();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Returns null instead of throwing when decryption fails.
	 */
	public String decode(String chares) {
		String result = null;
		try {
			result = Encrypt.decrypt("CloudStudy", chares);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取用户信息
	 */
	private void getdata() {
		String content = Encrypt.getUserInfo(context);
		if (!TextUtils.isEmpty(content)) {
			try {
				content = Encrypt.decrypt("CloudStudy", content);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure user_id keeps the preference value and the other user fields stay
				// null.
				return;
			}
			// Expects at least seven colon-separated fields, e.g. "a:b:c:d:e:f:g" gives
			// system_uuid "a" … is_class_teacher "g"; fewer fields throw
			// ArrayIndexOutOfBoundsException, which is not caught here.
			String[] s = content.split(":");
			system_uuid = s[0];
			user_id = s[1];
			uuid = s[2];
			status = s[3];
			realname = s[4];
			avatar = s[5];
			is_class_teacher = s[6];
		}
	}

	/******************************* 切换 回调方法 ***********************************/

	/**
	 * 判断是否可见 调用时机要在视图加载之前 即使调用也是在视图可以见的回调
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 视图隐藏的时候调用
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/******************************* 隐藏回调 方法 ***********************************/
	/**
	 * 这里调用viewPager的切换时的请求 在调用上面方法的时候就去获取tag改变状态
	 * 关于第一次进入fragment页面的时候也去请求数据的 在视图加载完成
	 * 这边判断了第一次进入的状态 这种做法是让效果看上去更好
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 判断视图隐藏的时候调用 目前暂时没有什么用处
	 */

	protected void onInvisible() {
	}

	/**
	 * 要实现延迟加载Fragment内容,需要在 onViewCreated 中设置 isPrepared = true;
	 */
	private boolean isVisible;
	private boolean isPrepared;
	/**
	 * 这里主要为异常情况： 本身这个viewPager Fragment是第一布局，就会直接调用这个方法自动执行请求
	 */
	protected void lazyLoad() {
		// All three gates must pass; e.g. a created view that is not yet visible waits for a later
		// visibility callback to call lazyLoad again.
		if (!isPrepared || !isVisible || !isFirstLoad) {
			return;
		}
		// Cleared before initData so a visibility change during initData cannot start a second
		// load.
		isFirstLoad = false;
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		netWorkUtil.cancelHttp(activity);
	}

	/**
	 * 开始初始化操作，可以进行访问网络、初始化数据操作
	 */
	protected abstract void initData();

}
