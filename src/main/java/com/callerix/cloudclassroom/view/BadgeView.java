/*
 * TextView used as a badge; show and hide switch between VISIBLE and GONE, so a hidden badge also
 * gives up its layout space.
 */
package com.callerix.cloudclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 角标（如未读通知数），在布局中声明
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
