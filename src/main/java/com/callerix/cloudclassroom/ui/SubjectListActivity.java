/*
 * Shows a paged list of courses for one subject, chosen by the s_id extra, and opens the course
 * detail screen for a tapped row. Start-up first fills the list from a database cache stored under
 * a key built from s_id, then a delayed auto refresh fetches page 0 from the server.
 * Pull-to-refresh resets page to 0 and load-more advances it; both go through doService, whose
 * success path feeds doListData. doListData replaces the list on page 0 and appends otherwise, and
 * the nested ListAdapter reads the current listdata field on every call.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Course3;
import com.callerix.cloudclassroom.bean.CourseListBean;
import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.view.ItemClickSupport;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_subject_list)
public class SubjectListActivity extends NewBaseActivity {
    /**
     * page is the 0-based page index sent with each request; doListData reads it to choose between
     * replacing and appending rows.
     */
    private int s_id = 0;
    private int page = 0;
    private ImageOptions courseoptions;
    private List<Course3> listdata = new ArrayList<>();
    private ListAdapter mAdapter;
    private String bar_title;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private String cache_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // A missing s_id extra falls back to 1; the cache key, for example SubjectListActivity7
        // for s_id 7, keeps each subject's cached list apart.
        s_id = getIntent().getIntExtra("s_id", 1);
        bar_title = getIntent().getStringExtra("bar_title");
        cache_key = "SubjectListActivity" + s_id;
        StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
        StatusBarUtil.setTranslucentStatus(ctx);
        loading_layout.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        courseoptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g)
                .setUseMemCache(false)
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();

        try {
            // Cached data is parsed while page is still 0, so listdata takes the cached rows
            // before initView attaches the adapter; any exception here is only logged and the
            // screen waits for the network.
            DataKeyCache dataKeyCache = dbHelper.findCacheForKey(cache_key);
            if (dataKeyCache != null) doListData(dataKeyCache.getBody_data());
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        // The Handler posts to the main looper after 500 ms; autoRefresh then fires the refresh
        // listener, which loads page 0 from the server.
        new Handler() {
            public void handleMessage(Message msg) {
                mRefreshLayout.autoRefresh();
            }
        }.sendEmptyMessageDelayed(0, 500);
    }

    private void initView() {
        tv_title.setText(bar_title);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page is reset before the request so doListData replaces rather than appends;
                // finishRefresh runs right away and does not wait for the response.
                page = 0;
                doService();
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more asks for the next page. page is 0-based and is stepped back when
                // the request fails.
                page++;
                doService();
                mRefreshLayout.finishLoadMore(true);
            }
        });
        mRefreshLayout.setHeaderHeight(50);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        mRecyclerView.setAdapter(mAdapter = new ListAdapter());
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent in = new Intent(ctx, CourseDetailOneActivity.class);
                // position indexes listdata, the same list the adapter binds from, so the tapped
                // row's course id is sent as course_id.
                in.putExtra("course_id", listdata.get(position).getId());
                startActivity(in);
            }
        });
        mRecyclerView.setFocusable(false);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void doService() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_id", String.valueOf(s_id));
        map.put("page", String.valueOf(page));
        OkGoNetWorkUtil.getRequest("https://classroom.example/device/TabThematicCourse", "TAB_THEMATIC_COURSE", ctx, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A successful response goes through doListData; a body that parses to null,
                    // or any other exception from it, produces the no_data toast instead of a list
                    // change.
                    if (response.isSuccessful()) doListData(response.body());
                } catch (Exception e) {
                    UIs.showToast(ctx, R.string.no_data, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Stepping back undoes the increment made by load-more, so the next load-more asks
                // for the same page again; page 0 is left as it is.
                if (page > 0) page--;
                UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the loading overlay is hidden whatever the
                // outcome.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses a course list response. Only status 1 changes the list. Any body that parses to a
     * non-null bean is cached, whatever its status. Input that Gson maps to null is rejected and
     * not cached. Exceptions go on to the caller.
     */
    private void doListData(String data) throws Exception {
        loading_layout.setVisibility(View.GONE);
        Gson gson = new Gson();
        CourseListBean courseListBean = gson.fromJson(data, CourseListBean.class);
        if (courseListBean == null) { throw new Exception(); }
        if (courseListBean.getStatus() == 1) {
            // On page 0 listdata is pointed at the bean's own list rather than copied into, so
            // later pages are appended to that list.
            if (page == 0) {
                listdata.clear();
                listdata = courseListBean.getCourseList();
            } else listdata.addAll(courseListBean.getCourseList());
            mAdapter.notifyDataSetChanged();
        }
        // Because the save happens for every page, the cache holds the body of whichever page was
        // fetched last; on the next start it is read with page 0 and shown as the whole list.
        dbHelper.saveCache(cache_key, data);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        @Override
        public ListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListAdapter.MyViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_course_list_new, parent, false));
        }

        @Override
        public void onBindViewHolder(ListAdapter.MyViewHolder holder, int position) {
            // Errors while binding one row are logged and leave that row's views with whatever
            // they held before, so one bad course does not stop the list.
            try {
                holder.listItemTitle.setText(listdata.get(position).getCourse_name());
                holder.new_course_person_count.setText(String.valueOf(listdata.get(position).getElective_count()));
                holder.new_course_study_time.setText(String.valueOf(listdata.get(position).getPeriod()));
                // class_hour is shown with a minutes suffix, for example 45 becomes 45分钟.
                holder.new_course_time.setText(String.valueOf(listdata.get(position).getClass_hour()) + "分钟");
                holder.other_rb.setRating(listdata.get(position).getComment_score());
                holder.tv_other_num.setText("(" + String.valueOf(listdata.get(position).getComment_count()) + ")");

                // The logo path from the course is relative and is joined to the fixed host before
                // xUtils loads it with the rounded options from initData.
                String picurl = "https://classroom.example" + listdata.get(position).getLogo2();
                x.image().bind(holder.iv_course, picurl, courseoptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView listItemTitle, new_course_person_count, new_course_study_time, new_course_time, tv_other_num;
            ImageView iv_course;
            RatingBar other_rb;

            public MyViewHolder(View itemView) {
                super(itemView);
                listItemTitle = (TextView) itemView.findViewById(R.id.new_course_title);
                iv_course = (ImageView) itemView.findViewById(R.id.new_course_image);
                new_course_person_count = (TextView) itemView.findViewById(R.id.new_course_person_count);
                new_course_study_time = (TextView) itemView.findViewById(R.id.new_course_study_time);
                new_course_time = (TextView) itemView.findViewById(R.id.new_course_time);

                other_rb = (RatingBar) itemView.findViewById(R.id.other_rb);
                tv_other_num = (TextView) itemView.findViewById(R.id.tv_other_num);
            }
        }
    }
}
