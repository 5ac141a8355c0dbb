package com.belmenix.silvergarden.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 图片选择
 * Both entries open the image picker for up to maxCount images; the result comes back to the
 * activity's onActivityResult with request code PictureConfig.CHOOSE_REQUEST (188).
 */
public class BCPhotoUtils {

    public static void initSquare(Activity activity, int maxCount) {
        openGallery(activity, maxCount);
    }

    public static void initLocation(Activity activity, int maxCount) {
        openGallery(activity, maxCount);
    }

    private static void openGallery(Activity activity, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
