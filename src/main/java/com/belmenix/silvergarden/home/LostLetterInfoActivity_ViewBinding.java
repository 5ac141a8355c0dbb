/*
 * Finds the three views that LostLetterInfoActivity declares with @BindView and sends clicks on
 * iv_fail_query to its onViewClicked. unbind reverses both steps and may be called only once.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class LostLetterInfoActivity_ViewBinding implements Unbinder {
  private LostLetterInfoActivity target;

  private View viewIvFailQuery;

  @UiThread
  public LostLetterInfoActivity_ViewBinding(LostLetterInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LostLetterInfoActivity_ViewBinding(final LostLetterInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRvUntrustworthy = Utils.findRequiredViewAsType(source, R.id.rv_untrustworthy, "field 'mRvUntrustworthy'", RecyclerView.class);
    target.mTvFailMessage = Utils.findRequiredViewAsType(source, R.id.tv_fail_message, "field 'mTvFailMessage'", TextView.class);
    target.mLinFail = Utils.findRequiredViewAsType(source, R.id.lin_fail, "field 'mLinFail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fail_query, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    viewIvFailQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LostLetterInfoActivity target = this.target;
    // Target is cleared first, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUntrustworthy = null;
    target.mTvFailMessage = null;
    target.mLinFail = null;

    viewIvFailQuery.setOnClickListener(null);
    viewIvFailQuery = null;
  }
}
