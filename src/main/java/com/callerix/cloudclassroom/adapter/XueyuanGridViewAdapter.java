/*
 * Adapts Recommend_StudentStyle items into grid cells from item_xueyuan_list, each with a rounded
 * image, a title, a name and a publish time. getView reuses cells through a ViewHolder stored as
 * the tag. It loads each image with Glide using one shared RequestOptions built in the
 * constructor. setDataList only replaces the list, so callers must call notifyDataSetChanged
 * themselves.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Recommend_StudentStyle;

import java.util.List;

public class XueyuanGridViewAdapter extends BaseAdapter {
    private List<Recommend_StudentStyle> dataList;
    private Context mContext;
    private RequestOptions options;
    public XueyuanGridViewAdapter(List<Recommend_StudentStyle> dataList, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
        // Images get 20px rounded corners, are requested at 300 by 300 pixels, and show
        // bg_course_image as the placeholder and on error.
        options = RequestOptions.bitmapTransform(new RoundedCorners(20)).override(300,300).placeholder(R.drawable.bg_course_image).error(R.drawable.bg_course_image);
    }

    public List<Recommend_StudentStyle> getDataList() {
        return dataList;
    }

    public void setDataList(List<Recommend_StudentStyle> dataList) {
        // Swaps the reference without notifying, so the grid keeps showing the old cells until
        // notifyDataSetChanged is called.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated against parent without attaching, so the grid's layout params apply to the
            // cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xueyuan_list, parent, false);
            holder = new ViewHolder();
            holder.item_xueyuan= (RelativeLayout) convertView.findViewById(R.id.item_xueyuan);
            holder.xueyuan_iv = (ImageView) convertView.findViewById(R.id.xueyuan_iv);
            holder.xueyuan_title = (TextView) convertView.findViewById(R.id.xueyuan_title);
            holder.xueyuan_name = (TextView) convertView.findViewById(R.id.xueyuan_name);
            holder.xueyuan_time = (TextView) convertView.findViewById(R.id.xueyuan_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text and image are all rewritten on each call, since a reused cell still holds the
        // previous item's content.
        Recommend_StudentStyle item = dataList.get(position);
        holder.xueyuan_title.setText(item.getTitle());
        holder.xueyuan_name.setText(item.getRealname());
        holder.xueyuan_time.setText(item.getPublish_time());
        String imageUrl = "https://classroom.example" + item.getPhoto2();
        // Glide ties the request to mContext's lifecycle, and loading into a reused ImageView
        // replaces the request made for it earlier.
        Glide.with(mContext).load(imageUrl).apply(options).into(holder.xueyuan_iv);
        return convertView;
    }

    /**
     * Caches the cell's child views so findViewById runs only when a cell is first inflated.
     */
    private class ViewHolder {
        public RelativeLayout item_xueyuan;
        public ImageView xueyuan_iv;
        public TextView xueyuan_title;
        public TextView xueyuan_name;
        public TextView xueyuan_time;
    }
}
