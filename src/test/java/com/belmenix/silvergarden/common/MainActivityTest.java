/*
 * Starts MainActivity and checks its tab bar: four tabs with home selected, an unrelated EventBus
 * event that leaves the tab alone, and a JUMP_TAB2 event that switches to the card tab.
 */
package com.belmenix.silvergarden.common;

import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.BaseEventData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeAndTheCardEventSelectsTheSecondTab() {
        MainActivity main = start(MainActivity.class, null);
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        // A THRED event carrying "1" checks that events other than JUMP_TAB2 do not move the
        // selection.
        EventBus.getDefault().post(new BaseEventData<>(Flag.Event.THRED.ordinal(), "1"));
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        EventBus.getDefault().post(new BaseEventData<String>(Flag.Event.JUMP_TAB2));
        // settle() runs the pending main-looper work so the tab change is applied before the
        // check.
        settle();
        assertEquals(R.id.tab_card, tabs.getCheckedRadioButtonId());
    }
}
