/*
 * Shows one course's details and its chapter list. onCreate reads course_id, shows the loading
 * dialog and calls doService, which posts course_id and user_id to the server. A reply that
 * parses, has status 1 and has a non-null course is stored by saveCourse and then drawn by
 * showCourse. Any other reply, or a network error, goes to showFromDb, which draws the same screen
 * from the rows stored earlier. Tapping a chapter row calls openSco, which starts the video player
 * or the document viewer according to the chapter type. course_id is the key for the request, the
 * stored rows and the fallback query.
 */
package com.callerix.cloudclassroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.CourseModel;
import com.callerix.cloudclassroom.bean.CourseModel_Table;
import com.callerix.cloudclassroom.bean.ScormModel;
import com.callerix.cloudclassroom.bean.ScormModel_Table;
import com.callerix.cloudclassroom.db.MyDbHelper;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 课程详情：课程信息和课程目录（ScormModel）。数据取自服务器并存进 CourseModel / ScormModel 表，
 * 取不到时显示表中存的。视频章节用 VideoViewActivity 播放，文档章节用 SPDFActivity 打开。
 */
@ContentView(R.layout.activity_course_detail_one)
public class CourseDetailOneActivity extends NewBaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.iv_course)
    private ImageView iv_course;
    @ViewInject(R.id.tv_course_name)
    private TextView tv_course_name;
    @ViewInject(R.id.tv_lecturer)
    private TextView tv_lecturer;
    @ViewInject(R.id.tv_period)
    private TextView tv_period;
    @ViewInject(R.id.tv_elective_count)
    private TextView tv_elective_count;
    @ViewInject(R.id.tv_comment_score)
    private TextView tv_comment_score;
    @ViewInject(R.id.tv_progress)
    private TextView tv_progress;
    @ViewInject(R.id.tv_course_introduction)
    private TextView tv_course_introduction;
    @ViewInject(R.id.tv_lecturer_introduction)
    private TextView tv_lecturer_introduction;
    @ViewInject(R.id.ll_scorm_list)
    private LinearLayout ll_scorm_list;

    /**
     * Prefix for the API path, the course logo and video URLs; document URLs are passed on without
     * it.
     */
    private static final String HOST = "https://classroom.example";
    /**
     * Type codes compared with ScormModel.getType(); any other value gets no type label and does
     * nothing when tapped.
     */
    private static final int SCO_VIDEO = 1;//视频
    private static final int SCO_PDF = 2;//文档
    /**
     * Read from the "course_id" extra and used as the request parameter, part of the request tag
     * and the database key for both tables.
     */
    private int course_id;

    /** 服务器返回的课程详情 */
    static class CourseDetail {
        int status;
        CourseModel course;
        List<ScormModel> scormList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
        StatusBarUtil.setTranslucentStatus(ctx);
        // A missing extra gives 0, which is then requested and looked up like any other id.
        course_id = getIntent().getIntExtra("course_id", 0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Dismissed in the callback's onFinish, which the request runs after either the success or
        // the error path.
        dialog_loading.show();
        doService();
    }

    private void doService() {
        Map<String, String> p = new HashMap<>();
        p.put("course_id", String.valueOf(course_id));
        p.put("user_id", user_id);
        // The tag joins a fixed prefix and the id, e.g. course 12 gives "course_detail12".
        OkGoNetWorkUtil.postRequest(HOST + "/device/course_detail", "course_detail" + course_id, ctx, p, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply can arrive after the screen is closed; returning here keeps the views
                // and the database untouched in that case.
                if (isDestroyed()) {
                    return;
                }
                CourseDetail detail = null;
                // Malformed JSON only logs, leaving detail null so the database fallback is used
                // instead of a crash.
                try {
                    detail = new Gson().fromJson(response.body(), CourseDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (detail != null && detail.status == 1 && detail.course != null) {
                    // A missing chapter list is treated as empty, so the old stored chapters are
                    // still cleared and no rows are drawn.
                    List<ScormModel> scoList = detail.scormList == null ? new ArrayList<ScormModel>() : detail.scormList;
                    saveCourse(detail.course, scoList);
                    showCourse(detail.course, scoList);
                } else {
                    showFromDb();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (isDestroyed()) {
                    return;
                }
                UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
                showFromDb();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialog_loading.dismiss();
            }
        });
    }

    /** 课程存一行（按 id 更新或插入），章节先删去本课程的旧行再存 */
    private void saveCourse(CourseModel course, List<ScormModel> scoList) {
        // A failure at any step stops the remaining saves, but the caller still draws the screen
        // from the reply's data.
        try {
            FlowManager.getModelAdapter(CourseModel.class).save(course);
            // The old chapters are deleted first, so chapters no longer in the reply are not shown
            // later by the fallback.
            SQLite.delete().from(ScormModel.class).where(ScormModel_Table.course_id.eq(course_id)).execute();
            ModelAdapter<ScormModel> scormAdapter = FlowManager.getModelAdapter(ScormModel.class);
            for (ScormModel sco : scoList) {
                // The reply's chapters are tied to this course here, because showFromDb looks them
                // up by course_id.
                sco.setCourse_id(course_id);
                scormAdapter.save(sco);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored course by id; with no row it shows a no-data toast and leaves the views as
     * laid out. With a course but no chapters it draws an empty chapter list.
     */
    private void showFromDb() {
        CourseModel course = SQLite.select().from(CourseModel.class)
                .where(CourseModel_Table.id.eq(course_id)).querySingle();
        if (course == null) {
            UIs.showToast(ctx, R.string.no_data, Toast.LENGTH_SHORT);
            return;
        }
        List<ScormModel> scoList = SQLite.select().from(ScormModel.class)
                .where(ScormModel_Table.course_id.eq(course_id)).queryList();
        showCourse(course, scoList);
    }

    /**
     * Fills the header texts through format strings, loads the logo, then rebuilds one row per
     * chapter in list order.
     */
    private void showCourse(CourseModel course, List<ScormModel> scoList) {
        tv_course_name.setText(course.getCourse_name());
        tv_lecturer.setText(getString(R.string.course_lecturer, course.getLecturer()));
        tv_period.setText(getString(R.string.course_period, course.getPeriod()));
        tv_elective_count.setText(getString(R.string.course_elective_count, course.getElective_count()));
        tv_comment_score.setText(getString(R.string.course_comment_score, course.getComment_score()));
        // progress 为 0~1 的小数，0.456 显示 45%；没有进度显示 0%
        double percent = 0;
        // Progress is a boxed value, so null is checked before multiplying.
        if (course.getProgress() != null) {
            percent = course.getProgress() * 100;
        }
        // The cast truncates instead of rounding, so 0.999 shows 99%.
        tv_progress.setText(getString(R.string.course_progress, (int) percent));
        tv_course_introduction.setText(course.getCourse_introduction());
        tv_lecturer_introduction.setText(course.getLecturer_introduction());
        RequestOptions options = new RequestOptions().placeholder(R.drawable.course_bg_g).error(R.drawable.course_bg_g);
        // logo2 is a path appended to HOST; the same background image shows while loading and when
        // loading fails.
        Glide.with(this).load(HOST + course.getLogo2()).apply(options).into(iv_course);

        // Clears earlier rows so that a repeated call shows only this list.
        ll_scorm_list.removeAllViews();
        for (final ScormModel sco : scoList) {
            // Inflated with the parent for its layout params but not attached; addView below
            // attaches it.
            View view = mInflater.inflate(R.layout.item_scorm_list, ll_scorm_list, false);
            TextView tv_sco_type = (TextView) view.findViewById(R.id.tv_sco_type);
            TextView tv_sco_name = (TextView) view.findViewById(R.id.tv_sco_name);
            TextView tv_sco_duration = (TextView) view.findViewById(R.id.tv_sco_duration);
            // For an unknown type tv_sco_type keeps whatever text the layout gives it.
            if (sco.getType() == SCO_VIDEO) {
                tv_sco_type.setText(R.string.sco_type_video);
            } else if (sco.getType() == SCO_PDF) {
                tv_sco_type.setText(R.string.sco_type_pdf);
            }
            tv_sco_name.setText(sco.getSco_name());
            // duration 为秒，显示为 分:秒
            tv_sco_duration.setText(String.format("%02d:%02d", sco.getDuration() / 60, sco.getDuration() % 60));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSco(sco);
                }
            });
            ll_scorm_list.addView(view);
        }
    }

    private void openSco(ScormModel sco) {
        Intent intent = new Intent();
        if (sco.getType() == SCO_VIDEO) {
            // VideoViewActivity 默认按资源打开：用 id 取标题和上次的播放位置，关闭时存下位置
            MyDbHelper.getInstance(ctx).saveResource(sco.getSco_id(), sco.getSco_name(), HOST + sco.getSco_url());
            intent.setClass(ctx, VideoViewActivity.class);
            // The player gets the full URL with HOST, the same one stored in the resource record
            // above.
            intent.putExtra("url", HOST + sco.getSco_url());
            intent.putExtra("title", sco.getSco_name());
            intent.putExtra("id", sco.getSco_id());
            startActivity(intent);
        } else if (sco.getType() == SCO_PDF) {
            // SPDFActivity 自己在 url 前加上服务器地址
            intent.setClass(ctx, SPDFActivity.class);
            intent.putExtra("url", sco.getSco_url());
            intent.putExtra("name", sco.getSco_name());
            startActivity(intent);
        }
    }
}
