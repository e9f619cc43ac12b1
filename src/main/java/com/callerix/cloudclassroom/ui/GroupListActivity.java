/*
 * Lists a class's members grouped by group number and opens a member card when one is tapped.
 * onCreate reads the title and group_id from the "bun" bundle, then runs DownloadClassUser, but
 * only when the network is available. On result 1 the task reads class_user.json from MyApp's JSON
 * directory, groups it with getClassUser and builds and expands the adapter. Without a network, or
 * with any other result, the list is left without an adapter.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.training.MyApp;
import com.callerix.training.adapter.StaffPersonnelAdapter;
import com.callerix.training.bean.Person;
import com.callerix.training.ui.PersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同学名单：班级成员按分组列出（培训部分的 downloadClassUser 下载，StaffPersonnelAdapter 显示），
 * 点成员打开名片。extra "bun"：group_id（班级 id）、class_uuid、name（标题）。
 */
public class GroupListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Class id from the "bun" bundle; it is sent to downloadClassUser as a string, e.g. 42 becomes
     * "42".
     */
    private int group_id;
    private ExpandableListView list;
    /**
     * Stays null until a download succeeds; the child click handler reads members from it.
     */
    private StaffPersonnelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        Bundle bun = getIntent().getBundleExtra("bun");
        group_id = bun.getInt("group_id");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(bun.getString("name"));
        list = (ExpandableListView) findViewById(R.id.list);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(GroupListActivity.this, PersonDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("Serializable", (Person) adapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        if (netWorkUtil.isNetworkAvailable()) {
            new DownloadClassUser().execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 班级名单（{"status":1,"class_user":[Person...]}）按 group_no 分组
     */
    private Map<String, List<Person>> getClassUser(String path) {
        // Members are keyed by group_no as a string, e.g. members in groups 1, 2, 1 give "1" with
        // two members and "2" with one. Members keep their file order inside a group, but a
        // HashMap does not keep the groups in numeric order.
        Map<String, List<Person>> map = new HashMap<String, List<Person>>();
        for (Person person : parse.getClassUser(path)) {
            String key = String.valueOf(person.getGroup_no());
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<Person>());
            }
            map.get(key).add(person);
        }
        return map;
    }

    class DownloadClassUser extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            dialog_loading.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Returns the download status code; only 1 leads to reading the file.
            return netWorkUtil.downloadClassUser(group_id + "");
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is closed for every result, success or not.
            dialog_loading.dismiss();
            if (result == 1) {
                // 分组在构造时定下，所以名单到了再建 adapter；各组展开显示
                adapter = new StaffPersonnelAdapter(GroupListActivity.this, getClassUser(MyApp.ta_getJsonDir() + "/class_user.json"));
                list.setAdapter(adapter);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    list.expandGroup(i);
                }
            }
        }
    }
}
