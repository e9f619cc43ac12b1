/*
 * Home recommendation screen. initData first fills the sections from the response cached in the
 * database under menuTabKey, builds the views and, after one second, triggers a pull-to-refresh.
 * Each refresh requests fresh data; on success the JSON is parsed into the banner, new-course,
 * hot-course, teacher and student-style lists, the banner, both course sections and the
 * student-style section are rebuilt, and the body is saved as the new cache. The banner pager's
 * dots follow the selected page. Auto-advance starts only after a touch is released: a Timer task
 * posts message 500 to a Handler, which moves the pager.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.NewRecommendAdapter;
import com.callerix.cloudclassroom.adapter.ViewPagerAdapter;
import com.callerix.cloudclassroom.bean.Course3;
import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.NewRecommend;
import com.callerix.cloudclassroom.bean.RecommendBig;
import com.callerix.cloudclassroom.bean.Recommend_StudentStyle;
import com.callerix.cloudclassroom.bean.Teacher;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新的首页
 *
 */
@ContentView(R.layout.fragment_newrecommend)
public class NewRecommendFragment extends NewBaseFragment{
	/**
	 * Start empty so the sections can be built before any data; doRecommend_data swaps in the
	 * parsed lists.
	 */
	private List<RecommendBig> bigList = new ArrayList<>();
	private List<Course3> recommend_newList = new ArrayList<>();
	private List<Course3> recommend_hotList = new ArrayList<>();
	private List<Teacher> recommend_teacherList = new ArrayList<>();
	private List<Recommend_StudentStyle> recommend_studentStyle = new ArrayList<>();

	@ViewInject(R.id.refreshLayout)
	private RefreshLayout mRefreshLayout;

	NewRecommendAdapter newRecommendAdapter;


	@ViewInject(R.id.recommend_hotList)
	LinearLayout linearLayout_hotList;//热门课程
	@ViewInject(R.id.recommend_newList)
	LinearLayout linearLayout_newList;//最新课程
	@ViewInject(R.id.recommend_teacherList)
	LinearLayout linearLayout_teacherList;//名师推荐
	@ViewInject(R.id.recommend_studentList)
	LinearLayout linearLayout_studentList;//学生风采

	/**
	 * viewpager begin
	 */
	@ViewInject(R.id.vp)
	ViewPager mViewPager;
	@ViewInject(R.id.page_view)
	FrameLayout page_view;
	/**
	 * 轮播指示点
	 */
	private ImageView[] imageViews;
	@ViewInject(R.id.ll_dot)
	LinearLayout ll_dot;
	private ViewPagerAdapter big_adapter;
	@ViewInject(R.id.loading_layout)
	LinearLayout loading_layout;
	@ViewInject(R.id.sub_root_lin)
	LinearLayout sub_root_lin;

	/**
	 * Read by autoSwitch on the timer thread; false while a finger is on the banner.
	 */
	private boolean isContinue = true;
	/**
	 * Created with no looper argument, so it runs on the thread that built the fragment.
	 * autoSwitch uses it to move the pager off the Timer thread.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 500) {
				mViewPager.setCurrentItem(currentItem);
			}
		}
	};
	/**
	 * Current auto-advance task; a new one is scheduled on every ACTION_UP.
	 */
	private TimerTask task;
	/**
	 * One Timer runs every task, and onDestroy cancels it.
	 */
	private Timer timer = new Timer();
	private int currentItem;
	private ImageOptions courseoptions;
	private NewRecommend recommend;
	private List<String> listdata;
	/**
	 * viewpager end
	 */
	@Override
	protected void initData() {

		// Loading and failure both show the same placeholder; images get 5dp rounded corners and
		// are stretched to fill.
		courseoptions = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.course_bg_g)
				.setFailureDrawableId(R.drawable.course_bg_g)
				.setUseMemCache(false)
				.setRadius(DensityUtil.dip2px(5))
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.build();


		/**
		 * 取出缓存数据进入首页设置-->持久化存储的意义
		 */
		try{
			// Any failure here, including a cached body that fails to parse, is caught so the
			// screen still builds, possibly with empty lists.
			DataKeyCache dataKeyCache = dbHelper.findCacheForKey(menuTabKey);
			if(dataKeyCache != null){
				String cacheData = dataKeyCache.getBody_data();
				doRecommend_data(cacheData);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// Builds the sections from whatever lists are held now, cached or empty.
		initView();

		/**
		 * 在 1s 开始刷新动画
		 */
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mRefreshLayout.autoRefresh();
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}
	/**
	 * 首页数据请求
	 */

	private void RecommendService(){
		Map<String, String> map = new HashMap<>();
		map.put("user_id", user_id);
		map.put("device", "2");
		// The same activity is given to cancelHttp in NewBaseFragment.onDestroy.
		netWorkUtil.getRequest("https://cloudclassroom.example/device/recommend", "RECOMMEND_URL" ,activity, map, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					if (response.isSuccessful()) {


						String body = response.body();
						// The loading layout is swapped for the content only after a network
						// success, not when the cache is shown.
						loading_layout.setVisibility(View.GONE);
						sub_root_lin.setVisibility(View.VISIBLE);
						// Parsing comes first so the init methods read the new lists; if it
						// throws, the catch shows no_data and the cache is left as it was.
						doRecommend_data(body);
						initHotViewPager();
						initNewCourse();
						initHotCourse();
						initTeacherView();
						initStudentStyleView();

						// Saved only after parsing and rebuilding succeed, so a body that fails to
						// parse never replaces the stored one.
						dbHelper.saveCache(menuTabKey, body);
					}else {
						UIs.showToast(activity,R.string.no_data,Toast.LENGTH_SHORT);
					}

				} catch (Exception e) {
					UIs.showToast(activity,R.string.no_data,Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				UIs.showToast(activity,R.string.getdata_err,Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});


	}

	private void initView(){
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				RecommendService();
				// Closes the refresh indicator right after sending the request, without waiting
				// for the response.
				mRefreshLayout.finishRefresh(true);
			}
		});

		// Only pull-to-refresh is offered; load-more is off.
		mRefreshLayout.setEnableLoadMore(false);

		initHotViewPager();
		initNewCourse();
		initHotCourse();
		initTeacherView();
		initStudentStyleView();
	}

	/**
	 * 解析首页数据
	 * @param body
	 * @throws Exception
     */
	private void doRecommend_data(String body) throws Exception{

		Gson gson = new Gson();
		recommend = gson.fromJson(body, NewRecommend.class);
		// Gson returns null for an empty body; throwing makes both callers treat that like a parse
		// failure.
		if (recommend == null) {
			throw new Exception();
		}
		bigList = recommend.getRecommend_big();
		recommend_newList = recommend.getRecommend_new();
		recommend_hotList = recommend.getRecommend_hot();
		recommend_teacherList = recommend.getRecommend_teacher();
		recommend_studentStyle = recommend.getRecommend_studentStyle();


	}

	private void initNewCourse() {
		linearLayout_newList.removeAllViews();
		// Each row is 3/16 of the screen height, e.g. 1920 * 3 / 16 = 360 px.
		int item_height = (MyApplication.getHeight() * 3/ 16);
		for(int i =0;i<recommend_newList.size();i++){
			View view = LayoutInflater.from(activity).inflate(R.layout.item_course_list,null);
			linearLayout_newList.addView(view);
			LinearLayout itemLayout = view.findViewById(R.id.newsListLayoutSingle);
			// Requires that newsListLayoutSingle sits in a RelativeLayout in item_course_list, or
			// this cast throws ClassCastException.
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
			relativeParams.height = item_height;
			itemLayout.setLayoutParams(relativeParams);
			TextView pretty_name = view.findViewById(R.id.listItemTitle);
			pretty_name.setText(recommend_newList.get(i).getCourse_name());

			ImageView imageView = view.findViewById(R.id.iv_course);
			// getLogo2 is a path that is appended to the service host.
			String logo2 = "https://cloudclassroom.example" + recommend_newList.get(i).getLogo2();
			x.image().bind(imageView,logo2,courseoptions);

		}
	}


	/**
	 * Same construction as initNewCourse, reading recommend_hotList.
	 */
	private void initHotCourse() {
		linearLayout_hotList.removeAllViews();
		int item_height = (MyApplication.getHeight() * 3/ 16);
		for(int i =0;i<recommend_hotList.size();i++){
			View view = LayoutInflater.from(activity).inflate(R.layout.item_course_list,null);
			linearLayout_hotList.addView(view);
			LinearLayout itemLayout = view.findViewById(R.id.newsListLayoutSingle);
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
			relativeParams.height = item_height;
			itemLayout.setLayoutParams(relativeParams);
			TextView pretty_name = view.findViewById(R.id.listItemTitle);
			pretty_name.setText(recommend_hotList.get(i).getCourse_name());

			ImageView imageView = view.findViewById(R.id.iv_course);
			String logo2 = "https://cloudclassroom.example" + recommend_hotList.get(i).getLogo2();
			x.image().bind(imageView,logo2,courseoptions);

		}
	}

	private void initTeacherView(){

	}

	private void initStudentStyleView() {
		linearLayout_studentList.removeAllViews();
		// Each card is half the screen wide; the image keeps a 326:252 ratio, e.g. 1080 px → width
		// 540, height 540 * 252 / 326 = 417.
		int width = MyApplication.getWidth()/2;

		int item_height = width * 252 /326;
		for(int i =0;i<recommend_studentStyle.size();i++){
			View view = LayoutInflater.from(activity).inflate(R.layout.grid_course_item,null);
			linearLayout_studentList.addView(view);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			TextView course_name = (TextView)view.findViewById(R.id.tv_coursename);
			TextView realname = (TextView)view.findViewById(R.id.tv_courselecturer);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_course);
			TextView create_time = (TextView)view.findViewById(R.id.tv_create_time);
			String photo2 = "https://cloudclassroom.example" + recommend_studentStyle.get(i).getPhoto2();

			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(width,item_height);
			imageView.setLayoutParams(pp);

			x.image().bind(imageView,photo2,courseoptions);
			course_name.setText(recommend_studentStyle.get(i).getTitle());
			realname.setText(recommend_studentStyle.get(i).getRealname());
			create_time.setText(recommend_studentStyle.get(i).getPublish_time());



		}
	}


	private void initHotViewPager(){
		// Clears the old page views before a new adapter is attached.
		mViewPager.removeAllViews();

		// E.g. 1080 px wide gives a 540 px banner.
		int	height = MyApplication.getWidth() / 2; // 轮播图高度为屏幕宽度的一半
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height);
		page_view.setLayoutParams(linearParams);
		final int big_size = bigList.size();

		// Dots are built first so imageViews matches bigList before any page-selected callback.
		initHotDots();

		if (big_size > 0) {
			big_adapter = new ViewPagerAdapter(activity, bigList);
			mViewPager.setAdapter(big_adapter);
			mViewPager.setCurrentItem(0);
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				// Paints dot position % count green and the rest gray, e.g. 3 banners at position
				// 4 → dot 1 green; with no banners the loop body never runs, so the modulo is
				// never evaluated.
				for (int i = 0; i < big_size; i++) {
					imageViews[position % imageViews.length]
							.setImageResource(R.drawable.bg_dot_green);
					if (position % imageViews.length != i) {
						imageViews[i]
								.setImageResource(R.drawable.bg_dot_gray);
					}

				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		// Down and move stop rotation; up schedules a task that first fires after 5000 ms, then
		// every 5000 ms. Returning false leaves swipe handling to the ViewPager.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 停止轮播
						isContinue = false;
						if (task != null) {
							task.cancel();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						if (task != null) {
							task.cancel();
						}
						break;
					case MotionEvent.ACTION_UP:
						// 开始轮播
						isContinue = true;
						task = new TimerTask() {
							@Override
							public void run() {
								autoSwitch();
							}
						};
						timer.scheduleAtFixedRate(task, 5000, 5000);
						break;
				}
				return false;
			}
		});
	}
	/**
	 * Runs on the Timer thread. Any pending 500 message is removed first, so at most one page move
	 * is queued.
	 */
	private void autoSwitch() {
		if (isContinue) {
			int item = mViewPager.getCurrentItem();
			item++;
			currentItem = item;
			if(handler.hasMessages(500)){
				handler.removeMessages(500);
			}
			handler.sendEmptyMessage(500);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the auto-advance started by a banner touch.
		timer.cancel();
	}

	private void initHotDots() {
		ll_dot.removeAllViews();
		// The array is sized to the banner list; the first dot starts green.
		imageViews = new ImageView[bigList.size()];
		for(int i=0;i<bigList.size();i++){
			ImageView imageView = new ImageView(activity);
			imageView.setImageResource(R.drawable.bg_dot_gray);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are 10 raw pixels on each side, not dp.
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;
			if (i == 0) {
				// 默认选中第一张图片
				imageViews[i].setImageResource(R.drawable.bg_dot_green);
			} else {
				imageViews[i].setImageResource(R.drawable.bg_dot_gray);
			}
			ll_dot.addView(imageViews[i]);
		}
	}



	@Override
	protected void initPrepare() {

	}
}
