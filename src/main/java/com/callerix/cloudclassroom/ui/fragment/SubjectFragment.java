/*
 * Lists subject categories in one column, each with a logo, an introduction and a course count,
 * and opens that subject's course list when tapped. Like the student grid, it first shows data
 * cached under menuTabKey, then auto-refreshes after 500 ms to fetch from the server. Parsing,
 * caching and redrawing all happen in doListData, which swallows its own errors, so the server
 * path's no-data toast is not reached through it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.Subject;
import com.callerix.cloudclassroom.bean.SubjectListBean;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.NewCourseListActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_student_list)
public class SubjectFragment extends NewBaseFragment {

    private int curr_page = 0;

    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;

    private ListAdapter mAdapter;
    /**
     * Replaced as a whole on each parse; the adapter and the click handler both read it by
     * position.
     */
    List<Subject> listdata = new ArrayList<>();
    RequestOptions options;

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {

        options = RequestOptions
                .bitmapTransform(new RoundedCorners(20))
                .override(300, 300)
                .placeholder(R.drawable.bg_course_image)
                .error(R.drawable.bg_course_image);

        try {
            // The cache is read before initView creates the adapter, so mAdapter is still null
            // when this first doListData runs.
            DataKeyCache dataKeyCache = dbHelper.findCacheForKey(menuTabKey);
            if (dataKeyCache != null) {
                doListData(dataKeyCache.getBody_data());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                mRefreshLayout.autoRefresh();
            }
        };
        // After 500 ms, autoRefresh runs the refresh listener, which sends the request.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ListDataService();
                // The header is closed as soon as the request is sent, without waiting for the
                // reply.
                mRefreshLayout.finishRefresh(true);
            }
        });

        mRefreshLayout.setHeaderHeight(50);

        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter = new ListAdapter());
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Subject subject = listdata.get(position);
                Intent intent = new Intent(activity, NewCourseListActivity.class);
                // Passes list type 3 together with the subject's id and name.
                intent.putExtra("list_type", 3);
                intent.putExtra("s_id", subject.getId());
                intent.putExtra("bar_title", subject.getName());

                activity.startActivity(intent);
            }

        });

    }

    private void ListDataService() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        // The request sends user_id and device "2" as parameters.
        map.put("device", "2");
        netWorkUtil.getRequest("https://classroom.example/device/TabThematic", "TAB_THEMATIC", activity, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String result = response.body();
                        doListData(result);
                    }
                } catch (Exception e) {
                    // doListData catches all of its own exceptions, so this toast does not fire
                    // for parse errors raised inside it.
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
                super.onFinish();
                // Hides the loading view after success or error.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void doListData(String result) throws Exception {
        loading_layout.setVisibility(View.GONE);

        try {
            Gson gson = new Gson();
            SubjectListBean subjectList = gson.fromJson(result, SubjectListBean.class);

            // The list is replaced and the cache rewritten before the redraw. On the cache path
            // mAdapter is still null, so notifyDataSetChanged throws and the empty catch hides it.
            // The adapter created later in initView then reads the new list.
            listdata = subjectList.getCategoryList();
            dbHelper.saveCache(menuTabKey, result);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView v_image;
            private TextView subject_text;
            private TextView subject_title;
            private TextView subject_course_count;

            public MyViewHolder(View view) {
                super(view);
                v_image = view.findViewById(R.id.v_image);
                subject_text = view.findViewById(R.id.subject_text);
                subject_title = view.findViewById(R.id.subject_title);
                subject_course_count = view.findViewById(R.id.subject_course_count);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_subject_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                holder.subject_title.setText(listdata.get(position).getName());
                holder.subject_text.setText(listdata.get(position).getIntroduction());
                // Shows the count followed by a fixed suffix; for example, a count of 5 shows
                // "5门课程".
                holder.subject_course_count.setText(listdata.get(position).getCount() + "门课程");
                // logo1 is a path on the server, joined to the host to form the image URL.
                String url = "https://classroom.example" + listdata.get(position).getLogo1();
                Glide.with(activity)
                        .load(url)
                        .apply(options)
                        .into(holder.v_image);
            } catch (Exception e) {
                // Binding failures are only printed; the row keeps whatever the recycled holder
                // last showed.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }
    }

}
