// Stand-in for xUtils 2 (com.lidroid.xutils): image loading handed to Glide 4; written from this app's callers.
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    private final Context context;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Shown while later display() calls load. */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    /** Shown when a later display() call fails or has no uri. */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        String model = TextUtils.isEmpty(uri) ? null : uri;
        Glide.with(context).load(model).placeholder(loadingImage).error(loadFailedImage).into((ImageView) container);
    }
}
