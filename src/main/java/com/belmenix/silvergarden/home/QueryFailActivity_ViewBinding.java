/*
 * Binds QueryFailActivity's message text view and attaches its two icons to onViewClicked, then
 * undoes both in unbind. The lookups fail if an id is missing or, for the text view, not a
 * TextView. Each icon forwards the clicked view, which the activity switches on.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class QueryFailActivity_ViewBinding implements Unbinder {
  private QueryFailActivity target;

  /**
   * Both icon views are kept only so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewIvFailQuery;

  @UiThread
  public QueryFailActivity_ViewBinding(QueryFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryFailActivity_ViewBinding(final QueryFailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvFailMessage = Utils.findRequiredViewAsType(source, R.id.tv_fail_message, "field 'mTvFailMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fail_query, "method 'onViewClicked'");
    viewIvFailQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so its field can be nulled after this.target is cleared. A
    // repeated unbind then throws at the guard.
    QueryFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFailMessage = null;

    // Removing each listener before dropping the view stops later taps from reaching the unbound
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFailQuery.setOnClickListener(null);
    viewIvFailQuery = null;
  }
}
