/*
 * Connects InviteFriendsActivity's annotated fields and its invite button to views in the inflated
 * layout, and undoes that connection in unbind. The constructor looks up each view by id, assigns
 * it to the activity, and wraps onViewClicked in a debouncing listener on tv_invite. unbind
 * reverses each of these steps.
 */
package com.belmenix.silvergarden.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View tvInviteView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Searches the whole window's decor view, so the content view must already be set, as onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.inviteIvBg = Utils.findRequiredViewAsType(source, R.id.inviteIvBg, "field 'inviteIvBg'", ImageView.class);
    target.inviteFrame = Utils.findRequiredViewAsType(source, R.id.inviteFrame, "field 'inviteFrame'", FrameLayout.class);
    target.mTvJiangliguize = Utils.findRequiredViewAsType(source, R.id.tv_jiangliguize, "field 'mTvJiangliguize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    tvInviteView = view;
    // Debouncing drops rapid repeat taps, so one tap starts one share flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind call fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvMoney = null;
    target.inviteIvBg = null;
    target.inviteFrame = null;
    target.mTvJiangliguize = null;

    // Removing the listener drops its reference to the activity.
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
