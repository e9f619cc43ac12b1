/*
 * Binds a list of DownCourse records to rows of a course list, reusing recycled rows through a
 * ViewHolder kept in each row's tag. The courseType given to the constructor decides what getView
 * draws. Type 3 shows a course-type icon. Other types show a "new" badge when dateDiff puts
 * create_time within 30 days. Types 1, 2, 4, 5 and 9 also show a percentage progress bar. The list
 * field is shared with callers, setList and setVisflag change state and then ask the list view to
 * redraw, and a tap on a row's delete control is passed with the row position to the listener set
 * through setOnDeleteListioner.
 */
package com.callerix.cloudclassroom.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.DownCourse;
import com.callerix.cloudclassroom.db.MyDbHelper;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.callerix.cloudclassroom.tools.DateUtil;
import com.callerix.training.download.NetWorkUtil;
import com.callerix.cloudclassroom.widget.OnDeleteListioner;
import com.lidroid.xutils.BitmapUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CourseListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Public and read directly by getCount and getView; a caller that changes it in place rather
     * than through setList must call notifyDataSetChanged itself for rows to refresh.
     */
    public List<DownCourse> list;
    private Context ctx;
    private BitmapUtils bitmapUtils;
    private MyDbHelper dbHelper;
    private NetWorkUtil netWorkUtil;
    /**
     * Fixed at construction and checked in every getView call, so one adapter instance always
     * draws one kind of list.
     */
    private int courseType;

    private ImageOptions courseoptions;

    private OnDeleteListioner mOnDeleteListioner;

    /**
     * Only one listener is held: a later call replaces it, and null stops delete taps from being
     * reported.
     */
    public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
        this.mOnDeleteListioner = mOnDeleteListioner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Requires a non-null list and a position from 0 to getCount() minus 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    /**
     * The list is held by reference, not copied, and may be null.
     */
    public CourseListAdapter(Context c, List<DownCourse> list, int courseType) {
        ctx = c;
        this.list = list;
        this.courseType = courseType;
        mInflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmapUtils = BitmapHelp.getBitmapUtils(ctx);
        dbHelper = MyDbHelper.getInstance(ctx);
        netWorkUtil = NetWorkUtil.getInstance(ctx);

        // Loading and failure show the same course_bg_g placeholder. Images skip the memory cache,
        // get corners rounded by 5dp converted to pixels, and are stretched to the ImageView by
        // FIT_XY without keeping aspect ratio.
        courseoptions = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.course_bg_g)
                .setFailureDrawableId(R.drawable.course_bg_g).setUseMemCache(false)
                .setRadius(DensityUtil.dip2px(5)).setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();

    }

    private int currentYear;

    public void setYear(int currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * Holds the row's child views after a single findViewById pass, so recycled rows are rebound
     * without searching the layout again.
     */
    public class ViewHolder {
        public TextView course_title;
        public TextView course_person_count; //选课人数
        public TextView tv_lecturer_period;//每节时长
        public TextView course_study_time;// 学习时间
        public TextView course_score;// 课程评分
        public TextView course_anchor;// 主讲人
        public TextView anchor_introduction;// 主讲人介绍
        public ImageView course_image;// 课程图片
        public TextView tv_progress;
        public ProgressBar progressBar1;
        public TextView tv_delete;
        public ImageView iv_type;
        public RelativeLayout ll_bottom;
    }

    private boolean visflag = false;
    public Boolean mClick = false;

    /**
     * Every field is set again on each call, because a recycled convertView still holds the
     * previous item's text, image, visibility and click listener.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_course_progress, null);
            holder = new ViewHolder();

            holder.course_title = (TextView) convertView.findViewById(R.id.course_title);
            holder.course_person_count = (TextView) convertView
                    .findViewById(R.id.course_person_count);
            holder.tv_lecturer_period = (TextView) convertView.findViewById(R.id.tv_lecturer_period);
            holder.course_score = (TextView) convertView.findViewById(R.id.course_score);
            holder.course_anchor = (TextView) convertView.findViewById(R.id.course_anchor);
            holder.course_image = (ImageView) convertView.findViewById(R.id.course_image);
            holder.anchor_introduction = (TextView) convertView.findViewById(R.id.anchor_introduction);
            holder.tv_delete = (TextView)convertView.findViewById(R.id.delete_action);
            holder.tv_progress=(TextView)convertView.findViewById(R.id.tv_progress);
            holder.progressBar1=(ProgressBar)convertView.findViewById(R.id.progressBar1);
            holder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type);
            holder.ll_bottom=(RelativeLayout) convertView.findViewById(R.id.ll_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and the row is still returned, so fields set
        // before the failure show this item and later ones keep the recycled row's values.
        try {
            DownCourse course = list.get(position);

            holder.course_title.setText(course.getCourse_name());
            holder.course_anchor.setText("主讲人：" + course.getLecturer());
            holder.anchor_introduction.setText(course.getLecturer_introduction());
            holder.course_person_count.setText(String.valueOf(course.getElective_count()));
            holder.tv_lecturer_period.setText(String.valueOf(course.getPeriod()) + "分钟");
            holder.course_score.setText(course.getScore());

            // The URL is a fixed host followed by logo2; a null logo2 is concatenated as the text
            // null.
            x.image().bind(holder.course_image, "https://course-host.example" + list.get(position).getLogo2(), courseoptions);

            // The difference is absolute, so a create_time in the future also counts as recent. If
            // create_time cannot be parsed, dateDiff returns 0 and the course shows the "new"
            // badge. A null create_time is treated the same way.
            int datediff=dateDiff(course.getCreate_time(), DateUtil.getdate());
            // In type 3 the bottom row is hidden and iv_type shows the course-type icon:
            // course_type 1 picks one drawable and every other value picks the other.
            if(courseType==3){
                holder.ll_bottom.setVisibility(View.GONE);
                if(course.getCourse_type()==1){
                    holder.iv_type.setImageResource(R.drawable.ico_xuanxiu);
                }else{
                    holder.iv_type.setImageResource(R.drawable.ico_xixiu);
                }
            }else{
                // courses created within the last 30 days get the "new" badge
                if(datediff<=30){
                    holder.iv_type.setVisibility(View.VISIBLE);
                    holder.iv_type.setImageResource(R.drawable.ico_new);
                }else{
                    holder.iv_type.setVisibility(View.GONE);
                }
            }

            // only these list types show the progress bar
            if (courseType == 1 || courseType == 2 || courseType == 4
                    || courseType == 5 || courseType == 9) {
                holder.ll_bottom.setVisibility(View.VISIBLE);
                // Progress is a fraction scaled to a percent. In double arithmetic 0.29 * 100
                // gives 28.999999999999996, which truncates to 28. BigDecimal.valueOf reads the
                // decimal text 0.29, so movePointRight(2) yields exactly 29. A null progress shows
                // 0%.
                double percent=0;
                if(course.getProgress()!=null){
                    percent=BigDecimal.valueOf(course.getProgress()).movePointRight(2).doubleValue();
                }
                // ProgressBar clamps progress to this max of 100, while the text shows the number
                // unclamped.
                holder.progressBar1.setMax(100);
                holder.progressBar1.setProgress((int)percent);
                holder.tv_progress.setText((int)percent+"%");
            }else{
                holder.ll_bottom.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is set on every bind so the captured position matches the item now shown;
        // otherwise a recycled row would report its earlier position.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteListioner != null) {
                    mOnDeleteListioner.onDelete(position);
                }
            }
        };
        holder.tv_delete.setOnClickListener(l);

        return convertView;
    }

    /**
     * Replaces the list reference and redraws; null empties the list view through getCount.
     */
    public void setList(List<DownCourse> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setVisflag(Boolean visflag) {
        this.visflag = visflag;
        notifyDataSetChanged();
    }

    // dates in yyyy-MM-dd form; returns the absolute number of days between them
    public static int dateDiff(String fromDate, String toDate) {
        int day = 0;
        // A new formatter on each call keeps SimpleDateFormat instances unshared between threads.
        // parse reads only the leading yyyy-MM-dd text, so a value with a trailing time part is
        // still accepted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date time1 = format.parse(fromDate);
            Date time2 = format.parse(toDate);
            long to = time2.getTime();
            long from = time1.getTime();
            // Milliseconds divided by 86,400,000 truncate toward zero before abs: a 30-day gap
            // gives 30 and a 30.5-day gap also gives 30. A span one hour short of whole days, as
            // across a daylight-saving change in the default zone, loses one day.
            day = (int) Math.abs((to - from) / (24 * 60 * 60 * 1000));
        } catch (ParseException | NullPointerException e) {

            // A parse failure or a missing date leaves day at 0, so it looks the same as two equal
            // dates.
            e.printStackTrace();
        }
        return day;
    }
}
