/*
 * Binds nine view fields of the submit screen and sends clicks on tv_code and tv_submit to
 * onViewClicked through debouncing listeners. The two clickable views are kept in fields so unbind
 * can remove their listeners after clearing the target's references. A second unbind throws
 * because target is already null.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QuickSubmitActivity_ViewBinding implements Unbinder {
  private QuickSubmitActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View viewTvCode;

  private View viewTvSubmit;

  @UiThread
  public QuickSubmitActivity_ViewBinding(QuickSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickSubmitActivity_ViewBinding(final QuickSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_number, "field 'tvUserNumber'", TextView.class);
    target.tvBankName1 = Utils.findRequiredViewAsType(source, R.id.tv_bank_name1, "field 'tvBankName1'", TextView.class);
    target.tvBankNnmber1 = Utils.findRequiredViewAsType(source, R.id.tv_bank_nnmber1, "field 'tvBankNnmber1'", TextView.class);
    target.tvBankName2 = Utils.findRequiredViewAsType(source, R.id.tv_bank_name2, "field 'tvBankName2'", TextView.class);
    target.tvBankNnmber2 = Utils.findRequiredViewAsType(source, R.id.tv_bank_nnmber2, "field 'tvBankNnmber2'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Looked up once and used both as the tvCode field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot request two codes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit view is bound only for its click, and no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSubmitActivity target = this.target;
    // The check runs before anything is cleared, so a repeated call changes nothing before it
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserNumber = null;
    target.tvBankName1 = null;
    target.tvBankNnmber1 = null;
    target.tvBankName2 = null;
    target.tvBankNnmber2 = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;

    // Removing the listeners stops these views from holding a reference to the activity through
    // the captured target.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
