/*
 * Declares a no-argument callback fired when a list view detects a single tap-up.
 */
package com.callerix.cloudclassroom.widget;

public interface ListViewonSingleTapUpListenner {
    void onSingleTapUp(); // 单击抬起时回调
}
