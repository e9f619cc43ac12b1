package com.callerix.cloudclassroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.NewCourseListAdapter;
import com.callerix.cloudclassroom.bean.Course3;
import com.callerix.cloudclassroom.bean.CourseListBean;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 讲师的课程列表（type 11），分页加载，点一行打开课程详情。
 */
@ContentView(R.layout.activity_subject_list)
public class CourseListActivity extends NewBaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;
    private NewCourseListAdapter mAdapter;
    private int teacher_id;
    private int page = 0;
    private String url = "https://classroom.example/device/teacher_course";
    private List<Course3> listdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        teacher_id = getIntent().getIntExtra("teacher_id", 0);
        tv_title.setText(getIntent().getStringExtra("name"));
        StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
        StatusBarUtil.setTranslucentStatus(ctx);
        loading_layout.setVisibility(View.VISIBLE);
        initView();
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                doService();
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                doService();
                mRefreshLayout.finishLoadMore(true);
            }
        });
        mRefreshLayout.setHeaderHeight(50);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new NewCourseListAdapter(ctx, listdata);
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(ctx, CourseDetailOneActivity.class);
                intent.putExtra("course_id", listdata.get(position).getId());
                startActivity(intent);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doService() {
        Map<String, String> p = new HashMap<>();
        p.put("teacher_id", String.valueOf(teacher_id));
        p.put("page", String.valueOf(page));
        OkGoNetWorkUtil.postRequest(url, "teacher_course" + teacher_id + "_" + page, ctx, p, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    CourseListBean s = new Gson().fromJson(response.body(), CourseListBean.class);
                    // 只有 status 1 改动列表；第 0 页替换，后面的页追加（同一个 list，适配器一直持有它）
                    if (s != null && s.getStatus() == 1) {
                        if (page == 0) {
                            listdata.clear();
                        }
                        listdata.addAll(s.getCourseList());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    UIs.showToast(ctx, R.string.no_data, 0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIs.showToast(ctx, R.string.getdata_err, 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading_layout.setVisibility(View.GONE);
            }
        });
    }
}
