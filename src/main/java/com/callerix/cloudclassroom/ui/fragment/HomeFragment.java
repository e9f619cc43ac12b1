/*
 * Builds the home screen: a header with search, settings and a notice badge above a sliding tab
 * strip bound to a ViewPager, with one page per menu tab. onActivityCreated decodes the stored
 * user info into the public fields, wires the header, then runs initService. initService shows the
 * tabs already in the database at once, if there are any, and in both cases asks the server for a
 * fresh tab list. A successful response replaces the stored tabs but builds pages only when none
 * exist yet; an error rebuilds the pages from the stored tabs. Each onResume schedules a badge
 * update from the unread-notice count in the database.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.HomeMenuTabBean;
import com.callerix.cloudclassroom.bean.MenuTabModel;
import com.callerix.cloudclassroom.db.AppDatabase;
import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.cloudclassroom.tools.JsonCallback;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.Parse;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.ui.NewSearchActivity;
import com.callerix.cloudclassroom.ui.NotificationActivity;
import com.callerix.cloudclassroom.ui.SetActivity;
import com.callerix.cloudclassroom.view.BadgeView;
import com.lzy.okgo.model.Response;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// tab形式的 首页
@ContentView(R.layout.fragment_home)
public class HomeFragment extends Fragment {
    @ViewInject(R.id.fl_notice)
    FrameLayout fl_notice;
    @ViewInject(R.id.tl)
    private SlidingTabLayout mStl;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.iv_set)
    ImageView iv_set;
    @ViewInject(R.id.curruser_infoLayout)
    private RelativeLayout curruser_infoLayout;
    @ViewInject(R.id.searchLayout)
    private LinearLayout searchLayout;
    @ViewInject(R.id.curruser_info)
    private TextView curruser_info;
    @ViewInject(R.id.loading)
    AVLoadingIndicatorView loadingView;
    @ViewInject(R.id.badgeView)
    BadgeView badgeView;
    private Context context;
    private Activity activity;
    private boolean first_load = true;
    /**
     * The pager adapter holds this same list instance. An empty list is what tells LoadMenuTabs
     * that no pages have been built yet.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;
    /**
     * Reassigned from the database or from the response. getPageTitle reads it by position, so it
     * must line up index for index with mFragments.
     */
    private List<MenuTabModel> menuTabs = new ArrayList<>();
    private int mScreenWidth = 0;
    /**
     * Set by getdata. They stay null when no user info is stored or decryption fails, and then
     * user_id is sent as null and curruser_info gets null text.
     */
    public String user_id, realname, system_uuid, uuid, avatar, is_class_teacher, status;
    /**
     * Created in onAttach and reused by every request, which is why LoadMenuTabs clears it first.
     */
    Map<String, String> params = null;
    private OkGoNetWorkUtil netWorkUtil;
    public AppDatabase dbHelper;
    public Parse parse;

    /**
     * onAttach runs before onCreate, so context and activity are set before dbHelper and the
     * status-bar calls use them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        netWorkUtil = OkGoNetWorkUtil.getInstance(context);
        params = new HashMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNotice();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The status-bar setup also runs here, so it is applied again each time the fragment
        // restarts, not only on creation.
        StatusBarUtil.setRootViewFitsSystemWindows(activity, true);
        StatusBarUtil.setTranslucentStatus(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = AppDatabase.getInstance(context);
        StatusBarUtil.setRootViewFitsSystemWindows(activity, true);
        StatusBarUtil.setTranslucentStatus(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields. Those view
        // fields are used only from onActivityCreated on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getdata must run before setText and before initService, because LoadMenuTabs sends
        // user_id in its request.
        badgeView.hide();
        super.onActivityCreated(savedInstanceState);
        getdata();
        curruser_info.setText(realname);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewSearchActivity.class);
                activity.startActivity(intent);
            }
        });

        fl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NotificationActivity.class);
                intent.putExtra("relation_id", system_uuid);
                activity.startActivity(intent);
            }
        });

        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SetActivity.class));
            }
        });

        initService();

    }

    /**
     * 初始化
     */
    private void initService() {
        // With stored tabs, the loader is hidden and pages are built at once, and the request only
        // refreshes the stored copy. With none, the loader stays until the response or the error
        // arrives.
        loadingView.smoothToShow();
        menuTabs = dbHelper.selectAllForMenTab();
        if (menuTabs.size() > 0) {
            loadingView.smoothToHide();
            initFragment();
            LoadMenuTabs();
        } else {
            // 获取菜单tab
            LoadMenuTabs();
        }
    }

    /**
     * 加载首页菜单栏
     */
    private void LoadMenuTabs() {
        //首页，获取tab栏
        menuTabs.clear();
        params.clear();
        //动态参数
        params.put("user_id", user_id);//用户id
        params.put("device", "2");
        OkGoNetWorkUtil.getRequest("https://ykt.example/device/RecommendTabList", "RECOMMENDTABLIST_URL", activity, params, new JsonCallback<HomeMenuTabBean>() {
            @Override
            public void onSuccess(Response<HomeMenuTabBean> response) {
                loadingView.smoothToHide();
                if (response.isSuccessful()) {
                    HomeMenuTabBean homeMenuTabBean = response.body();
                    // Only status 1 is applied. All stored tabs are deleted and each new tab is
                    // inserted, so the table mirrors the response. Example: if the cache held 3
                    // tabs and the server returns 4, the table now holds 4, but the pager keeps
                    // its 3 pages until initService runs again.
                    if (homeMenuTabBean.getStatus() == 1) {
                        menuTabs = homeMenuTabBean.getTabs();
                        // save to db
                        dbHelper.deleteAllForMenTab();
                        for (int i = 0; i < menuTabs.size(); i++) {
                            menuTabs.get(i).insert();
                        }

                        if (mFragments.size() <= 0) {
                            initFragment();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<HomeMenuTabBean> response) {
                super.onError(response);
                // The error path rebuilds the pages even if they were already built. With an empty
                // table, the pager ends up with no pages.
                menuTabs = dbHelper.selectAllForMenTab();
                loadingView.smoothToHide();
                initFragment();
            }
        });

    }

    /**
     * 获取未读信息总数
     */

    private void getNotice() {
        // 1500 ms after each onResume, this counts notices for system_uuid with flag 0. A count of
        // 3 shows "3" on the badge; a count of 0 hides it.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int count = dbHelper.getNoticeIsReadCount(system_uuid, 0);
                if (count > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(count + "");
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 1500);

    }

    /**
     * The decrypted user info holds seven ':'-separated fields in this order: system_uuid,
     * user_id, uuid, status, realname, avatar, is_class_teacher. Example: "s:u:x:1:name:pic:0".
     * Fewer than seven fields throws. A ':' inside a value shifts every later field. An empty
     * string, or one that fails to decrypt, leaves all fields null.
     */
    private void getdata() {
        String string_inf = Encrypt.getUserInfo(context);
        if (!TextUtils.isEmpty(string_inf)) {
            try {
                // If decryption fails, nothing is split and the fields stay as they are.
                string_inf = Encrypt.decrypt("CloudStudy", string_inf);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            String[] all_key_infs = string_inf.split(":");
            system_uuid = all_key_infs[0];//系统的uuid
            user_id = all_key_infs[1];//用户 id
            uuid = all_key_infs[2];//(sessionid)
            status = all_key_infs[3];
            realname = all_key_infs[4];//(昵称)
            avatar = all_key_infs[5];//(头像路径)
            is_class_teacher = all_key_infs[6];//(是否班主任)
        }
    }

    /**
     * 初始化首页要显示的Fragment
     */

    private void initFragment() {
        // Builds one page per tab, with the class chosen by tab key. Unknown keys get
        // NewRecommendFragment. Every page receives menuName and menuKey.
        mFragments.clear();
        // size is taken before the loop. It decides whether page 0's title is styled and sets the
        // offscreen limit, so with 6 tabs all 6 pages are kept alive after they are first created.
        int size = menuTabs.size();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("menuName", menuTabs.get(i).getTab_name());
            bundle.putString("menuKey", String.valueOf(menuTabs.get(i).getKey()));//tab_key
            // Keys are matched exactly and case-sensitively, and a tab with a null key throws
            // here.
            if (menuTabs.get(i).getKey().equals("tj")) {
                MNewRecommendFragment mNewRecommendFragment = new MNewRecommendFragment();
                mNewRecommendFragment.setArguments(bundle);
                mFragments.add(mNewRecommendFragment);
            } else if (menuTabs.get(i).getKey().equals("bxk")) {
                CourseListFragment courseListFragment = new CourseListFragment();
                courseListFragment.setArguments(bundle);
                mFragments.add(courseListFragment);
            } else if (menuTabs.get(i).getKey().equals("szk")) {
                TeacherListFragment teacherListFragment = new TeacherListFragment();
                teacherListFragment.setArguments(bundle);
                mFragments.add(teacherListFragment);
            } else if (menuTabs.get(i).getKey().equals("xyfc")) {
                StudnetListFragment studnetListFragment = new StudnetListFragment();
                studnetListFragment.setArguments(bundle);
                mFragments.add(studnetListFragment);
            } else if (menuTabs.get(i).getKey().equals("zt")) {
                SubjectFragment subjectFragment = new SubjectFragment();
                subjectFragment.setArguments(bundle);
                mFragments.add(subjectFragment);
            } else if (menuTabs.get(i).getKey().equals("sskt")) {
                CurrentNewsFragment currentNewsFragment = new CurrentNewsFragment();
                currentNewsFragment.setArguments(bundle);
                mFragments.add(currentNewsFragment);
            } else {
                NewRecommendFragment recommendFragment = new NewRecommendFragment();
                recommendFragment.setArguments(bundle);
                mFragments.add(recommendFragment);
            }

        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        vp.setAdapter(homeFragmentPagerAdapter);
        mStl.setViewPager(vp);
        vp.setOffscreenPageLimit(menuTabs.size());

        // 标题样式变化监听
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mStl.getTabCount(); i++) {
                    if (position == i) {
                        mStl.getTitleView(position).setTextSize(18);
                        mStl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        mStl.getTitleView(i).setTextSize(14);
                        mStl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager opens on page 0, so its title starts bold and large. With no tabs there is no
        // title.
        if (size > 0) {
            mStl.getTitleView(0).setTypeface(Typeface.DEFAULT_BOLD);
            mStl.getTitleView(0).setTextSize(18);
        }

        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                for (int i = 0; i < mStl.getTabCount(); i++) {
                    if (position == i) {
                        mStl.getTitleView(i).setTextSize(18);
                        mStl.getTitleView(i).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        mStl.getTitleView(i).setTextSize(14);
                        mStl.getTitleView(i).setTypeface(Typeface.DEFAULT);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * 选择某个tab
     *
     * @param tab_postion
     */
    public void selectTab(int tab_postion) {
        // Hands the position to the tab strip that initFragment bound to the pager.
        mStl.setCurrentTab(tab_postion);
    }

    /**
     * getCount reads the fragment list, while getPageTitle reads the outer menuTabs. Both must
     * therefore have the same length at the same positions.
     */
    private class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

        public HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;

        }

        public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuTabs.get(position).getTab_name();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
