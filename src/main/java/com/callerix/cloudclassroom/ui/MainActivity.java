/*
 * Home screen that hosts HomeFragment. On creation it copies user_id into MyApp.login when the
 * text is all digits, and it adds the fragment only on a first creation.
 */
package com.callerix.cloudclassroom.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.ui.fragment.HomeFragment;
import com.callerix.training.MyApp;

/**
 * 首页：承载 tab 形式的 HomeFragment。
 */
public class MainActivity extends NewBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (TextUtils.isDigitsOnly(user_id)) {
			MyApp.login.setUser_id(Integer.parseInt(user_id));
		}
		// On recreation the fragment manager restores the existing fragment, so adding again would
		// stack a second copy.
		if (savedInstanceState == null) {
			mFragmentManager.beginTransaction().add(R.id.main_content, new HomeFragment()).commit();
		}
	}
}
