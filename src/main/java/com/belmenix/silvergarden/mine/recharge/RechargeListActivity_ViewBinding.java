/*
 * CLICKS and clickViews are parallel arrays: the constructor fills slot i with the view for
 * CLICKS[i] and gives it a debouncing listener, and unbind walks the same slots to remove them.
 * tv_1, tv_2, tv_3 and the two time views are both fields and click targets, so they are looked up
 * twice.
 */
package com.belmenix.silvergarden.mine.recharge;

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

/**
 * Butter Knife binding, written by hand: fills the eight view fields and sends clicks on nine
 * views to onViewClicked; unbind undoes both.
 */
public class RechargeListActivity_ViewBinding implements Unbinder {
  /**
   * Adding an id here is enough to route its clicks as well, because clickViews is sized from this
   * array and both loops run over its length.
   */
  private static final int[] CLICKS = {R.id.tv_right, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_ok,
      R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_clean};

  private RechargeListActivity target;

  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public RechargeListActivity_ViewBinding(RechargeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeListActivity_ViewBinding(final RechargeListActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.linScreen = Utils.findRequiredViewAsType(source, R.id.lin_screen, "field 'linScreen'", LinearLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // DebouncingOnClickListener's enabled state is shared by all such listeners, so a tap that
      // follows another before the next frame is ignored.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.linScreen = null;

    // Every slot was filled in the constructor, so none is null here. Setting the listener to null
    // stops views that outlive the binding from calling the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
