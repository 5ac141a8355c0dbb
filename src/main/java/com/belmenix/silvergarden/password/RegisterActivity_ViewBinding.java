/*
 * Connects RegisterActivity's fields to views found by id under a given root, and sends clicks on
 * five views to onViewClicked through DebouncingOnClickListener, which drops a repeat click that
 * arrives before the first has been handled. The views that carry listeners are kept so that
 * unbind can detach them, and a second unbind throws.
 */
package com.belmenix.silvergarden.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewTvCity;

  private View viewTvCode;

  private View viewTvAgreement;

  private View viewIvSelect;

  private View viewRegister;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view is
    // of another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    // A view that is both a field and a click target is looked up once, then cast and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.EtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'EtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    viewIvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linRegister = Utils.findRequiredViewAsType(source, R.id.lin_register, "field 'linRegister'", LinearLayout.class);
    // tv_agreement and register get listeners only and have no field in the activity, so the kept
    // reference is how unbind reaches them.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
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
    RegisterActivity target = this.target;
    // target also serves as the bound flag: it is cleared first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and the listeners drops every reference this binding holds
    // into the view tree.
    target.etPhone = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.tvCity = null;
    target.EtCode = null;
    target.tvCode = null;
    target.ivSelect = null;
    target.linRegister = null;

    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
