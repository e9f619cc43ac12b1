/*
 * Builds a course-navigation screen that sends the user to CourseNavigationActivity with user_id
 * plus a "key"/"value" pair: key "1" with "0" or "1" from the two course buttons, "2" with a year
 * from one of six year labels, and "3" with a channel id from either list. On creation, if the
 * network is up, the channel list of type "1" is downloaded to a JSON file. Only after that
 * succeeds is type "2" requested, so the two lists fill in that order. When offline, or when
 * either download fails, getFileJson refills both lists from whichever cached files already exist.
 * user_id, netWorkUtil, dialog_loading, parse and ctx are used here but declared elsewhere.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.PopupWindowAdapter;
import com.callerix.cloudclassroom.bean.Channel;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.CourseNavigationActivity;
import com.callerix.cloudclassroom.view.MyListView;
import com.callerix.training.MyApp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CourseNavigationFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private RelativeLayout rl_title;
	private TextView year01, year02, year03, year04, year05, year06;
	private LinearLayout layout;
	private TextView requiredCourse,electiveCourse;
	private MyListView subjectList,jobList;
	private SimpleDateFormat sdf;
	private String date;
	/**
	 * Numeric current year; the six labels show year down to year - 5, so if year is Y, year06
	 * reads Y-5.
	 */
	private int year;
	// 课程分类 ；培训类型
	private String url,channelJson;
	/**
	 * Replaced, not appended, on every parse; each adapter receives whichever list was current
	 * when setList ran.
	 */
	private ArrayList<Channel> channelList = new ArrayList<Channel>();
	/**
	 * adapter feeds type "1" channels to subjectList, adapter2 feeds type "2" channels to jobList.
	 */
	private PopupWindowAdapter adapter,adapter2;
	private InputMethodManager imm;

	@SuppressLint("SimpleDateFormat") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fm_coursenavigation, null);
		// Must run before the setText calls below, because it assigns the year TextViews.
		findPopView();
		adapter = new PopupWindowAdapter(getActivity());
		sdf = new SimpleDateFormat("yyyy");
		date = sdf.format(new Date());
		// Parsing the "yyyy" string gives the integer used for the year arithmetic.
		year = Integer.parseInt(date);
		year01.setText(year+"");
		year02.setText((year - 1)+"");
		year03.setText((year - 2)+"");
		year04.setText((year - 3)+"");
		year05.setText((year - 4)+"");
		year06.setText((year - 5)+"");
		
		adapter = new PopupWindowAdapter(getActivity());
		adapter2 = new PopupWindowAdapter(getActivity());
		// Lists get their adapters before any data arrives; later setList calls fill them in
		// place.
		subjectList.setAdapter(adapter);
		subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped Channel's id is sent as a string under key "3"; both lists send the
				// same key and differ only by adapter.
				Channel c = (Channel) adapter.getItem(position);
				Intent intent = new Intent(getActivity(),CourseNavigationActivity.class);
				intent.putExtra("user_id", user_id);
				intent.putExtra("key", "3");//课程模块分类
				intent.putExtra("value", c.getId()+"");//当前分类的value
				startActivity(intent);
			}
		});
		
		jobList.setAdapter(adapter2);
		jobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Channel c = (Channel) adapter2.getItem(position);
				Intent intent = new Intent(getActivity(),CourseNavigationActivity.class);
				intent.putExtra("user_id", user_id);
				intent.putExtra("key", "3");
				intent.putExtra("value", c.getId()+"");
				startActivity(intent);
			}
		});
		// Picks between the network chain and the cached files; only the network path shows the
		// loading dialog.
		if(netWorkUtil.isNetworkAvailable()){
			dialog_loading.show();
			// Starts the chain with type "1"; type "2" is requested from its success callback.
			downLoadData("1");
		}else{
			UIs.showToast(ctx, R.string.network_not_available, Toast.LENGTH_SHORT);
			getFileJson();
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the views from the inflated layout, registers this fragment as the click listener for
	 * the six year labels and the two course buttons, and shows the title bar.
	 */
	public void findPopView() {
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		year01 = (TextView) view.findViewById(R.id.year01);
		year02 = (TextView) view.findViewById(R.id.year02);
		year03 = (TextView) view.findViewById(R.id.year03);
		year04 = (TextView) view.findViewById(R.id.year04);
		year05 = (TextView) view.findViewById(R.id.year05);
		year06 = (TextView) view.findViewById(R.id.year06);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		requiredCourse = (TextView) view.findViewById(R.id.requiredCourse);
		electiveCourse = (TextView) view.findViewById(R.id.electiveCourse);
		subjectList = (MyListView) view.findViewById(R.id.subjectlist);
		jobList = (MyListView) view.findViewById(R.id.joblist);
		year01.setOnClickListener(this);
		year02.setOnClickListener(this);
		year03.setOnClickListener(this);
		year04.setOnClickListener(this);
		year05.setOnClickListener(this);
		year06.setOnClickListener(this);
		requiredCourse.setOnClickListener(this);
		electiveCourse.setOnClickListener(this);
		rl_title.setVisibility(View.VISIBLE);
	}


	@Override
	public void onClick(View v) {
		// Year cases send the label text, so the value passed always equals the year on screen.
		switch (v.getId()) {
		case R.id.requiredCourse:
			// 《必修课》
			Intent intent_a = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_a.putExtra("user_id", user_id);
			intent_a.putExtra("key", "1");
			intent_a.putExtra("value", "0");
			startActivity(intent_a);
			break;
		case R.id.electiveCourse:
			// 《选修课》
			Intent intent_b = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_b.putExtra("user_id", user_id);
			intent_b.putExtra("key", "1");//把 “1” 以key value 形式传给Activity
			intent_b.putExtra("value", "1");
			startActivity(intent_b);
			break;
		case R.id.year01:
			Intent intent_c = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_c.putExtra("user_id", user_id);
			intent_c.putExtra("key", "2");
			intent_c.putExtra("value", year01.getText()+"");
			startActivity(intent_c);
			break;
		case R.id.year02:
			Intent intent_d = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_d.putExtra("user_id", user_id);
			intent_d.putExtra("key", "2");
			intent_d.putExtra("value", year02.getText()+"");
			startActivity(intent_d);
			break;
		case R.id.year03:
			Intent intent_e = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_e.putExtra("user_id", user_id);
			intent_e.putExtra("key", "2");
			intent_e.putExtra("value", year03.getText()+"");
			startActivity(intent_e);
			break;
		case R.id.year04:
			Intent intent_f = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_f.putExtra("user_id", user_id);
			intent_f.putExtra("key", "2");
			intent_f.putExtra("value", year04.getText()+"");
			startActivity(intent_f);
			break;
		case R.id.year05:
			Intent intent_g = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_g.putExtra("user_id", user_id);
			intent_g.putExtra("key", "2");
			intent_g.putExtra("value", year05.getText()+"");
			startActivity(intent_g);
			break;
		case R.id.year06:
			Intent intent_h = new Intent(getActivity(),CourseNavigationActivity.class);
			intent_h.putExtra("user_id", user_id);
			intent_h.putExtra("key", "2");
			intent_h.putExtra("value", year06.getText()+"");
			startActivity(intent_h);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求数据
	 */
	public void downLoadData(final String channel_type){
		//参数
		RequestParams params = new RequestParams();
		// Any channel_type other than "1" is cached under the "2" file name.
		params.addBodyParameter("channel_type", channel_type);//1分类 2类型 3模块
		if(channel_type.equals("1")){
			channelJson = MyApp.getUserJsonDir()+"/"+"1_channel.json";
		}else{
			channelJson = MyApp.getUserJsonDir()+"/"+"2_channel.json";
		}
		
		// The response body is written to channelJson and parsed from that file, so the cache is
		// refreshed by every successful download.
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, "http://center.example/cs/device/channel.do", channelJson, params, true, true, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// After type "1" succeeds, the dialog is dismissed before type "2" is requested,
				// so the second request runs with no dialog shown.
				dialog_loading.dismiss();
				channelList = parse.getChannelList(channelJson);
					if(channel_type.equals("1")){
						adapter.setList(getActivity(), channelList);
						// Chains the second request; a type "1" failure never reaches this, so
						// type "2" then comes only from the cache.
						downLoadData("2");
					}else{
						adapter2.setList(getActivity(), channelList);
					}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
				// A failure of either request reloads both lists from disk, overwriting a list
				// that was already filled from the network with its cached copy.
				getFileJson();
			}
		});
	}
	
	/**
	 * Each list is refilled only if its cache file exists; a missing file leaves that list
	 * unchanged, which is empty on a first run with no network.
	 */
	public void getFileJson() {
		String channel_1Json = MyApp.getUserJsonDir()+"/"+"1_channel.json";
		File file_1 = new File(channel_1Json);
		String channel_2Json = MyApp.getUserJsonDir()+"/"+"2_channel.json";
		File file_2 = new File(channel_2Json);
		if(file_1.exists()) {
			channelList = parse.getChannelList(channel_1Json);
			adapter.setList(getActivity(), channelList);
		}
		if(file_2.exists()) {
			channelList = parse.getChannelList(channel_2Json);
			adapter2.setList(getActivity(), channelList);
		}
		
	}

}
