/*
 * Butter Knife view binding for ManageFragment. The constructor finds each view by id under source
 * and stores it in the fragment's field, and it fails if a required view is missing or has the
 * wrong type. The month and week tabs also get a DebouncingOnClickListener that forwards the
 * clicked view to onViewClicked. Those two views are kept here so unbind can detach their
 * listeners. unbind nulls every bound field, removes both listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package com.belmenix.silvergarden.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class ManageFragment_ViewBinding implements Unbinder {
  private ManageFragment target;

  /**
   * Held only so unbind can clear the click listener, because target.tvMonth is already nulled by
   * then.
   */
  private View tvMonthView;

  private View tvWeekView;

  @UiThread
  public ManageFragment_ViewBinding(final ManageFragment target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // Looked up as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    // The debouncing listener guards against rapid repeated clicks before handing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
    target.tvActivationNum = Utils.findRequiredViewAsType(source, R.id.tv_activation_num, "field 'tvActivationNum'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.tvTvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_tv_people_number, "field 'tvTvPeopleNumber'", TextView.class);
    target.tvPeopleSum = Utils.findRequiredViewAsType(source, R.id.tv_people_sum, "field 'tvPeopleSum'", TextView.class);
    target.tvDirectNum = Utils.findRequiredViewAsType(source, R.id.tv_direct_num, "field 'tvDirectNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.refresh = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvSumMoney = null;
    target.tvActivationNum = null;
    target.marqueeView = null;
    target.tvTvPeopleNumber = null;
    target.tvPeopleSum = null;
    target.tvDirectNum = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbinding.
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
  }
}
