/*
 * Wires HomeFragment's layout to its fields and click handler. The constructor looks up five views
 * for the fragment's @BindView fields and gives each of the sixteen shortcut views a click
 * listener that forwards to HomeFragment.onViewClicked. ButterKnife.bind(this, view) in
 * HomeFragment.initView reaches this class through the two-argument constructor, with the inflated
 * root as source. The binding holds the fragment and every clickable view so that unbind can null
 * the fragment's fields and detach each listener. unbind may run only once.
 */
package com.belmenix.silvergarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each view* field keeps a clickable view only so unbind can remove its listener; nothing else
   * reads them.
   */
  private View viewIvMessage;

  private View viewIvCustomer;

  private View viewTvCard;

  private View viewTvCardShop;

  private View viewTvMoneyShop;

  private View viewTvPeople;

  private View viewTvOverdue;

  private View viewTvUpdate;

  private View viewTvFriend;

  private View viewTvHelp;

  private View viewTvHomeQy;

  private View viewRlNewUser;

  private View viewRlCompany;

  private View viewRlShare;

  private View viewRlDownload;

  private View viewTvAllInformation;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch local reused for each clickable view before it is copied into its field and given a
    // listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_information, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // mViewMessage is declared as a plain View, so this lookup makes no class check.
    target.mViewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'mViewMessage'");
    view = Utils.findRequiredView(source, R.id.ivMessage, "method 'onViewClicked'");
    viewIvMessage = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap opens a screen once. The clicked view is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer, "method 'onViewClicked'");
    viewIvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
    viewTvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_shop, "method 'onViewClicked'");
    viewTvCardShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_shop, "method 'onViewClicked'");
    viewTvMoneyShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people, "method 'onViewClicked'");
    viewTvPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_overdue, "method 'onViewClicked'");
    viewTvOverdue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    viewTvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'onViewClicked'");
    viewTvFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHomeQy, "method 'onViewClicked'");
    viewTvHomeQy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_user, "method 'onViewClicked'");
    viewRlNewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    viewRlCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'onViewClicked'");
    viewRlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last of the sixteen click bindings; an id added to the @OnClick list needs a matching block
    // here and a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.tv_all_information, "method 'onViewClicked'");
    viewTvAllInformation = view;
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
    // Target is read and cleared before anything else, so a second call finds null and throws
    // IllegalStateException instead of touching fields already cleared.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines HomeFragment's bound fields are null until a new binding fills them.
    target.banner = null;
    target.marqueeView = null;
    target.recyclerView = null;
    target.refresh = null;
    target.mViewMessage = null;

    // Removing each listener drops the view's reference back to the fragment; the view reference
    // is then released too.
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewIvCustomer.setOnClickListener(null);
    viewIvCustomer = null;
    viewTvCard.setOnClickListener(null);
    viewTvCard = null;
    viewTvCardShop.setOnClickListener(null);
    viewTvCardShop = null;
    viewTvMoneyShop.setOnClickListener(null);
    viewTvMoneyShop = null;
    viewTvPeople.setOnClickListener(null);
    viewTvPeople = null;
    viewTvOverdue.setOnClickListener(null);
    viewTvOverdue = null;
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvFriend.setOnClickListener(null);
    viewTvFriend = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewTvHomeQy.setOnClickListener(null);
    viewTvHomeQy = null;
    viewRlNewUser.setOnClickListener(null);
    viewRlNewUser = null;
    viewRlCompany.setOnClickListener(null);
    viewRlCompany = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
    viewRlDownload.setOnClickListener(null);
    viewRlDownload = null;
    viewTvAllInformation.setOnClickListener(null);
    viewTvAllInformation = null;
  }
}
