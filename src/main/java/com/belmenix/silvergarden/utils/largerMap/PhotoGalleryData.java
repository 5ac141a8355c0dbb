/*
 * Serializable so it can travel as the intent's "Data" extra. All three public fields are filled
 * in by the constructor.
 */
package com.belmenix.silvergarden.utils.largerMap;

import java.io.Serializable;

/**
 * 查看大图的参数：是否本地图片、当前位置、图片地址
 */
public class PhotoGalleryData implements Serializable {
    public boolean isLocal;
    public int position;
    public String url;

    public PhotoGalleryData(boolean isLocal, int position, String url) {
        this.isLocal = isLocal;
        this.position = position;
        this.url = url;
    }
}
