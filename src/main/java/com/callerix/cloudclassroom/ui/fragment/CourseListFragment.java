/*
 * Lists the user's required courses in a pull-to-refresh RecyclerView with a three-way sort
 * control. The first successful refresh fetches the list over the network, stores it in the local
 * database and sets MyApplication.isLoadReCourse. Later refreshes read from the database instead,
 * sorted by the selected segment index. Both paths replace the courseList field, which the adapter
 * reads on every call, so a new list appears once notifyDataSetChanged runs. Tapping a row opens
 * the course detail screen with that row's id.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.ReCourseModel;
import com.callerix.cloudclassroom.bean.RequiredCourseBean;
import com.callerix.cloudclassroom.tools.JsonCallback;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;
import com.callerix.cloudclassroom.widget.SegmentView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

@ContentView(R.layout.fragment_course_list)
public class CourseListFragment extends NewBaseFragment {
	/**
	 * Replaced as a whole by getListCourse or doService rather than changed in place; the adapter
	 * and the click handler both read the current reference.
	 */
	List<ReCourseModel> courseList = new ArrayList<ReCourseModel>();
	@ViewInject(R.id.recyclerview)
	private RecyclerView mRecyclerView;
	@ViewInject(R.id.refreshLayout)
	private RefreshLayout mRefreshLayout;
	@ViewInject(R.id.loading_layout)
	private LinearLayout loading_layout;
	@ViewInject(value = R.id.segmentView)
	private SegmentView segmentView;
	private ImageOptions courseoptions;
	private ListAdapter mAdapter;
	/**
	 * Segment labels; the tapped position becomes curr_tab and is passed as the sort argument to
	 * the database query.
	 */
	String[] tsbs = {"默认","完成度","时长"};
	private int curr_tab = 0;
	@Override
	protected void initData() {
		courseoptions = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.course_bg_g)
				.setFailureDrawableId(R.drawable.course_bg_g)
				.setUseMemCache(false)
				.setRadius(DensityUtil.dip2px(5))
				.setImageScaleType(ScaleType.FIT_XY).build();

		initView();
		// Starts the first refresh half a second after setup, through a Handler on the calling
		// thread's looper, which runs onRefresh and so the initial load.
		new Handler() {
			public void handleMessage(Message msg) {
				mRefreshLayout.autoRefresh();
			};
		}.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	protected void initPrepare() {
		segmentView.setTabs(tsbs);
		segmentView.setOnItemCheckedListener(new SegmentView.OnItemCheckedListener() {
			@Override
			public void onCheck(View view, int position) {
				curr_tab = position;
				mRefreshLayout.autoRefresh();
			}
		});
	}

	private void initView() {

		//下拉刷新
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Once a network load has succeeded the flag is set, and the database copy is used
				// from then on. The network request sends no sort, so curr_tab takes effect only
				// on the local path.
				if (!MyApplication.isLoadReCourse) {
					doService();
				} else {
					getListCourse(Integer.valueOf(user_id),curr_tab);
				}
				// The refresh ends immediately. The local read is synchronous, so this notify
				// shows its result, while the network path notifies again from its own callback.
				mRefreshLayout.finishRefresh(true);
				mAdapter.notifyDataSetChanged();
			}
		});
		//设置样式
		mRefreshLayout.setHeaderHeight(50);
		mRefreshLayout.setEnableLoadMore(false);
		//适配器
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));//创建默认的线性LayoutManager
		mRecyclerView.setAdapter(mAdapter = new ListAdapter());
		ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
				new ItemClickSupport.OnItemClickListener() {
					@Override
					public void onItemClicked(RecyclerView recyclerView, int position, View v) {
						Intent intent = new Intent(activity,CourseDetailOneActivity.class);
						// The position indexes courseList, so the list read here must be the one
						// the adapter was last notified about.
						intent.putExtra("course_id", courseList.get(position).getId());
						activity.startActivity(intent);
					}
				}
		);
	}
	//本地库
	private void getListCourse(int uid,int sort) {
		// Fetches this user's rows sorted by the given tab index and hides the initial loading
		// view.
		courseList = dbHelper.findReCourseForType(uid,sort);
		loading_layout.setVisibility(View.GONE);
	}

	//从网络获取数据
	private void doService() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",user_id);
		params.put("device","2");
		// The second string is a per-user key passed along with the request.
		netWorkUtil.getRequest("https://ykt.example/device/TabRequiredCourse","TAB_REQUIRED_COURSE"+user_id,activity, params,new JsonCallback<RequiredCourseBean>() {
			@Override
			public void onSuccess(Response<RequiredCourseBean> response) {
				try {
					if (response.isSuccessful()) {
						RequiredCourseBean jsonBean = response.body();
						// Only status 1 replaces the list. Any other status leaves the old list
						// and the flag unchanged, so the next refresh tries the network again. An
						// exception here, such as from a null body, shows the no-data toast.
						if (jsonBean.getStatus()==1) {
							courseList = jsonBean.getRequiredCourseList();
							mAdapter.notifyDataSetChanged();
							dbHelper.saveReCourse(Integer.valueOf(user_id), courseList);
							MyApplication.isLoadReCourse = true;
						}
					}
				} catch (Exception e) {
					UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
				}

			}

			@Override
			public void onError(Response<RequiredCourseBean> response) {
				super.onError(response);
				UIs.showToast(activity, R.string.getdata_err, Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and error, so the loading view is hidden either way.
				loading_layout.setVisibility(View.GONE);
			}
		});
	}


	class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
		@Override
		public int getItemCount() {
			return courseList.size();
		}
		/**
		 * 创建ViewHolder
		 */
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			MyViewHolder holder = new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_list_new, parent, false));
			return holder;
		}
		/**
		 * 设置值
		 */
		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			try {
				holder.listItemTitle.setText(courseList.get(position).getCourse_name());
				holder.new_course_person_count.setText(String.valueOf(courseList.get(position).getElective_count()));
				holder.new_course_study_time.setText(String.valueOf(courseList.get(position).getPeriod()));
				// The class hour is shown with a minutes suffix, and the logo field is a path
				// joined to the site host below.
				holder.new_course_time.setText(String.valueOf(courseList.get(position).getClass_hour())+"分钟");
				holder.other_rb.setRating(courseList.get(position).getComment_score());
				holder.tv_other_num.setText("(" + String.valueOf(courseList.get(position).getComment_count()) + ")");
				String coursepath = "https://ykt.example"+courseList.get(position).getLogo2();
				x.image().bind(holder.iv_course, coursepath, courseoptions);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		//内部类ViewHolder
		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView listItemTitle, new_course_person_count,
					new_course_study_time,new_course_time, tv_other_num;
			private ImageView iv_course;
			private RatingBar other_rb;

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
	}


}
