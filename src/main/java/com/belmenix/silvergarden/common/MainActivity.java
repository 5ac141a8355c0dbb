/*
 * Hosts four tab fragments in one container and switches between them by showing the selected one
 * and hiding the rest. onCreate adds all four as hidden in one immediate transaction, and checking
 * the home tab then shows the first one. EventBus registration in onCreate and unregistration in
 * onDestroy let a JUMP_TAB2 event move the screen to the card tab.
 */
package com.belmenix.silvergarden.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.CardFragment;
import com.belmenix.silvergarden.home.HomeFragment;
import com.belmenix.silvergarden.manage.ManageFragment;
import com.belmenix.silvergarden.mine.MineFragment;
import com.belmenix.silvergarden.utils.BaseEventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页四个 tab：首页、卡包、管理、我的。四个页面启动时全部加入，切换时只显示当前一个
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The array order must match the order of the radio buttons in rg_tab, because the checked
     * button's child index picks the fragment.
     */
    private final Fragment[] mFragments = {new HomeFragment(), new CardFragment(), new ManageFragment(), new MineFragment()};
    private RadioGroup rgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.fl_content, fragment).hide(fragment);
        }
        // commitNow attaches the fragments before the first tab check tries to show one.
        transaction.commitNow();
        rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // The listener is set before check(), so this call runs onCheckedChanged and shows the
        // home fragment.
        rgTab.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        // State loss is allowed so that a tab switch after onSaveInstanceState, for example one
        // triggered by an event, does not throw.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventData data) {
        if (data.type == Flag.Event.JUMP_TAB2.ordinal()) {
            rgTab.check(R.id.tab_card);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
