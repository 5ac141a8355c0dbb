/*
 * ButterKnife binding for GuideActivity: the constructor looks up the pager, start button and
 * indicator in the view tree and assigns them to the activity's fields. It also sends debounced
 * clicks on the button to onViewClicked. unbind clears those fields and the click listener, and
 * can run only once.
 */
package com.belmenix.silvergarden.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View startExpView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_startExp, "field 'mBtStartExp' and method 'onViewClicked'");
    target.mBtStartExp = Utils.castView(view, R.id.bt_startExp, "field 'mBtStartExp'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    startExpView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mCiIndicator = Utils.findRequiredViewAsType(source, R.id.ci_indicator, "field 'mCiIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is set to null below, so a second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGuide = null;
    target.mBtStartExp = null;
    target.mCiIndicator = null;

    startExpView.setOnClickListener(null);
    startExpView = null;
  }
}
