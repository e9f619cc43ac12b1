/*
 * Binds a list of Category entries to rows showing a logo, a name and a course count. The count is
 * coloured inside the formatted count text. Row views are reused through a holder whose fields are
 * filled by xUtils annotation injection. Logos load through the shared BitmapUtils instance from
 * BitmapHelp. setList swaps the data and redraws the rows.
 */
package com.callerix.training.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.training.bean.Category;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {

	private Context ctx;
	private List<Category> list;
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	public SubjectAdapter(Context c, List<Category> mlist) {

		this.ctx = c;
		this.list = mlist;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is shared through BitmapHelp, and getView sets its default images again
		// before each display.
		bitmapUtils = BitmapHelp.getBitmapUtils(ctx);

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

		SubjectHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ta_item_subject, null);
			holder = new SubjectHolder();
			// ViewUtils.inject fills the fields of the holder marked with @ViewInject from the
			// inflated view.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SubjectHolder) convertView.getTag();
		}

		Category category = list.get(position);

		holder.tv_title.setText(category.getName());
		int count = category.getCourse_count();
		// The count goes into the tv_course_count format string from resources.
		String title = String.format(
				ctx.getResources().getString(R.string.tv_course_count), count);

		// Finds the first place the count's digits appear in the formatted text. For example, if
		// the count 12 starts at index 3, the span covers indices 3 to 5.
		int start = title.indexOf(String.valueOf(count));
		int end = start + String.valueOf(count).length();

		SpannableStringBuilder style = new SpannableStringBuilder(title);

		// Colours only the count digits; SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading
		// to text inserted at either edge.
		style.setSpan(
				new ForegroundColorSpan(ctx.getResources().getColor(
						R.color.color_radiobutton)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.tv_num.setText(style);

		// The default images are set on the shared loader before display, so they apply to this
		// logo.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_subject_image);
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_subject_image);
		bitmapUtils.display(holder.iv_logo, category.getUrl());

		return convertView;
	}

	/**
	 * 更新数据源
	 * 
	 * @param mlist
	 *            数据源
	 */
	public void setList(List<Category> mlist) {

		// Replaces the categories and redraws the list; getCount needs a list that is not null.
		list = mlist;
		notifyDataSetChanged();

	}

	/**
	 * The view ids in these annotations must exist in ta_item_subject for injection to fill the
	 * fields.
	 */
	private class SubjectHolder {
		@ViewInject(R.id.iv_logo)
		ImageView iv_logo;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_num)
		TextView tv_num;
	}
}
