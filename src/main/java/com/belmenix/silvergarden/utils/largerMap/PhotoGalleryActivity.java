/*
 * Shows one image full screen, loading the url of the PhotoGalleryData passed as intent data into
 * the image view with Glide.
 */
package com.belmenix.silvergarden.utils.largerMap;

import android.os.Bundle;
import android.widget.ImageView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * 查看大图：Data 为 PhotoGalleryData，点击图片关闭
 */
public class PhotoGalleryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        // Only url is used here. isLocal and position are not read anywhere in this activity.
        PhotoGalleryData data = (PhotoGalleryData) getIntentData();
        Glide.with(this).load(data.url).into((ImageView) findViewById(R.id.image));
    }
}
