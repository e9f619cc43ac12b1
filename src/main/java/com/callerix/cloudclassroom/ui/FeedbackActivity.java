/*
 * Lets the user type feedback and submit it. Pressing the submit text checks that the text is
 * non-empty and the network is up, then shows a loading dialog and runs submitSuggestion.
 * submitSuggestion sends the text with user_id in the background and turns the reply into a code,
 * which onPostExecute maps to a toast; only code 1 closes the screen. The back button hides the
 * soft keyboard before closing.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.SuggestionAdapter;
import com.callerix.cloudclassroom.bean.Suggestion;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
	
	@ViewInject(R.id.et_advise)
	EditText et_advise;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	@ViewInject(R.id.tv_edit)
	TextView tv_right;
	@ViewInject(R.id.tv_title)
	TextView tView;
	
	@ViewInject(R.id.mList)
	ListView mListView;
	private SuggestionAdapter adapter;
	private List<Suggestion> list=new ArrayList<Suggestion>();
	
	private String jsonPath,name;
	
	private InputMethodManager imm;// 软键盘
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		StatusBarUtil.setRootViewFitsSystemWindows(ctx,true);
		StatusBarUtil.setTranslucentStatus(ctx);
		ViewUtils.inject(this);
		// Used to hide the keyboard on back and after a successful submit.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		tView.setText(getResources().getString(
				R.string.item_opinion_suggestion));
		tv_right.setVisibility(View.VISIBLE);
		et_advise.setHint(getResources().getString(
				R.string.import_feedback));
		tv_right.setText(R.string.tv_submit);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 返回或提交反馈
	 */
	@OnClick({R.id.iv_back,R.id.tv_edit})
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_back:
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
				break;
			case R.id.tv_edit:
				if(TextUtils.isEmpty(et_advise.getText().toString())){
					UIs.showDialogNull(this, R.string.content_not_null);
				}else{
					// The network is checked here and again in doInBackground; when it is down
					// here, neither the dialog nor the task is started.
					if(netWorkUtil.isNetworkAvailable()){
						View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
						TextView tv_Content = (TextView) contentView.findViewById(R.id.tv_content);
						tv_Content.setText("提交中，请稍后...");
						dialog_loading.setContentView(contentView);
						dialog_loading.show();
						// 提交意见反馈
						new submitSuggestion().execute();
					}else UIs.showToast(ctx, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT);
				}
				break;
		}
	}
	
	// 提交意见反馈
	class submitSuggestion extends AsyncTask<String, Integer, Integer>{
		@Override
		protected Integer doInBackground(String... params) {
			try{
				if(netWorkUtil.isNetworkAvailable()){
					String result = netWorkUtil.submitSuggestion(et_advise.getText().toString(), user_id);
					// The reply body is read as a decimal code, so a reply of "1" becomes 1.
					// Anything that does not parse, or any exception from the request, gives -1.
					return Integer.parseInt(result);
				}else return -1;
			}catch(Exception e){ return -1; }
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog_loading.dismiss();
			// Codes other than -1, 0 and 1 match no case, so only the dialog is dismissed. -1 is
			// reported as no network even when it came from a parse failure.
			switch(result){
				case -1:UIs.showToast(ctx, getResources().getString(
						R.string.network_not_available), Toast.LENGTH_SHORT);  
					break;
				case 0:UIs.showToast(ctx, "提交失败!", Toast.LENGTH_SHORT);
					break;
				case 1:UIs.showToast(ctx, "提交成功!", Toast.LENGTH_SHORT);
					// The keyboard is hidden before finish so it is not left open after this
					// screen closes.
					imm.hideSoftInputFromWindow(tv_right.getWindowToken(), 0);
					finish();
					break;
			}
		}
	}
}
