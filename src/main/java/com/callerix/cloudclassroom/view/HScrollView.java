/*
 * Horizontal scroll container that adds no behavior to the platform HorizontalScrollView.
 */
package com.callerix.cloudclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HScrollView extends HorizontalScrollView {

	/**
	 * Layout inflation calls this two-argument constructor, so XML layouts need it.
	 */
	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
