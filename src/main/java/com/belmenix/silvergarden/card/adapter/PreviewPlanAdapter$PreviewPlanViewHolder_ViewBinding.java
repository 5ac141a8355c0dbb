/*
 * Connects a PreviewPlanAdapter.PreviewPlanViewHolder to the seven text views of one inflated row
 * and later releases them. The constructor looks up each view in source by id and stores it on the
 * holder. unbind clears the holder's reference and then nulls every field, and it can run only
 * once per instance.
 */
package com.belmenix.silvergarden.card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class PreviewPlanAdapter$PreviewPlanViewHolder_ViewBinding implements Unbinder {
  private PreviewPlanAdapter.PreviewPlanViewHolder target;

  @UiThread
  public PreviewPlanAdapter$PreviewPlanViewHolder_ViewBinding(
      PreviewPlanAdapter.PreviewPlanViewHolder target, View source) {
    this.target = target;

    // The lookups throw as soon as an id is missing from source or names a view that is not a
    // TextView. The quoted field name is used only in that exception's message.
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tvMoney1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tvMoney2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'tvMoney3'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPlanAdapter.PreviewPlanViewHolder target = this.target;
    // Nulling target first means a repeated unbind reaches this check and throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney1 = null;
    target.tvTime1 = null;
    target.tvMoney2 = null;
    target.tvTime2 = null;
    target.tvTime = null;
    target.tvMoney3 = null;
    target.tvTime3 = null;
  }
}
