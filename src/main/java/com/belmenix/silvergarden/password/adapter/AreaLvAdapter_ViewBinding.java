/*
 * Binds and releases the tvName view of an AreaLvAdapter. The constructor looks up R.id.tv_name
 * under source as a required TextView, and unbind clears it again.
 */
package com.belmenix.silvergarden.password.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class AreaLvAdapter_ViewBinding implements Unbinder {
  private AreaLvAdapter target;

  @UiThread
  public AreaLvAdapter_ViewBinding(AreaLvAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaLvAdapter target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
