/*
 * Settings screen. On start it fetches the service phone number from the server and shows the
 * installed app version. Its menu opens the account-security and about screens or runs an update
 * check. The update path first gets storage write permission, then asks the version API for the
 * latest build and compares version codes. A newer build opens the update dialog. Choosing update
 * on Android 8+ checks the permission to install packages, sends the user to that settings page if
 * needed, and shows the dialog again on return. Otherwise it downloads the APK with a progress
 * dialog and passes the body to writeResponseBodyToDisk unless the user cancelled.
 */
package com.belmenix.silvergarden.mine.set;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.api.LoaderApiIndex;
import com.belmenix.silvergarden.api.ProgressListener;
import com.belmenix.silvergarden.api.RetroHostUtil;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.bean.NetBaseResultBean;
import com.belmenix.silvergarden.bean.index.IndexVersionInfoBean;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.widget.OnOperateListener;
import com.belmenix.silvergarden.widget.WinUpdateApk;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class SetUpActivity extends BaseActivity {
    private static final String TAG = "SetUpActivity";
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    /**
     * Request code that ties the storage permission request to its result in
     * onRequestPermissionsResult.
     */
    private static final int CODE_FOR_WRITE_EXTERNAL = 2;
    private WinUpdateApk updateApkDialog;   //版本升级弹窗
    private ProgressDialog dialog;
    /**
     * Set by the download dialog's cancel button and reset each time that dialog is shown. A
     * finished download is written only while this is false.
     */
    private boolean downLoadCancel = false;
    private String versionNowName;
    private int versionNowCode;
    /**
     * Version info from the last successful check, kept so the dialog can be rebuilt after
     * returning from the install-permission settings.
     */
    private IndexVersionInfoBean mApkInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        ButterKnife.bind(this);
        getSetting();

        try {
            PackageInfo pinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            versionNowName = pinfo.versionName;
            versionNowCode = pinfo.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure versionNowCode stays 0, so any positive server code counts as newer.
            versionNowName = "已是最新";
        }
        tvVersionNumber.setText(versionNowName);
    }

    private void getSetting() {
        Map<String, Object> params = new HashMap<>();
        // Posts with no parameters. A "9999" reply fills in the service phone; any other status
        // shows the server message.
        XUtil.Post("setting/server", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData mineInfoData = new Gson().fromJson(result, MineInfoData.class);
                if (mineInfoData.status.equals("9999")) {
                    tvPhone.setText(mineInfoData.info.serviceTel);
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


    @OnClick({R.id.tv_account_security, R.id.rl_update, R.id.tv_about, R.id.tv_log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account_security:
                startAct(this, AccountSecurityActivity.class);
                break;
            case R.id.rl_update:
                initUpdatePermission();
                break;
            case R.id.tv_about:
                startAct(this, AboutUsActivity.class);
                break;
            default:
                break;
        }
    }


    private void initUpdatePermission() {
        // Runtime permissions exist from Android 6. Earlier versions grant storage at install, so
        // they go straight to the version request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_EXTERNAL);
            } else {
                initUpdateApk();
            }
        } else {
            initUpdateApk();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_FOR_WRITE_EXTERNAL:
                // an interrupted request delivers empty arrays
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initUpdateApk();
                } else {
                    showToast("您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code used by startInstallPermissionSettingActivity. The dialog is
        // shown again whatever the result, so the user can retry the install check.
        if (requestCode == 10000) {
            initUpdateDialog(mApkInfo);
        }
    }

    private void initUpdateApk() {
        // A progress dialog covers the request, and both callbacks hide it first.
        showDialog();
        LoaderApiIndex.getInstance().indexVersion().subscribe(new Action1<NetBaseResultBean>() {
            @Override
            public void call(NetBaseResultBean bean) {
                hindDialog();
                // A status other than "9999" only hides the dialog, with no message.
                if (TextUtils.equals(bean.getStatus(), "9999")) {
                    mApkInfo = (IndexVersionInfoBean) bean.getInfo();
                    try {
                        mApkInfo.setOldName(versionNowName);
                        mApkInfo.setCodeOld(versionNowCode);
                        // parseInt throws on a missing or non-numeric code. The exception is only
                        // logged, and the comparison below runs with whatever codeNew already
                        // holds.
                        mApkInfo.setCodeNew(Integer.parseInt(((IndexVersionInfoBean) bean.getInfo()).getVersion_code()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Example: installed code 12 against server code 13 opens the dialog, while 12
                    // against 12 shows the up-to-date toast.
                    if (mApkInfo.getCodeNew() > mApkInfo.getCodeOld()) {
                        initUpdateDialog(mApkInfo);
                    } else {
                        showToast("已是最新版本信息");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hindDialog();
                showToast("检测版本信息出现异常！");
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package: URI opens the unknown-sources setting for this app only.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }


    //自定义升级弹窗，显示新版本信息
    public void initUpdateDialog(IndexVersionInfoBean bean) {
        // The dialog and its listener are built once and reused; each later call only refreshes
        // the text and URL.
        if (updateApkDialog == null) {
            updateApkDialog = new WinUpdateApk(mContext, new OnOperateListener() {
                @Override
                public void operate(int optID, String action, String url) {
                    //立即更新
                    if (optID == 1) {
                        // Only optID 1 acts. On Android 8+ without install permission, the user is
                        // sent to settings and nothing downloads until a later tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (!getPackageManager().canRequestPackageInstalls()) {
                                //此方法需要API>=26才能使用
                                showToast("安装应用需要打开未知来源权限，请开启权限");
                                startInstallPermissionSettingActivity();
                                return;
                            }
                        }
                        downloadApk(url);
                    }
                }
            });
        }

        // The dialog text is the new version name on one line and the remark on the next.
        String strInfo = "1.新版本 " + txtNull(bean.getVersion_name()) + "\n" +
                txtNull(bean.getRemark());
        updateApkDialog.setInfo(false, strInfo, bean.getUrl());
        updateApkDialog.show();
    }

    private void downloadApk(String apkUrl) {
        initDownloadDialog();
        RetroHostUtil.downloadFileProgress(apkUrl, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // Percent of bytes received, matching the dialog max of 100. Example: 512 of 2048
                // bytes gives 25. With a total of 0 the float division gives Infinity or NaN,
                // which cast to Integer.MAX_VALUE or 0.
                dialog.setProgress((int) ((float) currentBytes / totalBytes * 100));
            }
        }, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 counts as success. Any other code goes through onFailure with a
                // null throwable, which onFailure does not read.
                if (response.code() == 200) {
                    dialog.dismiss();
                    // The cancel button only sets the flag. The download still completes, but its
                    // body is then not written.
                    if (!downLoadCancel) {
                        RetroHostUtil.writeResponseBodyToDisk(mActivity, response.body(), true);
                    }
                } else {
                    onFailure(call, null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                // Retrofit may call back off the main thread (it does on a plain JVM), where no toast can be made
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                    }
                });
            }
        });
    }

    private void initDownloadDialog() {
        // The dialog is built once and reused for later downloads.
        if (dialog == null) {
            dialog = new ProgressDialog(mActivity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Back and outside taps cannot close it, so the cancel button is the only way to close
            // it early.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false); /*必须摁取消键才行*/
            dialog.setTitle("下载进度");
            dialog.setMax(100);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downLoadCancel = true;
                    dialog.dismiss();
                }
            });
            dialog.setMessage("正在下载，请稍后...");
        }
        // Reset on every download, so a cancel from an earlier download does not skip writing this
        // one.
        downLoadCancel = false;
        dialog.show();
    }
}
