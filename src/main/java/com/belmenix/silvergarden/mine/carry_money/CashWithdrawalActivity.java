/*
 * Shows the user's withdrawable balance and bound bank card, lets them pick another card, and
 * sends a withdrawal request. onCreate binds the views and then posts "Cash/money"; the reply
 * fills the card name, logo, last four digits and balance, and stores the card id in bankId.
 * Tapping the card row opens SaveBankListActivity for a result, and onActivityResult replaces
 * bankId and the card labels. Submitting checks the card, amount and password in that order before
 * posting "Cash/apply" with bankId, and a successful reply closes the screen.
 */
package com.belmenix.silvergarden.mine.carry_money;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.carry_money.entity.CashWithdrawalData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CashWithdrawalActivity extends BaseActivity {
    private static final String TAG = "CashWithdrawalActivity";

    @BindView(R.id.image)
    CircularImage image;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pwd)
    EditText tvPwd;
    /**
     * Stays empty until the server reports a bound card or a card is picked. It is sent as
     * "cardid" on submit.
     */
    private String bankId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        // Must run before getCashMoney, because its callback writes into these bound fields.
        ButterKnife.bind(this);
        getCashMoney();
    }

    private void getCashMoney() {
        Map<String, Object> map = new HashMap<>();
        // The login's id is read without a null check, so a stored login is required before this
        // screen opens.
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Cash/money", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                // Only status "9999" takes the branch that fills the screen. Any other status
                // shows the server's message and leaves the views as they are.
                CashWithdrawalData cashWithdrawalData = new Gson().fromJson(result, CashWithdrawalData.class);
                if (cashWithdrawalData.status.equals("9999")) {
                    // The card views and bankId are set only when is_bind is "1". Otherwise the
                    // bank name stays empty, and submit refuses until a card is picked.
                    if (cashWithdrawalData.info.is_bind.equals("1")) {
                        bankId = String.valueOf(cashWithdrawalData.info.bank_id);
                        tvBankName.setVisibility(View.VISIBLE);
                        tvBankName.setText(cashWithdrawalData.info.bank_name);
                        image.setVisibility(View.VISIBLE);
                        Glide.with(CashWithdrawalActivity.this).load(cashWithdrawalData.info.bank_logo).into(image);
                        // Keeps the last four characters, so a bank_num ending in "5678" shows as
                        // "(尾号:5678)".
                        tvNumber.setText("(尾号:" + cashWithdrawalData.info.bank_num.substring(cashWithdrawalData.info.bank_num.length() - 4) + ")");
                    }
                    // The balance is shown whether or not a card is bound, and the "all money"
                    // button copies this text.
                    tvMoney.setText(cashWithdrawalData.info.account_money);
                } else {
                    showMessage(cashWithdrawalData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }

    @OnClick({R.id.rl_select_bank, R.id.tv_all_money, R.id.tv_submit,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right: //跳转到提现列表
                startAct(CashWithdrawalActivity.this, CashWithdrawalListActivity.class);
                break;
            case R.id.rl_select_bank: //选择银行卡
                Intent intent = new Intent(CashWithdrawalActivity.this, SaveBankListActivity.class);
                // Request code 1. onActivityResult does not compare it, so any returned Intent is
                // used.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_all_money: //全部提取
                // Copies the displayed balance verbatim, so that text must still pass the numeric
                // and 100 minimum checks at submit.
                etMoney.setText(tvMoney.getText().toString());
                break;
            case R.id.tv_submit: //提交

                // An empty bank-name label is the test for "no card chosen", because both the
                // server reply and the picker result fill it.
                if (TextUtils.isEmpty(tvBankName.getText().toString())) {
                    showMessage("请选择提现银行卡");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    showMessage("请输入提现金额");
                    return;
                }
                // Amounts under 100 are refused, e.g. "99.5" stops here and "100" passes. Text that
                // is no number, such as a lone ".", counts as no amount.
                try {
                    if (Double.parseDouble(etMoney.getText().toString()) < 100) {
                        showMessage("提现金额不能小于100元");
                        return;
                    }
                } catch (NumberFormatException e) {
                    showMessage("请输入提现金额");
                    return;
                }
                // The checks run in order, so the user sees the first missing item's prompt. Only
                // when all pass does submit run.
                if (TextUtils.isEmpty(tvPwd.getText().toString())) {
                    showMessage("请输入支付密码");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        // bankId comes either from the initial server reply or from the latest picker result. The
        // password and amount are trimmed before sending.
        map.put("cardid", bankId);
        map.put("pass", tvPwd.getText().toString().trim());
        map.put("money", etMoney.getText().toString().trim());
        XUtil.Post("Cash/apply", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                CashWithdrawalData cashWithdrawalData = new Gson().fromJson(result, CashWithdrawalData.class);
                if (cashWithdrawalData.status.equals("9999")) {
                    showMessage(cashWithdrawalData.message);
                    // On success the server message is shown and the screen closes. On failure the
                    // form stays filled so the user can retry.
                    finish();
                } else {
                    showMessage(cashWithdrawalData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result is taken. It must carry the extras "bankId", "bank_number" and
        // "bankName". The logo image is not updated here.
        if (data != null) {
            bankId = data.getExtras().getString("bankId");
            String bank_number = data.getExtras().getString("bank_number");
            String bankName = data.getExtras().getString("bankName");
            tvBankName.setVisibility(View.VISIBLE);
            tvBankName.setText(bankName);
            // Uses the same last-four-digit cut as the server reply, for example "…1234" becomes
            // "(尾号：1234)".
            tvNumber.setText("(尾号：" + bank_number.substring(bank_number.length() - 4) + ")");
        }
    }
}
