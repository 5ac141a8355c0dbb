/*
 * Connects an AccountSecurityActivity to its layout. The constructor looks up three TextViews and
 * writes them straight into the activity's fields. It then finds five clickable rows and sends
 * every click to the activity's single onViewClicked, keeping each row so its listener can be
 * removed later. unbind reverses all of this and works only once per binding, because the first
 * call clears the target.
 */
package com.belmenix.silvergarden.mine.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it. A null value means the binding was already
   * released, and that is how unbind rejects a second call.
   */
  private AccountSecurityActivity target;

  /**
   * These row views are kept only so unbind can detach their click listeners; the activity never
   * gets them.
   */
  private View viewTransactionPwd;
  private View viewWeChat;
  private View viewPhone;
  private View viewAuthentication;
  private View viewLoginPwd;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // The search starts at the window's decor view, so every id must already be in the activity's
    // content. That means setContentView has to run first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    // The description string appears only in the exception thrown when the id is missing. All five
    // rows share one handler, so onViewClicked must tell them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.rl_authentication, "method 'onViewClicked'");
    viewAuthentication = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_we_chat, "method 'onViewClicked'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_pwd, "method 'onViewClicked'");
    viewLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_transaction_pwd, "method 'onViewClicked'");
    viewTransactionPwd = view;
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
    // Copying the target to a local lets the field be cleared first while the activity's views can
    // still be reset.
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvWeChat = null;
    target.tv_pay = null;

    viewAuthentication.setOnClickListener(null);
    viewAuthentication = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewLoginPwd.setOnClickListener(null);
    viewLoginPwd = null;
    viewTransactionPwd.setOnClickListener(null);
    viewTransactionPwd = null;
  }
}
