/*
 * Shows the signed-in user's wallet figures from Mywalt/index and links to the recharge and
 * withdrawal screens. onCreate binds the views and sends one request; on status "9999" the six
 * text views are filled from the reply, otherwise the server message or the error message is
 * shown. The two tappable rows start RechargeActivity and CashWithdrawalActivity with no extra
 * data.
 */
package com.belmenix.silvergarden.mine.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.carry_money.CashWithdrawalActivity;
import com.belmenix.silvergarden.mine.entity.WalletData;
import com.belmenix.silvergarden.mine.recharge.RechargeActivity;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MineWalletActivity extends BaseActivity {

    private static final String TAG = "MineWalletActivity";
    @BindView(R.id.tv_money_balance)
    TextView tvMoneyBalance;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.tv_people_sun1)
    TextView tvPeopleSun1;
    @BindView(R.id.tv_people_sun2)
    TextView tvPeopleSun2;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        ButterKnife.bind(this);
        getInfo();
    }

    @OnClick({R.id.lin_pay, R.id.lin_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_pay:
                // getAty comes from BaseActivity; both rows open their screen without passing any
                // values.
                startAct(getAty(), RechargeActivity.class);
                break;
            case R.id.lin_push:
                startAct(getAty(), CashWithdrawalActivity.class);
                break;
        }
    }

    private void getInfo() {
        // With no cached login no request is sent and the views keep their layout text.
        if (AppDiskCache.getLogin() == null)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Mywalt/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                WalletData data=new Gson().fromJson(result,WalletData.class);
                if (data.status.equals("9999")) {
                    // The three amounts shown with ¥ pass through txtNull from BaseActivity, while
                    // profit_all is joined to its label directly and the two referral counts are
                    // set as received.
                    tvMoneyBalance.setText("¥"+txtNull(data.info.accountMoney));
                    tvMoneySum.setText("累计获得收益：¥"+data.info.profit_all);
                    tvPeopleSun1.setText(data.info.zhijietuijian);
                    tvPeopleSun2.setText(data.info.jianjietuijian);
                    tvMoney1.setText("¥"+txtNull(data.info.leijifenrun));
                    tvMoney2.setText("¥"+txtNull(data.info.leijijihuo));
                } else
                    showMessage(data.message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }
}
