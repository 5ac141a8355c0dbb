/*
 * Looks up the adapter's four TextView fields by id inside a given source view and assigns them.
 * unbind later sets them to null. The constructor must run before unbind, and unbind works only
 * once per binding.
 */
package com.belmenix.silvergarden.mine.carry_money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class CashWithdrawalListAdapter_ViewBinding implements Unbinder {
  private CashWithdrawalListAdapter target;

  @UiThread
  public CashWithdrawalListAdapter_ViewBinding(CashWithdrawalListAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the source has no view with this id or if the view is not a
    // TextView. A layout missing any of the four ids therefore fails when the binding is built.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalListAdapter target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvNumber = null;
  }
}
