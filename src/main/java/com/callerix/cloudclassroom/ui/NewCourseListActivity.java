/*
 * Shows a paged list of courses whose kind comes from the launching intent's "list_type" extra,
 * with each kind choosing an endpoint, a screen title and a local cache key. On start, a body
 * cached under that key is parsed into the list first; half a second later a pull-to-refresh is
 * triggered, which requests page 0 from the network, and loading more requests the next page.
 * Every body, whether cached or fetched, goes through doListData. That method parses it, replaces
 * the list on page 0 or appends to it otherwise, and redraws the adapter. Tapping a row opens the
 * course detail screen with that row's course id.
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
import com.callerix.cloudclassroom.tools.MD5;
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
public class NewCourseListActivity extends NewBaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Screen title: a fixed string for types 1 and 2, and taken from intent extras ("bar_title" or
     * "name") for types 3 and 11.
     */
    private String bar_title;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    /**
     * Reads listdata directly, so changes to the list only appear on screen after
     * notifyDataSetChanged.
     */
    private ListAdapter mAdapter;
    private int s_id = 0;//主题 的id
    private int teacher_id = 0;//讲师 的id
    private int list_type = 0;//1 最新课程 2 最热课程 3 主题课程
    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;
    /**
     * Zero-based page sent with each request; a response that arrives while it is 0 replaces the
     * list instead of extending it.
     */
    private int page = 0;
    private String url;
    /**
     * Key under which a response body is stored in dbHelper and read back on the next start; it
     * differs by type, subject id or teacher id, e.g. subject 7 gives "NewCourseListActivity7".
     */
    private String cache_key;
    /**
     * Shared by the adapter and the row click listener; a page-0 result reassigns the field, so
     * every user must read the field rather than keep a reference.
     */
    private List<Course3> listdata = new ArrayList<>();
    private ImageOptions courseoptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The "list_type" extra wins; without it the older "type" extra is used, and with neither
        // the list defaults to type 1.
        list_type = getIntent().getIntExtra("list_type", getIntent().getIntExtra("type", 1));//1 最新课程 2 最热课程 3 主题课程 11 讲师课程

        // Types 1, 2, 3 and 11 set endpoint, cache key and title; types 4 and 5 set only the
        // endpoint.
        if (list_type == 1) {
            cache_key = NewCourseListActivity.class.getSimpleName() + "_newlist";
            bar_title = "最新课程";
            url = "https://classroom.example/device/recommend/tab_new_course";
        } else if (list_type == 2) {
            cache_key = NewCourseListActivity.class.getSimpleName() + "_hotlist";
            bar_title = "最热课程";
            url = "https://classroom.example/device/recommend/tab_hot_course";
        } else if (list_type == 3) {
            // Subject id defaults to 1 when the extra is absent and becomes part of both the cache
            // key and the request parameters.
            s_id = getIntent().getIntExtra("s_id", 1);
            bar_title = getIntent().getStringExtra("bar_title");
            cache_key = NewCourseListActivity.class.getSimpleName() + s_id;
            url = "https://classroom.example/device/TabThematicCourse";
        } else if (list_type == 11) {
            teacher_id = getIntent().getIntExtra("teacher_id", 0);
            bar_title = getIntent().getStringExtra("name");
            cache_key = NewCourseListActivity.class.getSimpleName() + "_teacher" + teacher_id;
            url = "https://classroom.example/device/teacher_course";
        } else if (list_type == 4) {
            url = "https://classroom.example/device/user_course";
        } else if (list_type == 5) {
            url = "https://classroom.example/device/user_course";
        }
        StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
        StatusBarUtil.setTranslucentStatus(ctx);
        // The loading overlay stays until a body is parsed or a network request finishes.
        loading_layout.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // Rows show the same placeholder while loading and on failure, with 5dp rounded corners,
        // no memory cache and the image stretched to fill.
        courseoptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g).setUseMemCache(false).setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
        // Cached data is shown before any network result; any exception while reading or parsing
        // it is only printed, so the screen simply waits for the refresh.
        try {
            DataKeyCache keycache = dbHelper.findCacheForKey(cache_key);
            if (keycache != null) {
                doListData(keycache.getBody_data());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();

        // A Handler built with no looper binds to the main thread's looper, so after 500 ms
        // autoRefresh runs on the UI thread, opens the header and fires onRefresh, which makes the
        // first network request.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mRefreshLayout.autoRefresh();
            }
        };
        handler.sendEmptyMessageDelayed(0, 500);

    }

    private void initView() {
        tv_title.setText(bar_title);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the coming response replace the list rather than append to
                // it.
                page = 0;
                doService();

                // The header is closed as soon as the request is sent, not when the response
                // arrives.
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and a failed request moves it back.
                page++;
                doService();
                mRefreshLayout.finishLoadMore(true);
            }
        });
        mRefreshLayout.setHeaderHeight(50);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        mAdapter = new ListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The clicked position indexes listdata directly, which matches the adapter because both
        // read the same list.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(ctx, CourseDetailOneActivity.class);
                intent.putExtra("course_id", listdata.get(position).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setFocusable(false);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request for the current page and hands it to OkGoNetWorkUtil; the callbacks feed
     * the body to doListData, move page back on error and hide the overlay in every case.
     */
    private void doService() {

        // Request params: user_id and page always, plus s_id for subject lists (type 3) and
        // teacher_id for a teacher's courses (type 11).
        Map<String, String> p = new HashMap<>();
        p.put("user_id", user_id);
        if (list_type == 3) {
            p.put("s_id", String.valueOf(s_id));
        } else if (list_type == 11) {
            p.put("teacher_id", String.valueOf(teacher_id));
        }
        p.put("page", String.valueOf(page));
        // The key is the MD5 of the endpoint plus the map's text form; a HashMap holding the same
        // entries gives the same text, so repeated identical requests share one key.
        String url_key = MD5.toMd5(url + p.toString());
        OkGoNetWorkUtil.getRequest(url, url_key, ctx, p, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A response that is not successful is ignored here; a parse failure thrown by
                    // doListData shows the no-data toast.
                    if (response.isSuccessful()) {
                        String body = response.body();
                        doListData(body);
                    }
                } catch (Exception e) {
                    UIs.showToast(ctx, R.string.no_data, Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The guard keeps page from going below 0 when a page-0 refresh fails.
                if (page > 0) page--;
                UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the overlay is always hidden once a
                // request ends.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rethrows any parse failure so each caller decides what to do: initData only prints it, while
     * the network callback shows a toast.
     */
    private void doListData(String body) throws Exception {
        loading_layout.setVisibility(View.GONE);
        try {
            // Gson gives null for an empty body. That case is thrown and passed on below, leaving
            // the list unchanged.
            CourseListBean s = new Gson().fromJson(body, CourseListBean.class);
            if (null == s) {
                throw new Exception();
            }
            // Only status 1 changes the list; any other status leaves it as it was but still
            // reaches the caching step.
            int st = s.getStatus();
            if (st == 1) {
                // Page 0 makes the bean's own list the new backing list, and later pages add to
                // it; for example, 10 courses on page 0 and then 10 on page 1 give 20 rows.
                if (page == 0) {
                    listdata.clear();
                    listdata = s.getCourseList();
                } else {
                    listdata.addAll(s.getCourseList());
                }
                mAdapter.notifyDataSetChanged();
            }
            // isFirst comes from the base class; this class only sets it, so only the first body
            // parsed while it is false is written to the cache. That body can be the cached one
            // read in initData.
            if (!isFirst) {
                isFirst = true;
                dbHelper.saveCache(cache_key, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * One row per entry in listdata, using item_course_list_new for each.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView listItemTitle;
            ImageView iv_course;

            TextView new_course_person_count;
            TextView new_course_study_time;
            TextView new_course_time;
            RatingBar other_rb;

            TextView tv_other_num;

            public MyViewHolder(View view) {
                super(view);
                listItemTitle = (TextView) view.findViewById(R.id.new_course_title);
                iv_course = (ImageView) view.findViewById(R.id.new_course_image);

                new_course_person_count = (TextView) view.findViewById(R.id.new_course_person_count);
                new_course_study_time = (TextView) view.findViewById(R.id.new_course_study_time);
                new_course_time = (TextView) view.findViewById(R.id.new_course_time);
                other_rb = (RatingBar) view.findViewById(R.id.other_rb);
                tv_other_num = (TextView) view.findViewById(R.id.tv_other_num);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false lets the row take its layout params
            // from the RecyclerView, which attaches it itself.
            return new MyViewHolder(
                    LayoutInflater.from(ctx).inflate(R.layout.item_course_list_new, parent, false));

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // An exception in any field is only printed, so a row with bad data keeps whatever was
            // set before the failure.
            try {
                holder.listItemTitle.setText(listdata.get(position).getCourse_name());
                holder.new_course_person_count.setText(String.valueOf(listdata.get(position).getElective_count()));
                holder.new_course_study_time.setText(String.valueOf(listdata.get(position).getPeriod()));
                // Class hour is shown as a number followed by the minutes suffix.
                holder.new_course_time.setText(String.valueOf(listdata.get(position).getClass_hour()) + "分钟");
                holder.other_rb.setRating(listdata.get(position).getComment_score());

                holder.tv_other_num.setText("(" + String.valueOf(listdata.get(position).getComment_count()) + ")");
                // Logo2 holds a path that is appended to the site host to build the image address.
                String url = "https://classroom.example" + listdata.get(position).getLogo2();
                x.image().bind(holder.iv_course, url, courseoptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

    }
}
