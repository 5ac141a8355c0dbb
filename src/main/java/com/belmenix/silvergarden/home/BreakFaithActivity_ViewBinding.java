/*
 * Connects BreakFaithActivity's view fields to the views in its layout and routes taps on the
 * submit button to its onViewClicked method. Both links are undone again in unbind. The
 * constructor must run after the activity's content view is set, because each lookup fails when a
 * required id is missing or has another type. unbind may run only once: it nulls target first, so
 * a second call finds it null and throws IllegalStateException.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class BreakFaithActivity_ViewBinding implements Unbinder {
  private BreakFaithActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity has no field for the
   * submit button.
   */
  private View viewBtnSubmit;

  @UiThread
  public BreakFaithActivity_ViewBinding(BreakFaithActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakFaithActivity_ViewBinding(final BreakFaithActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.linPhone = Utils.findRequiredViewAsType(source, R.id.lin_phone, "field 'linPhone'", LinearLayout.class);
    target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    viewBtnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap runs onViewClicked once.
    viewBtnSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakFaithActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvPhone = null;
    target.linPhone = null;
    target.viewPhone = null;
    target.tvMoney = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
