/* Stand-in for the unserved PictureSelector library (stubs/): the kind of media to pick. */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static String ofImage() {
        return "image/*";
    }
}
