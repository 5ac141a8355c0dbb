/*
 * Shows the static about-us layout and nothing else. It reads no extras and makes no requests.
 */
package com.belmenix.silvergarden.mine.set;

import android.os.Bundle;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;

/**
 * 关于我们（设置页 tv_about 打开）
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
