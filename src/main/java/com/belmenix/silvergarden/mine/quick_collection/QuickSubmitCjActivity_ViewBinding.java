/*
 * Connects QuickSubmitCjActivity's annotated fields to views in its layout and sends clicks on the
 * code and submit buttons to onViewClicked. The constructor finds each view by id under the source
 * view; a missing view or one of the wrong type fails with an exception naming the field. It keeps
 * the two clickable views so that unbind can detach their listeners and null every bound field.
 * The lookups need an inflated layout, which is why onCreate calls ButterKnife.bind after
 * setContentView.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QuickSubmitCjActivity_ViewBinding implements Unbinder {
  private QuickSubmitCjActivity target;

  /**
   * Kept only so unbind can clear the listener; the activity also holds this view as tvCode.
   */
  private View viewTvCode;

  /**
   * tv_submit has no field on the activity, so this reference is the only way unbind reaches its
   * listener.
   */
  private View viewTvSubmit;

  @UiThread
  public QuickSubmitCjActivity_ViewBinding(QuickSubmitCjActivity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickSubmitCjActivity_ViewBinding(final QuickSubmitCjActivity target, View source) {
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
    // Looked up once as a plain View and then cast, so the same view serves as the tvCode field
    // and the click source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // Both listeners call the same onViewClicked, which tells the buttons apart by view id; the
    // debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearPhone = Utils.findRequiredViewAsType(source, R.id.linearPhone, "field 'linearPhone'", LinearLayout.class);
    target.linearSmsCode = Utils.findRequiredViewAsType(source, R.id.linearSmsCode, "field 'linearSmsCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSubmitCjActivity target = this.target;
    // target is nulled below, so a second call fails here instead of clearing fields twice.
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
    target.linearPhone = null;
    target.linearSmsCode = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from holding
    // it after unbind.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
