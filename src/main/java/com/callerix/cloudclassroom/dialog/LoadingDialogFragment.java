/*
 * Builds the loading dialog: a plain Dialog with the app's mydialog style and the dialog_loading
 * layout.
 */
package com.callerix.cloudclassroom.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.callerix.cloudclassroom.R;

/**
 * 加载中对话框（与界面的 dialog_loading 相同的布局）
 */
public class LoadingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.mydialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Touches outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
