/*
 * Shows a dialog in which the user types the code from a picture. create inflates
 * verifycode_dialog and stores the title, buttons, close icon, image and input field in public
 * fields. The input text is centred. setImageCode takes the picture as a Base64 string, decodes it
 * to a bitmap and hands it to Glide, which displays it in the image view. Both setters depend on
 * create having run first.
 */
package com.callerix.cloudclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callerix.cloudclassroom.R;

public class VerifyCodeDialog extends Dialog {

    Context context;

    public VerifyCodeDialog(Context context) {
        super(context);
    }

    public VerifyCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {


        private Context context;

        public TextView title;
        public TextView okText;
        public EditText validateCode;
        public TextView okCancel;
        public ImageView iv_pic;
        public ImageView closeBtn;


        public Builder(Context context) {
            this.context = context;
        }

        public VerifyCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            VerifyCodeDialog dialog = new VerifyCodeDialog(context, R.style.mystyle);
            View layout = null;

            layout = inflater.inflate(R.layout.verifycode_dialog, null);
            dialog.setContentView(layout);
            title = (TextView) layout.findViewById(R.id.title);
            okText = (TextView) layout.findViewById(R.id.okText);
            okCancel = (TextView) layout.findViewById(R.id.okCancel);
            closeBtn = (ImageView) layout.findViewById(R.id.closeBtn);
            iv_pic = (ImageView) layout.findViewById(R.id.iv_pic);
            validateCode = (EditText) layout.findViewById(R.id.validateCode);
            // Gravity and text alignment are both set to centre the code, so the typed code is
            // centred whichever of the two settings the view follows.
            validateCode.setGravity(Gravity.CENTER);
            validateCode.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            return dialog;
        }


        /**
         * 设置标题
         *
         * @param t
         */
        public void setTitle(String t) {
            title.setText(t);
        }

        /**
         * 设置图片验证码
         *
         * @param img
         */
        public void setImageCode(String img) {

            // The decoded bitmap is wrapped in a drawable and passed to Glide with the builder's
            // context; if the string fails to decode, the bitmap passed in is null.
            BitmapDrawable drawable = new BitmapDrawable(base64ToBitmap(img));
            Glide.with(context).load(drawable).into(iv_pic);

        }

        private Bitmap base64ToBitmap(String base64Data) {
            // Base64.DEFAULT expects the standard alphabet and skips line breaks, but throws
            // IllegalArgumentException on malformed input, which setImageCode does not catch.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a supported image format.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }


    }
}
