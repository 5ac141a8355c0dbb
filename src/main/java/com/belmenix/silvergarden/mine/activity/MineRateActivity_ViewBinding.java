/*
 * Binds the single recycler field of MineRateActivity by id and nulls it on unbind. A repeated
 * unbind throws.
 */
package com.belmenix.silvergarden.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class MineRateActivity_ViewBinding implements Unbinder {
  private MineRateActivity target;

  @UiThread
  public MineRateActivity_ViewBinding(MineRateActivity target) {
    // The decor view spans the whole window, so any view placed by setContentView is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRateActivity_ViewBinding(MineRateActivity target, View source) {
    this.target = target;

    // Fails at construction if R.id.recycler is absent from the layout or is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
