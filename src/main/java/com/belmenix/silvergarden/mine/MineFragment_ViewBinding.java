/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * stores the six bound ones in the fragment's fields, and gives every clickable one a
 * DebouncingOnClickListener that forwards to onViewClicked. It also keeps its own reference to
 * each of the 13 clickable views so that unbind can remove their listeners. unbind clears the
 * target first and can succeed only once; after it runs, the fragment's bound fields are null.
 */
package com.belmenix.silvergarden.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.utils.CircularImage;

public class MineFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind. A null value means the bindings were already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field quoted here when the id is absent
    // from source or the view has a different class.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    View view;
    // iv_message is both a bound field and a click target. The view is looked up once, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    ivMessageView = view;
    // The debouncing listener suppresses a second tap that follows the first almost at once, so a
    // quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The remaining twelve targets are click-only: no fragment field, just a kept view reference
    // and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_setup, "method 'onViewClicked'");
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The withdrawal control is wired like the others. The choice between the dialog and the
    // screen is made in onViewClicked from is_paypass.
    view = Utils.findRequiredView(source, R.id.tv_cash_withdrawal, "method 'onViewClicked'");
    tvCashWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_quick_collection, "method 'onViewClicked'");
    ivQuickCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
    tvCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_transaction, "method 'onViewClicked'");
    tvTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'onViewClicked'");
    tvRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'onViewClicked'");
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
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
    MineFragment target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views once the bindings
    // end.
    target.ivHead = null;
    target.tvName = null;
    target.tvMember = null;
    target.tvMoney = null;
    target.refresh = null;
    target.mIvMessage = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // forwarding listeners that point back to the fragment.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvCashWithdrawalView.setOnClickListener(null);
    tvCashWithdrawalView = null;
    ivQuickCollectionView.setOnClickListener(null);
    ivQuickCollectionView = null;
    tvCardView.setOnClickListener(null);
    tvCardView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvTransactionView.setOnClickListener(null);
    tvTransactionView = null;
    tvRateView.setOnClickListener(null);
    tvRateView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }

  /**
   * These clickable views are kept only for unbind. Each is set in the constructor and nulled
   * after its listener is cleared.
   */
  private View ivMessageView;

  private View ivSetupView;

  private View rlInfoView;

  private View tvRechargeView;

  private View tvCashWithdrawalView;

  private View ivQuickCollectionView;

  private View tvCardView;

  private View tvWalletView;

  private View tvTransactionView;

  private View tvRateView;

  private View tvFriendView;

  private View tvUpdateView;

  private View tvHelpView;
}
