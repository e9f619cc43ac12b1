/*
 * Sends blocking xUtils POST requests to the training server through a process-wide singleton that
 * shares one HttpUtils. The download* methods build form parameters and pass them to getFile,
 * which writes an HTTP 200 body to a JSON file and reports 1 or 0. The other request methods
 * return the response body, or "0" on a non-200 status, and let exceptions reach the caller. Many
 * methods read the user and class ids from MyApp.login, so a login must be set before they are
 * called. Because sendSync blocks, BaseActivity calls checkUpdateVersion from an AsyncTask's
 * doInBackground.
 */
package com.callerix.training.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callerix.training.MyApp;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;

public class NetWorkUtil {
	Context context;
	MyApp app;
	private static NetWorkUtil instance = null;
	/**
	 * Static and assigned again by the constructor, so every caller of getHttp shares one client.
	 */
	private static HttpUtils httpUtils;

	private NetWorkUtil(Context context, MyApp app) {
		super();
		this.context = context;
		this.app = app;
		httpUtils = new HttpUtils();
	}

	/**
	 * The first call fixes the context and app kept by the singleton, and later calls ignore their
	 * arguments.
	 */
	public static NetWorkUtil getInstance(Context context, MyApp app) {
		if (instance == null) {
			instance = new NetWorkUtil(context, app);
		}
		return instance;
	}

	public static NetWorkUtil getInstance(Context context) {
		// The application context is cast to MyApp, so this overload relies on the application
		// class being MyApp.
		return getInstance(context, (MyApp) context.getApplicationContext());
	}

	/**
	 * The constructor normally sets the client already, and this lazy branch only recreates it if
	 * the field is null.
	 */
	public HttpUtils getHttp() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	/**
	 * Returns true whenever the system reports an active network. It does not contact the server.
	 */
	public boolean isNetworkAvailable() {
		boolean flag = false;
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		if (networkInfo != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Posts the installed version name with device code "2" and returns the body as text.
	 * BaseActivity.VersionUpdate reads "1" or "1:<notes>" as an update being available and "0" as
	 * none.
	 */
	public String checkUpdateVersion(String version)
			throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", version);
		params.addBodyParameter("device", "2");
		ResponseStream responseStream = getHttp().sendSync(
				HttpRequest.HttpMethod.POST,
				"https://training.example/portal/user!mobileIntegrationEdition.action", params);
		String result = null;

		if (responseStream.readString() != null) {
			result = responseStream.readString();
		}
		return result;

	}

	/**
	 * The user id comes from the current login, and the method returns the server body on HTTP 200
	 * or "0" otherwise.
	 */
	public String changePassword(String oldPassword, String newPassword)
			throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("old_password", oldPassword);
		params.addBodyParameter("new_password", newPassword);
		params.addBodyParameter("user_id", MyApp.login.getUser_id() + "");
		ResponseStream responseStream = getHttp().sendSync(
				HttpRequest.HttpMethod.POST,
				"https://training.example/ta/device/change_password.action", params);
		if (responseStream.getStatusCode() == HttpURLConnection.HTTP_OK) {
			return responseStream.readString();
		} else {
			return "0";
		}

	}

	/**
	 * Posts params to urlString and, on HTTP 200, writes the response body to the file at fileName
	 * and returns 1. Any other status, and any HttpException or IOException, gives 0, and those
	 * exceptions are only printed.
	 */
	public Integer getFile(String fileName, String urlString,
			RequestParams params) {
		try {
			ResponseStream response = getHttp().sendSync(
					HttpRequest.HttpMethod.POST, urlString, params);
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				response.readFile(fileName);
				return 1;
			}
			response.close();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 下载课程，保存在项目SD卡目录下的对应路径
	 * 
	 * @return 1：下载成功；0：下载失败
	 */
	public Integer downloadCourse(String class_id, String user_id) {
		// Every course download writes to the same path, so callers read course.json from the JSON
		// directory afterwards.
		String fileName = MyApp.ta_getJsonDir() + "/course.json";
		String url = "https://training.example/ta/device/course.action";

		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", class_id);
		params.addBodyParameter("user_id", user_id);
		return getFile(fileName, url, params);
	}

	/**
	 * 下载资源库的json文件，保存在项目SD卡目录下的对应路径
	 * 
	 * @return 1：下载成功；0：下载失败
	 */
	public Integer downloadResource(int category) {
		String fileName = MyApp.ta_getJsonDir() + "/resource.json";
		String url = "https://training.example/ta/device/resource.action";

		RequestParams params = new RequestParams();
		// Unlike downloadCourse, the class id comes from the logged-in user rather than a
		// parameter. The empty-string concatenation turns the id into a form value.
		params.addBodyParameter("class_id", MyApp.login.getClass_id() + "");
		// The int category is sent as its decimal text, so 3 becomes "3".
		params.addBodyParameter("category", category + "");
		return getFile(fileName, url, params);
	}

	/**
	 * 下载酒店信息，保存在项目SD卡目录下的对应路径
	 * 
	 * @return 1：下载成功；0：下载失败
	 */
	public Integer downloadHotel(String class_id, String user_id) {
		String fileName = MyApp.ta_getJsonDir() + "/hotel.json";
		String url = "https://training.example/ta/device/hotel.action";

		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", class_id);
		params.addBodyParameter("user_id", user_id);
		return getFile(fileName, url, params);
	}

	/**
	 * 下载班级用户名单，保存在项目SD卡目录下的对应路径
	 * 
	 * @return 1：下载成功；0：下载失败
	 */
	public Integer downloadClassUser(String class_id) {
		String fileName = MyApp.ta_getJsonDir() + "/class_user.json";
		String url = "https://training.example/ta/device/class_user.action";

		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", class_id);
		return getFile(fileName, url, params);
	}

	/**
	 * 下载讨论用户名单，保存在项目SD卡目录下的对应路径
	 * 
	 * @return 1：下载成功；0：下载失败
	 */
	public Integer downloadDiscussUser(String class_id) {
		String fileName = MyApp.ta_getJsonDir() + "/discuss.json";
		String url = "https://training.example/ta/device/discuss_user.action";

		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", class_id);
		// The logged-in user's id is sent with the class id, so the result is specific to that
		// user.
		params.addBodyParameter("user_id", MyApp.login.getUser_id() + "");
		return getFile(fileName, url, params);
	}

	/**
	 * 下载教职工名单，保存在项目SD卡目录下的对应路径
	 * 
	 * @return 1：下载成功；0：下载失败
	 */
	public Integer downloadStaff(String class_id) {
		String fileName = MyApp.ta_getJsonDir() + "/staff.json";
		String url = "https://training.example/ta/device/staff.action";

		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", class_id);
		return getFile(fileName, url, params);
	}

	/**
	 * 图片点赞
	 * 
	 * @return 服务器返回内容，请求失败时为“0”
	 */
	public String clickFavour(String photo_id) throws Exception {
		RequestParams params = new RequestParams();
		// Photo actions identify the caller by the current login's class and user ids, and the
		// photo by the given id.
		params.addBodyParameter("class_id", MyApp.login.getClass_id()
				+ "");
		params.addBodyParameter("user_id", MyApp.login.getUser_id()
				+ "");
		params.addBodyParameter("photo_id", photo_id);
		ResponseStream responseStream = getHttp().sendSync(
				HttpRequest.HttpMethod.POST,
				"https://training.example/ta/device/photo!zan.action", params);
		if (responseStream.getStatusCode() == HttpURLConnection.HTTP_OK) {
			return responseStream.readString();
		} else {
			return "0";
		}

	}

	/**
	 * 图片删除
	 */
	public String deletePhoto(String photo_id) throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", MyApp.login.getClass_id()
				+ "");
		params.addBodyParameter("user_id", MyApp.login.getUser_id()
				+ "");
		params.addBodyParameter("photo_id", photo_id);
		ResponseStream responseStream = getHttp().sendSync(
				HttpRequest.HttpMethod.POST,
				"https://training.example/ta/device/photo!delete.action", params);
		if (responseStream.getStatusCode() == HttpURLConnection.HTTP_OK) {
			return responseStream.readString();
		} else {
			return "0";
		}

	}

	/**
	 * 提交建议
	 */
	public String submitSuggestion(String suggestion) throws Exception {
		// Delegates to the two-argument overload using the logged-in user's id.
		return submitSuggestion(suggestion, MyApp.login.getUser_id() + "");
	}

	/**
	 * 提交建议（指定用户）
	 */
	public String submitSuggestion(String suggestion, String user_id) throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("class_id", MyApp.login.getClass_id()
				+ "");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("content", suggestion);
		ResponseStream responseStream = getHttp().sendSync(
				HttpRequest.HttpMethod.POST,
				"https://training.example/ta/device/suggestion.action", params);
		if (responseStream.getStatusCode() == HttpURLConnection.HTTP_OK) {
			return responseStream.readString();
		} else {
			return "0";
		}

	}

	/**
	 * 发送群消息
	 * 
	 * @param content
	 * @return 服务器返回内容，请求失败时为“0”
	 */
	public String Send_Notice(String content) throws Exception {
		RequestParams params = new RequestParams();
		// The notice is sent to the logged-in user's class, with that user as sender.
		params.addBodyParameter("class_id", MyApp.login.getClass_id()	+ "");
		params.addBodyParameter("content", content);
		params.addBodyParameter("user_id", MyApp.login.getUser_id()	+ "");
		ResponseStream responseStream = getHttp().sendSync(
				HttpRequest.HttpMethod.POST,
				"https://training.example/ta/device/notice!send.action", params);
		if (responseStream.getStatusCode() == HttpURLConnection.HTTP_OK) {
			return responseStream.readString();
		} else {
			return "0";
		}

	}

	/**
	 * Reports an exception text with device code "2". The response is closed unread and errors are
	 * only printed, so this method never throws HttpException or IOException to the caller.
	 */
	public void putCatchException(String exception) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("exception", exception);
		params.addBodyParameter("device", "2");
		try {
			getHttp().sendSync(HttpRequest.HttpMethod.POST,
					"https://training.example/ta/device/catch_exception.action", params).close();
		} catch (HttpException | IOException e) {
			e.printStackTrace();
		}

	}
}
