/*
 * Shows a user's study-hour totals per year, split into four categories plus a sum, with one
 * horizontal tab per year. onCreate binds the views, then getYWCdate starts a separate request for
 * a header line and builds the tabs once with no data, so zeros show first. When online the record
 * JSON is downloaded to a file in the user JSON directory; offline that file is read as it is.
 * getFileJson parses the file into mClassHourBean and mClassHourArrs and rebuilds the tabs, and
 * buildYearTabs calls showUI for the first year, so the figures fill in only once those two fields
 * hold data. A tab click walks view_list to clear every highlight before selecting itself.
 */
package com.callerix.cloudclassroom.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.ClassHourBean;
import com.callerix.cloudclassroom.bean.ClassHourBeanGather;
import com.callerix.cloudclassroom.bean.UserPeriod;
import com.callerix.cloudclassroom.tools.DateUtil;
import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * 学时汇总
 */
public class XueshiHuizongActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back;
	private TextView tv_ztb, tv_wlxy, tv_ykt, tv_desc, tv_zzpx, tv_totalHours;
	private TextView curruser_info;
	/**
	 * Parsed record file; null until getFileJson succeeds, and showUI skips the date line while it
	 * is null.
	 */
	private ClassHourBean mClassHourBean;
	/**
	 * Per-year entries taken from mClassHourBean; showUI uses the first entry whose year string
	 * contains the selected year.
	 */
	private ArrayList<ClassHourBeanGather> mClassHourArrs;
	/**
	 * Local path that the record download writes to and getFileJson reads; getYWCdate sets it
	 * before either runs.
	 */
	private String userRecodJson;
	//topmenu
	private LinearLayout tabs_layout;
	private HorizontalScrollView hsv_view;
	/**
	 * Every tab TextView built so far; a tab click walks this list to reset backgrounds and text
	 * colours before highlighting itself.
	 */
	private ArrayList<View> view_list;
	private LinearLayout hsv_content;
	/**
	 * Target of the POST download in DownloadUserLRecordJson; the response body is saved to
	 * userRecodJson rather than parsed in memory.
	 */
	private String url = "https://ykt.example/device/user_record/gather";//用户学时接口
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xueshihuizong);
		StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
		StatusBarUtil.setTranslucentStatus(ctx);
		// findView must run first, because getYWCdate builds tabs into hsv_content and showUI
		// writes to the text views straight away.
		findView();
		getYWCdate();
	}

	public void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_ztb = (TextView) findViewById(R.id.tv_ztb);
		tv_wlxy = (TextView) findViewById(R.id.tv_wlxy);
		tv_ykt = (TextView) findViewById(R.id.tv_ykt);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_zzpx = (TextView) findViewById(R.id.tv_zzpx);
		tv_totalHours = (TextView) findViewById(R.id.tv_totalhours);
		hsv_content = (LinearLayout) findViewById(R.id.hsv_content);
		hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
		iv_back.setOnClickListener(this);
		curruser_info = (TextView)findViewById(R.id.curruser_info);
		tabs_layout = (LinearLayout) findViewById(R.id.tabs_layout);
	}

	/**
	 * Starts both loads. The header request and the record load run independently; the header text
	 * changes only when the response has status 1, and a failed request just shows a toast.
	 */
	private void getYWCdate() {
		try {
			if(netWorkUtil.isNetworkAvailable()){
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id",user_id);
				params.addBodyParameter("device","2");
				netWorkUtil.getHttp().send(HttpRequest.HttpMethod.POST, "https://ykt.example/device/UserPeriod", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonData = responseInfo.result;
						Gson gson = new Gson();
						try {
							UserPeriod periodBean = gson.fromJson(jsonData, UserPeriod.class);
							if (periodBean!=null && periodBean.getStatus()==1) {
								curruser_info.setText(periodBean.getRecommend_username()+"  "+"本年度云课堂已获学时："+periodBean.getRecommend_period());}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


					@Override
					public void onFailure(HttpException e, String s) {
						UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
					}
				});
			}

			// Must exist before buildYearTabs, because every tab created there is appended to
			// it.
			view_list = new ArrayList<View>();
			// Builds the tabs before any data is parsed, so every figure reads 0.0 until the
			// record file has been read.
			buildYearTabs();
			// Both branches use the same file: online it is refreshed by the download first,
			// offline the last saved copy is read.
			if(netWorkUtil.isNetworkAvailable()){
				userRecodJson = MyApplication.getUserJsonDir() + "/user_xueshi.json";
				DownloadUserLRecordJson();
			}else {
				userRecodJson = MyApplication.getUserJsonDir() + "/user_xueshi.json";
				getFileJson(userRecodJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取JSON文件转成Model
	 */
	protected void getFileJson(String userRecodJson) {
		try {
			String recordjson = FileUtil.ReadTxtFile(userRecodJson);
			if (!TextUtils.isEmpty(recordjson)) {
				Gson gson = new Gson();
				mClassHourBean = gson.fromJson(recordjson, ClassHourBean.class);
				mClassHourArrs = mClassHourBean.getGather();
				buildYearTabs();
			} else {
				buildYearTabs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取年份列表
	 */
	protected void buildYearTabs() {
		try {
			hsv_content.removeAllViews();
			final String[] years = DateUtil.Arr_YearsDate2();
			//添加TAB
			int tab_layout_weidth = MyApplication.getWidth() - 20;
			for (int i = 0; i < years.length; i++) {
				final int index = i;
                final TextView tab_layout_time = new TextView(ctx);
				tab_layout_time.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				tab_layout_time.setGravity(Gravity.CENTER);
				//设置字
				if(i==0){
					tab_layout_time.setText("本年度");
					tab_layout_time.setBackgroundResource(R.drawable.textview_round_blue_border);
					tab_layout_time.setTextColor(Color.WHITE);
					showUI(years[0]);
				}else {
					tab_layout_time.setText(years[i] + "年");
				}
				view_list.add(tab_layout_time);
				hsv_content.addView(tab_layout_time,tab_layout_weidth/4,LayoutParams.MATCH_PARENT);
				tab_layout_time.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The scroll target uses a fifth of that width, computed in integer maths,
						// so the +0.5f does not round: 1060 / 5 = 212, so tab 3 scrolls to x = 424
						// while tab 0 asks for −212.
						hsv_view.smoothScrollTo((index - 1) * (int)(tab_layout_weidth / 5 + 0.5f), 0);
						for (View view : view_list) {
							TextView render_tv = (TextView) view;
							render_tv.setBackgroundResource(0);
							render_tv.setTextColor(Color.BLACK);
						}
						//设置字为selector
						tab_layout_time.setBackgroundResource(R.drawable.textview_round_blue_border);
						tab_layout_time.setTextColor(Color.WHITE);
						showUI(years[index]);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every figure to 0.0 and hides the date line first, so a year with no matching entry
	 * shows zeros rather than the previous year's numbers.
	 */
	private void showUI(String year) {
		try {
			tv_desc.setVisibility(View.INVISIBLE);
			tv_ztb.setText("0.0");
			tv_wlxy.setText("0.0");
			tv_ykt.setText("0.0");
			tv_zzpx.setText("0.0");
			tv_totalHours.setText("0.0");
			if (mClassHourBean != null) {
				// The date line appears only when the text of nowDate contains the selected year
				// string.
				if (mClassHourBean.getNowDate().contains(year)) {
					tv_desc.setText(mClassHourBean.getNowDate());
					tv_desc.setVisibility(View.VISIBLE);
				}
			}

			if (mClassHourArrs != null) {
				ClassHourBeanGather mClassHourBeanPerson = null;
				for (int i = 0; i < mClassHourArrs.size(); i++) {
					// Matching is by substring, and the first hit wins.
					if (mClassHourArrs.get(i).getYear().contains(year)) {
						mClassHourBeanPerson = mClassHourArrs.get(i);
						break;
					}
				}
				if (mClassHourBeanPerson != null) {
					tv_ztb.setText(mClassHourBeanPerson.getClassPeriod() + "");
					tv_wlxy.setText(mClassHourBeanPerson.getNetworkPeriod() + "");
					tv_ykt.setText(mClassHourBeanPerson.getCloudstudyPeriod() + "");
					tv_zzpx.setText(mClassHourBeanPerson.getTrainPeriod() + "");
					// The total is the sum of the four categories rounded to two places: for
					// example, 1.5 + 2.0 + 0.5 + 3.0 gives "7.00", while each category keeps
					// Java's default double text, such as "1.5". String.format uses the default
					// locale, so the decimal separator follows the device setting.
					tv_totalHours.setText(String.format("%.2f", mClassHourBeanPerson.getClassPeriod() + mClassHourBeanPerson.getCloudstudyPeriod() + mClassHourBeanPerson.getNetworkPeriod() + mClassHourBeanPerson.getTrainPeriod()) + "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户学习记录下载
	 */
	public void DownloadUserLRecordJson() {
		dialog_loading.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id",user_id);
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, url, userRecodJson, params, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				dialog_loading.dismiss();
				getFileJson(userRecodJson);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
				if (FileUtil.isExists(userRecodJson)) {
					getFileJson(userRecodJson);
				} else {
					UIs.showToast(ctx, R.string.dialog_updating_err, Toast.LENGTH_SHORT);
				}
			}
		});
	}

}
