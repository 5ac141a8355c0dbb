/*
 * Fills the four view fields of OverdueRecrodActivity and attaches its back button to
 * onViewClicked, then undoes both in unbind. Each field comes from findRequiredViewAsType, which
 * fails when the id is missing or the view is not of the requested class. The back click ignores
 * the clicked view and calls the no-argument handler.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class OverdueRecrodActivity_ViewBinding implements Unbinder {
  private OverdueRecrodActivity target;

  /**
   * Only the back button is held here. The text and list views are stored on the target and
   * cleared through it.
   */
  private View viewBack;

  @UiThread
  public OverdueRecrodActivity_ViewBinding(OverdueRecrodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverdueRecrodActivity_ViewBinding(final OverdueRecrodActivity target, View source) {
    this.target = target;

    View view;
    target.mTvOverdueName = Utils.findRequiredViewAsType(source, R.id.tv_overdue_name, "field 'mTvOverdueName'", TextView.class);
    target.mTvOverduePhone = Utils.findRequiredViewAsType(source, R.id.tv_overdue_phone, "field 'mTvOverduePhone'", TextView.class);
    target.mTvOverdueIdcard = Utils.findRequiredViewAsType(source, R.id.tv_overdue_idcard, "field 'mTvOverdueIdcard'", TextView.class);
    target.mRvOverdueRecy = Utils.findRequiredViewAsType(source, R.id.rv_overdue_recy, "field 'mRvOverdueRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared. That lets the once-only guard
    // run first while the activity's fields can still be nulled afterwards.
    OverdueRecrodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from reaching the views after unbind.
    target.mTvOverdueName = null;
    target.mTvOverduePhone = null;
    target.mTvOverdueIdcard = null;
    target.mRvOverdueRecy = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
