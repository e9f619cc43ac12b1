/*
 * Builds a themed message dialog from the dialog_message layout. create stores its title, message,
 * two text buttons and close icon in public fields so callers can attach click listeners.
 * setMsgText and setTitle write straight into those fields, so they work only after create has
 * run.
 */
package com.callerix.cloudclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;

public class MessageDialog extends Dialog {

    Context context;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {


        private Context context;

        public TextView title;
        public TextView okText;
        public TextView msgText;
        public TextView okCancel;
        public ImageView closeBtn;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every call inflates a fresh layout and rebinds all five fields, so the fields always
         * point at the last dialog built.
         */
        public MessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MessageDialog dialog = new MessageDialog(context, R.style.mystyle);
            View layout = null;

            layout = inflater.inflate(R.layout.dialog_message, null);
            dialog.setContentView(layout);
            title = (TextView) layout.findViewById(R.id.title);
            okText = (TextView) layout.findViewById(R.id.okText);
            okCancel = (TextView) layout.findViewById(R.id.okCancel);
            closeBtn = (ImageView) layout.findViewById(R.id.closeBtn);

            // The message field is bound to the view with id content, so code that looks up the
            // layout must use that id.
            msgText = (TextView) layout.findViewById(R.id.content);

            return dialog;
        }

        /**
         * 设置内容
         *
         * @param msg
         */
        public void setMsgText(String msg) {
            // Needs create to have run first; before that msgText is null and this throws.
            msgText.setText(msg);
        }


        /**
         * 设置标题
         *
         * @param t
         */
        public void setTitle(String t) {
            title.setText(t);
        }


    }
}
