/*
 * Shows the signed-in user's invitation statistics and reward rules, loads a background image
 * chosen by the server, and lets the user share an invitation web page through WechatShareManager.
 * onCreate starts two independent POST requests: one for the wallet figures and one for the
 * background. The first tap on the share button fetches the title, content and URL from the server
 * and caches them in fields, then re-enters the same method to show a popup whose two options
 * share with type 0 or 1. Each request is skipped when AppDiskCache holds no login.
 */
package com.belmenix.silvergarden.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.bean.invite.InviteImageBean;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.ShareUrlBean;
import com.belmenix.silvergarden.mine.entity.WalletData;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.WechatShareManager;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

//邀请好友
public class InviteFriendsActivity extends BaseActivity {
    private static final String TAG = "InviteFriendsActivity";
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.inviteIvBg)
    ImageView inviteIvBg;
    @BindView(R.id.inviteFrame)
    FrameLayout inviteFrame;
    @BindView(R.id.tv_jiangliguize)
    TextView mTvJiangliguize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);
        // Both requests run at the same time, and only the wallet request shows the loading
        // dialog, so the background may arrive before or after the statistics.
        netDataMyWaltIndex();
        netInfoUqrCodeShareBg();
    }

    /**
     * 获取邀请页面的背景
     */
    private void netInfoUqrCodeShareBg() {
        // With no login there is no user id to send, so the background stays as the layout defines
        // it.
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("setting/memberyq", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                InviteImageBean bean = new Gson().fromJson(result, InviteImageBean.class);
                // Only status "9999" counts as success; info is the image address, passed straight
                // to Glide. Any other status leaves the image view untouched.
                if (bean.getStatus().equals("9999")) {
                    Glide.with(mContext).load(bean.getInfo()).into(inviteIvBg);
                }
            }
        });

    }

    /**
     * 邀请信息
     */
    private void netDataMyWaltIndex() {
        if (AppDiskCache.getLogin() == null) return;
        // The dialog opened here is closed in both onSuccess and onError, so every finished
        // request dismisses it.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Mywalt/index", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "onSuccess: " + result);
                WalletData data = new Gson().fromJson(result, WalletData.class);
                if (data.status.equals("9999")) {
                    // Values are inserted as received; for example, profit_all "12.5" is shown
                    // after the ￥ sign as 12.5.
                    tvMoney.setText("累计获得收益：￥" + data.info.profit_all);
                    tvNumber.setText("你已成功直接邀请" + data.info.zhijietuijian + "人,间接邀请" + data.info.jianjietuijian + "人");

                    // Each rule is followed by a newline, so ["a","b"] becomes "a\nb\n" with a
                    // trailing line break, and an empty list yields empty text.
                    String value="";
                    for (String rule : data.info.jiangliguize) {
                         value+=rule+"\n";
                    }
                    mTvJiangliguize.setText(value);

                } else {
                    // A non-success status shows the server's message instead of filling in the
                    // statistics.
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
            }
        });

    }

    @OnClick(R.id.tv_invite)
    public void onViewClicked() {
        showDialogShare();
    }

    /**
     * Share data cached from setting/uqrcode; once the title and URL are set, later taps skip the
     * request. mPop is reassigned on every show, while mViewShare is inflated once and reused.
     */
    private String mTitle;
    private String mContent;
    private String mUrl;
    private PopupWindow mPop;
    private View mViewShare;

    private void showDialogShare() {
        // The title and URL are both required; the content is optional and gets a default value
        // after the fetch.
        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mUrl)) {
            //分享信息未获取，先请求分享地址
            if (AppDiskCache.getLogin() == null) return;
            showDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("userid", AppDiskCache.getLogin().info.id);
            XUtil.Post("setting/uqrcode", params, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    hindDialog();
                    Log.d(TAG, "onSuccess: " + result);
                    ShareUrlBean bean = new Gson().fromJson(result, ShareUrlBean.class);
                    if (bean.getStatus().equals("9999")) {
                        //获取地址成功
                        mTitle = bean.getInfo().getShareTitle();
                        mContent = bean.getInfo().getShareContent();
                        mUrl = bean.getInfo().getUrl();
                        // If a successful response still has an empty title or URL, the flow stops
                        // with a toast, and the fields stay empty so the next tap requests again.
                        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mUrl)) {
                            showToast("分享初始化失败");
                        } else {
                            if (TextUtils.isEmpty(mContent)) {
                                // Missing content falls back to a fixed default text, so the
                                // shared page always carries a description.
                                mContent = "银园生活";
                            }
                            // The recursion ends because the title and URL are now non-empty, so
                            // this second call goes straight to showing the popup.
                            showDialogShare();
                        }
                    } else {
                        showToast(bean.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    hindDialog();
                    showToast("获取分享地址失败");
                }
            });
            // No popup is shown on this path; it appears only from the success callback above.
            return;
        }

        // The share view and its listeners are built once, and the listeners read mPop at click
        // time, so they dismiss whichever popup was shown last.
        if (mViewShare == null) {
            mViewShare = LayoutInflater.from(this).inflate(R.layout.pup_share_wechat, null);
            mViewShare.findViewById(R.id.tv_name1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                    // The popup is dismissed before sharing; the first option passes type 0 and
                    // the second passes type 1.
                    shareWxInfo(0);
                }
            });
            mViewShare.findViewById(R.id.tv_name2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                    shareWxInfo(1);
                }
            });
            mViewShare.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });
        }
        // Shows the popup centered over inviteFrame and keeps its handle so the option listeners
        // can dismiss it.
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(mViewShare, 0, 0, this, 0.3f, true, R.style.register_popp_anim).showCenterOfView(inviteFrame);
    }

    private void shareWxInfo(int type) {
        // Builds a web-page share from the cached title, content and URL, with the launcher icon
        // as the image, then sends it with the chosen type.
        WechatShareManager.ShareContentWebpage webpage = WechatShareManager.getInstance(getAty()).getShareContentWebpag(mTitle, mContent, mUrl, R.mipmap.ic_launcher);
        WechatShareManager.getInstance(getAty()).shareByWebchat(webpage, type);
    }

}
