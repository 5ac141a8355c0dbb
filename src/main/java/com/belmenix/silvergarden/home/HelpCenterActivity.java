/*
 * Shows a help-center screen. On creation it posts a request to "Help/index" and parses the JSON
 * reply with Gson. From the reply it shows the working time, feeds the article list to a
 * RecyclerView adapter, and keeps up to two QQ contacts, two WeChat contacts and a service phone
 * number in fields. The click handler later reads those fields to open a popup listing the QQ or
 * WeChat contacts, or a prompt showing the phone number. Taps made before the reply arrives
 * therefore see null names and an empty number.
 */
package com.belmenix.silvergarden.home;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.adapter.HelpCenterAdapter;
import com.belmenix.silvergarden.home.entity.HelpCenterData;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.CallPhoneUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.utils.httputils.util.DialogUtils;
import com.utils.httputils.util.MessagePrompt;

import java.util.HashMap;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.main_all)
    LinearLayout mainAll;
    private HelpCenterAdapter adapter;
    /**
     * Slots for the first and second QQ entries. They stay null until a reply fills them, and a
     * reply with fewer than two entries leaves the later slot null.
     */
    private String qqName1, qqNumber1, qqName2, qqNumber2;
    private String wxName1, wxNumber1, wxName2, wxNumber2;
    /**
     * Holds whichever popup was opened last. The contact listeners dismiss through this field, so
     * it points at the popup they belong to only while that popup is the latest one.
     */
    private PopupWindow mPop;
    /**
     * Starts empty rather than null, so the phone prompt has text before the reply arrives.
     */
    private String servicetel = "";
    private final static String TAG = "HelpCenterActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);

        // The adapter is attached empty and filled in getHelpCenter once the reply arrives.
        adapter = new HelpCenterAdapter(this);
        recycler.setAdapter(adapter);

        // Called after ButterKnife.bind, because the reply handler writes to tvTime and the
        // adapter.
        getHelpCenter();

    }

    private void getHelpCenter() {
        // Sends an empty parameter map; the callback receives the raw JSON body as a string.
        XUtil.Post("Help/index", new HashMap<String, String>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                HelpCenterData data = new Gson().fromJson(result, HelpCenterData.class);
                // Only status "9999" fills the screen. Any other status shows the server's message
                // and leaves every field as it was.
                if (data.status.equals("9999")) {
                    tvTime.setText("咨询时间：" + data.info.worktime);
                    if (data.info.qq != null) {
                        // Only indexes 0 and 1 are copied. For example, a list [A, B, C] gives
                        // qqName1 = A and qqName2 = B, and C is ignored.
                        for (int i = 0; i < data.info.qq.size(); i++) {
                            if (i == 0) {
                                qqName1 = data.info.qq.get(i).name;
                                qqNumber1 = data.info.qq.get(i).qq;
                            } else if (i == 1) {
                                qqName2 = data.info.qq.get(i).name;
                                qqNumber2 = data.info.qq.get(i).qq;
                            }
                        }
                    }

                    // Mirrors the QQ loop for the wecaht list Gson fills, taking each entry's
                    // wechat value as the number.
                    if (data.info.wecaht != null) {
                        for (int i = 0; i < data.info.wecaht.size(); i++) {
                            if (i == 0) {
                                wxName1 = data.info.wecaht.get(i).name;
                                wxNumber1 = data.info.wecaht.get(i).wechat;
                            } else if (i == 1) {
                                wxName2 = data.info.wecaht.get(i).name;
                                wxNumber2 = data.info.wecaht.get(i).wechat;
                            }
                        }
                    }
                    // Without a list, the adapter keeps its previous data.
                    if (data.info.a_list != null) {
                        adapter.setData(data.info.a_list);
                    }
                    servicetel = txtNull(data.info.servicetel);

                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Shows the exception's message; the request is not retried.
                showMessage(ex.getMessage());
            }
        });
    }

    @OnClick({R.id.tv_customer, R.id.tv_we_chat, R.id.tv_phone

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_customer://QQ客服
                View popView = LayoutInflater.from(this).inflate(R.layout.pup_customer_qq, null);
                // Opened centred on mainAll and stored in mPop, so the listeners below can close
                // it.
                mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(popView, 0, 0, this,
                        0.3f, true,
                        R.style.register_popp_anim
                ).showCenterOfView(mainAll);
                final TextView tvName1 = popView.findViewById(R.id.tv_name1);
                TextView tvName2 = popView.findViewById(R.id.tv_name2);
                tvName1.setText(qqName1);
                tvName2.setText(qqName2);
                tvName1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                        // The popup closes first. If the helper reports that QQ could not be
                        // opened for qqNumber1, a message says no service contact was found.
                        if (!CallPhoneUtils.openIsQQClientAvailable(mActivity, qqNumber1)) {
                            showMessage("未找到客服");
                        }
                    }
                });
                tvName2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                        if (!CallPhoneUtils.openIsQQClientAvailable(mActivity, qqNumber2)) {
                            showMessage("未找到客服");
                        }
                    }
                });
                popView.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                    }
                });
                break;
            // The WeChat popup shows both names and both stored ids. Tapping a name copies that id
            // and opens the launch dialog.
            case R.id.tv_we_chat:
                View popView2 = LayoutInflater.from(this).inflate(R.layout.pup_customer_we_chat, null);
                mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(popView2, 0, 0, this,
                        0.3f, true,
                        R.style.register_popp_anim
                ).showCenterOfView(mainAll);
                final TextView tvWxName1 = popView2.findViewById(R.id.tv_name1);
                TextView tvWxName2 = popView2.findViewById(R.id.tv_name2);
                TextView tvWxNumber1 = popView2.findViewById(R.id.tv_name3);
                TextView tvWxNumber2 = popView2.findViewById(R.id.tv_name4);
                tvWxName1.setText(wxName1);
                tvWxName2.setText(wxName2);
                tvWxNumber1.setText(wxNumber1);
                tvWxNumber2.setText(wxNumber2);
                tvWxName1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                        setOpenWeChatApp(wxNumber1);
                    }
                });
                tvWxName2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                        setOpenWeChatApp(wxNumber2);
                    }
                });
                popView2.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();
                    }
                });

                break;
            case R.id.tv_phone://电话客服
                // Confirming creates a CallPhoneUtils and dials servicetel; the cancel callback
                // does nothing.
                MessagePrompt.getInstance().with(getAty())
                        .setTitle("联系客服")
                        .setContent(servicetel + "")
                        .setClickListener(new MessagePrompt.onClickListener() {
                            @Override
                            public void sureClick() {
                                CallPhoneUtils callPhoneUtils = new CallPhoneUtils();
                                callPhoneUtils.callTell(mActivity, servicetel);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        })
                        .show();
                break;

        }
    }

    /**
     * 跳转微信
     */
    private void setOpenWeChatApp(String wxNumber) {

        // A clipboard failure is caught and ignored, so the launch dialog below still appears when
        // copying fails.
        try {
            ClipboardManager cmb = (ClipboardManager) this.mActivity.getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(wxNumber);
            showToast("微信已复制");
        } catch (Exception e) {
        }

        // Builds a centred dialog from dialog_manage_we_chat_open with 160 padding on left and
        // right. Its two buttons are wired when the dialog hands over its child view.
        DialogUtils.getInstance().with(mActivity)
                .setlayoutId(R.layout.dialog_manage_we_chat_open)
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1)
                .setlayoutPading(160, 0, 160, 0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvWxClose = view.findViewById(R.id.tvWxClose);
                        TextView tvWxOpen = view.findViewById(R.id.tvWxOpen);

                        tvWxClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });

                        tvWxOpen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Dismissed before launching, so the dialog is gone whether or not
                                // WeChat opens.
                                DialogUtils.dismiss();

                                try {
                                    // Targets WeChat's launcher activity by explicit component,
                                    // and NEW_TASK starts it in its own task. If the app is
                                    // absent, startActivity throws ActivityNotFoundException,
                                    // which becomes a prompt to install it.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.LauncherUI");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    showMessage("检查到您手机没有安装微信，请安装后使用该功能");
                                }

                            }
                        });
                    }
                })
                .show();

    }


    /**
     * 复制文字到剪切板
     */
    public void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content, and it replaces the current
        // primary clip.
        ClipData clipData = ClipData.newPlainText(text, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 判断应用是否安装
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // A successful lookup means the package is known, while NameNotFoundException means it
            // is not. GET_UNINSTALLED_PACKAGES also counts apps that were removed with their data
            // kept.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

}
