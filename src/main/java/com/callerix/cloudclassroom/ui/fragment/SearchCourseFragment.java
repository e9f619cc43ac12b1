/*
 * Shows the full course list for a search in a RecyclerView. The host pushes results in through
 * initSearchData, which replaces the list the adapter reads and toggles the empty-state image. The
 * adapter and the click handler both index courseList by position, so they follow whatever list
 * was stored last. Tapping a row opens CourseDetailOneActivity with that course's id. initData
 * creates the image options and the adapter, so it must run before any row is bound.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Course3;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_search_course)
public class SearchCourseFragment extends NewBaseFragment {


    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.nodata)
    ImageView nodata;
    /**
     * Starts empty so that getItemCount is 0 before any search. initSearchData replaces this
     * reference with the caller's list instead of copying its items.
     */
    List<Course3> courseList = new ArrayList<>();
    private SearchAdapter mAdapter;

    private ImageOptions courseoptions;


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {


        // Same thumbnail options as the combined search view: a shared placeholder, no memory
        // cache, and a 5 dp radius.
        courseoptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g)
                .setUseMemCache(false)
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();


        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter = new SearchAdapter());
        // The position is resolved against courseList at tap time, so it uses the list current at
        // that moment.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent();
                intent.setClass(activity, CourseDetailOneActivity.class);
                intent.putExtra("course_id", courseList.get(position).getId());
                activity.startActivity(intent);
            }
        });

    }

    /**
     * A null list only shows the empty image and keeps the previous list. The adapter is notified
     * only when it exists and hasSearch is true; with hasSearch false, the list is swapped without
     * asking the RecyclerView to redraw.
     */
    public void initSearchData(List<Course3> courseList, boolean hasSearch) {

        if (courseList != null) {
            this.courseList = courseList;

            if (this.courseList.size() >= 0) {

                if (this.courseList.size() > 0) {
                    nodata.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null && hasSearch) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }


    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_list_new, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // An exception while binding is printed and skipped, leaving that row partly filled.
            try {
                holder.listItemTitle.setText(courseList.get(position).getCourse_name());
                holder.new_course_person_count.setText(String.valueOf(courseList.get(position).getElective_count()));

                holder.new_course_study_time.setText(String.valueOf(courseList.get(position).getPeriod()));
                holder.new_course_time.setText(String.valueOf(courseList.get(position).getClass_hour()) + "分钟");
                holder.other_rb.setRating(courseList.get(position).getComment_score());
                holder.tv_other_num.setText("(" + String.valueOf(courseList.get(position).getComment_count()) + ")");

                // The cover is the site root followed by the course's logo2 value, loaded with the
                // options from initData.
                String url_pic = "https://cloudclassroom.example" + courseList.get(position).getLogo2();
                x.image().bind(holder.iv_course, url_pic, courseoptions);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Follows the currently stored list, so a swap in initSearchData changes the count.
            return courseList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView listItemTitle;
            ImageView iv_course;

            TextView new_course_person_count;
            TextView new_course_study_time;
            TextView new_course_time;
            RatingBar other_rb;
            TextView tv_other_num;

            /**
             * Looks up each child view once per holder, so rebinding a recycled row does no
             * findViewById calls.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                //通过itemView 找到item 的UI
                listItemTitle = (TextView) itemView.findViewById(R.id.new_course_title);
                iv_course = (ImageView) itemView.findViewById(R.id.new_course_image);

                new_course_person_count = (TextView) itemView.findViewById(R.id.new_course_person_count);
                new_course_study_time = (TextView) itemView.findViewById(R.id.new_course_study_time);
                new_course_time = (TextView) itemView.findViewById(R.id.new_course_time);

                other_rb = (RatingBar) itemView.findViewById(R.id.other_rb);
                tv_other_num = (TextView) itemView.findViewById(R.id.tv_other_num);

            }
        }
    }


}
