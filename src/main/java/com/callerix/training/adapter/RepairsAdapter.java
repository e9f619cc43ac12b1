/*
 * Lists repair records and shows each record's title, status, remark and up to three thumbnails.
 * getView reuses row views through a ViewHolder, colours the status text, and packs the record's
 * non-empty picture paths into the leftmost image slots. Tapping a thumbnail opens the full-size
 * image. Tapping a row whose status is the pending-evaluation status opens EvaluateActivity. The
 * row tap also sets the shared flag, which isEnabled and areAllItemsEnabled then report. setList
 * swaps in new records and redraws the list.
 */
package com.callerix.training.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.callerix.training.MyApp;
import com.callerix.training.bean.Rear;
import com.callerix.training.ui.EvaluateActivity;
import com.callerix.training.ui.ViewImageActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class RepairsAdapter extends BaseAdapter {
	private Activity ctx;
	private LayoutInflater mInflater;

	private ArrayList<Rear> list;
	private BitmapUtils bitmapUtils;
	/**
	 * Set by the most recent row tap, true only for a pending-evaluation row, and returned as the
	 * enabled state of every row.
	 */
	private Boolean flag = false;

	/**
	 * Thumbnail URLs for the row being bound; this one array is overwritten on every getView call.
	 */
	private String[] images = new String[3];

	private String[] pics = new String[3];

	public RepairsAdapter(Activity c, ArrayList<Rear> mList) {
		this.ctx = c;
		list = mList;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		bitmapUtils = BitmapHelp.getBitmapUtils(c);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_default_image);
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_default_image);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView still expect a real list.
		return list != null ? list.size() : 0;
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
		ViewHolder holder = null;

		// A new row inflates its layout and caches its child views in the tag; a recycled row
		// reads them back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.repairs_item, null);

			holder = new ViewHolder();

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title1);
			holder.tv_submit_status = (TextView) convertView
					.findViewById(R.id.tv_submit_status);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_remark1);
			holder.image01 = (ImageView) convertView.findViewById(R.id.image01);
			holder.image02 = (ImageView) convertView.findViewById(R.id.image02);
			holder.image03 = (ImageView) convertView.findViewById(R.id.image03);
			holder.ll_image = (LinearLayout) convertView
					.findViewById(R.id.ll_image);
			holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Alternates row backgrounds, with even positions white and odd positions gray1; it is set
		// on every call because recycled rows keep their old background.
		if ((position & 1) == 0)
			convertView.setBackgroundResource(R.color.white);
		else
			convertView.setBackgroundResource(R.color.gray1);
		final Rear rear = (Rear) list.get(position);
		// 根据提交状态设置文字的颜色
		if (rear.getSubmit_status().equals("待服务")
				|| rear.getSubmit_status().equals("已评价")
				|| rear.getSubmit_status().equals("已取消")) {
			holder.tv_submit_status
					.setTextColor(ctx.getResources().getColor(R.color.post1));
		} else {
			holder.tv_submit_status
					.setTextColor(ctx.getResources().getColor(R.color.time));
		}

		// 判断当前状态决定是否显示更改图标
		if (rear.getSubmit_status().equals("待评价")) {
			holder.iv_more.setVisibility(View.VISIBLE);
		} else {
			holder.iv_more.setVisibility(View.GONE);
		}
		// 为Item绑定事件

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the pending-evaluation status, the same one that shows iv_more, leads to
				// EvaluateActivity, with the record id sent as a string and request code 3.
				if (rear.getSubmit_status().equals("待评价")) {
					flag = true;
					Intent intent = new Intent(ctx, EvaluateActivity.class);
					intent.putExtra("id", rear.getId() + "");
					ctx.startActivityForResult(intent, 3);

				} else {
					flag = false;
				}
			}
		});

		holder.tv_title.setText(rear.getTitle());
		holder.tv_submit_status.setText(rear.getSubmit_status());
		holder.tv_remark.setText(rear.getRemark());

		// Square thumbnails a third of the screen wide, minus 50; for example, a width of 1080
		// gives 360 − 50 = 310 pixels per side.
		final int width = (MyApp.getWidth() / 3) - 50;

		final int height = width;

		// getPic1 to getPic3 must not return null, because isEmpty is called on each of them; when
		// all three are empty the whole image row is hidden.
		if (rear.getPic1().isEmpty() && rear.getPic2().isEmpty()
				&& rear.getPic3().isEmpty()) {

			holder.ll_image.setVisibility(View.GONE);

		} else {

			holder.ll_image.setVisibility(View.VISIBLE);
			holder.image01.setLayoutParams(new LinearLayout.LayoutParams(width,
					height));
			holder.image02.setLayoutParams(new LinearLayout.LayoutParams(width,
					height));
			holder.image03.setLayoutParams(new LinearLayout.LayoutParams(width,
					height));

			String s1 = rear.getPic1();
			String s2 = rear.getPic2();
			String s3 = rear.getPic3();

			// Only the number of pictures matters here, because the non-empty paths are packed
			// into the leftmost slots. For example, if only pic3 is set, the count is 1 and just
			// image01 shows. A count of 0 cannot reach this switch.
			switch (countPics(s1, s2, s3)) {
			case 1:

				holder.image02.setVisibility(View.GONE);
				holder.image03.setVisibility(View.GONE);
				holder.image01.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.image02.setVisibility(View.VISIBLE);
				holder.image03.setVisibility(View.GONE);
				holder.image01.setVisibility(View.VISIBLE);
				break;
			case 3:

				holder.image02.setVisibility(View.VISIBLE);
				holder.image03.setVisibility(View.VISIBLE);
				holder.image01.setVisibility(View.VISIBLE);
				break;

			}

			// --------设定图片路径--------

			images[0] = "";
			// The array is reset for each row, so a slot left unset below cannot keep a URL from
			// an earlier row.
			images[1] = "";
			images[2] = "";
			// A thumbnail address uses segments 1 and 2 of the path, with "s_" added before the
			// file name; for example, "/upload/a.jpg" splits into "", "upload", "a.jpg". Paths
			// with fewer than three segments leave their slot empty.
			String[] p1 = rear.getPic1().split("/");
			String[] p2 = rear.getPic2().split("/");
			String[] p3 = rear.getPic3().split("/");

			// The branches fill the slots in the order pic1, pic2, pic3 and skip empty paths; for
			// example, with pic1 empty and pic2 and pic3 set, images[0] comes from pic2 and
			// images[1] from pic3.
			if (!rear.getPic1().isEmpty()) {
				if (p1.length > 2)
					images[0] = "http://training.example/ta/"
							+ rear.getPic1().split("/")[1] + "/s_"
							+ rear.getPic1().split("/")[2];

				if (rear.getPic2().isEmpty() && !rear.getPic3().isEmpty()) {
					if (p3.length > 2)
						images[1] = "http://training.example/ta/"
								+ rear.getPic3().split("/")[1] + "/s_"
								+ rear.getPic3().split("/")[2];

				} else if (!rear.getPic2().isEmpty()
						&& rear.getPic3().isEmpty()) {
					if (p2.length > 2)
						images[1] = "http://training.example/ta/"
								+ rear.getPic2().split("/")[1] + "/s_"
								+ rear.getPic2().split("/")[2];

				} else if (!rear.getPic2().isEmpty()
						&& !rear.getPic3().isEmpty()) {
					if (p2.length > 2)
						images[1] = "http://training.example/ta/"
								+ rear.getPic2().split("/")[1] + "/s_"
								+ rear.getPic2().split("/")[2];
					if (p3.length > 2)
						images[2] = "http://training.example/ta/"
								+ rear.getPic3().split("/")[1] + "/s_"
								+ rear.getPic3().split("/")[2];

				}

			} else if (rear.getPic2().isEmpty() && !rear.getPic3().isEmpty()) {
				if (p3.length > 2)
					images[0] = "http://training.example/ta/"
							+ rear.getPic3().split("/")[1] + "/s_"
							+ rear.getPic3().split("/")[2];
			} else if (!rear.getPic2().isEmpty() && !rear.getPic3().isEmpty()) {
				if (p2.length > 2)
					images[0] = "http://training.example/ta/"
							+ rear.getPic2().split("/")[1] + "/s_"
							+ rear.getPic2().split("/")[2];
				if (p3.length > 2)
					images[1] = "http://training.example/ta/"
							+ rear.getPic3().split("/")[1] + "/s_"
							+ rear.getPic3().split("/")[2];

			} else if (!rear.getPic2().isEmpty() && rear.getPic3().isEmpty()) {
				if (p2.length > 2)
					images[0] = "http://training.example/ta/"
							+ rear.getPic2().split("/")[1] + "/s_"
							+ rear.getPic2().split("/")[2];

			}

			// All three slots are passed to the loader, even the hidden ones and any empty string.
			bitmapUtils.display(holder.image01, images[0]);
			bitmapUtils.display(holder.image02, images[1]);
			bitmapUtils.display(holder.image03, images[2]);

			// 为图片添加点击事件，传递原始路径
			holder.image01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The full-size image uses the raw path without the "s_" prefix and opens with
					// request code 2; image01 shows the first non-empty path, so the same one is
					// chosen here.
					String imageurl = "";
					if (rear.getPic1().isEmpty()) {
						if (rear.getPic2().isEmpty()) {
							imageurl = "http://training.example/ta"
									+ rear.getPic3();
						} else {
							imageurl = "http://training.example/ta"
									+ rear.getPic2();
						}
					} else {
						imageurl = "http://training.example/ta"
								+ rear.getPic1();
					}
					Intent intent = new Intent(ctx, ViewImageActivity.class);
					intent.putExtra("imageUrl", imageurl);
					ctx.startActivityForResult(intent, 2);
				}
			});
			holder.image02.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// image02 shows the second non-empty path: pic3 when pic1 is empty, because
					// then both pic2 and pic3 must be set; otherwise pic2, or pic3 when pic2 is
					// empty.
					String imageurl = "";
					if (rear.getPic1().isEmpty()) {
						imageurl = "http://training.example/ta"
								+ rear.getPic3();
					} else {
						if (rear.getPic2().isEmpty()) {
							imageurl = "http://training.example/ta"
									+ rear.getPic3();
						} else {
							imageurl = "http://training.example/ta"
									+ rear.getPic2();
						}
					}

					Intent intent = new Intent(ctx, ViewImageActivity.class);
					intent.putExtra("imageUrl", imageurl);
					ctx.startActivityForResult(intent, 2);
				}
			});

			holder.image03.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String imageurl = "";
					// image03 is visible only when all three paths are set, so it always shows
					// pic3.
					imageurl = "http://training.example/ta"
							+ rear.getPic3();
					Intent intent = new Intent(ctx, ViewImageActivity.class);
					intent.putExtra("imageUrl", imageurl);
					ctx.startActivityForResult(intent, 2);
				}
			});

		}

		return convertView;
	}

	/**
	 * 更新数据源
	 * 
	 * @param list
	 *            报修记录列表
	 */
	public void setList(ArrayList<Rear> list) {

		// Replaces the records and redraws the list; a null list shows no rows.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Both enabled checks return the flag from the last row tap, not a value for each
		// position.
		return flag;
	}

	@Override
	public boolean isEnabled(int position) {
		return flag;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_submit_status;
		TextView tv_remark;

		ImageView image01;
		ImageView image02;
		ImageView image03;
		LinearLayout ll_image;
		ImageView iv_more;
	}

	/**
	 * 计算图片数量
	 */
	int countPics(String s1, String s2, String s3) {
		// Counts the non-empty strings, from 0 to 3; none of the three may be null.
		int n = 0;
		if (!s1.isEmpty())
			n += 1;

		if (!s2.isEmpty())
			n += 1;
		if (!s3.isEmpty())
			n += 1;

		return n;
	}

}
