/*
 * Lists classes under three tabs and loads each tab's data from the server or, when offline, from
 * a per-tab JSON cache. onCreate picks the starting tab: the teacher tab (layout01) only when
 * is_class_teacher is "1", otherwise the user's own classes. Tab clicks in onClick repeat the same
 * pattern with their own endpoint, cache file, parse key and adapter list type, going through
 * downloadData when online. Every load stores the parsed list in studyClass and pushes it into
 * managerAdapter, and row taps read studyClass to open ClassDetailActivity.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.MyManagerClassFragmentAdapter;
import com.callerix.cloudclassroom.bean.v2.User_class;
import com.callerix.cloudclassroom.ui.v2.ClassDetailActivity;
import com.callerix.training.MyApp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

public class StudyClassActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout layout01,layout02,layout03;
    private TextView tv_allstudyclasses,tv_mystudyclasses,tv_studyclasseslist;
    private View line01,line02,line03;
    private ImageView iv_back;
    private ListView listView;
    /**
     * Holds the list currently shown and stays null until the first parse. Each tab switch
     * replaces it, so row taps index the active tab's data.
     */
    private ArrayList<User_class> studyClass;
    private MyManagerClassFragmentAdapter managerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_class);
		findView();
		// The adapter is attached empty. Its content arrives later through setList, with a list
		// type of 1, 2 or 3 that matches the tab.
		managerAdapter=new MyManagerClassFragmentAdapter(this);
		listView.setAdapter(managerAdapter);
    
		tv_studyclasseslist.setTextColor(getResources().getColor(R.color.blue));
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// Only teachers get the first tab. For them it is selected at start and fed from
		// ssuser_class.json with parse key 1 and list type 1.
		if(is_class_teacher.equals("1")){
			
			layout01.setVisibility(View.VISIBLE);
			line01.setVisibility(View.VISIBLE);
			
			line02.setVisibility(View.GONE);
			line03.setVisibility(View.GONE);
			
			tv_studyclasseslist.setTextColor(getResources().getColor(R.color.blue));
			tv_allstudyclasses.setTextColor(Color.BLACK);
			tv_mystudyclasses.setTextColor(Color.BLACK);
			if(netWorkUtil.isNetworkAvailable()){
				String target=MyApp.getUserJsonDir()+"/ssuser_class.json";
				downloadData("http://classroom.example/cs/device/teacher_class.do", target,1,1);
			}else{
				String target=MyApp.getUserJsonDir()+"/ssuser_class.json";
				studyClass=parse.getStudyClass(target,1);
				managerAdapter.setList(this,studyClass,1);
			}
			
		}else{
			// Non-teachers start on the second tab, which uses user_class.json with parse key 1
			// and list type 2. layout01 is set to GONE, so it cannot be tapped.
			layout01.setVisibility(View.GONE);
			line02.setVisibility(View.VISIBLE);
			line03.setVisibility(View.GONE);
			tv_mystudyclasses.setTextColor(getResources().getColor(R.color.blue));
			tv_allstudyclasses.setTextColor(Color.BLACK);
			if(netWorkUtil.isNetworkAvailable()){
				String target=MyApp.getUserJsonDir()+"/user_class.json";
				downloadData("http://classroom.example/cs/device/user_class.do", target,1,2);
			}else{
				String target=MyApp.getUserJsonDir()+"/user_class.json";
				studyClass=parse.getStudyClass(target,1);
				managerAdapter.setList(this,studyClass,2);
			}
		}
	}
	
	/**
	 * Registers this activity as the click listener for the back button and all three tab layouts,
	 * so each of those taps lands in onClick.
	 */
	public void findView(){
		iv_back=(ImageView) findViewById(R.id.iv_back);
		layout01=(RelativeLayout) findViewById(R.id.relativeLayout01);
		layout02=(RelativeLayout) findViewById(R.id.relativeLayout02);
		layout03=(RelativeLayout) findViewById(R.id.relativeLayout03);
		
		
		line01=findViewById(R.id.line01);
		line02=findViewById(R.id.line02);
		line03=findViewById(R.id.line03);
		tv_allstudyclasses=(TextView) findViewById(R.id.tv_allstudyclasses);
		tv_mystudyclasses=(TextView) findViewById(R.id.tv_mystudyclasses);
		tv_studyclasseslist=(TextView) findViewById(R.id.tv_studyclasseslist);
		layout01.setOnClickListener(this);
		layout02.setOnClickListener(this);
		layout03.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		
		listView=(ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// Takes id, name and uuid from the same row of studyClass. The id is turned into a
				// String by concatenation, so class_id travels as a String extra.
				intent.putExtra("class_id", studyClass.get(position).getId()+"");
				intent.putExtra("name", studyClass.get(position).getClass_name());
				intent.putExtra("class_uuid", studyClass.get(position).getUuid());
				intent.setClass(StudyClassActivity.this, ClassDetailActivity.class);
				startActivity(intent);
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		// Each tab case shows its own underline and blue title, hides the other two underlines and
		// blackens their titles, then loads that tab's data.
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.relativeLayout01:
			line01.setVisibility(View.VISIBLE);
			line02.setVisibility(View.GONE);
			line03.setVisibility(View.GONE);
			tv_studyclasseslist.setTextColor(getResources().getColor(R.color.blue));
			tv_allstudyclasses.setTextColor(Color.BLACK);
			tv_mystudyclasses.setTextColor(Color.BLACK);
			if(netWorkUtil.isNetworkAvailable()){
				String target=MyApp.getUserJsonDir()+"/ssuser_class.json";
				downloadData("http://classroom.example/cs/device/teacher_class.do", target,1,1);
			}else{
				String target=MyApp.getUserJsonDir()+"/ssuser_class.json";
				studyClass=parse.getStudyClass(target,1);
				managerAdapter.setList(this,studyClass,1);
			}
			
			break;
		case R.id.relativeLayout02:
			line02.setVisibility(View.VISIBLE);
			line01.setVisibility(View.GONE);
			line03.setVisibility(View.GONE);
			tv_mystudyclasses.setTextColor(getResources().getColor(R.color.blue));
			tv_allstudyclasses.setTextColor(Color.BLACK);
			tv_studyclasseslist.setTextColor(Color.BLACK);
			if(netWorkUtil.isNetworkAvailable()){
				String target=MyApp.getUserJsonDir()+"/user_class.json";
				downloadData("http://classroom.example/cs/device/user_class.do", target,1,2);
			}else{
				String target=MyApp.getUserJsonDir()+"/user_class.json";
				studyClass=parse.getStudyClass(target,1);
				managerAdapter.setList(this,studyClass,2);
			}
			
			break;
		// The third tab parses class.json with key 2 rather than 1, and the adapter gets list type
		// 3.
		case R.id.relativeLayout03:
			line03.setVisibility(View.VISIBLE);
			line02.setVisibility(View.GONE);
			line01.setVisibility(View.GONE);
			tv_allstudyclasses.setTextColor(getResources().getColor(R.color.blue));
			tv_mystudyclasses.setTextColor(Color.BLACK);
			tv_studyclasseslist.setTextColor(Color.BLACK);
			if(netWorkUtil.isNetworkAvailable()){
				String target=MyApp.getUserJsonDir()+"/class.json";
				downloadData("http://classroom.example/cs/device/clazz.do", target,2,3);
			}else{
				String target=MyApp.getUserJsonDir()+"/class.json";
				studyClass=parse.getStudyClass(target,2);
				managerAdapter.setList(this,studyClass,3);
			}
			break;
		}
	}
	
	/**
	 * Posts user_id to path and saves the response to target. key goes to parse.getStudyClass and
	 * listType goes to managerAdapter.setList, both only inside the callbacks, so the list updates
	 * asynchronously after this method returns.
	 */
	public void downloadData(String path,final String target,final int key,final int listType){
		RequestParams params = new RequestParams();
  		params.addBodyParameter("user_id", user_id);
		dialog_loading.show();
		// The loading dialog stays up until one of the two callbacks dismisses it.
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, path, target, params, true, true, new RequestCallBack<File>(){
			@Override
			public void onSuccess(
					ResponseInfo<File> responseInfo) {
				studyClass=parse.getStudyClass(target,key);
    	    	managerAdapter.setList(StudyClassActivity.this,studyClass,listType);
				dialog_loading.dismiss();
			}

			@Override
			public void onFailure(HttpException error,
					String msg) {
				dialog_loading.dismiss();
				// After a failed request, a cached file from an earlier load is used only if it
				// exists. Otherwise studyClass and the list keep whatever they showed before.
				File file = new File(target);
    	        if(file.exists()){
    	        	 studyClass=parse.getStudyClass(target,key);
    	        	 managerAdapter.setList(StudyClassActivity.this,studyClass,listType);
    	        }
			}
					
		});
	}
}
