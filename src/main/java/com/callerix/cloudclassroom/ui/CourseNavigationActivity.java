/*
 * Shows a list of courses filtered by one criterion passed in the launching intent. onCreate reads
 * user_id, key and value, then either downloads the matching JSON with downLoadCourseData or, when
 * offline, parses the cached file directly. Both paths end with parse.getCourseList on the same
 * courseJson path and hand the result to courseListAdapter. Tapping a row opens
 * CourseDetailOneActivity for that course.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.v2.CourseListAdapter;
import com.callerix.cloudclassroom.bean.DownCourse;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.training.MyApp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CourseNavigationActivity extends BaseActivity implements View.OnClickListener{
	private ListView listView;
	private CourseListAdapter courseListAdapter;
	/**
	 * Starts empty so the adapter built in onCreate has a list before any data arrives; each parse
	 * later replaces this field rather than filling it.
	 */
	private List<DownCourse> courseList=new ArrayList<DownCourse>();
	private ImageView iv_back;
	private String user_id;
	private String key;
	private String value;
	private String url;
	private String courseJson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_navigation);

		listView=(ListView) findViewById(R.id.listView2);
	    iv_back=(ImageView) findViewById(R.id.iv_back);
	    iv_back.setOnClickListener(this);
	    
	    user_id=this.getIntent().getStringExtra("user_id");
	    key=this.getIntent().getStringExtra("key");
	    value=this.getIntent().getStringExtra("value");
	   
	   
	    // Built before the download starts, so listView.setAdapter below always gets an adapter
	    // even while the request is still running.
	    courseListAdapter=new CourseListAdapter(context,courseList,10); 
	    
	    // The cache name depends on key and value, so each filter keeps its own file. For example,
	    // key "1" and value "7" give "<user json dir>/1_7_reuire_mcourse.json".
	    courseJson=MyApp.getUserJsonDir()+"/"+key+"_"+value+"_reuire_mcourse.json";
	    if(netWorkUtil.isNetworkAvailable()){
	    	dialog_loading.show();
	    	
	    	downLoadCourseData(user_id,key,value);
	    }
	    else{
	    	UIs.showToast(ctx, R.string.network_not_available, Toast.LENGTH_SHORT);
	    	
	    	courseList=parse.getCourseList(courseJson);
	    
	    	courseListAdapter.setList(courseList);
	    }
	    listView.setAdapter(courseListAdapter);
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent(CourseNavigationActivity.this,CourseDetailOneActivity.class);
				// Reads the field at tap time, so the position indexes whichever list the latest
				// parse assigned, not the empty list the adapter was built with.
				intent.putExtra("course_id", courseList.get(position).getId());
				startActivity(intent);
			}
	    	
	    });
	}
	 /**
     * 下载课程信息
     */
    public void downLoadCourseData(String user_id,String key,String value){
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("user_id", user_id);
    	// key picks both the form field and the endpoint: "1" sends value as type, "2" sends it as
    	// year, "3" sends it as channel_id.
    	if(key.equals("1")){
    		params.addBodyParameter("type", value);
    		url="http://classroom.example/cs/device/course!type.do";
    	}
    	else if(key.equals("2")){
    		params.addBodyParameter("year", value);
    		 url="http://classroom.example/cs/device/course!year.do";
    	}
    	else if(key.equals("3")){
    		params.addBodyParameter("channel_id", value);
    		url="http://classroom.example/cs/device/channel!course.do";
    	}
    	

		dialog_loading.show();
		// The response is written to courseJson, the same file the offline branch reads, so a
		// successful download also refreshes the cache for the next offline visit.
		netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, url, courseJson, params, true, true, new RequestCallBack<File>(){
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				courseList=parse.getCourseList(courseJson);
		    	
				courseListAdapter.setList(courseList);
				dialog_loading.dismiss();
			}

			// On failure the list is still rebuilt from courseJson, so whatever that file already
			// holds is shown instead of an empty screen.
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog_loading.dismiss();
				
				courseList=parse.getCourseList(courseJson);
		    	
				courseListAdapter.setList(courseList);
			}
					
		});
			
    	
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		}
		
	}
}
