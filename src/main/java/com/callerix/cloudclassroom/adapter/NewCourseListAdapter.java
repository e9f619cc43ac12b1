/*
 * Binds Course3 entries to RecyclerView items that reuse the item_course_list_new layout, showing
 * title, counts, rating and a remote logo. onCreateViewHolder inflates an item and MyViewHolder
 * looks up its children once. onBindViewHolder then rewrites every field for the bound position.
 * getItemCount always reads the size of the current list. setListdata swaps that list without
 * notifying, so the caller must call a notify method after it.
 */
package com.callerix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Course3;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 名大院适配器
 */
public class NewCourseListAdapter extends RecyclerView.Adapter<NewCourseListAdapter.MyViewHolder> {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference.
     */
    private List<Course3> listdata = new ArrayList<>();
    private Context mContext;
    private ImageOptions courseoptions;

    public NewCourseListAdapter(Context mContext, List<Course3> listdata) {
        this.listdata = listdata;
        this.mContext = mContext;
        // Same image settings as the list adapter: course_bg_g while loading and on failure, no
        // memory cache, 5dp rounded corners, and the image stretched to fill the view.
        courseoptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g).setUseMemCache(false)
                .setRadius(DensityUtil.dip2px(5)).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
    }


    public List<Course3> getListdata() {
        return listdata;
    }

    public void setListdata(List<Course3> listdata) {
        // Only swaps the reference, so until a notifyDataSetChanged follows, the RecyclerView
        // keeps its old item count and views.
        this.listdata = listdata;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the item the RecyclerView's layout params without
        // attaching it, and the RecyclerView attaches it itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_list_new, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception thrown during binding is printed and swallowed, so a bad entry leaves its
        // item partly filled instead of stopping the list.
        try {
            holder.listItemTitle.setText(listdata.get(position).getCourse_name()); // courseName

            holder.new_course_person_count.setText(String.valueOf(listdata.get(position).getElective_count()));//已选人数
            holder.new_course_study_time.setText(String.valueOf(listdata.get(position).getPeriod()));//学习天数
            // A class_hour of 30 is shown as "30分钟".
            holder.new_course_time.setText(String.valueOf(listdata.get(position).getClass_hour())+"分钟");//课时

            holder.other_rb.setRating(listdata.get(position).getComment_score());//课程评分星级
            holder.tv_other_num.setText("("+String.valueOf(listdata.get(position).getComment_count())+")");//评分人数

            // The logo path is concatenated directly onto the host, so it needs its own leading
            // slash.
            String imageUrl = "https://classroom.example" + listdata.get(position).getLogo2();

            x.image().bind(holder.iv_course, imageUrl, courseoptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }


    /**
     * Looks up the item's child views once, when the holder is created, so each bind only sets
     * values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView listItemTitle;
        ImageView iv_course;

        TextView new_course_person_count;//已选人数
        TextView new_course_study_time;//学习时间
        TextView new_course_time;//课时

        RatingBar other_rb;
        TextView tv_other_num;

        public MyViewHolder(View itemView) {
            super(itemView);
            listItemTitle = (TextView) itemView.findViewById(R.id.new_course_title);
            iv_course = (ImageView) itemView.findViewById(R.id.new_course_image);
            new_course_person_count=(TextView) itemView.findViewById(R.id.new_course_person_count);
            new_course_study_time=(TextView) itemView.findViewById(R.id.new_course_study_time);
            new_course_time=(TextView) itemView.findViewById(R.id.new_course_time);
            other_rb=(RatingBar) itemView.findViewById(R.id.other_rb);
            tv_other_num= (TextView) itemView.findViewById(R.id.tv_other_num);
        }
    }
}
