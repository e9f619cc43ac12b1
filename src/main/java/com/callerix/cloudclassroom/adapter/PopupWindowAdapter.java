/*
 * Feeds a list of channels to an adapter view, one row per channel showing only its name; setList
 * replaces the whole list and triggers a redraw.
 */
package com.callerix.cloudclassroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Channel;

import java.util.ArrayList;

/**
 * 课程导航的频道列表（专题或岗位），每行显示频道名称
 */
public class PopupWindowAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Empty until setList is called, so no rows show before that first call.
     */
    private ArrayList<Channel> list = new ArrayList<Channel>();

    public PopupWindowAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setList(Activity activity, ArrayList<Channel> list) {
        // Keeps the caller's list object, which must not be null because getCount reads its size.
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
        if (convertView == null) {
            // getView casts the row's root straight to TextView, so item_popupwindow's root
            // element has to be a TextView.
            convertView = mInflater.inflate(R.layout.item_popupwindow, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
