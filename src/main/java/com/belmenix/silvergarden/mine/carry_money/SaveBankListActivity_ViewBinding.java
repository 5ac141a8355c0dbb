/*
 * Assigns the activity's recycler and refresh fields from a source view and sends clicks on tv_add
 * to onViewClicked. The one-argument constructor uses the window's decor view as the source, so
 * any view in the activity's content can be found. unbind clears both fields and removes the click
 * listener. It must follow construction and works only once.
 */
package com.belmenix.silvergarden.mine.carry_money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class SaveBankListActivity_ViewBinding implements Unbinder {
  private SaveBankListActivity target;

  /**
   * Kept so that unbind can detach the click listener it set here.
   */
  private View tvAddView;

  @UiThread
  public SaveBankListActivity_ViewBinding(SaveBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveBankListActivity_ViewBinding(final SaveBankListActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // findRequiredView throws if the layout has no tv_add, so the activity fails while binding
    // rather than on a later click.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    // The debouncing listener ignores repeated taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveBankListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;

    // Removing the listener drops the anonymous listener that holds the activity, so the view no
    // longer refers to it.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
