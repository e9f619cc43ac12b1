/*
 * Shows one class's course list with shortcuts to its survey, roster, meal sign-up, schedule and
 * evaluation screens. onCreate reads the class from the intent extras and records it on the global
 * login object. When the network is available, it downloads the class course JSON to a per-class
 * file and parses it. Offline, it parses that file as an earlier download left it. The courseList
 * field and the adapter are updated together after each parse, so a tapped row opens the matching
 * course. loginAndStartActivity is a separate path that signs into the IM kit and opens the
 * class's tribe chat.
 */
package com.callerix.cloudclassroom.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.v2.CourseListAdapter;
import com.callerix.cloudclassroom.bean.DownCourse;
import com.callerix.cloudclassroom.im.LoginSampleHelper;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.ui.BaseActivity;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.ui.GroupListActivity;
import com.callerix.training.ui.LocalWebActivity;
import com.callerix.cloudclassroom.ui.TeachSchdeulActivity;
import com.callerix.cloudclassroom.ui.WebviewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * version2 班级详情
 */
 @ContentView(R.layout.activity_class_detail_v2)
 public class ClassDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
     ImageView iv_back;
    @ViewInject(R.id.tv_title)
     TextView tv_title;
    @ViewInject(R.id.rl_diaocha)
     RelativeLayout rl_diaocha;
    @ViewInject(R.id.rl_mingdan)
     RelativeLayout rl_mingdan;
    @ViewInject(R.id.rl_orderfood)
     RelativeLayout rl_orderfood;
    @ViewInject(R.id.rl_anpai)
     RelativeLayout rl_anpai;
    @ViewInject(R.id.rl_pinggu)
     RelativeLayout rl_pinggu;


    /**
     * Path of the per-class course JSON, set before any download or read, e.g. class_uuid "abc"
     * gives "<json dir>/abc_class_course.json".
     */
    private String target;


    private String class_id;
    private String class_name;
    private String class_uuid;
    /**
     * Chat group opened by loginAndStartActivity; it is 0 when the intent has no tribe_id extra.
     */
    private long tribe_id;
    /**
     * Starts empty, so the list shows nothing until a parse; each parse replaces this list and
     * hands the new one to the adapter.
     */
    private List<DownCourse> courseList = new ArrayList<DownCourse>();
    private ListView list;
    private AVLoadingIndicatorView loading;
    private CourseListAdapter adapter;
    private int courseType = 9;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and binds the @Event handler, so it must run before
        // tv_title is used below.
        x.view().inject(this);

        StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
        StatusBarUtil.setTranslucentStatus(ctx);
        // class_id must be a decimal integer string; if the extra is missing or not numeric,
        // parseInt throws and onCreate fails.
        class_id = getIntent().getStringExtra("class_id");
        class_uuid = getIntent().getStringExtra("class_uuid");
        // The training downloads (the schedule) read the current class from MyApp.login.
        MyApplication.login.setClass_id(Integer.parseInt(class_id));
        MyApplication.login.setClass_uuid(class_uuid);
        tribe_id = getIntent().getLongExtra("tribe_id", 0);
        class_name = getIntent().getStringExtra("name");
        tv_title.setText(class_name);



        loading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        list = (ListView) findViewById(R.id.list);

        adapter = new CourseListAdapter(ctx, courseList, courseType);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ctx, CourseDetailOneActivity.class);
                // Reads courseList, which is the list last given to the adapter, so position
                // matches the shown row.
                intent.putExtra("course_id", courseList.get(position).getId());
                ctx.startActivity(intent);
            }
        });


        // Online, the file is always downloaded again; offline, whatever file an earlier download
        // left is read.
        if (netWorkUtil.isNetworkAvailable()) {
            getClassJson();
        } else {
            // offline: fall back to the previously downloaded course file
            target = MyApplication.getUserJsonDir() + "/"+class_uuid+"_class_course.json";
            courseList = parse.getClassCourseList(target,dbHelper);
            adapter.setList(courseList);
        }
    }

    private void getClassJson() {
        loading.smoothToShow();
        // Same path as the offline branch, so a later offline start reads what this download
        // wrote.
        target = MyApplication.getUserJsonDir() + "/"+class_uuid+"_class_course.json";
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("user_id",user_id);
        params.addQueryStringParameter("class_id",class_id);
        // The response body is written to target, replacing any earlier copy, and user_id and
        // class_id go as query parameters.
        netWorkUtil.getHttp().download(HttpRequest.HttpMethod.GET, "https://cloudclassroom.example/device/clazz/course", target,params, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                loading.smoothToHide();
                courseList = parse.getClassCourseList(target,dbHelper);
                adapter.setList(courseList);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loading.smoothToHide();
                // On failure, the activity falls back to an earlier download only if the file
                // exists; otherwise the list keeps its current contents.
                File file = new File(target);
                if (file.exists()) {
                    courseList = parse.getClassCourseList(target,dbHelper);
                    adapter.setList(courseList);
                }
            }
        });

    }

    /**
     * xUtils binds this one handler to all six views, and the switch picks the action by view id.
     */
    @Event(type = View.OnClickListener.class, value={R.id.iv_back,R.id.rl_diaocha,R.id.rl_mingdan,R.id.rl_orderfood,R.id.rl_anpai,R.id.rl_pinggu})
    private void onEventClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_pinggu:
                // The evaluation screen gets only the class uuid, while the web pages and roster
                // get the numeric class id.
                intent.putExtra("class_uuid",class_uuid);
                intent.putExtra("name","教学评估");
                intent.setClass(this, LocalWebActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_orderfood:
                // parseInt normalises the id, so user_id "7" with class_id "012" gives
                // "...?user_id=7&class_id=12".
                String url1="https://cloudclassroom.example/device/signup_dinner/fill?user_id="+user_id+"&class_id="+Integer.parseInt(class_id);
                Log.e("urllog",url1);
                intent.putExtra("url",url1);
                intent.putExtra("name","云课堂报餐");
                intent.setClass(this, WebviewActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_diaocha:
                // The poll page takes the parameters as userId and classId, unlike the meal page's
                // user_id and class_id.
                String url="https://cloudclassroom.example/device/poll/classPoll?userId="+user_id+"&classId="+Integer.parseInt(class_id);
                Log.e("urllog",url);
                intent.putExtra("url",url);
                intent.putExtra("name","调查问卷");
                intent.setClass(this, WebviewActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_anpai:
                // A new Intent that targets the schedule screen replaces the shared one.
                intent=new Intent(this,TeachSchdeulActivity.class);
                intent.putExtra("class_uuid",class_uuid);
                startActivity(intent);
                break;
            case R.id.rl_mingdan:
                Bundle bundle=new Bundle();
                // GroupListActivity receives the roster arguments nested in a Bundle under "bun",
                // with the class id as the int group_id.
                bundle.putInt("group_id",Integer.parseInt(class_id));
                bundle.putString("class_uuid",class_uuid);
                bundle.putString("name","同学名单");
                intent.putExtra("bun",bundle);
                intent.setClass(this,GroupListActivity.class);
                startActivity(intent);
                break;
        }
    }



    /**
     * Signs into the IM kit as uuid_ and opens the tribe chat for tribe_id. It logs out before
     * logging in, so any previous session ends first. On success it sets the global IM flag and
     * starts the chat. On error it clears the flag, hides the loading view and shows the kit's
     * message in a toast.
     */
    public void loginAndStartActivity(String uuid_) {

        LoginSampleHelper sampleHelper=LoginSampleHelper.getInstance();
        LoginSampleHelper.getInstance().initIMKit(uuid_, "YOUR_IM_APP_KEY");

        sampleHelper.loginOut_Sample();

        sampleHelper.login_Sample(uuid_, "YOUR_IM_PASSWORD", "YOUR_IM_APP_KEY", new IWxCallback() {

            @Override
            public void onError(int code, String message) {
                loading.smoothToHide();
                MyApplication.setIsIMLogin(false);
                Toast.makeText(ClassDetailActivity.this, message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(Object... result) {

                MyApplication.setIsIMLogin(true);
                loading.smoothToHide();
                Intent intent = LoginSampleHelper.getInstance().getIMKit()
                        .getTribeChattingActivityIntent(tribe_id);
                startActivity(intent);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
