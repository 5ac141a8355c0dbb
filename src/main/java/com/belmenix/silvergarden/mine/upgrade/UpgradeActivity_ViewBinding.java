/*
 * Wires an UpgradeActivity to its layout. The constructor finds eight views in the source root and
 * writes them into the activity's fields. The three level labels also get debouncing click
 * listeners that pass the clicked view to onViewClicked. The same view object serves as both the
 * field and the click source, so each label field and its listener always refer to one widget.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.belmenix.silvergarden.mine.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  /**
   * These copies of the three label views exist only so that unbind can still detach the listeners
   * after the activity's fields are set to null.
   */
  private View tv1View;

  private View tv2View;

  private View tv3View;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // Lookups run against the decor view, so the content view must already be set, as onCreate
    // does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // One lookup feeds both the tvLevel1 field and its listener. castView throws, naming the
    // field, if the view under tv_1 is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tvLevel1' and method 'onViewClicked'");
    target.tvLevel1 = Utils.castView(view, R.id.tv_1, "field 'tvLevel1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tvLevel2' and method 'onViewClicked'");
    target.tvLevel2 = Utils.castView(view, R.id.tv_2, "field 'tvLevel2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tvLevel3' and method 'onViewClicked'");
    target.tvLevel3 = Utils.castView(view, R.id.tv_3, "field 'tvLevel3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // Once target is cleared, any later call throws here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvState = null;
    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.tvLevel3 = null;
    target.tabLayout = null;
    target.viewPager = null;

    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
  }
}
