/*
 * Connects the six clickable views of NoviceGuideActivity to its onViewClicked handler, and
 * removes those connections on unbind. The one-argument constructor searches under the activity's
 * decor view. The two-argument constructor finds each id with Utils.findRequiredView, which fails
 * if the layout lacks it. It keeps each view in a field and sets a listener that forwards the
 * clicked view. unbind works only once: it clears target first, then detaches every listener and
 * drops each view reference.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class NoviceGuideActivity_ViewBinding implements Unbinder {
  private NoviceGuideActivity target;

  /**
   * The views are kept only so that unbind can later detach their listeners.
   */
  private View viewLin1;

  private View viewLin2;

  private View viewLin3;

  private View viewLin4;

  private View viewLin5;

  private View viewLin6;

  @UiThread
  public NoviceGuideActivity_ViewBinding(NoviceGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoviceGuideActivity_ViewBinding(final NoviceGuideActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method, so a failed lookup reports which handler
    // needed this id.
    view = Utils.findRequiredView(source, R.id.lin1, "method 'onViewClicked'");
    viewLin1 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one. It
    // passes the clicked view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin2, "method 'onViewClicked'");
    viewLin2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin3, "method 'onViewClicked'");
    viewLin3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin4, "method 'onViewClicked'");
    viewLin4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin5, "method 'onViewClicked'");
    viewLin5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin6, "method 'onViewClicked'");
    viewLin6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the first call target is null, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLin1.setOnClickListener(null);
    viewLin1 = null;
    viewLin2.setOnClickListener(null);
    viewLin2 = null;
    viewLin3.setOnClickListener(null);
    viewLin3 = null;
    viewLin4.setOnClickListener(null);
    viewLin4 = null;
    viewLin5.setOnClickListener(null);
    viewLin5 = null;
    viewLin6.setOnClickListener(null);
    viewLin6 = null;
  }
}
