/*
 * Fragment base that adds two public fields set in onAttach: ctx, copied from NewBaseFragment's
 * activity field, and the NetWorkUtil instance for the attached context. initPrepare and initData
 * are left empty for subclasses to override.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.app.Activity;
import android.content.Context;

import com.callerix.training.download.NetWorkUtil;

/**
 * 旧页面的 Fragment 基类：NewBaseFragment 的用户信息和加载框，加上 xUtils 的网络工具。
 */
public class BaseFragment extends NewBaseFragment {

	public Activity ctx;
	public NetWorkUtil netWorkUtil;

	@Override
	public void onAttach(Context mcontext) {
		super.onAttach(mcontext);
		ctx = activity;
		netWorkUtil = NetWorkUtil.getInstance(mcontext);
	}

	@Override
	protected void initPrepare() {
	}

	@Override
	protected void initData() {
	}
}
