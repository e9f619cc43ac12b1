/*
 * Builds a set of equally weighted text tabs inside an inflated layout and tracks which one is
 * selected. setTabs fills the inner layout through addTab, and each tab's click handler reports
 * its position to an optional listener, then calls setCurrTag to restyle. The selected tab gets a
 * blue rounded background and white text, and the others get black text.
 */
package com.callerix.cloudclassroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;

public class SegmentView extends LinearLayout{
    private LinearLayout widget_layout;
    private Context mContext;
    private String[] tabTitles;
    /** 当前选中视图 */
    private int curr_index = 0;
    private OnItemCheckedListener mCheckedListener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attrs){
    	mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.widget_segment, this);
        // This lookup must follow the inflate, because the segment layout exists only once the
        // resource has been inflated into this view.
        widget_layout = (LinearLayout)findViewById(R.id.segmentlayout);
    }
    
	/**
	 * Replaces all existing tabs, and the first tab added is styled as selected. An empty array
	 * leaves the layout's visibility unchanged.
	 */
	public void setTabs(String[] tabTitles){
		this.tabTitles = tabTitles;
		widget_layout.removeAllViews();
		for(String str: tabTitles){
			addTab(str);
		}
        	if(tabTitles.length>0)
        		widget_layout.setVisibility(View.VISIBLE);
	}
	
	public void setCurrTag(int currindex){
		curr_index = currindex;
		// Restyles only the first tabTitles.length children, so setTabs must have run first. An
		// index outside that range leaves every tab unselected.
		for(int i=0; i<tabTitles.length; i++){
			TextView textitem = (TextView)widget_layout.getChildAt(i);
			if(currindex==i){
				textitem.setBackgroundResource(R.drawable.textview_round_blue_border);
				textitem.setTextColor(Color.WHITE);
			}
			else{
				textitem.setBackgroundResource(0);
				textitem.setTextColor(Color.BLACK);
			}
		}
	}
	
	/** 添加Tab */
	public void addTab(String tabTitle){
		TextView textitem = new TextView(mContext);
		LayoutParams mtabLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mtabLP.weight = 1;
		textitem.setLayoutParams(mtabLP);
		textitem.setGravity(Gravity.CENTER);
        	textitem.setText(tabTitle);
        if(widget_layout.getChildCount()<=0){
		textitem.setBackgroundResource(R.drawable.textview_round_blue_border);
		textitem.setTextColor(Color.WHITE);
    		curr_index = 0;
        }
        	widget_layout.addView(textitem);
        	// Read after addView, so the count is one past this tab's position: the third tab sees
        	// 3 and reports index 2.
        	final int index_position = widget_layout.getChildCount();
        	textitem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCheckedListener != null) {
					mCheckedListener.onCheck(v, index_position-1);
				}
				setCurrTag(index_position-1);
			}
		});
	}
	

	public interface OnItemCheckedListener {
		public void onCheck(View v, int index);
	}

	public void setOnItemCheckedListener(OnItemCheckedListener mCheckedListener) {
		this.mCheckedListener = mCheckedListener;
	}
}
