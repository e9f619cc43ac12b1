/*
 * Builds a themed dialog whose layout depends on an integer type, where only COMMON (0) has a
 * layout. Builder.create inflates that layout into a new DialogCommon and stores its title,
 * content and two button text views in public fields so callers can attach listeners. The set
 * methods write into those fields, so create must run first, and with type COMMON.
 */
package com.callerix.cloudclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;

public class DialogCommon extends Dialog {
    /**
     * The only type create recognises; any other value returns a dialog with no content view.
     */
    public static final int COMMON = 0;
    Context context;


    public DialogCommon(Context context) {
        super(context);
    }

    public DialogCommon(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Starts at COMMON, but the constructor always overwrites it with the caller's value.
         */
        int type = 0;

        public TextView title;
        public TextView okText;
        public TextView cancleText;
        public TextView content;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        /**
         * Each call builds a new dialog and rebinds the view fields to it, so later setter calls
         * change only the most recently created dialog.
         */
        public DialogCommon create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DialogCommon dialog = new DialogCommon(context, R.style.mystyle);
            View layout = null;

            switch (type) {
                case COMMON:
                    layout = inflater.inflate(R.layout.dialog_common, null);
                    dialog.setContentView(layout);
                    title = (TextView) layout.findViewById(R.id.title);
                    okText = (TextView) layout.findViewById(R.id.okText);
                    cancleText = (TextView) layout.findViewById(R.id.cancleText);
                    content = (TextView) layout.findViewById(R.id.content);
                    break;
                // Unknown type: no content view is set, and the view fields keep whatever they
                // held before, which is null on a first call.
                default:
                    break;
            }
            return dialog;
        }

        /**
         * 设置标题
         *
         * @param msg
         */
        public void setTitle(String msg) {
            // Throws NullPointerException if create has not yet run with type COMMON, because
            // title is still null; the other setters behave the same way.
            title.setText(msg);
        }

        public void setContent(String contentString) {
            content.setText(contentString);
        }

        public void setOKButton(String msg) {
            okText.setText(msg);
        }

        public void setCancleButton(String msg) {
            cancleText.setText(msg);
        }
    }
}
