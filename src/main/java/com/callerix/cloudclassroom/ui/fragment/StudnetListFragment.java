/*
 * Shows a two-column grid of student articles and opens each one in a viewer chosen by its article
 * type. initData first fills the list from the database cache stored under menuTabKey, then builds
 * the grid. Half a second later it triggers a pull-to-refresh that fetches fresh data from the
 * server. Both paths go through doListData, which parses the JSON, replaces listdata, writes the
 * raw response back to the cache and redraws the grid once the adapter exists.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.Recommend_StudentStyle;
import com.callerix.cloudclassroom.bean.StudentList;
import com.callerix.cloudclassroom.tools.SpacesItemDecoration;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.SPDFActivity;
import com.callerix.cloudclassroom.ui.VideoViewActivity;
import com.callerix.cloudclassroom.ui.WebviewActivity;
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
public class StudnetListFragment extends NewBaseFragment {

    private int curr_page = 0;

    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;

    private ListAdapter mAdapter;
    /**
     * Replaced, not appended to, by each doListData call; the adapter and the click handler read
     * from it by position.
     */
    private List<Recommend_StudentStyle> listdata = new ArrayList<>();
    RequestOptions options;

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {

        // Applies corner radius 20 and a 300x300 decode size, with the same drawable shown while
        // loading and on error.
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(20))
                .override(300, 300)
                .placeholder(R.drawable.bg_course_image)
                .error(R.drawable.bg_course_image);

        // The cached body is shown before any network call so the grid has content at once. A
        // failed parse is only printed, and the screen waits for the refresh.
        try {
            DataKeyCache dataKeyCache = dbHelper.findCacheForKey(menuTabKey);
            if (dataKeyCache != null) {
                doListData(dataKeyCache.getBody_data());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the cache load, so the adapter created here picks up the cached listdata when
        // it first counts its items.
        initView();

        // After 500 ms, autoRefresh animates the header and calls the refresh listener set in
        // initView, which starts the network request.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                mRefreshLayout.autoRefresh();
            }
        };
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh is called right after the request is started, not when it
                // completes, so the header closes without waiting for the response.
                ListDataService();
                mRefreshLayout.finishRefresh(true);
            }
        });

        mRefreshLayout.setHeaderHeight(50);

        // Only pull-down refresh is enabled; the request carries no page parameter, so the whole
        // list comes back in one response.
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.setAdapter(mAdapter = new ListAdapter());
        SpacesItemDecoration decoration=new SpacesItemDecoration(10);
        mRecyclerView.addItemDecoration(decoration);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent();
                Recommend_StudentStyle studentStyle=listdata.get(position);
                // Type 1 opens article_url in WebviewActivity, type 4 hands it to whatever app
                // handles ACTION_VIEW, and type 2 opens article_file in SPDFActivity. Every other
                // type plays article_course, prefixed with the host, in VideoViewActivity.
                if (studentStyle.getArticle_type()==1){
                    intent.putExtra("url",studentStyle.getArticle_url());
                    intent.putExtra("name",studentStyle.getTitle());
                    intent.setClass(activity, WebviewActivity.class);
                    activity.startActivity(intent);
                }else if (studentStyle.getArticle_type()==4){
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(studentStyle.getArticle_url());
                    intent.setData(content_url);
                    // No target class is set, so the system chooses the handler for the URI. The
                    // call goes through the fragment rather than through activity.
                    startActivity(intent);
                }else if (studentStyle.getArticle_type()==2){
                    // An empty file path means the tap does nothing; the same holds for an empty
                    // course path below.
                    if (!studentStyle.getArticle_file().equals("")){
                        intent.putExtra("url",studentStyle.getArticle_file());
                        intent.putExtra("name",studentStyle.getTitle());
                        intent.setClass(activity, SPDFActivity.class);
                        activity.startActivity(intent);
                    }
                }else {
                    if (!studentStyle.getArticle_course().equals("")){
                        intent.putExtra("url","https://classroom.example"+studentStyle.getArticle_course());
                        intent.putExtra("title",studentStyle.getTitle());
                        intent.putExtra("resource",false);
                        intent.putExtra("studentStyle",true);
                        intent.setClass(activity, VideoViewActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        mRecyclerView.setFocusable(false);
    }

    private void ListDataService() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        netWorkUtil.getRequest("https://classroom.example/device/TabStudentStyle", "TAB_STUDENT_LIST" + user_id, activity, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Only a successful response body is parsed. A parse failure, or the exception
                    // doListData throws for a null result, ends in the no-data toast.
                    if (response.isSuccessful()){
                        String result = response.body();
                    doListData(result);}
                } catch (Exception e) {
                    UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network or server errors show a separate toast from the parse-failure case
                // above.
                UIs.showToast(activity, R.string.getdata_err, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the loading view is hidden
                // whatever the outcome.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void doListData(String result) throws Exception {
        // The loading view is hidden first, so even a body that fails to parse clears it.
        loading_layout.setVisibility(View.GONE);
        Gson gson = new Gson();
        StudentList studentList = gson.fromJson(result, StudentList.class);
        // Gson returns null for an empty body. That case throws, so both callers treat it as no
        // data and the cache is not overwritten.
        if (studentList != null) {

            listdata=studentList.getStudentStyleList();
            // The raw body, not the parsed list, is cached, so the next start re-parses it in
            // initData. On the cache-load path this rewrites the same text.
            dbHelper.saveCache(menuTabKey, result);
            // the adapter does not exist yet while the cached data is loaded
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }else throw new Exception();
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout item_xueyuan;
            public ImageView xueyuan_iv;
            public TextView xueyuan_title;
            public TextView xueyuan_name;
            public TextView xueyuan_time;

            public MyViewHolder(View view) {
                super(view);
                item_xueyuan = (RelativeLayout) view.findViewById(R.id.item_xueyuan);
                xueyuan_iv = (ImageView) view.findViewById(R.id.xueyuan_iv);
                xueyuan_title = (TextView) view.findViewById(R.id.xueyuan_title);
                xueyuan_name = (TextView) view.findViewById(R.id.xueyuan_name);
                xueyuan_time = (TextView) view.findViewById(R.id.xueyuan_time);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_xueyuan_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Every field is read at bind time from the current listdata, so a swapped list shows
            // up on the next bind.
            holder.xueyuan_title.setText(listdata.get(position).getTitle());
            holder.xueyuan_name.setText(listdata.get(position).getRealname());
            holder.xueyuan_time.setText(listdata.get(position).getPublish_time());
            // photo2 is a path on the server, joined to the host to form the image URL.
            String siteurl = "https://classroom.example" + listdata.get(position).getPhoto2();
            Glide.with(activity)
                    .load(siteurl)
                    .apply(options)
                    .into(holder.xueyuan_iv);
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }
    }

}
