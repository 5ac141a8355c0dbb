/*
 * Connects CashWithdrawalListActivity's annotated fields to views in its layout and routes clicks
 * on nine views to onViewClicked. unbind later undoes every binding. Some views are both a field
 * and a click target, so they are looked up once and then cast to TextView. The other views are
 * either fields only (the list, refresh layout and filter panel) or click targets only (the title
 * button, "all", clear and confirm). Every lookup uses ButterKnife's required-view helpers, so a
 * missing id or a wrong type fails during binding.
 */
package com.belmenix.silvergarden.mine.carry_money;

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

public class CashWithdrawalListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind. A null value means the bindings were already released.
   */
  private CashWithdrawalListActivity target;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tvRightView;

  private View tvAllView;

  private View tvCleanView;

  private View tvOkView;

  @UiThread
  public CashWithdrawalListActivity_ViewBinding(CashWithdrawalListActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalListActivity_ViewBinding(final CashWithdrawalListActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // The same view serves both as the tvStartTime field and as a click target. One lookup is cast
    // to TextView, and the result is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a quick double
    // tap on tv_ok does not send two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The filter panel is bound as a field only, and taps on it are not routed anywhere.
    target.linScreen = Utils.findRequiredViewAsType(source, R.id.lin_screen, "field 'linScreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click targets only. They have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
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
    CashWithdrawalListActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight view fields in the activity, so any later access to them meets null.
    target.recycler = null;
    target.refresh = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.linScreen = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // Removing each of the nine listeners drops its reference to the activity before the saved
    // view field is cleared.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
