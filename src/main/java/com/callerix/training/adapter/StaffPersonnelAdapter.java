/*
 * Feeds an expandable list of staff in which each group is a key of the given map and each child
 * is a Person from that key's list. The keys are copied and sorted once in the constructor, so the
 * group order and count stay fixed from then on, while child lists are looked up in the live map
 * each time. Group headers pass the key through GetCh.getStaffString. Each child row shows the
 * person's real name and introduction.
 */
package com.callerix.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.training.bean.Person;
import com.callerix.training.util.GetCh;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StaffPersonnelAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private Context ctx;

	private Map<String, List<Person>> childs;
	private Object[] keys;

	public StaffPersonnelAdapter(Context context,
			Map<String, List<Person>> staffMap) {

		this.ctx = context;
		// The keys are snapshotted into an array, so keys added to the map later do not appear as
		// groups.
		keys = staffMap.keySet().toArray();
		// Sorts by natural ordering, which requires keys that can be compared with each other; the
		// getters cast them to String.
		Arrays.sort(keys);
		childs = staffMap;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Person mPerson;

		// A new row layout is inflated on every call; convertView is not reused.
		RelativeLayout itemLayout = (RelativeLayout) mInflater.inflate(
				R.layout.ta_personnel_item, null);

		TextView tv_name = (TextView) itemLayout.findViewById(R.id.tv_name);
		TextView tv_post = (TextView) itemLayout.findViewById(R.id.tv_post);
		ImageView iv = (ImageView) itemLayout.findViewById(R.id.iv_bg);
		TextView tv_leader = (TextView) itemLayout
				.findViewById(R.id.tv_leader);

		mPerson = (Person) getChild(groupPosition, childPosition);
		// The background image and leader label are hidden on every child row.
		iv.setVisibility(View.GONE);
		tv_leader.setVisibility(View.GONE);
		tv_name.setText(mPerson.getRealname());
		// The introduction field fills the post text view.
		tv_post.setText(mPerson.getIntroduction());

		return itemLayout;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		LinearLayout linearLayout = (LinearLayout) mInflater.inflate(
				R.layout.ta_parent_item, null);
		TextView textView = (TextView) linearLayout
				.findViewById(R.id.tv_group);

		textView.setText(GetCh.getStaffString((String) keys[groupPosition]));
		return linearLayout;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which together with hasStableIds returning true ties an id to a
		// position rather than to a person.
		return groupPosition;
	}

	// 得到子项ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return keys[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return keys.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		String title = (String) keys[groupPosition];

		// A key whose list is missing gives a group with no children.
		return childs.get(title) != null ? childs.get(title).size() : 0;

	}

	// 得到子项
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This assumes the key still has a list in the map; getChildrenCount is what guards
		// against a missing list.
		return childs.get(keys[groupPosition]).get(childPosition);

	}

}
