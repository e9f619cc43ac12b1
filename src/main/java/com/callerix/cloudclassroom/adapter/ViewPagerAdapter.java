/*
 * Shows recommended items as an endlessly scrolling image carousel and opens a subject list or a
 * course page when an image is tapped. The constructor records the item list and its size, and
 * gets a shared BitmapUtils loader. ViewPager then asks for pages through instantiateItem, which
 * maps each virtual position back onto the list, and removes them through destroyItem. Each page
 * object is the inflated view itself, which is why isViewFromObject compares the two by identity.
 */
package com.callerix.cloudclassroom.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.RecommendBig;
import com.callerix.cloudclassroom.ui.CourseDetailOneActivity;
import com.callerix.cloudclassroom.ui.SubjectListActivity;
import com.callerix.training.MyApp;
import com.callerix.cloudclassroom.tools.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 推荐图片轮播适配器
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Activity ctx; // 上下文
	private int size; // 页面数
	private List<RecommendBig> list;

	private BitmapUtils bitmapUtils;

	/**
	 * Delegates to the two-argument constructor; the Fragment argument is not stored.
	 */
	public ViewPagerAdapter(Activity c, List<RecommendBig> mList, Fragment fragment) {
		this(c, mList);
	}

	public ViewPagerAdapter(Activity c, List<RecommendBig> mList) {
		this.ctx = c;
		this.list = mList;
		// The size is taken once here, so instantiateItem keeps wrapping over this many items for
		// the adapter's whole life.
		size = list.size();
		bitmapUtils = BitmapHelp.getBitmapUtils(c);

	}

	@Override
	public int getCount() {
		// 设置成最大，使用户看不到边界
		return Integer.MAX_VALUE;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes the full width of the pager.
		return 1f;

	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Each page gets a freshly inflated layout; pages are not reused, and destroyItem simply
		// drops them from the container.
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.ta_recommend_item, null);
		ImageView iv_hotinfo = (ImageView) view.findViewById(R.id.iv_hotinfo);

		int width = MyApp.getWidth();
		// 图片高度为屏幕宽度的一半
		iv_hotinfo.setLayoutParams(new LinearLayout.LayoutParams(width,width/2));

		// Wraps the virtual position back onto the real list; for example, with 3 items, position
		// 7 shows item 7 % 3 = 1.
		final RecommendBig Info = list.get(position % size);
		// The logo path from the item is added to a fixed host prefix to form the full image
		// address.
		String image_url = "https://ykt.example" + Info.getLogo();

		// The default images are set on the shared loader before display, so they apply to this
		// load.
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.bg_hotinfo_image);
		
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_hotinfo_image);
		bitmapUtils.display(iv_hotinfo, image_url);

		// Adding the view to the container and then returning it is what lets isViewFromObject and
		// destroyItem find the same object later.
		container.addView(view, 0);

		iv_hotinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is held in a final local, so each tap uses the item this page was built
				// for.
				Intent intent;

				// Type 2 opens the subject's course list; any other type opens the given course.
				if (Info.getType() == 2) {
					intent = new Intent(ctx, SubjectListActivity.class);
					intent.putExtra("s_id", Info.getSubject_id());
					intent.putExtra("bar_title", Info.getTitle());
				} else {
					intent = new Intent(ctx, CourseDetailOneActivity.class);
					intent.putExtra("course_id", Info.getCourse_id());
				}
				ctx.startActivity(intent);

			}
		});

		return view;

	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Parcelable saveState() {
		// Returns null, so the pager has no adapter state to restore.
		return null;
	}

}
