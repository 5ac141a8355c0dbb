/*
 * Connects a SetUpActivity to its inflated layout. The constructor finds two text views and four
 * clickable views in the given root, writes the text views into the activity's fields, and sends
 * every click to the activity's single onViewClicked handler through a debouncing listener. unbind
 * reverses this by clearing the activity fields and detaching each listener, and it can succeed
 * only once per instance.
 */
package com.belmenix.silvergarden.mine.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class SetUpActivity_ViewBinding implements Unbinder {
  private SetUpActivity target;

  /**
   * The four clickable views are kept here only so that unbind can detach their listeners. The
   * text views need no copy, because they already live on the activity.
   */
  private View viewAccountSecurity;

  private View viewPhone;

  private View viewAbout;

  private View viewUpdate;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    // Lookups run against the window's decor view, so the content view must already be set before
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    // All four views call the same handler with the clicked view, so the handler has to tell them
    // apart by that view's id. A missing id makes the lookup throw an exception that names the
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_account_security, "method 'onViewClicked'");
    viewAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    viewUpdate = view;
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
    SetUpActivity target = this.target;
    // A second call finds target already null and throws here, before it can touch fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvVersionNumber = null;

    viewAccountSecurity.setOnClickListener(null);
    viewAccountSecurity = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
