// Stand-in for xUtils 3 (org.xutils): image options for x.image().bind; written from this app's callers.
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {

    private int loadingDrawableId;
    private int failureDrawableId;
    private boolean useMemCache = true;
    private int radius;
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public int getRadius() {
        return radius;
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public static class Builder {

        private final ImageOptions options = new ImageOptions();

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        /** Rounded corners, in pixels. */
        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
