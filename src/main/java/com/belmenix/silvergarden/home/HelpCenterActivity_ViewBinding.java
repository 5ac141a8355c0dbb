/*
 * Fills HelpCenterActivity's time text, recycler and root layout fields from the layout. It wires
 * the customer, WeChat and phone entries to the single onViewClicked(View) handler, which tells
 * them apart by the clicked view's id. Each of the three clickable views is kept in its own field
 * so unbind can remove its listener. unbind first nulls target, so calling it again throws
 * IllegalStateException.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  private View viewTvCustomer;

  private View viewTvWeChat;

  private View viewTvPhone;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mainAll = Utils.findRequiredViewAsType(source, R.id.main_all, "field 'mainAll'", LinearLayout.class);
    // The description string appears in the error raised when tv_customer is missing from the
    // layout.
    viewTvCustomer = Utils.findRequiredView(source, R.id.tv_customer, "method 'onViewClicked'");
    viewTvCustomer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v on lets the handler switch on v.getId(); the same pattern repeats for the
        // other two entries.
        target.onViewClicked(v);
      }
    });
    viewTvWeChat = Utils.findRequiredView(source, R.id.tv_we_chat, "method 'onViewClicked'");
    viewTvWeChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvPhone = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    viewTvPhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.recycler = null;
    target.mainAll = null;

    // Each listener is cleared before its field is nulled, since the field is the only handle on
    // that view here.
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvWeChat.setOnClickListener(null);
    viewTvWeChat = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
