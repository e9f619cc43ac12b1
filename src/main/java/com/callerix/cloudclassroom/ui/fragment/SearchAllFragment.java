/*
 * Shows a combined search result page with at most two courses, two subjects and two teachers, and
 * hides each section whose list is empty. doSearch posts the keyword and user id to the search
 * endpoint. On a successful response, doSearch_data parses the JSON into a SearchAll, hands the
 * whole result to the host through the listener, and then builds each section with initCourseView,
 * initCategoryView and initTeachersView. onAttach requires the host to implement
 * OnFragmentInteractionListener, and the three "more" buttons ask the host to switch tabs by a tag
 * string. The last keyword is kept so that onResume runs the search again when the fragment comes
 * back to the foreground.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Course3;
import com.callerix.cloudclassroom.bean.SearchAll;
import com.callerix.cloudclassroom.bean.Subject;
import com.callerix.cloudclassroom.bean.Teacher;
import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.ui.CourseListActivity;
import com.callerix.cloudclassroom.ui.SubjectListActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_searchall)
public class SearchAllFragment extends NewBaseFragment {

    /**
     * Set in onAttach from the host and used for tab-switch requests and for handing over each
     * parsed result.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Stays empty until the first doSearch, so a fresh fragment sends no request from onResume.
     */
    private String keyword = "";

    /**
     * Holds the latest parsed result and is replaced on every search that parses successfully.
     */
    private SearchAll searchAll;
    /**
     * These three lists come from searchAll in doSearch_data and are read by index in the matching
     * view builders.
     */
    private List<Course3> courseList;
    private List<Subject> categoryList;
    private List<Teacher> teachersList;


    @ViewInject(R.id.loading)
    AVLoadingIndicatorView loadingView;
    @ViewInject(R.id.loading_layout)
    LinearLayout loading_layout;
    @ViewInject(R.id.nodata)
    ImageView nodata;

    @ViewInject(R.id.course_more)
    LinearLayout course_more;
    @ViewInject(R.id.new_shizi_list)
    LinearLayout linearLayout_teacherList;
    @ViewInject(R.id.zhuanti_more)
    LinearLayout zhuanti_more;
    @ViewInject(R.id.shizi_more)
    LinearLayout shizi_more;

    @ViewInject(R.id.course_list)
    LinearLayout linearLayout_course_list;
    @ViewInject(R.id.new_zhuanti_list)
    LinearLayout linearLayout_zhuanti;

    @ViewInject(R.id.course_layout)
    LinearLayout course_layout;
    @ViewInject(R.id.zhuanti_layout)
    LinearLayout zhuanti_layout;
    @ViewInject(R.id.shizi_layout)
    LinearLayout shizi_layout;

    /**
     * Built in initData and shared by every course thumbnail, so initData must run before
     * initCourseView binds any image.
     */
    private ImageOptions courseoptions;


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {

        // The same placeholder is used while loading and on failure, the memory cache is off, and
        // the 5 dp corner radius is converted to pixels for the current screen.
        courseoptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g)
                .setUseMemCache(false)
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();


        // Each "more" button sends a fixed tag ("course", "zhuanti" or "shizi") to the host, which
        // chooses the tab, so these strings must match what the host checks.
        course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSetTag("course");
            }
        });

        zhuanti_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSetTag("zhuanti");
            }
        });
        shizi_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSetTag("shizi");
            }
        });
    }

    //开始搜索
    public void doSearch(final String searchwords) {
        // Hides any earlier empty-state image, so it only reappears if this search fails or finds
        // nothing.
        nodata.setVisibility(View.GONE);
        loadingView.smoothToShow();
        // Saved before the request so that onResume repeats this exact search.
        this.keyword = searchwords;

        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("keyword", searchwords);

        // OkGo calls onFinish after either onSuccess or onError, so the spinner is hidden in both
        // cases.
        OkGoNetWorkUtil.postRequest("https://cloudclassroom.example/device/search_home", "SEARCH_HOME_URL", activity, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any exception from doSearch_data lands here and shows the no-data image and
                // toast, including the one it throws on a null parse and any thrown while
                // rendering.
                try {
                    if (response.isSuccessful()) {
                        String strResult = response.body();
                        // loading_layout is hidden only on a successful response; on the other
                        // paths it keeps its current visibility.
                        loading_layout.setVisibility(View.GONE);
                        doSearch_data(strResult);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    nodata.setVisibility(View.VISIBLE);
                    UIs.showToast(activity, R.string.no_data, Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onError(Response<String> response) {
                // Transport or server errors show getdata_err, not the no_data toast used for a
                // bad body.
                super.onError(response);
                UIs.showToast(activity, R.string.getdata_err, Toast.LENGTH_SHORT);
                nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                loadingView.smoothToHide();
                super.onFinish();
            }

        });
    }


    /**
     * Throws when Gson yields null so that the caller's catch shows the empty state. The three
     * lists are then read without null checks, so a response missing any of them also ends in that
     * catch.
     */
    public void doSearch_data(String strResult) throws Exception {
        Gson gson = new Gson();
        searchAll = gson.fromJson(strResult, SearchAll.class);

        if (searchAll == null) {
            throw new Exception();
        }

        // The host gets the full result before any section is drawn, so it receives the data even
        // if rendering below fails.
        mListener.onGetSearchData(searchAll);

        courseList = searchAll.getCourseList();
        categoryList = searchAll.getCategoryList();
        teachersList = searchAll.getTeachersList();

        // Becomes true if any list is non-empty. For example, 0 courses, 3 subjects and 0 teachers
        // shows only the subject section and keeps nodata hidden.
        boolean hasdata = false;
        if (courseList.size() > 0) {
            hasdata = true;
            course_layout.setVisibility(View.VISIBLE);
            initCourseView();
        } else {
            course_layout.setVisibility(View.GONE);
        }

        if (categoryList.size() > 0) {
            hasdata = true;
            zhuanti_layout.setVisibility(View.VISIBLE);
            initCategoryView();
        } else {
            zhuanti_layout.setVisibility(View.GONE);
        }

        if (teachersList.size() > 0) {
            hasdata = true;
            shizi_layout.setVisibility(View.VISIBLE);
            initTeachersView();
        } else {
            shizi_layout.setVisibility(View.GONE);
        }

        // nodata is shown only when all three lists are empty. doSearch has already hidden it, so
        // an earlier empty result does not persist.
        if (!hasdata) {
            nodata.setVisibility(View.VISIBLE);
        }

    }

    //专题列表显示
    private void initCategoryView() {

        // Glide options for subject covers: 20 px rounded corners, decoded at 300×300, with the
        // same drawable for placeholder and error.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(20))
                .override(300, 300)
                .placeholder(R.drawable.bg_course_image)
                .error(R.drawable.bg_course_image);

        // Clears earlier rows so that a repeated search, such as the one from onResume, does not
        // stack duplicates.
        linearLayout_zhuanti.removeAllViews();
        int size = categoryList.size();
        for (int i = 0; i < size; i++) {
            // The preview is capped at two rows. A list of 5 renders indices 0 and 1; the rest are
            // reached through the "more" button.
            if (i >= 2) {
                break;
            }
            final Subject category = categoryList.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_subject_list, null);
            linearLayout_zhuanti.addView(view);

            ImageView v_image = (ImageView) view.findViewById(R.id.v_image);

            TextView subject_text = (TextView) view.findViewById(R.id.subject_text);
            TextView subject_title = (TextView) view.findViewById(R.id.subject_title);
            TextView subject_course_count = (TextView) view.findViewById(R.id.subject_course_count);

            subject_title.setText(category.getName());
            subject_text.setText(category.getIntroduction());
            subject_course_count.setText(category.getCount() + "门课程");

            String url_pic = "https://cloudclassroom.example" + category.getLogo1();
            Glide.with(activity).load(url_pic).apply(options).into(v_image);

            // Opens SubjectListActivity with the subject id and its name as the bar title.
            // category is a final local, so each row's listener keeps its own subject.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SubjectListActivity.class);
                    intent.putExtra("s_id", category.getId());
                    intent.putExtra("bar_title", category.getName());
                    activity.startActivity(intent);

                }
            });
        }
    }

    //师资列表显示
    private void initTeachersView() {

        // Avatars are cropped to circles.
        RequestOptions circleOptions = RequestOptions.bitmapTransform(new CircleCrop());

        linearLayout_teacherList.removeAllViews();
        int size = teachersList.size();
        for (int i = 0; i < size; i++) {
            if (i >= 2) {
                break;
            }
            final Teacher teacher = teachersList.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_shizi_list, null);
            linearLayout_teacherList.addView(view);

            ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView teacher_name = (TextView) view.findViewById(R.id.teacher_name);
            TextView duty_title_short = (TextView) view.findViewById(R.id.duty_title_short);

            try {
                //头像文件名需要URL编码，空格用%20表示
                String url_pic = "https://cloudclassroom.example" + teacher.getAvatar();
                // Only the file name that FileUtil.getFileName extracts is encoded. URLEncoder
                // uses form encoding, so "li ming.jpg" becomes "li+ming.jpg", and the replace
                // below turns it into "li%20ming.jpg".
                String encodedName = URLEncoder.encode(FileUtil.getFileName(url_pic), "UTF-8");
                String url_avatar = url_pic.replace(FileUtil.getFileName(url_pic), encodedName).replace("+", "%20");
                // Glide.with(this) ties the avatar load to the fragment's lifecycle, while the
                // subject covers are tied to the activity.
                Glide.with(this).load(url_avatar).apply(circleOptions).into(iv_avatar);
                teacher_name.setText(teacher.getTeacher_name());
                duty_title_short.setText(teacher.getDuty_title_short());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CourseListActivity.class);
                    // Opens CourseListActivity with type 11 and the teacher id, and passes the
                    // teacher name under both "teacher_name" and "name".
                    intent.putExtra("type", 11);
                    intent.putExtra("teacher_id", teacher.getId());
                    intent.putExtra("teacher_name", teacher.getTeacher_name());
                    intent.putExtra("name", teacher.getTeacher_name());
                    activity.startActivity(intent);
                }
            });
        }
    }

    //课程列表显示
    private void initCourseView() {

        // Uses the same two-row cap as the other sections and reads each course from courseList by
        // the loop index.
        linearLayout_course_list.removeAllViews();
        for (int i = 0; i < courseList.size(); i++) {
            if (i >= 2) {
                break;
            }
            //添加列表项的UI部分
            View view = LayoutInflater.from(activity).inflate(R.layout.item_course_list_new, null);
            linearLayout_course_list.addView(view);

            TextView listItemTitle = (TextView) view.findViewById(R.id.new_course_title);
            ImageView iv_course = (ImageView) view.findViewById(R.id.new_course_image);

            TextView new_course_person_count = (TextView) view.findViewById(R.id.new_course_person_count);
            TextView new_course_study_time = (TextView) view.findViewById(R.id.new_course_study_time);
            TextView new_course_time = (TextView) view.findViewById(R.id.new_course_time);

            RatingBar other_rb = (RatingBar) view.findViewById(R.id.other_rb);
            TextView tv_other_num = (TextView) view.findViewById(R.id.tv_other_num);

            listItemTitle.setText(this.courseList.get(i).getCourse_name());
            new_course_person_count.setText(String.valueOf(this.courseList.get(i).getElective_count()));
            new_course_study_time.setText(String.valueOf(this.courseList.get(i).getPeriod()));
            new_course_time.setText(String.valueOf(this.courseList.get(i).getClass_hour()) + "分钟");
            other_rb.setRating(this.courseList.get(i).getComment_score());
            tv_other_num.setText("(" + String.valueOf(this.courseList.get(i).getComment_count()) + ")");

            String url_pic = "https://cloudclassroom.example" + this.courseList.get(i).getLogo2();
            // Course images are loaded through xUtils with courseoptions, not Glide, so their
            // rounding and caching follow initData's settings.
            x.image().bind(iv_course, url_pic, courseoptions);

            // Copied into a final local so that the click listener opens this row's course.
            final Course3 course = this.courseList.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CourseDetailOneActivity.class);
                    intent.putExtra("course_id", course.getId());
                    activity.startActivity(intent);
                }
            });

        }
    }


    @Override
    public void onAttach(Context mcontext) {
        super.onAttach(mcontext);
        // Fails immediately with a RuntimeException if the host does not implement the listener,
        // so later mListener calls can assume it is set.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        Log.e("BBB", "onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("BBB", "onStart");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the last search again each time the fragment resumes, for example after returning
        // from a screen opened by one of the rows.
        if (!keyword.equals("")) {
            doSearch(keyword);
        }
    }

    /**
     * The host receives one of the three section tags through onSetTag, and each successfully
     * parsed result through onGetSearchData.
     */
    public interface OnFragmentInteractionListener {
        void onSetTag(String tag);

        void onGetSearchData(SearchAll searchAll);
    }
}
