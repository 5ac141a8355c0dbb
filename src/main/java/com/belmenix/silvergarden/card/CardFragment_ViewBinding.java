/*
 * Connects CardFragment's @BindView fields to views found in its inflated layout, and routes taps
 * on tv_add_card to onViewClicked. unbind undoes both.
 */
package com.belmenix.silvergarden.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  private View viewAddCard;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * mismatch fails at bind time rather than later.
   */
  @UiThread
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mainAll2 = Utils.findRequiredViewAsType(source, R.id.main_all2, "field 'mainAll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "method 'onViewClicked'");
    viewAddCard = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    // Bindings can be cleared only once; a second call throws. Removing the listener drops the
    // view's reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mainAll2 = null;

    viewAddCard.setOnClickListener(null);
    viewAddCard = null;
  }
}
