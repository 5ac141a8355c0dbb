/*
 * Hosts a two-tab pager of downloadable materials, with the poster list first and the second list
 * after it. The titles array and fragment list are built in matching order and handed together to
 * the pager adapter; the tab bar then follows the pager.
 */
package com.belmenix.silvergarden.home.source_material.download;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.utils.TabLayoutVPAdapter;

import java.util.ArrayList;

/**
 *
 *  素材库
 */
public class DownloadSourceMaterialActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_source_material);
        ButterKnife.bind(this);
        String[] titles={"海报","易拉宝"};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new PosterFragment());
        list.add(new TreasureFragment());
        TabLayoutVPAdapter vpAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), list, titles);
        // The limit equals the tab count (2), so both fragments stay alive while switching tabs
        // and keep their loaded lists.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(vpAdapter);
        // Builds the tabs from the adapter's page titles and keeps tab selection and swiping in
        // sync.
        tabLayout.setupWithViewPager(viewPager);
    }

}
