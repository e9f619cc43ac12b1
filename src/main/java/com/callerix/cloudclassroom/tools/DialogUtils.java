package com.callerix.cloudclassroom.tools;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.callerix.cloudclassroom.dialog.LoadingDialogFragment;
import com.callerix.cloudclassroom.dialog.MyDialogFragment;

/**
 * Shows dialog fragments on the given FragmentManager. The loading dialog is found again through
 * the "LOADINGTAG" tag.
 */
public class DialogUtils {
    private FragmentManager mFragmentManager;
    Context context;
    public DialogUtils(Context context, FragmentManager fm){
        this.context = context;
        mFragmentManager = fm;
    }

    public void showAlertDialog(int type,String error_msg){
        MyDialogFragment mdf = MyDialogFragment.newInstance(type,error_msg);
        mdf.show(mFragmentManager,"ERRTAG");

    }

    public void showLoadingDialog(){
        // A fragment already registered under the tag is reused instead of creating a second one,
        // and one that is already added is not shown again.
        LoadingDialogFragment mdf = (LoadingDialogFragment) mFragmentManager.findFragmentByTag("LOADINGTAG");
        if (mdf == null){
            mdf = new LoadingDialogFragment();
        }
        if (!mdf.isAdded()){
            mdf.show(mFragmentManager,"LOADINGTAG");
        }
    }

    public void dismissLoadingDialg(){
        LoadingDialogFragment mdf = (LoadingDialogFragment) mFragmentManager.findFragmentByTag("LOADINGTAG");
        // Does nothing when no loading dialog is registered.
        if (mdf != null){
            mdf.dismiss();
        }

    }
}
