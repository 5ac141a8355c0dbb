/*
 * Connects CreditCardDetailActivity's view fields to the views under a root view and sends clicks
 * on tv_colsew, tv_del and tv_one_onclick to onViewClicked(View). The one-argument constructor
 * uses the window's decor view, so setContentView must already have run. Every lookup throws with
 * the quoted description if its id is missing or has the wrong type. unbind nulls the target's
 * fields, removes the three click listeners and clears its own references, and it may run only
 * once.
 */
package com.belmenix.silvergarden.card.credit_card_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class CreditCardDetailActivity_ViewBinding implements Unbinder {
  private CreditCardDetailActivity target;

  private View tvColsewView;

  /**
   * tv_del and tv_one_onclick have no field on the activity. These references exist only so unbind
   * can remove their listeners.
   */
  private View tvDelView;

  private View tvOneOnclickView;

  @UiThread
  public CreditCardDetailActivity_ViewBinding(CreditCardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardDetailActivity_ViewBinding(final CreditCardDetailActivity target, View source) {
    this.target = target;

    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // tv_colsew is looked up once and used both for the tvColsew field and as a click source.
    View view = Utils.findRequiredView(source, R.id.tv_colsew, "field 'tvColsew' and method 'onViewClicked'");
    target.tvColsew = Utils.castView(view, R.id.tv_colsew, "field 'tvColsew'", TextView.class);
    tvColsewView = view;
    // The debouncing listener drops a click that arrives while another is still pending, so a
    // double tap does not toggle the card block twice or open two prompts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that the activity's switch on getId() picks the action.
        target.onViewClicked(v);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linCardAll = Utils.findRequiredViewAsType(source, R.id.lin_card_all, "field 'linCardAll'", LinearLayout.class);
    // The local view variable is reused. Each listener is set before the next lookup replaces it,
    // and its reference is saved in a field first.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_onclick, "method 'onViewClicked'");
    tvOneOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.tvColsew = null;
    target.image = null;
    target.tvName = null;
    target.tvBankNumber = null;
    target.tvState = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.recycler = null;
    target.linCardAll = null;

    // Each stored view drops its listener, which releases the listener's reference to the
    // activity.
    tvColsewView.setOnClickListener(null);
    tvColsewView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvOneOnclickView.setOnClickListener(null);
    tvOneOnclickView = null;
  }
}
