/*
 * Builds a recommendation home page: an image banner with page dots, lists of new and hot courses,
 * up to three teacher rows, a grid of student-style items and a set of subject tags. initData
 * first parses any cached JSON into the list fields, builds every section from them with initView,
 * and 500 ms later starts a pull-refresh whose listener calls RecommendService. A successful
 * response is parsed into the same fields, the sections are refilled or rebuilt, the JSON is
 * cached, and after the first such success infoNotice shows any evaluation reminders in a paged
 * dialog. Click listeners read the list fields when clicked, so they always index the most
 * recently parsed data. The banner advances on its own only after a touch is released, through a
 * Timer task that posts message 500 to the handler.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.NewCourseListAdapter;
import com.callerix.cloudclassroom.adapter.ViewPagerAdapter;
import com.callerix.cloudclassroom.adapter.XueyuanGridViewAdapter;
import com.callerix.cloudclassroom.bean.Subject;
import com.callerix.cloudclassroom.bean.Course3;
import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.EaluationReminder;
import com.callerix.cloudclassroom.bean.NewRecommend;
import com.callerix.cloudclassroom.bean.RecommendBig;
import com.callerix.cloudclassroom.bean.Recommend_StudentStyle;
import com.callerix.cloudclassroom.bean.Teacher;
import com.callerix.cloudclassroom.dialog.MessageDialog;
import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.ui.CourseListActivity;
import com.callerix.cloudclassroom.ui.NewCourseListActivity;
import com.callerix.cloudclassroom.ui.SPDFActivity;
import com.callerix.cloudclassroom.ui.SubjectListActivity;
import com.callerix.cloudclassroom.ui.VideoViewActivity;
import com.callerix.cloudclassroom.ui.WebviewActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;
import com.callerix.cloudclassroom.view.MyGridView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mnewrecommend)
public class MNewRecommendFragment extends NewBaseFragment {

    /**
     * Replaced by doRecommend_data on each parse; initHotViewPager and initHotDots size the banner
     * and its dots from it.
     */
    private List<RecommendBig> bigList = new ArrayList<RecommendBig>();
    private ViewPagerAdapter big_adapter;

    /**
     * These five list fields are reassigned, not refilled, by doRecommend_data, so adapters built
     * earlier keep the old reference until RecommendService hands them the new one.
     */
    private List<Course3> recommend_newList = new ArrayList<>();
    private List<Course3> recommend_hotList = new ArrayList<>();
    private List<Teacher> recommend_teacherList = new ArrayList<>();
    private List<Recommend_StudentStyle> recommend_studentStyle = new ArrayList<>();
    private List<Subject> recommend_category = new ArrayList<>();

    @ViewInject(R.id.curruser_name)
    TextView curruser_name;
    @ViewInject(R.id.curruser_study_time)
    TextView curruser_study_time;

    @ViewInject(R.id.ll_dot)
    LinearLayout ll_dot;

    /**
     * One dot per banner entry, rebuilt by initHotDots; onPageSelected indexes it with the page
     * number modulo the banner count.
     */
    private ImageView[] imageViews;

    // 开始当前页面位置
    private int currentItem;
    /**
     * False while a finger is on the banner; autoSwitch does nothing while it is false.
     */
    private boolean isContinue = true;

    /**
     * One Timer serves the whole fragment; each touch release schedules a fresh task on it, and
     * onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private TimerTask task;

    @ViewInject(R.id.sub_root_lin)
    LinearLayout sub_root_lin;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    @ViewInject(R.id.page_view)
    FrameLayout page_view;

    @ViewInject(R.id.vp)
    ViewPager mViewPager;

    @ViewInject(R.id.hot_course_list)
    LinearLayout linearLayout_hotList;

    @ViewInject(R.id.new_course_list)
    LinearLayout linearLayout_new_course_list;

    @ViewInject(R.id.new_shizi_list)
    LinearLayout linearLayout_teacherList;

    @ViewInject(R.id.new_course_recyclerview)
    RecyclerView new_course_recyclerview;
    private NewCourseListAdapter newCoursemAdapter;

    @ViewInject(R.id.hot_course_recyclerview)
    RecyclerView hot_course_recyclerview;
    private NewCourseListAdapter hotCoursemAdapter;

    @ViewInject(R.id.xueyuan_gridview)
    MyGridView xueyuan_gridview;
    private XueyuanGridViewAdapter gridViewAdapter;

    @ViewInject(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;

    @ViewInject(R.id.hot_course_more)
    LinearLayout hot_course_more;
    @ViewInject(R.id.new_course_more)
    LinearLayout new_course_more;
    @ViewInject(R.id.shizi_more)
    LinearLayout shizi_more;
    @ViewInject(R.id.xueyuan_more)
    LinearLayout xueyuan_more;


    @ViewInject(R.id.new_zhuanti_list)
    LinearLayout new_zhuanti_list;

    private NewRecommend recommend;

    @ViewInject(R.id.loading_layout)
    LinearLayout loading_layout;

    private EaluationReminder ealuationReminder;
    private MessageDialog messageDialog;
    private MessageDialog.Builder messageDialogBuilder;
    /**
     * Index of the reminder message the dialog is showing; infoNotice resets it to 0 and each OK
     * click advances it.
     */
    private int info_pageindex = 0;

    /**
     * Makes the evaluation-reminder request run only after the first successful network load.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void initPrepare() {
    }

    /**
     * Moves the banner on the looper of the thread that built the fragment, because autoSwitch
     * runs on the Timer thread; it only acts on message 500 and uses currentItem as autoSwitch
     * left it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 500) {
                mViewPager.setCurrentItem(currentItem);
            }
        }
    };

    @Override
    protected void initData() {
        try {
            // Cached JSON is shown first so the page is not empty while the request runs; an
            // absent or unparsable cache only logs, since the catch below swallows what
            // doRecommend_data rethrows.
            DataKeyCache cache = dbHelper.findCacheForKey(menuTabKey);
            if (cache != null) {
                doRecommend_data(cache.getBody_data());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the delayed autoRefresh below, because the refresh listener it installs
        // is what issues the request.
        initView();
        // After 500 ms, autoRefresh fires the listener from initView, which calls
        // RecommendService, and the scroll view is put back at the top.
        @SuppressLint("HandlerLeak") Handler loadhandle = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                mRefreshLayout.autoRefresh();
                scrollView.scrollTo(0, 0);
            }
        };
        loadhandle.sendEmptyMessageDelayed(0, 500);
    }

    public String getUserID() {
        return user_id;
    }

    /**
     * Requests recommendations for the current user with device 2, passing netWorkUtil a key built
     * from a label plus the user id, and on success repaints every section from the new data.
     */
    private void RecommendService() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("device", "2");

        netWorkUtil.getRequest("https://ykt.example/device/recommend", "RECOMMEND_URL"
                        + user_id, activity, params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (response.isSuccessful()) {
                                String response_str = response.body();
                                // Parsing swaps in new list objects, so each adapter must get the
                                // new reference through setListdata; the banner, teacher rows and
                                // tags are rebuilt from the fields instead.
                                doRecommend_data(response_str);
                                initHotViewPager();
                                newCoursemAdapter.setListdata(recommend_newList);
                                newCoursemAdapter.notifyDataSetChanged();
                                hotCoursemAdapter.setListdata(recommend_hotList);
                                hotCoursemAdapter.notifyDataSetChanged();
                                initTeacherView();
                                gridViewAdapter.setDataList(recommend_studentStyle);
                                gridViewAdapter.notifyDataSetChanged();
                                initSubjectView();
                                scrollView.setFocusable(false);

                                // The cache is written only after parsing and all rebinding
                                // succeeded; any exception above skips it and shows the no-data
                                // toast.
                                dbHelper.saveCache(menuTabKey, response_str);
                                // The reminder request waits one second after the first successful
                                // load, and isFirstLoad is cleared only on this path, so failed
                                // loads leave it pending.
                                if (isFirstLoad) {
                                    @SuppressLint("HandlerLeak") Handler loadhandle = new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            infoNotice();
                                        }
                                    };
                                    loadhandle.sendEmptyMessageDelayed(0, 1000);
                                }
                                isFirstLoad = false;
                            } else {
                                UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        UIs.showToast(activity, R.string.network_not_available, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error alike, so the loading layer never
                        // stays up.
                        loading_layout.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Wires the pull-refresh and builds each section once; the course and grid adapters created
     * here are the ones RecommendService later refills, so this must run before any network
     * success.
     */
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RecommendService();
                // The request is asynchronous, so the refresh header closes at once instead of
                // waiting for the response.
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setHeaderHeight(50);
        mRefreshLayout.setEnableLoadMore(false);

        initHotViewPager();

        initNewCourse();

        initHotCourseView();

        initSubjectView();

        initTeacherView();

        initStudentStyleView();

        scrollView.setFocusable(false);

    }

    /**
     * Every exception, including the one thrown for a null result, is printed and passed on to the
     * caller. On a failed parse the previous lists and texts stay in place.
     * The loading layer is hidden and the content shown before parsing, even when parsing fails.
     */
    private void doRecommend_data(String response_str) throws Exception {
        try {
            loading_layout.setVisibility(View.GONE);
            sub_root_lin.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            recommend = gson.fromJson(response_str, NewRecommend.class);

            if (recommend == null) {
                throw new Exception();
            }
            // Each field takes whatever list the parsed object holds for its key.
            bigList = recommend.getRecommend_big();
            recommend_newList = recommend.getRecommend_new();
            recommend_hotList = recommend.getRecommend_hot();
            recommend_teacherList = recommend.getRecommend_teacher();
            recommend_studentStyle = recommend.getRecommend_studentStyle();
            recommend_category = recommend.getRecommend_category();
            // The user name keeps its old text when the response has none, while the study period
            // is set unconditionally.
            if (recommend.getRecommend_username() != null) {
                curruser_name.setText(recommend.getRecommend_username());
            }
            curruser_study_time.setText(recommend.getRecommend_period());

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Shows new courses in a vertical list whose rows open the course detail for the clicked
     * position.
     */
    private void initNewCourse() {
        new_course_recyclerview.setLayoutManager(new LinearLayoutManager(activity));

        newCoursemAdapter = new NewCourseListAdapter(activity, recommend_newList);
        new_course_recyclerview.setAdapter(newCoursemAdapter);
        ItemClickSupport.addTo(new_course_recyclerview).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(context, CourseDetailOneActivity.class);
                // Reads the field at click time; positions line up with the adapter because
                // RecommendService gives the adapter this same list.
                intent.putExtra("course_id", recommend_newList.get(position).getId());
                startActivity(intent);
            }
        });
        // Nested scrolling is off so the list scrolls with the outer ScrollView rather than on its
        // own.
        new_course_recyclerview.setNestedScrollingEnabled(false);
        new_course_recyclerview.setFocusable(false);

        new_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewCourseListActivity.class);
                // List type 1 opens the new-course listing; the hot section below uses 2.
                intent.putExtra("list_type", 1);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Same setup as initNewCourse, bound to the hot-course list and its "more" button.
     */
    private void initHotCourseView() {
        hot_course_recyclerview.setLayoutManager(new LinearLayoutManager(activity));

        hotCoursemAdapter = new NewCourseListAdapter(activity, recommend_hotList);
        hot_course_recyclerview.setAdapter(hotCoursemAdapter);
        ItemClickSupport.addTo(hot_course_recyclerview).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(context, CourseDetailOneActivity.class);
                intent.putExtra("course_id", recommend_hotList.get(position).getId());
                startActivity(intent);
            }
        });
        hot_course_recyclerview.setNestedScrollingEnabled(false);
        hot_course_recyclerview.setFocusable(false);

        hot_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewCourseListActivity.class);
                intent.putExtra("list_type", 2);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the tag adapter on every call because TagAdapter takes the list when it is
     * constructed, and doRecommend_data replaces that list.
     */
    private void initSubjectView() {
        tagFlowLayout.removeAllViews();
        tagFlowLayout.setAdapter(new TagAdapter<Subject>(recommend_category) {
            @Override
            public View getView(FlowLayout parent, int position, Subject category) {

                View view = LayoutInflater.from(activity).inflate(R.layout.item_zhuanti_tag, null);
                TextView tag_name = (TextView) view.findViewById(R.id.tag_name);
                tag_name.setText(category.getName());

                return view;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Looks the subject up in the current field, passing its id and name on to the
                // subject list screen.
                Subject category = recommend_category.get(position);
                Intent intent = new Intent(activity, SubjectListActivity.class);
                intent.putExtra("s_id", category.getId());
                intent.putExtra("bar_title", category.getName());
                activity.startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Rebuilds the teacher rows from scratch, showing at most three: with five teachers the loop
     * stops at i = 3, with two it stops at 2.
     */
    private void initTeacherView() {
        RequestOptions circleOptions = RequestOptions.bitmapTransform(new CircleCrop());

        linearLayout_teacherList.removeAllViews();
        for (int i = 0; i < recommend_teacherList.size() && i < 3; i++) {
            final Teacher teacher = recommend_teacherList.get(i);

            View viewshizi = LayoutInflater.from(activity).inflate(R.layout.item_shizi_list, null);
            linearLayout_teacherList.addView(viewshizi);

            ImageView iv_avatar = (ImageView) viewshizi.findViewById(R.id.iv_avatar);
            TextView teacher_name = (TextView) viewshizi.findViewById(R.id.teacher_name);
            TextView duty_title_short = (TextView) viewshizi.findViewById(R.id.duty_title_short);
            TextView duty_total_course = (TextView) viewshizi.findViewById(R.id.duty_total_course);
            try {
                // The avatar path is appended to the host, and then the part FileUtil.getFileName
                // returns is form-encoded and put back. URLEncoder turns a space into "+", so "a
                // b.png" becomes "a+b.png", and the replace turns that into "a%20b.png". The
                // replace acts on every "+" in the whole URL.
                String s_iv_avatar = "https://ykt.example" + teacher.getAvatar();
                String fileName = FileUtil.getFileName(s_iv_avatar);
                fileName = URLEncoder.encode(fileName, "UTF-8");
                s_iv_avatar = s_iv_avatar.replace(FileUtil.getFileName(s_iv_avatar), fileName);
                s_iv_avatar = s_iv_avatar.replace("+", "%20");
                Glide.with(this).load(s_iv_avatar)
                        .apply(circleOptions)
                        .into(iv_avatar);
                teacher_name.setText(teacher.getTeacher_name());
                duty_title_short.setText(teacher.getDuty_title_short());
                // Inside the try, so the texts are set only when encoding succeeds; with UTF-8 the
                // encoding does not fail.
                duty_total_course.setText(teacher.getTotal_course() + "门课程");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            viewshizi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CourseListActivity.class);
                    intent.putExtra("type", 11);
                    intent.putExtra("teacher_id", teacher.getId());
                    intent.putExtra("teacher_name", teacher.getTeacher_name());
                    intent.putExtra("name", teacher.getTeacher_name());
                    activity.startActivity(intent);
                }
            });
            // Re-set on each loop pass, so the "more" button gets a listener only when there is at
            // least one teacher. It switches the parent HomeFragment to tab 2, so this fragment
            // must be hosted by a HomeFragment.
            shizi_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFragment homeFragment = (HomeFragment) getParentFragment();
                    homeFragment.selectTab(2);
                }
            });
        }
    }

    /**
     * Built only once; later refreshes swap the data through setDataList instead of making a new
     * adapter.
     */
    private void initStudentStyleView() {
        gridViewAdapter = new XueyuanGridViewAdapter(recommend_studentStyle, context);
        xueyuan_gridview.setAdapter(gridViewAdapter);
        xueyuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                Recommend_StudentStyle studentStyle = recommend_studentStyle.get(position);
                // Type 1 opens article_url in the in-app web view, 4 hands it to the system with
                // ACTION_VIEW, and 2 opens article_file as a PDF. Any other type plays
                // article_course under the host prefix as a video. The PDF and course branches do
                // nothing when their field is an empty string.
                if (studentStyle.getArticle_type() == 1) {// 文章
                    intent.putExtra("url", studentStyle.getArticle_url());
                    intent.putExtra("name", studentStyle.getTitle());
                    intent.setClass(activity, WebviewActivity.class);
                    activity.startActivity(intent);
                } else if (studentStyle.getArticle_type() == 4) {// 外链
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(studentStyle.getArticle_url());
                    intent.setData(content_url);
                    startActivity(intent);
                } else if (studentStyle.getArticle_type() == 2) {// PDF
                    if (!studentStyle.getArticle_file().equals("")) {
                        intent.putExtra("url", studentStyle.getArticle_file());
                        intent.putExtra("name", studentStyle.getTitle());
                        intent.setClass(activity, SPDFActivity.class);
                        activity.startActivity(intent);
                    }
                } else {// 课程
                    if (!studentStyle.getArticle_course().equals("")) {
                        intent.putExtra("url", "https://ykt.example" + studentStyle.getArticle_course());
                        intent.putExtra("title", studentStyle.getTitle());
                        intent.putExtra("resource", false);
                        intent.putExtra("studentStyle", true);
                        intent.setClass(activity, VideoViewActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        xueyuan_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the parent HomeFragment to tab 3.
                HomeFragment homeFragment = (HomeFragment) getParentFragment();
                homeFragment.selectTab(3);
            }
        });
    }

    /**
     * Called from initView and after every successful load, so it clears the pager views and
     * rebuilds the dots before binding. The banner frame is half the screen width high, e.g. 540
     * px on a 1080 px wide screen, a 2:1 ratio.
     */
    private void initHotViewPager() {
        mViewPager.removeAllViews();
        int head_height = (MyApplication.getWidth() / 2);

        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, head_height);
        page_view.setLayoutParams(linearParams);

        final int big_size = bigList.size();

        // 初始化小圆点
        initHotDots();

        // With no banner entries no adapter is set here and no dots exist.
        if (big_size > 0) {
            big_adapter = new ViewPagerAdapter(activity, bigList, this);
            mViewPager.setAdapter(big_adapter);
            mViewPager.setCurrentItem(0);
        }

        // Set, not added, so the listener of an earlier call, with its old big_size, is replaced.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int item) {
                currentItem = item;
                for (int i = 0; i < big_size; i++) {
                    // Marks the dot at item modulo the banner count green and every other one
                    // gray: with three entries, page 4 lights dot 1. With zero entries the loop
                    // body never runs, so no modulo by zero happens.
                    imageViews[item % big_size]
                            .setImageResource(R.drawable.bg_dot_green);
                    if ((item % big_size) != i) {
                        imageViews[i].setImageResource(R.drawable.bg_dot_gray);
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
        // Returns false so the pager still receives every event and can be swiped by hand.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 设置停止，让用户可以左右滑动
                        isContinue = false;
                        // 设置handler停止滚动
                        if (task != null) {
                            task.cancel();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        // 设置handler停止滚动
                        if (task != null) {
                            task.cancel();
                        }
                        break;
                    // Auto-advance starts on release: the first step comes after 5 s and then one
                    // every 5 s, until the next down or move cancels the task. Other actions, such
                    // as cancel, fall to default and schedule nothing.
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                autoSwitch();
                            }
                        };
                        timer.scheduleAtFixedRate(task, 5000, 5000);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs on the Timer thread, so it only records the next page number and leaves the page change
     * to the handler on the UI looper. A pending message 500 is removed first so at most one stays
     * queued.
     */
    private void autoSwitch() {
        if (isContinue) {
            currentItem = mViewPager.getCurrentItem();
            currentItem = currentItem + 1;
            if (handler.hasMessages(500)) {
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

    /**
     * Gives each banner entry a gray dot with 10 px side margins, lighting the first one green to
     * match page 0 set by initHotViewPager.
     */
    private void initHotDots() {
        ll_dot.removeAllViews();
        imageViews = new ImageView[bigList.size()];
        for (int i = 0; i < bigList.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.bg_dot_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.bg_dot_green);
            } else {
                imageViews[i].setImageResource(R.drawable.bg_dot_gray);
            }
            ll_dot.addView(imageViews[i]);
        }
    }

    /**
     * Fetches evaluation reminders and, when the list is non-empty, shows them one at a time in a
     * dialog whose OK button steps through them. It returns quietly when offline, and any failure
     * is only logged.
     */
    private void infoNotice() {
        info_pageindex = 0;
        if (!netWorkUtil.isNetworkAvalible()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("device", "2");
        netWorkUtil.getRequest("https://ykt.example/device/evaluation_reminder",
                "EVALUATION_REMINDER_URL" + user_id, activity, params,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                ealuationReminder = gson.fromJson(response.body(),
                                        EaluationReminder.class);
                                if (ealuationReminder != null) {
                                    // Captured by the OK handler, which compares it with
                                    // info_pageindex + 1 to pick the button text. With three
                                    // reminders message 0 shows first under "下一条". The first click
                                    // shows message 1 under "下一条", the second shows message 2
                                    // under "我知道了", and the third, at index 3, dismisses. With one
                                    // reminder the first click dismisses.
                                    int infocount = ealuationReminder.getLandingsendlist().size();
                                    if (infocount > 0) {
                                        messageDialogBuilder = new MessageDialog.Builder(
                                                activity);
                                        messageDialog = messageDialogBuilder.create();
                                        // Outside touches do not close the dialog, so it closes
                                        // only through OK on the last message or the close button.
                                        messageDialog.setCanceledOnTouchOutside(false);
                                        messageDialogBuilder.okText
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        info_pageindex++;
                                                        if (infocount > (info_pageindex + 1)) {
                                                            messageDialogBuilder.okText
                                                                    .setText("下一条");
                                                            messageDialogBuilder.msgText
                                                                    .setText(ealuationReminder
                                                                            .getLandingsendlist()
                                                                            .get(info_pageindex)
                                                                            .toString());
                                                        } else if (infocount == (info_pageindex + 1)) {
                                                            messageDialogBuilder.okText
                                                                    .setText("我知道了");
                                                            messageDialogBuilder.msgText
                                                                    .setText(ealuationReminder
                                                                            .getLandingsendlist()
                                                                            .get(info_pageindex)
                                                                            .toString());
                                                        } else {
                                                            messageDialog.dismiss();
                                                        }
                                                    }
                                                });

                                        messageDialogBuilder.closeBtn
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        messageDialog.dismiss();
                                                    }
                                                });

                                        // With a single reminder the OK text is left as the
                                        // builder made it.
                                        if (infocount > 1) {
                                            messageDialogBuilder.okText.setText("下一条");
                                        }
                                        messageDialogBuilder.msgText
                                                .setText(ealuationReminder.getLandingsendlist()
                                                        .get(0));

                                        Window window = messageDialog.getWindow();
                                        WindowManager.LayoutParams lp = messageDialog
                                                .getWindow().getAttributes();
                                        window.setGravity(Gravity.CENTER);
                                        WindowManager m = (WindowManager) activity
                                                .getSystemService(Context.WINDOW_SERVICE);
                                        Display d = m.getDefaultDisplay();

                                        // The dialog is six sevenths of the display width, e.g.
                                        // 1080 * 6 / 7 = 925 px after integer division.
                                        lp.width = d.getWidth() * 6 / 7;
                                        messageDialog.getWindow().setAttributes(lp);
                                        // A response that arrives while the activity is finishing
                                        // is dropped rather than shown.
                                        if (!activity.isFinishing()) {
                                            messageDialog.show();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                }
        );
    }
}
