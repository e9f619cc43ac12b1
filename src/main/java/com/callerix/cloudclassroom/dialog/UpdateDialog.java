/*
 * Builds a themed app-update dialog from the dialog_update layout. create stores the title,
 * message, three text buttons, a progress row, a progress bar and a percentage label in public
 * fields. Callers show the row and update it through setProgress, and the text setters write into
 * the same fields. All helper methods rely on create having run first.
 */
package com.callerix.cloudclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;

public class UpdateDialog extends Dialog {

    Context context;

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {


        private Context context;

        public TextView title;
        public TextView okText;
        public TextView msgText;
        public TextView okText2;
        public TextView cancleText;
        public TextView progressvalue;
        public TextView content;
        /**
         * create leaves the visibility of this progress row as the layout sets it, so callers
         * toggle it when a download starts.
         */
        public LinearLayout downProgresslayout;

        public ProgressBar downProgress;


        public Builder(Context context) {
            this.context = context;
        }

        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UpdateDialog dialog = new UpdateDialog(context, R.style.mystyle);
            View layout = null;

            layout = inflater.inflate(R.layout.dialog_update, null);
            dialog.setContentView(layout);
            title = (TextView) layout.findViewById(R.id.title);
            okText = (TextView) layout.findViewById(R.id.okText);
            okText2 = (TextView) layout.findViewById(R.id.okText2);
            cancleText = (TextView) layout.findViewById(R.id.cancleText);
            content = (TextView) layout.findViewById(R.id.content);
            // msgText and content point to one view, so hideContent also hides any text set
            // through setMsgText.
            msgText = content;

            downProgresslayout = (LinearLayout) layout.findViewById(R.id.downProgresslayout);

            downProgress = (ProgressBar) layout.findViewById(R.id.downProgress);

            progressvalue = (TextView) layout.findViewById(R.id.progressvalue);

            // Determinate mode makes the bar show the value passed to setProgress instead of an
            // endless animation.
            downProgress.setIndeterminate(false);

            return dialog;
        }

        /**
         * 设置标题
         *
         * @param t
         */
        public void setTTitle(String t) {
            // Sets the same title view that create bound; the extra T in the name is just how
            // callers must spell it.
            title.setText(t);
        }


        /**
         * 设置内容
         *
         * @param msg
         */
        public void setMsgText(String msg) {
            msgText.setText(msg);
        }

        public void hideContent() {
            content.setVisibility(View.GONE);
        }

        /**
         * The label and the bar get the same number, so 45 shows "45%" and fills the bar to 45 of
         * its maximum, which Android defaults to 100 unless the layout changes it.
         */
        public void setProgress(int value) {
            progressvalue.setText(value + "%");
            downProgress.setProgress(value);
        }


    }
}
