/*
 * Fragment whose data and prepare hooks are both empty, so it loads nothing.
 */
package com.callerix.cloudclassroom.ui.fragment;

public class WebViewFragment extends NewBaseFragment {


    @Override
    protected void initData() {

    }

    @Override
    protected void initPrepare() {

    }
}
