/*
 * Butter Knife view binding for GoodFriendActivity. The constructor finds each annotated view by
 * id under the given root and stores it in the activity's field, and it fails if a required view
 * is missing or has the wrong type. unbind sets those fields back to null and may run only once; a
 * second call throws IllegalStateException.
 */
package com.belmenix.silvergarden.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class GoodFriendActivity_ViewBinding implements Unbinder {
  private GoodFriendActivity target;

  @UiThread
  public GoodFriendActivity_ViewBinding(GoodFriendActivity target) {
    // Binds against the window's decor view, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodFriendActivity_ViewBinding(GoodFriendActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.image = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvNum = null;
    target.recycler = null;
    target.refresh = null;
    target.tvTitle = null;
  }
}
