/*
 * Connects MineTransactionActivity's views from its layout and routes five click targets to its
 * onViewClicked. The constructor looks up each view by id, stores it in the activity's fields, and
 * keeps its own reference to every clickable view. A missing id or a view of the wrong class makes
 * the lookup fail at once. unbind clears the activity fields and removes the click listeners, and
 * it may be called only once.
 */
package com.belmenix.silvergarden.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class MineTransactionActivity_ViewBinding implements Unbinder {
  private MineTransactionActivity target;

  /**
   * Held here because iv_right, tv_clean and tv_ok have no field on the activity, yet unbind needs
   * all five views to remove their listeners.
   */
  private View tvTimeStartView;
  private View tvTimeEndView;
  private View ivRightView;
  private View tvCleanView;
  private View tvOkView;

  @UiThread
  public MineTransactionActivity_ViewBinding(MineTransactionActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // the activity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTransactionActivity_ViewBinding(final MineTransactionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    tvTimeStartView = view;
    // DebouncingOnClickListener ignores clicks arriving right after one it has just handled, then
    // hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    tvTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.linScreen = Utils.findRequiredViewAsType(source, R.id.lin_screen, "field 'linScreen'", LinearLayout.class);
    // iv_right, tv_clean and tv_ok are looked up only to attach clicks; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'onViewClicked'");
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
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
    MineTransactionActivity target = this.target;
    // target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.recycler2 = null;
    target.linScreen = null;

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // click handler.
    tvTimeStartView.setOnClickListener(null);
    tvTimeStartView = null;
    tvTimeEndView.setOnClickListener(null);
    tvTimeEndView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
