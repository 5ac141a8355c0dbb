/*
 * Connects an AddCardActivity to its inflated layout. The constructor looks up fifteen views into
 * the activity's fields and routes clicks on nine views to the activity's single onViewClicked
 * handler; unbind reverses both. Five views are both assigned to a field and clickable. Four are
 * clickable only, and this binder's private fields are their only holders, so their listeners can
 * be detached later. The binder must be built after the layout exists, and unbind may run once,
 * after which the activity's view fields are null.
 */
package com.belmenix.silvergarden.card;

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

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AddCardActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's fields, so unbind can still remove
   * its listener after it has nulled the activity's references.
   */
  private View tvBankNameView;
  private View etTimeView;
  private View tvCodeView;
  private View tvAreaProvinceView;
  private View tvAreaCityView;
  private View ivPhotoView;
  private View ivTimeView;
  private View ivThreeView;
  private View tvSubmitView;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Searches from the window's decor view, so the activity's content must already be inflated,
    // usually by setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same reference can be cast
    // into the activity field and also given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // findRequiredView throws an exception quoting this description when the id is missing from
    // the layout, so a layout change that drops the view fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    tvBankNameView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. All nine listeners pass the clicked view, so onViewClicked must tell the sources
    // apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onViewClicked'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etThree = Utils.findRequiredViewAsType(source, R.id.et_three, "field 'etThree'", EditText.class);
    target.linTime = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'linTime'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStats = Utils.findRequiredViewAsType(source, R.id.tv_stats, "field 'mTvStats'", TextView.class);
    target.debitLinearArea = Utils.findRequiredViewAsType(source, R.id.debitLinearArea, "field 'debitLinearArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAreaProvince, "field 'tvAreaProvince' and method 'onViewClicked'");
    target.tvAreaProvince = Utils.castView(view, R.id.tvAreaProvince, "field 'tvAreaProvince'", TextView.class);
    tvAreaProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAreaCity, "field 'tvAreaCity' and method 'onViewClicked'");
    target.tvAreaCity = Utils.castView(view, R.id.tvAreaCity, "field 'tvAreaCity'", TextView.class);
    tvAreaCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks: the activity gets no field for them, and only
    // this binder's private fields hold them.
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onViewClicked'");
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "method 'onViewClicked'");
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three, "method 'onViewClicked'");
    ivThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
    // target is read and cleared before any other work, so a second call hits the null check and
    // throws instead of clearing twice.
    AddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no views, and anything in the activity that reads these
    // fields sees null.
    target.tvTitle = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvBankName = null;
    target.etBankNumber = null;
    target.etTime = null;
    target.etThree = null;
    target.linTime = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.mTvStats = null;
    target.debitLinearArea = null;
    target.tvAreaProvince = null;
    target.tvAreaCity = null;

    // Listeners are removed through the retained views because each anonymous listener captures
    // the activity; left in place, they would keep it reachable from the views.
    tvBankNameView.setOnClickListener(null);
    tvBankNameView = null;
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvAreaProvinceView.setOnClickListener(null);
    tvAreaProvinceView = null;
    tvAreaCityView.setOnClickListener(null);
    tvAreaCityView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    ivThreeView.setOnClickListener(null);
    ivThreeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
