/*
 * Starts a background download of one Resource. It first marks the resource's download status as 1
 * in the database, then saves the file under the app's resource directory. Finally it keeps the
 * returned handler in DownloadCourseAdapter's shared map, keyed by resource id, so the list
 * adapter can reach the running download.
 */
package com.callerix.training.download;

import android.content.Context;

import com.callerix.training.MyApp;
import com.callerix.training.adapter.DownloadCourseAdapter;
import com.callerix.training.bean.Resource;
import com.callerix.training.db.MyDbHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class DownloadManager {
	private MyDbHelper dbHelper;

	DownloadManager(Context context) {
		super();
		dbHelper = MyDbHelper.getInstance(context);
	}

	public void downloadResource(Resource res,
			RequestCallBack<File> downloadCallback) {
		HttpUtils http = new HttpUtils();
		dbHelper.updateDownloadStatus(res.getId(), 1);
		String id=res.getId();
		// The file name is the text after the last slash, so a URL ending in "media/intro.mp4" is
		// saved as intro.mp4 in the resource directory.
		String[] sourceStrArray = res.getUrl().split("/");
		String fileRealname = sourceStrArray[sourceStrArray.length - 1];
		String target = MyApp.ta_getResourceDir() + "/" + fileRealname;

		String url="";
		// 以 m_ 开头的资源直接使用其完整地址
		if(id.startsWith("m_")){
			url=res.getUrl();
		}else{
			url = "http://training.example/ta" + res.getUrl();
		}
		HttpHandler<File> downHandler = http.download(
				HttpRequest.HttpMethod.GET, url, target, null,
				true, downloadCallback);
		
		// A second download for the same id replaces the earlier handler in the map.
		DownloadCourseAdapter.downloadHandlers.put(id, downHandler);

	}

}
