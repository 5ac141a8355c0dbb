/*
 * Connects the seven TextView fields of the detail screen to the views with matching ids, and sets
 * them back to null on unbind. The one-argument constructor searches the whole window, while the
 * two-argument one searches only the given root view.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QuickDetailActivity_ViewBinding implements Unbinder {
  private QuickDetailActivity target;

  @UiThread
  public QuickDetailActivity_ViewBinding(QuickDetailActivity target) {
    // The decor view is the window's top-level view, so ids anywhere in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickDetailActivity_ViewBinding(QuickDetailActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or is not a TextView, and uses the quoted field name
    // in the error message.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'mTvCardNumber'", TextView.class);
    target.mTvCardNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_card_number2, "field 'mTvCardNumber2'", TextView.class);
    target.mTvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'mTvMoney2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickDetailActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of quietly
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mTvOrderNo = null;
    target.mTvCardNumber = null;
    target.mTvCardNumber2 = null;
    target.mTvMoney2 = null;
  }
}
