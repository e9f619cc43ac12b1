/*
 * Supplies grid cells for Recommend_StudentStyle items, each with a sized cover image, a title, a
 * name and a publish time. Cells come from grid_course_item. xUtils' ViewUtils fills MyHolder's
 * @ViewInject fields, and the holder is kept as the cell's tag for reuse. Images load through a
 * BitmapUtils instance obtained from BitmapHelp. setList swaps the data and redraws.
 */
package com.callerix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Recommend_StudentStyle;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RecommendStuAdapter extends BaseAdapter {
    private Context ctx;
    private List<Recommend_StudentStyle> mList;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;

    public RecommendStuAdapter(Context context, List<Recommend_StudentStyle> list) {
        this.ctx = context;
        this.mList = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Obtained once per adapter; its loading and failure drawables are configured in getView
        // before each display.
        bitmapUtils = BitmapHelp.getBitmapUtils(ctx);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_course_item, null);
            holder = new MyHolder();
            // Fills each @ViewInject field of the holder from the view with the matching id inside
            // convertView.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // The image width is half of MyApplication.getWidth minus 20 pixels, and the height keeps
        // a 326:252 ratio. For a width of 1080 that gives 520 wide and 520*252/326 = 401 high,
        // since integer division truncates.
        int width = MyApplication.getWidth() / 2 - 20;
        int height = width * 252 / 326;
        // RelativeLayout params are built on each call, which requires iv_course's direct parent
        // to be a RelativeLayout.
        holder.iv_course.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        Recommend_StudentStyle item = mList.get(position);
        String imageUrl = "https://classroom.example" + item.getPhoto2();
        // Defaults are set right before display, so every cell shows bg_course_image while loading
        // and when a load fails.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_course_image);
        bitmapUtils.configDefaultLoadingImage(R.drawable.bg_course_image);
        bitmapUtils.display(holder.iv_course, imageUrl);
        holder.tv_coursename.setText(item.getTitle());
        holder.tv_courselecturer.setText(item.getRealname());//RealName
        holder.tv_create_time.setText(item.getPublish_time());
        return convertView;
    }

    static class MyHolder {
        @ViewInject(R.id.tv_coursename)
        private TextView tv_coursename;//Title
        @ViewInject(R.id.tv_courselecturer)
        private TextView tv_courselecturer;//RealName
        @ViewInject(R.id.tv_create_time)
        private TextView tv_create_time;
        @ViewInject(R.id.iv_course)
        private ImageView iv_course;
    }
    /**
     * Replaces the list reference and redraws at once.
     */
    public void setList(List<Recommend_StudentStyle> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
}
