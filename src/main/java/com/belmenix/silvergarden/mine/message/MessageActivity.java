/*
 * Hosts two message tabs on one screen: a ViewPager pages between StationFragment and
 * SystemFragment through TabLayoutVPAdapter, and setupWithViewPager makes the TabLayout follow the
 * pager. The titles array and the fragment list are matched by index, so their order must agree.
 */
package com.belmenix.silvergarden.mine.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.utils.TabLayoutVPAdapter;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        // Index 0 labels StationFragment and index 1 SystemFragment, matching the order they are
        // added below.
        String[] titles = {"站内消息", "系统公告"};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new StationFragment());
        list.add(new SystemFragment());
        TabLayoutVPAdapter adapter = new TabLayoutVPAdapter(getSupportFragmentManager(),
                list,
                titles);
        // Limit equals the tab count, so with two pages both fragments stay alive while switching
        // tabs instead of being torn down.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter already on the pager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
