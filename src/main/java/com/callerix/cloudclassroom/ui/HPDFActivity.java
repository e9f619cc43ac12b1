/*
 * Shows the user guide PDF, downloading a new copy only when the server lists a different file
 * name. onCreate fixes the local target path. When the network is up it calls getData, which asks
 * the resource service for the guide; otherwise getFile opens whatever copy is already on disk.
 * getData compares the last path segment of the first listed resource with the name stored in the
 * userGuid preferences: a match reuses the local file, anything else calls downloadFile. Each
 * successful route ends in openOtherPdf, which loads the file into a MuPDFCore for the list
 * adapter, and onDestroy releases that core.
 */
package com.callerix.cloudclassroom.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.RePdfAdapter;
import com.callerix.cloudclassroom.bean.ResourceClass;
import com.callerix.cloudclassroom.bean.UserGuideResource;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.pdf.MuPDFCore;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

/**
 * PDF页面，使用指南
 */
public class HPDFActivity extends BaseActivity implements View.OnClickListener {
	
	private RePdfAdapter listViewAdapter;
	private SharedPreferences sp;
	private TextView ftView;// 标题
	private ListView mListView;
	private LayoutInflater mInflater;
	private RelativeLayout view;
	private TextView tvOtherPdfPage;
	
	private String name,url,target,pdfName,path;
	private MuPDFCore muPDFCore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdf);
		StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
		StatusBarUtil.setTranslucentStatus(ctx);
		mInflater = getLayoutInflater();
		name = getIntent().getStringExtra("name");
		url = "https://service-a.example"+"/device/resource";
		findView();
		sp = getSharedPreferences("userGuid",MODE_PRIVATE);
		// The guide always lives at this single path, so a new download overwrites the old copy.
		target = MyApplication.getUserJsonDir()+"/使用指南.pdf";
		if(netWorkUtil.isNetworkAvailable()) getData();
		else getFile();
	}
	
	/**
	 * findView
	 */
	public void findView(){
		ftView = (TextView) findViewById(R.id.tv_title);
		ImageView img = (ImageView) findViewById(R.id.iv_back);
		mListView = (ListView) findViewById(R.id.listview_pdf);
		view = (RelativeLayout) findViewById(R.id.rl_pdf);
		tvOtherPdfPage = (TextView) findViewById(R.id.tv_pdf_pager);
		img.setOnClickListener(this);
		ftView.setText(name);
	}
	
	/**
	 * 使用指南方法获取数据
	 */
	public void getData(){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", user_id);// user_id;
		params.addQueryStringParameter("relation_id", "shiyongzhinan");
		HttpUtils http = netWorkUtil.getHttp();
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			/**
			* 失败
			*/
			@Override
			public void onFailure(HttpException exception, String error) {
				// A failed request falls back to the local copy, if one exists.
				dialog_loading.dismiss();
				getFile();
			}
			
			/** 
			* 成功
			*/
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String str = responseInfo.result;
				Gson mGson  = new Gson();
				UserGuideResource model = mGson.fromJson(str,UserGuideResource.class);
				if(model.getStatus()==1){
					List<ResourceClass> resourceList=model.getResource();
					if(resourceList!=null){
						if(resourceList.size()>0){
							path=resourceList.get(0).getUrl();
							// For example, a url of /files/guide2.pdf splits into "", "files" and
							// "guide2.pdf", so pdfName becomes guide2.pdf.
							String[] split=path.split("/");
							pdfName=split[split.length-1];
							// With nothing stored the default "no" is compared, so a first run
							// downloads the file.
							if(sp.getString("pdfName", "no").equals(pdfName)){
								dialog_loading.dismiss();
								getFile();
							}else downloadFile();
						}else getFile();
					}else getFile();
				}else{
					// A status other than 1 shows the no-network toast and opens no local copy.
					dialog_loading.dismiss();
					UIs.showToast(ctx, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT);
				}
			}
		});
	}
	
	/** 
	* downloadFile()
	*/
	public void downloadFile(){
		// The download goes to the same host as getData, with the resource path appended as-is.
		HttpUtils http = netWorkUtil.getHttp();
		// 下载地址
		http.download("https://service-a.example" + path, target,
				new RequestCallBack<File>() {
					@Override
					//失败
					public void onFailure(HttpException error, String msg) {
						UIs.showToast(HPDFActivity.this, "下载失败！", Toast.LENGTH_SHORT);
					}
					// 成功
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						openOtherPdf(target);
						// The name is stored only after a successful download, so a failed
						// download keeps the old name and getData tries again next time.
						SharedPreferences.Editor editor=sp.edit();
						editor.putString("pdfName", pdfName);
						editor.commit();
					}
				});
	}
	
	/**
	 * 获取一个文件
	 */
	public void getFile(){
		File file = new File(target);
		if (file.exists()) openOtherPdf(target);
		else UIs.showToast(HPDFActivity.this, "文件不存在！", Toast.LENGTH_SHORT);
	}
	
	
	/**
	 * 获取文件核心
	 */
	private MuPDFCore getPdfCore(String filePath)throws Exception{
		// A document with zero pages is released and returned as null, which openOtherPdf reports
		// as error 1. An exception while opening the file is reported as error 2 instead.
		MuPDFCore core = new MuPDFCore(this,filePath);
		// The core rendering of the PDF document
		if (core.countPages() == 0) { core.onDestroy(); core = null; }
		return core;
	}

	private void openOtherPdf(String fileName) {
		File file = new File(fileName);
		try {// 打开本地文件
			muPDFCore = getPdfCore(file.getAbsolutePath());
			if (muPDFCore != null) {
				listViewAdapter = new RePdfAdapter(mInflater, muPDFCore, view);
				mListView.setAdapter(listViewAdapter);
				tvOtherPdfPage.setText("1/" + listViewAdapter.getCount());
			} else {
				AlertDialog.Builder alertDia = new AlertDialog.Builder(this);
				alertDia.setMessage("解析文件错误1!").setPositiveButton("确定",null).show();
			}
		 
			// This listener is set even when no core was opened. The indicator shows the first
			// visible row index plus one over the row count; for example, index 4 of 10 rows gives
			// 5/10.
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					tvOtherPdfPage.setText((firstVisibleItem + 1) + "/" + totalItemCount);
				}
			});
		} catch (Exception e) {
			AlertDialog.Builder alertDia = new AlertDialog.Builder(this);
			alertDia.setMessage("解析文件错误2!").setPositiveButton("确定", null).show();// 文件已经损坏
		}
	}
	
	@Override
	public void onClick(View v) {
		if( v.getId()==R.id.iv_back )finish();
	}


	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the core from the last openOtherPdf call is released here.
		if (muPDFCore != null) muPDFCore.onDestroy();
	}
}
