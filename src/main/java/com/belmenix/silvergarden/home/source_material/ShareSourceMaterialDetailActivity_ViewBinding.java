/*
 * Binds the share-detail activity's text, image and layout views to its fields by id, and routes
 * clicks on the share button to the activity's onViewClicked. Construction does all the lookups at
 * once; unbind reverses them by nulling the fields and detaching the click listener. The binding
 * holds the activity until unbind, and unbind may run only once.
 */
package com.belmenix.silvergarden.home.source_material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class ShareSourceMaterialDetailActivity_ViewBinding implements Unbinder {
  private ShareSourceMaterialDetailActivity target;

  private View tvShareView;

  @UiThread
  public ShareSourceMaterialDetailActivity_ViewBinding(ShareSourceMaterialDetailActivity target) {
    // With no explicit root, lookups search the whole window's decor view, so every id below must
    // exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSourceMaterialDetailActivity_ViewBinding(final ShareSourceMaterialDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.shareTvName, "field 'mTvName'", TextView.class);
    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.shareIvShow, "field 'mIvShow'", ImageView.class);
    target.mOutIvPic = Utils.findRequiredViewAsType(source, R.id.shareIvOutBg, "field 'mOutIvPic'", ImageView.class);
    target.mOutIvCode = Utils.findRequiredViewAsType(source, R.id.shareIvCode, "field 'mOutIvCode'", ImageView.class);
    target.mOutLayout = Utils.findRequiredViewAsType(source, R.id.shareOutLayout, "field 'mOutLayout'", LinearLayout.class);
    // A missing id makes findRequiredView throw; the description string names the member that
    // needed it in that error.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener later.
    tvShareView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSourceMaterialDetailActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvShow = null;
    target.mOutIvPic = null;
    target.mOutIvCode = null;
    target.mOutLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
