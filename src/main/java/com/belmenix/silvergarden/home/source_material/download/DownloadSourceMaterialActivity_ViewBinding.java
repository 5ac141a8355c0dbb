/*
 * Assigns the activity's tabLayout and viewPager from the layout and clears both on unbind. The
 * binding refers to the activity only between those two calls.
 */
package com.belmenix.silvergarden.home.source_material.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class DownloadSourceMaterialActivity_ViewBinding implements Unbinder {
  private DownloadSourceMaterialActivity target;

  @UiThread
  public DownloadSourceMaterialActivity_ViewBinding(DownloadSourceMaterialActivity target) {
    // Without a source view, the activity's decor view is searched; it contains whatever
    // setContentView installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadSourceMaterialActivity_ViewBinding(DownloadSourceMaterialActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the named
    // class. The quoted field name goes into that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadSourceMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
