/*
 * Shows the account's verification, WeChat binding and transaction-password states, and opens the
 * screens that change them. onResume reloads my/info_my every time the page comes to the front, so
 * a change made in a screen launched from here shows on return. The reply is kept in info, which
 * the click handler reads to choose what to open.
 */
package com.belmenix.silvergarden.mine.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.activity.ModifyPayPassActivity;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户安全：实名认证、手机号、微信、登录密码、交易密码。状态取自 my/info_my，回到本页时重新读取
 */
public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    /**
     * Stays null until the first my/info_my reply succeeds; until then, the authentication and
     * transaction-password rows do nothing when tapped.
     */
    private MineInfoData.InfoBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    // 微信一行只显示绑定状态
    @OnClick({R.id.rl_authentication, R.id.rl_phone, R.id.rl_we_chat, R.id.rl_login_pwd, R.id.rl_transaction_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_authentication: //未认证时去实名认证
                // Only an account whose realnameStatus is not "1" is sent to verification; tapping
                // the row of a verified account does nothing.
                if (info != null && !"1".equals(info.realnameStatus)) {
                    startAct(this, AuthenticationActivity.class);
                }
                break;
            case R.id.rl_phone:
                startAct(this, ModifyPhoneActivity.class);
                break;
            case R.id.rl_login_pwd: //1修改登录密码
                startAct(this, ModifyPwdActivity.class, "1");
                break;
            case R.id.rl_transaction_pwd: //2设置交易密码，已设置时先验证短信再重设
                if (info != null) {
                    // When is_paypass is "1", the reset screen opens. Any other value, null
                    // included, goes to setting the password instead.
                    if ("1".equals(info.is_paypass)) {
                        startAct(this, ModifyPayPassActivity.class);
                    } else {
                        startAct(this, ModifyPwdActivity.class, "2");
                    }
                }
                break;
        }
    }

    private void getInfo() {
        // Without a saved login there is no user id to send, so nothing is requested and the
        // labels keep their layout text.
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                // Only "9999" is treated as success. Any other status shows the server's message
                // and leaves info as it was.
                if (data.status.equals("9999")) {
                    info = data.info;
                    // The real name appears only when realnameStatus is "1"; otherwise the row
                    // reads as not verified.
                    tvName.setText("1".equals(info.realnameStatus) ? info.realname : "未认证");
                    tvWeChat.setText(TextUtils.equals("1", info.bind_wechat) ? "已绑定" : "未绑定");
                    tv_pay.setText("1".equals(info.is_paypass) ? "已设置" : "未设置");
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network failure shows only a message. info keeps its previous value, which is
                // null on a first load.
                showMessage(ex.getMessage());
            }
        });
    }
}
