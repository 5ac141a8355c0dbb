/*
 * Binds CreatedPlanActivity's view fields and routes taps on six views to its single
 * onViewClicked(View) handler, which receives the tapped view to tell them apart. Four views are
 * kept only so their listeners can be removed. unbind nulls the fields, then clears every
 * listener, and may run only once.
 */
package com.belmenix.silvergarden.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class CreatedPlanActivity_ViewBinding implements Unbinder {
  private CreatedPlanActivity target;

  private View viewCreateTime;

  private View viewCity;

  private View viewRight;

  private View viewTime1;

  private View viewTime2;

  private View viewSubmit;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
   */
  @UiThread
  public CreatedPlanActivity_ViewBinding(CreatedPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatedPlanActivity_ViewBinding(final CreatedPlanActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    // tv_create_time is both a field and a click target. It is looked up once as a View, cast to
    // TextView for the field, and also kept in viewCreateTime for unbind.
    view = Utils.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime' and method 'onViewClicked'");
    target.tvCreateTime = Utils.castView(view, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    viewCreateTime = view;
    // Every listener passes the tapped view through, so the activity must branch on its id.
    // Debouncing drops a second tap that comes immediately after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMoney2 = Utils.findRequiredViewAsType(source, R.id.et_money2, "field 'etMoney2'", TextView.class);
    // Like tv_create_time, tv_city is found once and serves as both the tvCity field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_right, rl_time1, rl_time2 and btn_submit have no activity fields. They are kept here only
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time1, "method 'onViewClicked'");
    viewTime1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time2, "method 'onViewClicked'");
    viewTime2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    // Reads and nulls the target first, so a second unbind call hits the null check and throws.
    CreatedPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvCreateTime = null;
    target.etMoney2 = null;
    target.tvCity = null;

    // Removing each listener drops the debouncing listener's reference to the activity.
    viewCreateTime.setOnClickListener(null);
    viewCreateTime = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewTime1.setOnClickListener(null);
    viewTime1 = null;
    viewTime2.setOnClickListener(null);
    viewTime2 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
