/*
 * Connects ModifyPayPassActivity to its layout: it fills the phone, code and tv_code fields and
 * sends taps on tv_code and register to onViewClicked through debounced listeners. unbind undoes
 * all of this once.
 */
package com.belmenix.silvergarden.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class ModifyPayPassActivity_ViewBinding implements Unbinder {
  private ModifyPayPassActivity target;

  private View tvCodeView;
  private View registerView;

  @UiThread
  public ModifyPayPassActivity_ViewBinding(ModifyPayPassActivity target) {
    // With no root given, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPassActivity_ViewBinding(final ModifyPayPassActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // tv_code is both a field and a click target, so the view is also kept in tvCodeView so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // register gets no field on the activity; it is kept only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView = view;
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
    ModifyPayPassActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.tvCode = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are now null.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
