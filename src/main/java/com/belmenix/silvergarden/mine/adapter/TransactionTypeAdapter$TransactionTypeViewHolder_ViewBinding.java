/*
 * Finds tv_type_name inside a transaction type item view and stores it in the holder's tvTypeName
 * field; unbind clears that field once.
 */
package com.belmenix.silvergarden.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class TransactionTypeAdapter$TransactionTypeViewHolder_ViewBinding implements Unbinder {
  private TransactionTypeAdapter.TransactionTypeViewHolder target;

  @UiThread
  public TransactionTypeAdapter$TransactionTypeViewHolder_ViewBinding(TransactionTypeAdapter.TransactionTypeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the item layout lacks tv_type_name or it is not a TextView.
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionTypeAdapter.TransactionTypeViewHolder target = this.target;
    // Calling unbind again throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
  }
}
