/*
 * Connects a SelectBankAdapter.SelectBankViewHolder to the logo, bank-name text and clickable
 * container of one inflated row, and later releases them. The constructor looks up each view in
 * source by id and stores it on the holder. unbind nulls the fields, and it can run once per
 * instance.
 */
package com.belmenix.silvergarden.card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class SelectBankAdapter$SelectBankViewHolder_ViewBinding implements Unbinder {
  private SelectBankAdapter.SelectBankViewHolder target;

  @UiThread
  public SelectBankAdapter$SelectBankViewHolder_ViewBinding(SelectBankAdapter.SelectBankViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when source has no view with that id or the view is not of the named
    // class. The quoted field name appears only in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImage.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.rlSelectBank = Utils.findRequiredViewAsType(source, R.id.rl_select_bank, "field 'rlSelectBank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBankAdapter.SelectBankViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvBankName = null;
    target.rlSelectBank = null;
  }
}
