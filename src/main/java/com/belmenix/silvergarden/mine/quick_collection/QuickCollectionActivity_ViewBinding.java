/*
 * Connects QuickCollectionActivity to its layout. It looks up etMoney and recycler in the view
 * tree, and routes taps on tv_right through a debouncing listener to onViewClicked. unbind nulls
 * those fields and detaches the listener, and a second call throws.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QuickCollectionActivity_ViewBinding implements Unbinder {
  private QuickCollectionActivity target;

  private View tvRightView;

  @UiThread
  public QuickCollectionActivity_ViewBinding(QuickCollectionActivity target) {
    // Uses the window's decor view as the search root, so it works only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCollectionActivity_ViewBinding(final QuickCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The view is held only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    QuickCollectionActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.recycler = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
