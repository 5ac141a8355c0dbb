/*
 * Connects MineWalletActivity's six text views from its layout and sends taps on lin_pay and
 * lin_push to its onViewClicked. Lookups fail at once when an id is missing or the view has the
 * wrong class. The two row views are kept here, since the activity has no field for them, so
 * unbind can remove their listeners after clearing the text view fields. unbind may run only once.
 */
package com.belmenix.silvergarden.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class MineWalletActivity_ViewBinding implements Unbinder {
  private MineWalletActivity target;

  private View linPayView;
  private View linPushView;

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoneyBalance = Utils.findRequiredViewAsType(source, R.id.tv_money_balance, "field 'tvMoneyBalance'", TextView.class);
    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
    target.tvPeopleSun1 = Utils.findRequiredViewAsType(source, R.id.tv_people_sun1, "field 'tvPeopleSun1'", TextView.class);
    target.tvPeopleSun2 = Utils.findRequiredViewAsType(source, R.id.tv_people_sun2, "field 'tvPeopleSun2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_pay, "method 'onViewClicked'");
    linPayView = view;
    // Repeated quick taps are filtered out before onViewClicked runs, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_push, "method 'onViewClicked'");
    linPushView = view;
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
    MineWalletActivity target = this.target;
    // target is set to null just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyBalance = null;
    target.tvMoneySum = null;
    target.tvPeopleSun1 = null;
    target.tvPeopleSun2 = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;

    // Removing the listeners drops the rows' references back to the activity.
    linPayView.setOnClickListener(null);
    linPayView = null;
    linPushView.setOnClickListener(null);
    linPushView = null;
  }
}
