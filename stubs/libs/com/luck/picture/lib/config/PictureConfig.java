/* Stand-in for the unserved PictureSelector library (stubs/): its request code. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
