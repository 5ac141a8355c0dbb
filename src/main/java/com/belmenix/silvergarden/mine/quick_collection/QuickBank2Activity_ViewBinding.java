/*
 * Wires QuickBank2Activity's views: the constructor puts the recycler and refresh layout into the
 * activity's fields and sends tv_right clicks to onViewClicked through a debouncing listener,
 * keeping that view so unbind can detach it. unbind clears the fields and the listener, and it
 * throws if called a second time.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QuickBank2Activity_ViewBinding implements Unbinder {
  private QuickBank2Activity target;

  private View viewTvRight;

  @UiThread
  public QuickBank2Activity_ViewBinding(QuickBank2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickBank2Activity_ViewBinding(final QuickBank2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call, failing if the id is missing or the view
    // has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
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
    QuickBank2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
