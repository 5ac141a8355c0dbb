/*
 * Stand-in for the unserved PictureSelector library (stubs/): one picked file. No compression is
 * done, so the compressed path is the picked file's own path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
