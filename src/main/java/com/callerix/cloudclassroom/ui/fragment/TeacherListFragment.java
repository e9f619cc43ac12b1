/*
 * Shows a pull-to-refresh list of teachers filtered by one of three tabs, and opens a teacher's
 * course list on tap. A tab choice sets teacher_type and triggers a refresh. The refresh listener
 * calls ListDataService, whose response doListData parses into listdata. ListAdapter reads that
 * one list for counts and rows, and the click handler indexes it by position. initData must wire
 * the refresh listener through initView before the delayed autoRefresh fires, and onFinish clears
 * the loading view and ends the refresh after success or error.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Teacher;
import com.callerix.cloudclassroom.bean.TeacherList;
import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.CourseListActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;
import com.callerix.cloudclassroom.widget.SegmentView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_list)
public class TeacherListFragment extends NewBaseFragment {

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;

    /**
     * Sent as the page parameter, but nothing in this class changes it and load-more is disabled,
     * so every request asks for page 0.
     */
    private int curr_page = 0;
    private ListAdapter mAdapter;
    /**
     * doListData reassigns this field rather than filling it, and the adapter and click handler
     * read the field each time, so they see the new list once notifyDataSetChanged runs.
     */
    private List<Teacher> listdata = new ArrayList<>();
    /**
     * Built once in initData and reused for every avatar load: a placeholder while loading, a
     * fallback for a null model, and a circular crop.
     */
    RequestOptions options;

    @ViewInject(R.id.segmentView)
    private SegmentView segmentView;
    //1市内名师；2国内名师；3国际名师
    String[] tsbs = new String[]{"市内名师", "国内名师", "国际名师"};


    @Override
    protected void initData() {
        options = new RequestOptions()
                .placeholder(R.drawable.hotcourse_iphone)
                .fallback(R.drawable.hotcourse_iphone)
                .circleCrop();

        // Must run before the delayed refresh below, because autoRefresh reaches ListDataService
        // only through the listener that initView sets.
        initView();
        // The Handler binds to the calling thread's looper, so autoRefresh runs on that thread
        // about 500 ms later.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mRefreshLayout.autoRefresh();
            }
        }.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void initPrepare() {
        segmentView.setTabs(tsbs);
        segmentView.setOnItemCheckedListener(new SegmentView.OnItemCheckedListener() {
            @Override
            public void onCheck(View v, int index) {
                // Tab indices start at 0 and types start at 1, so tapping the third tab (index 2)
                // requests type 3.
                teacher_type = index + 1;
                mRefreshLayout.autoRefresh();
            }
        });
        // Preselects the tab for the default type 2, which is index 1.
        segmentView.setCurrTag(teacher_type - 1);
    }

    /**
     * The refresh listener reads this field at each refresh, so a tab change takes effect on the
     * next request.
     */
    private int teacher_type = 2;

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                ListDataService(teacher_type);
            }
        });
        mRefreshLayout.setHeaderHeight(50);
        // With load-more off, the list is only ever replaced by a full refresh.
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter = new ListAdapter());

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView,
                                              int position, View v) {
                        Intent intent = new Intent(activity,
                                CourseListActivity.class);
                        intent.putExtra("type", 11);
                        // position indexes listdata directly, so it relies on the adapter showing
                        // that same list; the teacher name is sent both as teacher_name and as
                        // name.
                        intent.putExtra("teacher_id", listdata.get(position)
                                .getId());
                        intent.putExtra("teacher_name", listdata.get(position)
                                .getTeacher_name());
                        intent.putExtra("name", listdata.get(position)
                                .getTeacher_name());
                        activity.startActivity(intent);

                    }
                });
    }

    private void ListDataService(int teacher_type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("teacher_type", String.valueOf(teacher_type));
        map.put("page", String.valueOf(curr_page));
        // The second argument varies by user and type, e.g. user_id "42" with type 2 gives
        // "TAB_TEACHER_LIST422"; the map holds the request parameters.
        netWorkUtil.getRequest("https://cloudclassroom.example/device/TabTeacherList", "TAB_TEACHER_LIST" + user_id + teacher_type, activity, map,
                new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            // A response that is not successful shows no toast, and only the
                            // cleanup in onFinish runs.
                            if (response.isSuccessful()) {
                                String result = response.body();
                                doListData(result);

                            }
                        } catch (Exception e) {
                            UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        UIs.showToast(activity, R.string.getdata_err, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls this after either onSuccess or onError, so the loading view
                        // and the refresh header are cleared in both cases.
                        super.onFinish();

                        loading_layout.setVisibility(View.GONE);
                        mRefreshLayout.finishRefresh(true);


                    }
                });

    }

    /**
     * Replaces the list with the parsed teachers and stores the raw JSON under menuTabKey. Gson
     * returns null for an empty body, which is passed on to the caller, so the old list stays.
     */
    private void doListData(String result) throws Exception {
        try {

            loading_layout.setVisibility(View.GONE);
            // A blank or empty body parses to null and takes the else branch, while malformed JSON
            // throws from fromJson instead.
            TeacherList list = new Gson().fromJson(result, TeacherList.class);
            if (list != null) {
                listdata = list.getTab_teacher();
                // The raw response is cached, not the parsed list, and only after a parse that
                // gave a non-null result.
                dbHelper.saveCache(menuTabKey, result);
            } else {
                throw new Exception();
            }
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so the catch in ListDataService can show the no_data toast.
            throw e;
        }
    }

    /**
     * Reads the outer listdata field on every call instead of keeping its own copy, so replacing
     * that field and calling notifyDataSetChanged is enough to refresh the rows.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    activity).inflate(R.layout.item_shizi_list, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {

                // The avatar value is a path appended to the host, and only the part returned by
                // FileUtil.getFileName is percent-encoded.
                String url = "https://cloudclassroom.example" + listdata.get(position).getAvatar();
                String name = FileUtil.getFileName(url);
                String encodeName = URLEncoder.encode(name, "UTF-8");
                String encodeUrl = url.replace(name, encodeName);
                // URLEncoder writes spaces as '+', so each '+' becomes %20: "my photo.jpg" turns
                // into "my+photo.jpg", then "my%20photo.jpg".
                encodeUrl = encodeUrl.replace("+", "%20");

                Glide.with(activity).load(encodeUrl).apply(options).into(holder.iv_avatar);

                holder.tv_teacher_name.setText(listdata.get(position)
                        .getTeacher_name());
                holder.tv_title_short.setText(listdata.get(position)
                        .getDuty_title_short());
                holder.tv_total_course.setText(listdata.get(position)
                        .getTotal_course() + "门课程");
            } catch (Exception e) {
                // Any failure only logs, and that row's views keep whatever they showed before.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        /**
         * Looks up the four row views once per inflated row, so binding does not search the layout
         * again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_avatar;
            TextView tv_teacher_name, tv_title_short, tv_total_course;


            public MyViewHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_teacher_name = (TextView) itemView
                        .findViewById(R.id.teacher_name);
                tv_title_short = (TextView) itemView
                        .findViewById(R.id.duty_title_short);
                tv_total_course = (TextView) itemView
                        .findViewById(R.id.duty_total_course);

            }
        }

    }
}
