/*
 * Feeds a ListView with Course5 entries as rows inflated from item_course_list_new. Each row's
 * child views are looked up once and kept in a holder stored as the row's tag. getView fills a row
 * with the title, counts, rating and remote logo for its position. refresh swaps the backing list
 * and redraws. The caller's list is held by reference, not copied, so changes the caller makes to
 * it appear after the next notifyDataSetChanged.
 */
package com.callerix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Course5;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CategoryCourseListAdapter extends BaseAdapter {
    private Context ctx;
    private List<Course5> list;
    private LayoutInflater mInflater;
    private ImageOptions courseoptions;

    public CategoryCourseListAdapter(Context context, List<Course5> mSubjects) {
        this.ctx = context;
        this.list = mSubjects;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One option set serves every row: course_bg_g shows while loading and on failure, images
        // skip xUtils' memory cache, corners are rounded by 5dp converted to pixels, and the
        // bitmap is stretched to fill the view.
        courseoptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g).setUseMemCache(false)
                .setRadius(DensityUtil.dip2px(5)).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a course, and changes meaning
        // when refresh reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryCourseListHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated, its children
        // are looked up once, and the holder is attached as tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView =  mInflater.inflate(R.layout.item_course_list_new, null);
            holder = new CategoryCourseListHolder();

            holder.listItemTitle = (TextView) convertView
                    .findViewById(R.id.new_course_title);

            holder.iv_course = (ImageView) convertView
                    .findViewById(R.id.new_course_image);
            holder.new_course_person_count=(TextView) convertView
                    .findViewById(R.id.new_course_person_count);
            holder.new_course_study_time=(TextView) convertView
                    .findViewById(R.id.new_course_study_time);
            holder.new_course_time=(TextView) convertView
                    .findViewById(R.id.new_course_time);
            holder.other_rb=(RatingBar) convertView.findViewById(R.id.other_rb);
            holder.tv_other_num= (TextView) convertView.findViewById(R.id.tv_other_num);
            holder.new_course_study_time_text=(TextView) convertView.findViewById(R.id.new_course_study_time_text);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was attached when it was first inflated in
            // the branch above.
            holder = (CategoryCourseListHolder) convertView.getTag();
        }

        // Every field is rewritten on each call, because a recycled row still shows the previous
        // course's values.
        holder.listItemTitle.setText(list.get(position).getCourse_name()); // courseName

        holder.new_course_person_count.setText(String.valueOf(list.get(position).getElective_count()));//已选人数
        holder.new_course_study_time.setText(String.valueOf(list.get(position).getPeriod()));//学习天数
        // Class hours get a minutes suffix, so a value of 45 is shown as "45分钟".
        holder.new_course_time.setText(String.valueOf(list.get(position).getClass_hour())+"分钟");//课时

        holder.other_rb.setRating(list.get(position).getComment_score());//课程评分星级
        // The rating count is wrapped in parentheses, so 12 is shown as "(12)".
        holder.tv_other_num.setText("("+String.valueOf(list.get(position).getComment_count())+")");//评分人数

        // The logo path is appended straight onto the host with no separator, so it must carry its
        // own leading slash.
        String imageUrl = "https://classroom.example" + list.get(position).getLogo2();
        x.image().bind(holder.iv_course, imageUrl, courseoptions);
        return convertView;
    }

    /**
     * Replaces the list reference and triggers a full redraw, so getCount reports the new size at
     * once.
     */
    public void refresh(List<Course5> mSubjects){
        list = mSubjects;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so each reuse of that row skips the lookups.
     */
    private class CategoryCourseListHolder {
        TextView listItemTitle;

        ImageView iv_course;
        TextView new_course_person_count;//已选人数
        TextView new_course_study_time;//学习时间
        TextView new_course_time;//课时

        RatingBar other_rb;
        TextView tv_other_num;

        TextView new_course_study_time_text;//学习时间
    }
}
