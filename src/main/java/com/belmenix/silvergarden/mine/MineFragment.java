/*
 * Drives the "mine" screen. It inflates its layout once and reuses it across onCreateView calls,
 * binds views with ButterKnife, and sends each tapped control to another screen or to an event.
 * Account data is fetched from my/info_my on every onResume and on pull-to-refresh. A successful
 * reply fills the header, updates the disk cache and sets is_paypass, which later decides whether
 * withdrawal opens directly or first prompts for a payment password.
 */
package com.belmenix.silvergarden.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.Flag;
import com.belmenix.silvergarden.home.HelpCenterActivity;
import com.belmenix.silvergarden.mine.activity.InviteFriendsActivity;
import com.belmenix.silvergarden.mine.activity.MineInfoActivity;
import com.belmenix.silvergarden.mine.activity.MineRateActivity;
import com.belmenix.silvergarden.mine.activity.MineTransactionActivity;
import com.belmenix.silvergarden.mine.activity.MineWalletActivity;
import com.belmenix.silvergarden.mine.carry_money.CashWithdrawalActivity;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.message.MessageActivity;
import com.belmenix.silvergarden.mine.quick_collection.QuickCollectionActivity;
import com.belmenix.silvergarden.mine.recharge.RechargeActivity;
import com.belmenix.silvergarden.mine.set.ModifyPwdActivity;
import com.belmenix.silvergarden.mine.set.SetUpActivity;
import com.belmenix.silvergarden.mine.upgrade.UpgradeActivity;
import com.belmenix.silvergarden.utils.BaseEventData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {

    private static final String TAG = "MineFragment";

    @BindView(R.id.iv_head)
    CircularImage ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;

    /**
     * The root view is kept across onCreateView calls, so the fragment keeps its inflated layout
     * and bindings when the view is requested again.
     */
    private View view;
    /**
     * Payment-password flag from the last successful info reply. It stays 0 until a reply arrives,
     * so withdrawal taps before the first load show the password dialog.
     */
    private int is_paypass = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first call inflates and binds. Later calls reuse the same view and first detach it
        // from any old parent, because a View can have only one parent and adding it again would
        // throw.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInfo();
            }
        });

    }

    /**
     * Each of the 13 ids listed here is wired in MineFragment_ViewBinding to call this method
     * through a debouncing listener. The switch picks the destination by id.
     */
    @OnClick({R.id.rl_info, R.id.iv_setup, R.id.tv_wallet, R.id.tv_card, R.id.tv_help, R.id.tv_transaction, R.id.tv_update,
            R.id.tv_rate, R.id.tv_friend, R.id.iv_message, R.id.iv_quick_collection, R.id.tv_cash_withdrawal, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_message:
                startAct(getFragment(), MessageActivity.class);
                break;
            case R.id.iv_setup:
                startAct(getFragment(), SetUpActivity.class);
                break;

            case R.id.iv_quick_collection: //快捷收款
                startAct(getFragment(), QuickCollectionActivity.class);
                break;

            case R.id.rl_info: //个人信息
                startAct(getFragment(), MineInfoActivity.class);
                break;

            case R.id.tv_wallet: //我的钱包
                startAct(getFragment(), MineWalletActivity.class);
                break;

            case R.id.tv_card: //银行卡
                // This entry opens no activity. It posts JUMP_TAB2 on the default EventBus for
                // whichever subscriber handles it.
                EventBus.getDefault().post(new BaseEventData(Flag.Event.JUMP_TAB2));
                break;

            case R.id.tv_recharge: //我的充值
                startAct(getFragment(), RechargeActivity.class);
                break;
            case R.id.tv_cash_withdrawal: //我的提现
                // When is_paypass is 0, a dialog appears instead of the withdrawal screen. Its
                // confirm button opens ModifyPwdActivity with "2" and closes the dialog, and its
                // other button only closes it.
                if (is_paypass == 0) {
                    final AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.dialog).create();
                    Window window = dialog.getWindow();
                    View dialogView = View.inflate(getActivity(), R.layout.dialog_pwd, null);
                    TextView clean = dialogView.findViewById(R.id.tv_clean);
                    TextView ok = dialogView.findViewById(R.id.tv_ok);
                    clean.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1修改密码 2设置密码
                            startAct(getFragment(), ModifyPwdActivity.class, "2");
                            dialog.dismiss();
                        }
                    });

                    // The custom layout is set after show() because AlertDialog installs its own
                    // content when first shown, and that would replace a layout set earlier.
                    dialog.show();
                    window.setContentView(dialogView);
                } else {
                    // Any nonzero is_paypass goes straight to CashWithdrawalActivity.
                    startAct(getFragment(), CashWithdrawalActivity.class);
                }
                break;

            case R.id.tv_transaction: //易溶金交易
                startAct(getFragment(), MineTransactionActivity.class);
                break;
            case R.id.tv_rate: //费率调整
                startAct(getFragment(), MineRateActivity.class);
                break;
            case R.id.tv_friend: //邀请好友
                startAct(getFragment(), InviteFriendsActivity.class);
                break;
            case R.id.tv_update: //版本升级
                startAct(getFragment(), UpgradeActivity.class);
                break;
            case R.id.tv_help: //帮助中心
                startAct(getFragment(), HelpCenterActivity.class);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the header current after returning from the screens
        // opened above.
        getInfo();
    }

    private void getInfo() {
        // The spinner is turned on first, and every exit path turns it off: the no-login return,
        // success and error.
        refresh.setRefreshing(true);
        // Without a cached login there is no user id to send, so no request is made.
        if (AppDiskCache.getLogin() == null) {
            refresh.setRefreshing(false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The spinner is stopped before the activity check, so it ends even when the
                // result is then ignored.
                refresh.setRefreshing(false);
                if (getActivity() == null) return; // the screen was closed before the reply came
                Log.e(TAG, "onSuccess");
                // The reply is parsed directly into MineInfoData. Only status "9999" updates the
                // screen and cache; any other status shows the reply's message.
                MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                if (data.status.equals("9999")) {
                    AppDiskCache.setInfo(data);
                    Glide.with(getFragment()).load(data.info.avatar).apply(new RequestOptions().centerCrop()).into(ivHead);
                    tvName.setText(TextUtils.isEmpty(data.info.realname) ? data.info.nickName : data.info.realname);
                    tvMember.setText(data.info.level_name);
                    // The balance is shown with a yuan sign in front: use_money "12.50" becomes
                    // ¥12.50.
                    tvMoney.setText("¥" + data.info.use_money);
                    // Parsed as an int. A reply with is_paypass "1" makes the next withdrawal tap
                    // open CashWithdrawalActivity directly.
                    is_paypass = Integer.parseInt(data.info.is_paypass);
                    // An empty or missing payPass leaves the previously cached transaction
                    // password in place.
                    if (!TextUtils.isEmpty(data.info.payPass))
                        AppDiskCache.setTransactionPassword(data.info.payPass);
                    //有新消息时切换消息图标
                    if (data.info.msg.equals("1")) {

                        // Only msg exactly "1" selects xioax_y. Any other value selects xiaox_wme,
                        // so a later refresh can switch the icon back.
                        mIvMessage.setImageResource(R.mipmap.xioax_y);
                    } else {
                        mIvMessage.setImageResource(R.mipmap.xiaox_wme);
                    }
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // The error path mirrors success: stop the spinner, then skip the message when the
                // fragment no longer has an activity.
                refresh.setRefreshing(false);
                if (getActivity() == null) return;
                showMessage(e.getMessage());
            }
        });
    }

}
