/*
 * Shows a paged news list for the hnltype passed in the intent, and opens a tapped item in
 * WebviewActivity. onCreate reads the extras, builds the cache key from hnltype and calls
 * initData. initData first fills the list from any cached body, then wires the views and starts a
 * refresh after 500 ms. Refresh resets page to 0 and load-more raises it; both call doService,
 * which passes each successful body to doListData. doListData is the single place that changes
 * listdata and notifies the adapter, which reads listdata directly.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.CurrentNewsListBean;
import com.callerix.cloudclassroom.bean.CurrentNewsModel;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 时政新闻列表
 */
@ContentView(R.layout.activity_current_news_list)
public class CurrentNewsListActivity extends NewBaseActivity{
	
	@ViewInject(R.id.recyclerview)
	private RecyclerView mRecyclerView;
	@ViewInject(R.id.refreshLayout)
	private RefreshLayout mRefreshLayout;
	@ViewInject(R.id.loading_layout)
	private LinearLayout loading_layout;

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	private ListAdapter mAdapter;
	private List<CurrentNewsModel> listdata = new ArrayList<>();
	private int page = 0;
	private int hnltype;
	private String bar_title;
	private String cache_key;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// Defaults to 1 when no hnltype extra is sent. Each hnltype gets its own cache key; for
		// example, hnltype 3 uses CurrentNewsListActivity3.
		hnltype = getIntent().getIntExtra("hnltype",1);
		bar_title = getIntent().getStringExtra("bar_title");
		cache_key = "CurrentNewsListActivity"+hnltype;

		StatusBarUtil.setRootViewFitsSystemWindows(ctx,true);
		StatusBarUtil.setTranslucentStatus(ctx);

		loading_layout.setVisibility(View.VISIBLE);
		initData();
	}

	private void initData() {
		try{
			// Any failure reading or parsing the cached body is only printed, so the screen still
			// builds and the delayed refresh below still runs.
			DataKeyCache dataKey = dbHelper.findCacheForKey(cache_key);
			if(dataKey != null){
				String body_data = dataKey.getBody_data();
				doListData(body_data);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		initView();

		// The handler is created on the main thread, so autoRefresh runs there 500 ms later.
		// autoRefresh fires the refresh listener set in initView, which loads page 0.
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				mRefreshLayout.autoRefresh();
			}
		}.sendEmptyMessageDelayed(0,500);
	}

	private void initView() {
		tv_title.setText(bar_title);

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override public void onRefresh(RefreshLayout refreshlayout) {
				// Reset before the request so the reply replaces the list instead of appending to
				// it.
				page = 0;
				doService();
				mRefreshLayout.finishRefresh(true);
			}
		});
		//加载更多
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override public void onLoadMore(RefreshLayout refreshlayout) {
				// page is raised before the request and lowered again if the request fails.
				page++;
				doService();
				mRefreshLayout.finishLoadMore(true);
			}
		});
		mRefreshLayout.setHeaderHeight(50);

		LinearLayoutManager llayoutmanager = new LinearLayoutManager(ctx);
		mRecyclerView.setLayoutManager(llayoutmanager);
		mRecyclerView.setAdapter(mAdapter = new ListAdapter());

		ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				CurrentNewsModel model = listdata.get(position);
				Intent intent = new Intent();
				intent.putExtra("url",model.getUrl());
				intent.putExtra("name",model.getCourse_name());
				intent.setClass(ctx, WebviewActivity.class);
				startActivity(intent);
			}
		});
		mRecyclerView.setFocusable(false);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
	}

	private void doService(){
		Map<String, String> map = new HashMap<>();
		map.put("user_id", user_id);
		map.put("hnltype", String.valueOf(hnltype));
		map.put("page", String.valueOf(page));
		OkGoNetWorkUtil.getRequest("https://service-a.example"+"/device/SunCourseMore", "SUN_COURSE_MORE",ctx, map, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					if (response.isSuccessful()) {
						doListData(response.body());
					}
				} catch (Exception e) {
					UIs.showToast(ctx, R.string.no_data, Toast.LENGTH_SHORT);
				}
			}
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				// Undoes the raise from load-more. For example, a failed request for page 2 leaves
				// page at 1, so the next load-more asks for page 2 again; page never drops below
				// 0.
				if (page > 0) page--;
				UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and error, so the loading overlay shown in onCreate is
				// hidden whatever the outcome.
				loading_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Parses a page body. Status 1 on page 0 replaces the list, and on any other page it appends.
	 * Parse errors go on to the caller and leave the list unchanged.
	 */
	private void doListData(String body_data) throws Exception{
		Gson gson = new Gson();
		try{
			CurrentNewsListBean model = gson.fromJson(body_data, CurrentNewsListBean.class);
			// A null parse result, as Gson gives for empty input, is thrown to the caller like any
			// other parse error.
			if (model == null) throw new Exception();
			else {
				if (model.getStatus() == 1) {
					// page is read when the reply is handled, so a body counts as the first page
					// whenever page is 0 at that moment. That is also the case for the cached body
					// read in initData.
					if(page==0){
						listdata.clear();
						listdata = model.getMoreList();
					}else{
						listdata.addAll(model.getMoreList());
					}
					mAdapter.notifyDataSetChanged();
				}
				// The cache is written only while isFirst is false, and then the flag is set, so
				// later bodies do not overwrite the saved one. A body whose status is not 1 is
				// still saved.
				if(!isFirst){
					isFirst = true;
					dbHelper.saveCache(cache_key, body_data);
				}
			}
		}finally{
			// Runs on success and on failure alike, so a bad cached body or reply still hides the
			// loading overlay.
			loading_layout.setVisibility(View.GONE);
		}
	}

	class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder>{
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new MyViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_current_news_list,parent,false));
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			holder.listItemTitle.setText(listdata.get(position).getCourse_name());
			holder.listItemTime.setText(listdata.get(position).getCreate_time());
		}

		@Override
		public int getItemCount() {
			return listdata.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView listItemTitle;
			public TextView listItemTime;

			public MyViewHolder(View view) {
				super(view);
				this.listItemTitle = (TextView) view.findViewById(R.id.listItemTitle);
				this.listItemTime = (TextView) view.findViewById(R.id.listItemTime);
			}
		}
	}

}
