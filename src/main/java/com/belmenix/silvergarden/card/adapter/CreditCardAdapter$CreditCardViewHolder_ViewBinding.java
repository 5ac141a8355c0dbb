/*
 * Binds a CreditCardViewHolder to the ten views of its credit card row. The constructor finds each
 * id in source and stores the view in the holder, with image typed as CircularImage and
 * linCreditCardAll as a LinearLayout. unbind sets all ten fields back to null and forgets the
 * holder.
 */
package com.belmenix.silvergarden.card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class CreditCardAdapter$CreditCardViewHolder_ViewBinding implements Unbinder {
  private CreditCardAdapter.CreditCardViewHolder target;

  @UiThread
  public CreditCardAdapter$CreditCardViewHolder_ViewBinding(
      CreditCardAdapter.CreditCardViewHolder target, View source) {
    this.target = target;

    // Lookups are checked against the concrete class, so changing a view's type in
    // item_credit_card makes the matching lookup fail when the holder is bound rather than later
    // when the field is used.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvOneOnclick = Utils.findRequiredViewAsType(source, R.id.tv_one_onclick, "field 'tvOneOnclick'", TextView.class);
    target.linCreditCardAll = Utils.findRequiredViewAsType(source, R.id.lin_credit_card_all, "field 'linCreditCardAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardAdapter.CreditCardViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views stops the holder from keeping references to its row's views after release.
    target.image = null;
    target.tvName = null;
    target.tvBankNumber = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvTime2 = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvOneOnclick = null;
    target.linCreditCardAll = null;
  }
}
