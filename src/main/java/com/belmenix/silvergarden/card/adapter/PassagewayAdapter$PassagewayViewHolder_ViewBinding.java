/*
 * Connects a PassagewayAdapter.PassagewayViewHolder to the child views of one inflated row, and
 * later disconnects it. The constructor looks up five views inside source by id and stores them in
 * the holder's fields. unbind sets those fields back to null so the holder stops referencing the
 * row's views. Each instance can be unbound only once.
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

public class PassagewayAdapter$PassagewayViewHolder_ViewBinding implements Unbinder {
  private PassagewayAdapter.PassagewayViewHolder target;

  @UiThread
  public PassagewayAdapter$PassagewayViewHolder_ViewBinding(
      PassagewayAdapter.PassagewayViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_bank_list = Utils.findRequiredViewAsType(source, R.id.tv_bank_list, "field 'tv_bank_list'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rl_passageway_all = Utils.findRequiredViewAsType(source, R.id.rl_passageway_all, "field 'rl_passageway_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassagewayAdapter.PassagewayViewHolder target = this.target;
    // A second call finds target already null and throws. Clearing this.target before nulling the
    // views is what arms that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTime = null;
    target.tv_bank_list = null;
    target.tvName = null;
    target.rl_passageway_all = null;
  }
}
