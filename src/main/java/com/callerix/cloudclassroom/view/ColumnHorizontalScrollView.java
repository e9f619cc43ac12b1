/*
 * A horizontal scroll view that shows or hides a right-side indicator image, depending on whether
 * its content overflows and how far it is scrolled. setParam stores the activity, screen width,
 * content view, image and column view. It also makes a click on the image scroll to the end, and
 * hides the image when the content fits. On every scroll change, shade_ShowOrHide runs first and
 * then the checks in onScrollChanged, which hide the image at the far right and show it elsewhere.
 */
package com.callerix.cloudclassroom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private Activity activity;
	private View ll_content;

	private int mScreenWitdh = 0;
	
	private ImageView rightImage;
	private View rl_column;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * setParam must run before the first scroll event, because activity is read here and in
	 * shade_ShowOrHide without a null check.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade_ShowOrHide();
		if (activity.isFinishing()) {
			return;
		}
		if (ll_content == null || rightImage == null || rl_column == null) {
			return;
		}

		if (ll_content.getWidth() <= mScreenWitdh) {
			rightImage.setVisibility(View.GONE);
		}

		if(l == 0){
			rightImage.setVisibility(View.VISIBLE);
			return;
		}else if (ll_content.getWidth()-l+rl_column.getLeft() == mScreenWitdh) {
			rightImage.setVisibility(View.GONE);
			return;
		}else{
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取 在当前屏幕显示的大小
	 * 
	 * @param rightImage
	 */
	public void setParam(Activity activity, int mScreenWitdh, View ll_Content,ImageView rightImage
			, View rl_column) {
		this.activity = activity;
		this.mScreenWitdh = mScreenWitdh;
		this.ll_content = ll_Content;
		this.rightImage = rightImage;
		this.rl_column = rl_column;
		
		rightImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Measures the content without limits to get its full width, then scrolls so that
				// its right edge meets the screen edge. For example, 1500 wide on a 1080 screen
				// scrolls to 420.
				ll_content.measure(MeasureSpec.UNSPECIFIED,MeasureSpec.UNSPECIFIED);
				int measuredWidth = ll_content.getMeasuredWidth(); //获取成控件宽高
				smoothScrollTo(measuredWidth - ColumnHorizontalScrollView.this.mScreenWitdh,0);
			}
		});
		if (activity.isFinishing()) {
			return;
		}
		if (ll_content == null) {
			return;
		}

		// Measures this view without limits; if the screen is at least that wide, the content fits
		// and the image is hidden.
		measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);// 预先计算

		int width = getMeasuredWidth();
		if (mScreenWitdh >= width) {
			this.rightImage.setVisibility(View.GONE);
		} 
	}

	public void shade_ShowOrHide() {// 判断渐变阴影是否显示
		if (activity.isFinishing()) {
			return;
		}
		if (ll_content == null) {
			return;
		}

		measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);// 预先计算

		int width = getMeasuredWidth();
		if (mScreenWitdh >= width) {
			this.rightImage.setVisibility(View.GONE);
			return;
		}
		int left = getScrollX(); // 横向滚动距离
		if (left == 0) {
			rightImage.setVisibility(View.VISIBLE);
		} else if (left == width - mScreenWitdh) {// 滚到最右
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setVisibility(View.VISIBLE);
		}
	}
}
