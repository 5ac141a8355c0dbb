/*
 * Connects a HomeListViewHolder to the views of one inflated list row and later detaches them. The
 * constructor looks up four views by id in the given source view and stores them in the holder's
 * fields. unbind clears those fields and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.belmenix.silvergarden.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class HomeListAdapter$HomeListViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.HomeListViewHolder target;

  @UiThread
  public HomeListAdapter$HomeListViewHolder_ViewBinding(HomeListAdapter.HomeListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type; the quoted field name is put into that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlHomeList = Utils.findRequiredViewAsType(source, R.id.rl_home_list, "field 'rlHomeList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.HomeListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.rlHomeList = null;
  }
}
