/*
 * Shows a message in an alert dialog with a fixed title and one confirm button; newInstance stores
 * the message in the fragment arguments, and onCreateDialog reads it back when the dialog is
 * built.
 */
package com.callerix.cloudclassroom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * 提示对话框，显示一条消息和确定按钮（type 不改变样式）
 */
public class MyDialogFragment extends DialogFragment {

    public static MyDialogFragment newInstance(int type, String msg) {
        MyDialogFragment fragment = new MyDialogFragment();
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated, so the message reappears after a
        // rotation.
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton("确定", null)
                .create();
    }
}
