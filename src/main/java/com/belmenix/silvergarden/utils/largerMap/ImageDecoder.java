package com.belmenix.silvergarden.utils.largerMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A simple interface for decoding images.
 */
public interface ImageDecoder {
    /**
     * Decode an image from the given {@link Uri}.
     * @param context Application context.
     * @param uri URI of the image.
     * @return Decoded bitmap
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
