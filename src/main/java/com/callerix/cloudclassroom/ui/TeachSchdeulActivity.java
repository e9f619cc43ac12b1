/*
 * Shows the class schedule. onCreate binds an empty ScheduleAdapter at once. When the network is
 * available, DownloadSchedule fetches the schedule in the background for the class id in
 * MyApp.login and the current user_id. On result 1 it reads course.json from MyApp's JSON
 * directory and passes the parsed list to adapter.setlist; otherwise the list stays empty.
 */
package com.callerix.cloudclassroom.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.callerix.cloudclassroom.R;
import com.callerix.training.MyApp;
import com.callerix.training.adapter.ScheduleAdapter;
import com.callerix.training.bean.Course;

import java.util.ArrayList;

/**
 * 教学安排：班级的课程表。班级取自 MyApp.login（班级详情打开时写入），
 * 用培训部分的 downloadCourse 下载，ScheduleAdapter 显示。
 */
public class TeachSchdeulActivity extends BaseActivity implements View.OnClickListener {

    private ScheduleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_schedule);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.list);
        // The adapter is bound empty at once, so the list exists without data and setlist only
        // swaps its contents later.
        adapter = new ScheduleAdapter(this, new ArrayList<Course>());
        list.setAdapter(adapter);
        if (netWorkUtil.isNetworkAvailable()) {
            new DownloadSchedule().execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    class DownloadSchedule extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            dialog_loading.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The class id goes as text, e.g. 7 becomes "7"; its value is whatever MyApp.login
            // holds when the task runs.
            return netWorkUtil.downloadCourse(MyApp.login.getClass_id() + "", user_id);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog closes for every result; only 1 loads the file.
            dialog_loading.dismiss();
            if (result == 1) {
                adapter.setlist(parse.getSchedule(MyApp.ta_getJsonDir() + "/course.json"));
            }
        }
    }
}
