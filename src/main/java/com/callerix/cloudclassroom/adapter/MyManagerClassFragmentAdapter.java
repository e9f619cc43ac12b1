/*
 * Feeds a list of training classes to an adapter view. setList swaps in the data and asks for a
 * redraw, and getView fills one row per class with its name and its start and end, so "A" and "B"
 * become "A 至 B".
 */
package com.callerix.cloudclassroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.v2.User_class;

import java.util.ArrayList;

/**
 * 培训班级列表（班主任班级、我的班级、全部班级），每行显示班级名称和起止日期
 */
public class MyManagerClassFragmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so no rows show until setList is called.
     */
    private ArrayList<User_class> list = new ArrayList<User_class>();

    public MyManagerClassFragmentAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * listType 是列表所属的页签（1 班主任班级，2 我的班级，3 全部班级），各页签的行相同
     */
    public void setList(Activity activity, ArrayList<User_class> list, int listType) {
        // Keeps the caller's list object itself rather than a copy, so it must not be null:
        // getCount calls size on it.
        this.list = list;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows handed back for reuse are filled again instead of being inflated anew.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_class, parent, false);
        }
        User_class clazz = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_class_name)).setText(clazz.getClass_name());
        ((TextView) convertView.findViewById(R.id.tv_class_time)).setText(clazz.getStart() + " 至 " + clazz.getEnd());
        return convertView;
    }
}
