/*
 * Binds QuickBankActivity's three view fields to views found in the layout, and sends clicks on
 * tv_right to onViewClicked through a debouncing listener. unbind releases the fields and the
 * listener.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QuickBankActivity_ViewBinding implements Unbinder {
  private QuickBankActivity target;

  private View viewTvRight;

  @UiThread
  public QuickBankActivity_ViewBinding(QuickBankActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickBankActivity_ViewBinding(final QuickBankActivity target, View source) {
    this.target = target;

    View view;
    // Each view is required, so a layout without one of these ids fails here instead of leaving
    // the field null.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickBankActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.tvTitle = null;

    // Removes the click listener so the view no longer refers to the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
