/*
 * Connects a SavingsDepositCardAdapter.SavingsDepositCardViewHolder to the logo, name, number,
 * delete button and container views of one inflated row, and later releases them. The constructor
 * resolves each view in source by id and class and assigns it to the holder. unbind nulls those
 * fields again and refuses to run a second time.
 */
package com.belmenix.silvergarden.card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class SavingsDepositCardAdapter$SavingsDepositCardViewHolder_ViewBinding implements Unbinder {
  private SavingsDepositCardAdapter.SavingsDepositCardViewHolder target;

  @UiThread
  public SavingsDepositCardAdapter$SavingsDepositCardViewHolder_ViewBinding(
      SavingsDepositCardAdapter.SavingsDepositCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named class,
    // such as CircularImage for the logo. The string is used only in that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", Button.class);
    target.rl_save_card_all = Utils.findRequiredViewAsType(source, R.id.rl_save_card_all, "field 'rl_save_card_all'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavingsDepositCardAdapter.SavingsDepositCardViewHolder target = this.target;
    // After the first unbind, this.target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvName = null;
    target.tvNumber = null;
    target.btnDel = null;
    target.rl_save_card_all = null;
  }
}
