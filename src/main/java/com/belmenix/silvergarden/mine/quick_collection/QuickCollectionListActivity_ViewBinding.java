/*
 * Connects QuickCollectionListActivity to its layout. It assigns six view fields and attaches
 * debouncing click listeners to five views, all of which call onViewClicked(v), which branches on
 * the view id. tv_time_start and tv_time_end serve both as fields and as click targets, so each is
 * found once, cast for the field and then given a listener. tv_right, tv_clean and tv_ok are
 * click-only and are held just so their listeners can be detached. unbind nulls the six fields,
 * removes all five listeners and throws if called a second time. Every lookup is required, so a
 * missing id fails at bind time rather than at first use.
 */
package com.belmenix.silvergarden.mine.quick_collection;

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

public class QuickCollectionListActivity_ViewBinding implements Unbinder {
  private QuickCollectionListActivity target;

  private View tvTimeStartView;

  private View tvTimeEndView;

  private View tvRightView;

  private View tvCleanView;

  private View tvOkView;

  @UiThread
  public QuickCollectionListActivity_ViewBinding(QuickCollectionListActivity target) {
    // Searches from the window's decor view, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCollectionListActivity_ViewBinding(final QuickCollectionListActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // The error text names both the field and the method, because this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_time_start, "field 'tvStartTime'", TextView.class);
    tvTimeStartView = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts one picker or one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_time_end, "field 'tvEndTime'", TextView.class);
    tvTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.linScreen = Utils.findRequiredViewAsType(source, R.id.lin_screen, "field 'linScreen'", LinearLayout.class);
    // This view is only a click target, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    QuickCollectionListActivity target = this.target;
    // Clearing target first makes any later call throw instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.recycler2 = null;
    target.linScreen = null;

    // Each stored view has its listener removed before the reference is dropped, so no listener
    // keeps the activity reachable.
    tvTimeStartView.setOnClickListener(null);
    tvTimeStartView = null;
    tvTimeEndView.setOnClickListener(null);
    tvTimeEndView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
