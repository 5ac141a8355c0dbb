/*
 * Connects a BankListViewHolder to the four TextViews of its row. The constructor looks up itemTv1
 * to itemTv4 in source and stores them in the holder's fields, and unbind later clears them. Only
 * itemTv1 is stored under a different name, tvName.
 */
package com.belmenix.silvergarden.card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class BankListAdapter$BankListViewHolder_ViewBinding implements Unbinder {
  private BankListAdapter.BankListViewHolder target;

  @UiThread
  public BankListAdapter$BankListViewHolder_ViewBinding(BankListAdapter.BankListViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.itemTv1, "field 'tvName'", TextView.class);
    target.itemTv2 = Utils.findRequiredViewAsType(source, R.id.itemTv2, "field 'itemTv2'", TextView.class);
    target.itemTv3 = Utils.findRequiredViewAsType(source, R.id.itemTv3, "field 'itemTv3'", TextView.class);
    target.itemTv4 = Utils.findRequiredViewAsType(source, R.id.itemTv4, "field 'itemTv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListAdapter.BankListViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.itemTv2 = null;
    target.itemTv3 = null;
    target.itemTv4 = null;
  }
}
