/*
 * Wires AppraisalActivity's views: the constructor finds the four image views by id, stores them
 * in the activity's fields and sends their clicks, and the submit button's, to onViewClicked
 * through debouncing listeners. Each clicked view is kept so unbind can detach its listener and
 * drop the reference. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class AppraisalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the binding as released.
   */
  private AppraisalActivity target;

  private View viewIvImage1;

  private View viewIvImage2;

  private View viewIvImage3;

  private View viewIvImage4;

  private View viewTvSubmit;

  /**
   * Binds against the activity's decor view, so every id is searched in the whole window.
   */
  @UiThread
  public AppraisalActivity_ViewBinding(AppraisalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraisalActivity_ViewBinding(final AppraisalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, and its message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.iv_image1, "field 'mIvImage1' and method 'onViewClicked'");
    target.mIvImage1 = Utils.castView(view, R.id.iv_image1, "field 'mIvImage1'", ImageView.class);
    viewIvImage1 = view;
    // The debouncing listener filters out quick repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image2, "field 'mIvImage2' and method 'onViewClicked'");
    target.mIvImage2 = Utils.castView(view, R.id.iv_image2, "field 'mIvImage2'", ImageView.class);
    viewIvImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image3, "field 'mIvImage3' and method 'onViewClicked'");
    target.mIvImage3 = Utils.castView(view, R.id.iv_image3, "field 'mIvImage3'", ImageView.class);
    viewIvImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image4, "field 'mIvImage4' and method 'onViewClicked'");
    target.mIvImage4 = Utils.castView(view, R.id.iv_image4, "field 'mIvImage4'", ImageView.class);
    viewIvImage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button has a click handler but no field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    AppraisalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind hits the null check above.
    this.target = null;

    target.mIvImage1 = null;
    target.mIvImage2 = null;
    target.mIvImage3 = null;
    target.mIvImage4 = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewIvImage1.setOnClickListener(null);
    viewIvImage1 = null;
    viewIvImage2.setOnClickListener(null);
    viewIvImage2 = null;
    viewIvImage3.setOnClickListener(null);
    viewIvImage3 = null;
    viewIvImage4.setOnClickListener(null);
    viewIvImage4 = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
