/*
 * Fills the image, tv_state, tv_state2, tv_money and tv_time fields of a BillDetailAdapter with
 * views found in source. unbind nulls those five fields and drops the target reference.
 */
package com.belmenix.silvergarden.card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class BillDetailAdapter_ViewBinding implements Unbinder {
  private BillDetailAdapter target;

  @UiThread
  public BillDetailAdapter_ViewBinding(BillDetailAdapter target, View source) {
    this.target = target;

    // Each id must resolve in source to a view of the given class; otherwise the lookup fails,
    // naming the quoted field in its message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailAdapter target = this.target;
    // Releasing twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvState = null;
    target.tvState2 = null;
    target.tvMoney = null;
    target.tvTime = null;
  }
}
