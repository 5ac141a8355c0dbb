/*
 * Stand-in for the unserved youth banner library (stubs/): a ViewFlipper that shows the given
 * images, each loaded through the given ImageLoader, and pages through them.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * This stub flips images in a ViewFlipper every 2000 ms, where the library uses a swipeable pager.
 * There is no indicator, title or swipe support, and the loader draws each image once when start
 * is called.
 */
public class Banner extends ViewFlipper {
    private static final int INTERVAL = 2000;
    private List<?> mImages;
    private ImageLoader mImageLoader;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setImages(List<?> images) {
        mImages = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void start() {
        stopFlipping();
        removeAllViews();
        for (Object path : mImages) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(getContext(), path, imageView);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mImages.size() > 1) {
            startFlipping();
        }
    }
}
