/*
 * Changes one of three passwords, chosen by the type string passed as intent data. onCreate sets
 * the title and shows the old-password field for types 1 and 3. onViewClicked validates the three
 * fields, then sends them to mod_pass for type 1 or to mod_payPass for any other type. A "9999"
 * reply shows the server message and closes the screen. A successful transaction-password call
 * also caches the new password in AppDiskCache.
 */
package com.belmenix.silvergarden.mine.set;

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

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {
//    type 1 修改登录密码 2 设置交易密码 3 修改交易密码
    private static final String TAG = "ModifyPwdActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.et_pwd3)
    EditText etPwd3;
    /**
     * Set only in onCreate from the intent data. The submit checks read it without a null check,
     * so the caller must pass a type.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        // Any value other than 1, 2 or 3 keeps the layout's title and field visibility but still
        // submits to the transaction endpoint.
        if (getIntentData() != null) {
            type = (String) getIntentData();
            if (type.equals("1")) {
                tvTitle.setText("登录密码修改");
                // Only types that need an old password make its field visible; type 2 leaves it as
                // the layout defines.
                etPwd1.setVisibility(View.VISIBLE);
            } else if (type.equals("2")) {
                tvTitle.setText("交易密码设置");
            } else if (type.equals("3")) {
                tvTitle.setText("交易密码修改");
                etPwd1.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String oldPwd = etPwd1.getText().toString();
        String newPwd = etPwd2.getText().toString();
        String repeatPwd = etPwd3.getText().toString();

        // Type 2 sets a first transaction password, so no old one is required. oldPwd is then sent
        // as whatever the field holds.
        if (!type.equals("2") && TextUtils.isEmpty(oldPwd)) {
            showMessage("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showMessage("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(repeatPwd)) {
            showMessage("请再一次输入新密码");
            return;
        }

        // Length is checked only on the new password, and the repeat must then equal it exactly.
        // Example: "12345" fails here, while "123456" against "123457" fails the match check
        // below.
        if (newPwd.length() < 6) {
            showMessage("密码不能少于6位");
            return;
        }
        if (!newPwd.equals(repeatPwd)) {
            showMessage("两次输入的密码不一致");
            return;
        }

        // Types 2 and 3 both go to the transaction call, which sends the old password field either
        // way.
        if (type.equals("1")) {
            changeLoginPwd(oldPwd, newPwd, repeatPwd);
        } else {
            changeTransactionPwd(oldPwd,newPwd,repeatPwd);
        }
    }

    private void changeTransactionPwd(String oldPwd, String newPwd, String repeatPwd) {
        // With no cached login the method returns silently, without a message.
        if (AppDiskCache.getLogin() == null)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("old_pass", oldPwd);
        params.put("new_pass", newPwd);
        params.put("rep_pass", repeatPwd);
        // sent on from ModifyPayPassActivity when the pay password is reset by SMS
        String smsCode = getIntent().getStringExtra("sms_code");
        // The code is added only when the extra exists, so a normal change sends no sms_code key.
        if (smsCode != null) {
            params.put("sms_code", smsCode);
        }
        XUtil.Post("setting/mod_payPass", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData mineInfoData = new Gson().fromJson(result, MineInfoData.class);
                if (mineInfoData.status.equals("9999")) {
                    showMessage(mineInfoData.message);
                    // The new password is cached only after a "9999" reply, so the local copy
                    // follows what the server accepted.
                    AppDiskCache.setTransactionPassword(newPwd);
                    finish();
                } else {
                    showMessage(mineInfoData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Shows the throwable's message, which may be null.
                showMessage(ex.getMessage());
            }
        });
    }

    private void changeLoginPwd(String oldPwd, String newPwd, String repeatPwd) {
        if (AppDiskCache.getLogin() == null)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("old_pass", oldPwd);
        params.put("new_pass", newPwd);
        params.put("rep_pass", repeatPwd);
        XUtil.Post("setting/mod_pass", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData mineInfoData = new Gson().fromJson(result, MineInfoData.class);
                if (mineInfoData.status.equals("9999")) {
                    showMessage(mineInfoData.message);
                    finish();
                } else {
                    showMessage(mineInfoData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }
}
