/*
 * Search screen with four tabs (all, course, teacher, subject), each backed by a fragment in a
 * ViewPager that is joined to a SlidingTabLayout. A keyword of at least two characters, entered
 * with Enter or the keyboard's search key, switches to the first tab and asks the "all" fragment
 * to search. That fragment reports its result through onGetSearchData, which keeps it in
 * searchAll_data. When the user swipes or taps to another tab, or the fragment calls onSetTag, the
 * matching part of the stored result is pushed into that tab's fragment together with the
 * hasSearch flag. The keyboard opens on start and is hidden after each accepted search.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.SearchAll;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.ui.fragment.SearchAllFragment;
import com.callerix.cloudclassroom.ui.fragment.SearchCourseFragment;
import com.callerix.cloudclassroom.ui.fragment.SearchSubjectFragment;
import com.callerix.cloudclassroom.ui.fragment.SearchTeacherFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the fragment's listener so SearchAllFragment can hand back results and ask for a tab
 * change.
 */
@ContentView(R.layout.activity_new_search)
public class NewSearchActivity extends NewBaseActivity implements SearchAllFragment.OnFragmentInteractionListener {
    @ViewInject(R.id.tl)
    private SlidingTabLayout mStl;
    private SearchTeacherFragment searchTeacher;
    private SearchSubjectFragment searchSubject;
    private SearchCourseFragment searchCourse;
    private SearchAllFragment searchAll;
    private SearchFragmentPagerAdapter searchFragmentPagerAdapter;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.iv_search)
    EditText iv_search;
    @ViewInject(R.id.search_close)
    TextView search_close;
    /**
     * Order here matches menuTabs and the tab indexes: 0 all, 1 course, 2 teacher, 3 subject.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] menuTabs = new String[]{"全部", "课程", "师资", "专题"};
    private SearchAll searchAll_data;
    /**
     * False until the first result arrives; it is passed to each tab fragment along with its data.
     */
    private boolean hasSearch = false;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewSearchActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);

        initView();
    }

    private void setkeyboard(boolean mshowKeyBoard) {
        if (mshowKeyBoard) {
            // The field is made focusable and given focus first, since showSoftInput only opens
            // the keyboard for a view that has focus.
            iv_search.setFocusable(true);
            iv_search.setFocusableInTouchMode(true);
            iv_search.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) iv_search.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(iv_search, 0);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the focused view's window token, so nothing is done when the IME is
            // inactive, nothing has focus, or the token is null.
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    private void initView() {
        search_close.setOnClickListener(onClickListener);
        setkeyboard(true);
        iv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles Enter (with its KeyEvent) and the keyboard's search action, which comes
                // with a null event.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The length check needs at least two characters: "a" shows the warning
                        // toast, while "ab" runs the search.
                        if (v.getText().toString().length() > 1) {
                            mStl.setCurrentTab(0);
                            searchAll.doSearch(v.getText().toString());
                            setkeyboard(false);
                        } else {
                            Toast.makeText(ctx, "关键字不少于两个字符", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling still runs
                // after the search.
                return false;
            }
        });
        initFragment();

    }

    private void initFragment() {
        mFragments.clear();
        // Each fragment gets a fresh Bundle so the four do not share one arguments object; each
        // carries its own "menuKey".
        Bundle extra = new Bundle();
        searchAll = new SearchAllFragment();
        extra.putString("menuKey", "all");
        searchAll.setArguments(extra);
        mFragments.add(searchAll);
        searchCourse = new SearchCourseFragment();
        extra = new Bundle();
        extra.putString("menuKey", "course");
        searchCourse.setArguments(extra);
        mFragments.add(searchCourse);
        searchTeacher = new SearchTeacherFragment();
        extra = new Bundle();
        extra.putString("menuKey", "teacher");
        searchTeacher.setArguments(extra);
        mFragments.add(searchTeacher);
        searchSubject = new SearchSubjectFragment();
        extra = new Bundle();
        extra.putString("menuKey", "subject");
        searchSubject.setArguments(extra);
        mFragments.add(searchSubject);
        searchFragmentPagerAdapter = new SearchFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        vp.setAdapter(searchFragmentPagerAdapter);
        // Keeps every page's fragment alive while off screen, so the fragment fields always point
        // at fragments with live views.
        vp.setOffscreenPageLimit(4);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called many times during a swipe with the index of the leftmost visible page, so
                // the stored result for tabs 1 to 3 is pushed again on each call; nothing is
                // pushed before a search result exists, and tab 0 is skipped.
                if (searchAll_data != null) {
                    if (position == 1) {
                        searchCourse.initSearchData(searchAll_data.getCourseList(), hasSearch);
                    } else if (position == 2) {
                        searchTeacher.initSearchData(searchAll_data.getTeachersList(), hasSearch);
                    } else if (position == 3) {
                        searchSubject.initSearchData(searchAll_data.getCategoryList(), hasSearch);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStl.setViewPager(vp);
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping covers tabs 1 and 2; tab 3 gets its data from onPageScrolled as the
                // pager moves.
                if (searchAll_data != null) {
                    if (position == 1) {
                        searchCourse.initSearchData(searchAll_data.getCourseList(), hasSearch);
                    } else if (position == 2) {
                        searchTeacher.initSearchData(searchAll_data.getTeachersList(), hasSearch);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onSetTag(String tag) {
        // Maps a tag sent by the all fragment to a tab index; tags not listed do nothing. The
        // course and "shizi" cases also push the stored result into that tab.
        switch (tag) {
            case "all"://"全部"
                mStl.setCurrentTab(0);
                break;
            case "course"://"课程"
                mStl.setCurrentTab(1);
                searchCourse.initSearchData(searchAll_data.getCourseList(), hasSearch);
                break;
            case "shizi"://"师资"
                mStl.setCurrentTab(2);
                searchTeacher.initSearchData(searchAll_data.getTeachersList(), hasSearch);
                break;
            case "zhuanti"://"专题"
                mStl.setCurrentTab(3);
                break;
        }
    }

    @Override
    public void onGetSearchData(SearchAll data) {
        // Only records the result and the flag; each tab receives its part later, when it is
        // shown.
        hasSearch = true;
        searchAll_data = data;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored result and cancels every pending request through the base class's
        // netWorkUtil.
        searchAll_data = null;
        netWorkUtil.cancelAllHttp();
    }

    /**
     * Serves the fragments from the list it is given, with the page title taken from menuTabs at
     * the same index.
     */
    private class SearchFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private FragmentManager fm;

        public SearchFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public SearchFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
            return menuTabs[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
