/*
 * Connects BillDetailActivity's view fields to the views under a root view, routes clicks on
 * tv_clean to onViewClicked, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as the root, so setContentView must already have run. Each lookup throws
 * with the quoted field description if the id is missing or the view has another type. The binding
 * keeps the target and the clickable view until unbind clears them, and unbind may run only once.
 */
package com.belmenix.silvergarden.card.credit_card_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after
   * tvCancelPlan is set to null.
   */
  private View tvCancelPlanView;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvPlanRate = Utils.findRequiredViewAsType(source, R.id.tvPlanRate, "field 'tvPlanRate'", TextView.class);
    target.tvPlanFee = Utils.findRequiredViewAsType(source, R.id.tvPlanFee, "field 'tvPlanFee'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvPlanDesc = Utils.findRequiredViewAsType(source, R.id.tvPlanDesc, "field 'tvPlanDesc'", TextView.class);
    target.tvPlanDescInfo = Utils.findRequiredViewAsType(source, R.id.tvPlanDescInfo, "field 'tvPlanDescInfo'", TextView.class);
    // tv_clean is looked up once and serves both as the tvCancelPlan field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvCancelPlan' and method 'onViewClicked'");
    target.tvCancelPlan = Utils.castView(view, R.id.tv_clean, "field 'tvCancelPlan'", TextView.class);
    tvCancelPlanView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap opens one confirmation prompt rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderMoney = null;
    target.tvPlanRate = null;
    target.tvPlanFee = null;
    target.tvState = null;
    target.tvPlanDesc = null;
    target.tvPlanDescInfo = null;
    target.tvCancelPlan = null;
    target.recycler = null;

    // Removing the listener drops the anonymous listener's reference back to the activity.
    tvCancelPlanView.setOnClickListener(null);
    tvCancelPlanView = null;
  }
}
