/*
 * Shows the password reset layout; the activity has no behaviour beyond setting its content view.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.os.Bundle;

import com.callerix.cloudclassroom.R;

public class RestPasswordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restpassword);
	}

}
