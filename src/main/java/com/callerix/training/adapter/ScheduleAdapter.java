/*
 * Binds a list of Course entries to schedule rows, using a holder to reuse row views. Each row
 * shows the start and end times, course name, lecturer and location. It also shows a sign-in or
 * signed-in icon, and an introduction line only when the introduction text is not empty. setlist
 * replaces the data and redraws the rows.
 */
package com.callerix.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.training.bean.Course;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

	private List<Course> list;

	private LayoutInflater mInflater;

	private Context ctx;

	public ScheduleAdapter(Context c, List<Course> mList) {
		this.ctx = c;
		list = mList;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		// The list must not be null, either here or after setlist.
		return list.size();

	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so a caller that needs the Course for a row has to read it from its
		// own list.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ScheduleHolder holder;

		// A recycled view already holds its ScheduleHolder in its tag, so findViewById runs only
		// when a view is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ta_schedule_item, null);

			holder = new ScheduleHolder();

			holder.tv_startTime = (TextView) convertView
					.findViewById(R.id.tv_startTime);
			holder.tv_endTime = (TextView) convertView
					.findViewById(R.id.tv_endTime);
			holder.tv_course_name = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			holder.tv_teacher_name = (TextView) convertView
					.findViewById(R.id.tv_teacher_name);

			holder.tv_introduction = (TextView) convertView
					.findViewById(R.id.tv_introduction);
			holder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.image_sign = (ImageView) convertView
					.findViewById(R.id.image_sign);

			convertView.setTag(holder);
		} else {
			holder = (ScheduleHolder) convertView.getTag();
		}

		holder.tv_startTime.setText(list.get(position).getStartTime());
		holder.tv_endTime.setText(list.get(position).getEndTime());
		holder.tv_course_name.setText(list.get(position).getCourse_name());
		holder.tv_teacher_name.setText(list.get(position).getLecturer());
		holder.tv_location.setText(list.get(position).getLocation());
		// Only a sign value of exactly 1 shows the signed-in icon; any other value, such as 0,
		// shows the sign-in button.
		if (list.get(position).getSign() == 1)
			holder.image_sign.setImageResource(R.drawable.btn_signed_in);
		else
			holder.image_sign.setImageResource(R.drawable.btn_sign_in);

		String introduction = list.get(position).getIntroduction();
		// The introduction must not be null. Visibility is set on both paths because a recycled
		// row may still be hiding the introduction, or showing one, from its earlier course.
		if (!introduction.equals("")) {
			holder.tv_introduction.setVisibility(View.VISIBLE);
			holder.tv_introduction.setText(introduction);
		} else
			holder.tv_introduction.setVisibility(View.GONE);
		// Even positions are white and odd positions gray1; for example, position 3 gets gray1.
		if ((position & 1) == 0)
			convertView.setBackgroundResource(R.color.white);
		else
			convertView.setBackgroundResource(R.color.gray1);
		return convertView;
	}

	/**
	 * 更新数据源
	 * 
	 * @param newList
	 *            新的数据源
	 */
	public void setlist(List<Course> newList) {

		// Swaps in the new list and asks the list view to rebind every visible row.
		this.list = newList;
		notifyDataSetChanged();

	}

	private class ScheduleHolder {
		TextView tv_startTime;
		TextView tv_endTime;
		TextView tv_course_name;
		TextView tv_teacher_name;
		TextView tv_introduction;
		TextView tv_location;
		ImageView image_sign;
	}
}
