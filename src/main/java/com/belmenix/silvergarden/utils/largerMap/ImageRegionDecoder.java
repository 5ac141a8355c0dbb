package com.belmenix.silvergarden.utils.largerMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * A simple interface for decoding regions of images.
 */
public interface ImageRegionDecoder {
    /**
     * Initialise the decoder.
     * @param context Application context.
     * @param uri URI of the image.
     * @return The dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     * @param sRect the area to be decoded
     * @param sampleSize the sample size
     * @return a bitmap representing the region requested.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Determine whether the data source has been initialised or not.
     * @return true if ready.
     */
    boolean isReady();

    /**
     * Releases the decoder's resources.
     */
    void recycle();
}
