// Stand-in for xUtils 3 (org.xutils): image loading handed to Glide 4; written from this app's callers.
package org.xutils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.xutils.image.ImageOptions;

public final class ImageManager {

    /** Loads url into view with the options' placeholders, rounded corners, scale type and memory cache choice. */
    public void bind(ImageView view, String url, ImageOptions options) {
        RequestOptions request = new RequestOptions().placeholder(options.getLoadingDrawableId())
                .error(options.getFailureDrawableId()).skipMemoryCache(!options.isUseMemCache());
        if (options.getRadius() > 0) {
            request = request.transform(new RoundedCorners(options.getRadius()));
        }
        view.setScaleType(options.getImageScaleType());
        String model = TextUtils.isEmpty(url) ? null : url;
        Glide.with(view.getContext().getApplicationContext()).load(model).apply(request).into(view);
    }
}
