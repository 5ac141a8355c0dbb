/*
 * Startup screen that checks runtime permissions, then routes the user to the guide, the login
 * screen or the main screen after a short delay. On Android 6.0 and above, initPermission requests
 * any missing permissions. A denial shows a dialog that either opens the app's settings page or
 * continues anyway, and returning from settings checks again. Each path ends in the same
 * first-launch test: the first launch goes to the guide and clears the stored flag, while later
 * launches call initView to log in again with cached credentials. Every navigation goes through
 * mHandler messages 1, 2 and 3, which onDestroy removes.
 */
package com.belmenix.silvergarden.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    AlertDialog mPermissionDialog;

    /**
     * Message codes: 1 opens MainActivity, 2 opens LoginActivity, 3 opens GuideActivity. Each one
     * finishes the splash so Back cannot return to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                startAct(getAty(), MainActivity.class);
                finish();
            } else if (msg.what == 2) {
                startAct(getAty(), LoginActivity.class);
                finish();
            } else if (msg.what == 3) {
                startAct(getAty(), GuideActivity.class);
                finish();
            }
        }
    };

    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Holds only the permissions not yet granted; it is rebuilt on each initPermission call.
     */
    List<String> mPermissionList = new ArrayList<>();


    /**
     * One code serves both the permission request and the settings activity, and both result
     * callbacks compare against it.
     */
    private final int mRequestCode = 100;//权限请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bar color is set before super.onCreate.
        setSystemBarColor(R.color.cm_transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            initPermission();
        } else {
            // A missing "isFirst" value reads as true, so a fresh install counts as a first
            // launch.
            boolean isFirstOpen = getSharedPreferences("save_file_name", MODE_PRIVATE).getBoolean("isFirst", true);
            if (isFirstOpen) {
                // The flag is cleared right away rather than when the guide closes, so the guide
                // shows only once even if the user leaves it early.
                mHandler.sendEmptyMessageDelayed(3, 2000);
                SharedPreferences.Editor editor = getSharedPreferences("save_file_name", MODE_PRIVATE).edit();
                editor.putBoolean("isFirst", false);
                editor.apply();
            } else {
                initView();
            }
        }

    }

    /**
     * 逐个判断你要的权限是否已经通过
     */
    private void initPermission() {
        // Cleared first because initPermission runs again from onActivityResult, and old entries
        // would otherwise remain.
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // Requests the whole permissions array, not just mPermissionList; the list only
            // decides whether a request is needed.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            boolean isFirstOpen = getSharedPreferences("save_file_name", MODE_PRIVATE).getBoolean("isFirst", true);
            if (isFirstOpen) {
                mHandler.sendEmptyMessageDelayed(3, 2000);
                SharedPreferences.Editor editor = getSharedPreferences("save_file_name", MODE_PRIVATE).edit();
                editor.putBoolean("isFirst", false);
                editor.apply();
            } else {
                initView();
            }

        }
    }

    private void initView() {
        // With no cached login, the user goes to the login screen after 1 second.
        final LoginData loginData = AppDiskCache.getLogin();
        if (loginData == null) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            // A stored password takes priority over a stored openId, and with neither the user is
            // sent to login.
            if (!TextUtils.isEmpty(loginData.password)) {
                //正常登录
                Map<String, Object> map = new ArrayMap<>();
                map.put("phone", loginData.info.phone);
                map.put("pass", loginData.password);
                XUtil.Post("Login/dologin", map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        LoginData data = new Gson().fromJson(result, LoginData.class);
                        // Only status "9999" counts as a successful login. Any other status, or a
                        // network error, leads to message 2 and the login screen.
                        if (data.status.equals("9999")) {
                            // The saved password is copied onto the new record before caching, so
                            // the next launch can log in with it again.
                            data.password = loginData.password;
                            AppDiskCache.setLogin(data);
                            // Navigation to the main screen is queued first; getInfos then runs in
                            // the background and does not delay it.
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                            getInfos();
                        } else {
                            mHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showMessage(ex.getMessage());
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }

                });
            } else if (!TextUtils.isEmpty(loginData.info.mOpenId)) {
                //微信登录
                doWeChatLogin(loginData.info.mOpenId, loginData.info.mOpenName, loginData.info.headimgurl);
            } else {
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }

    /**
     * Reads the user id from the cached login, so it must run after AppDiskCache.setLogin has
     * stored the new record.
     */
    private void getInfos() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                // Only a "9999" status replaces the cached profile; any other result leaves the
                // old one in place.
                if (data.status.equals("9999")) {
                    AppDiskCache.setInfo(data);
                }
            }

        });
    }

    /**
     * Logs in with a stored openId, nickname and avatar, with the same success and failure routing
     * as the password path.
     */
    private void doWeChatLogin(final String openId, final String openName, final String headImgUrl) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("unionid", openId);
        map.put("nick_name", openName);
        map.put("headimgurl", headImgUrl);
        XUtil.Post("Login/wxlogin2", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoginData data = new Gson().fromJson(result, LoginData.class);
                if (data.status.equals("9999")) {
                    // These three values are written back onto the response before caching, so the
                    // next launch can take this path again.
                    data.info.mOpenId = openId;
                    data.info.mOpenName = openName;
                    data.info.headimgurl = headImgUrl;
                    AppDiskCache.setLogin(data);
                    showMessage(data.message);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    getInfos();
                } else {
                    showMessage(data.message);
                    mHandler.sendEmptyMessageDelayed(2, 1000);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
                mHandler.sendEmptyMessageDelayed(2, 1000);

            }
        });
    }


    //权限请求后回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /*
        判断是否为我的权限请求
        grantResulits 是权限请求后的返回数组
         */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code leaves this false, so startup continues as if every permission
        // were granted.
        boolean hasPermissionDismiss = false;//有权限没有通过
        if (mRequestCode == requestCode) {
            // One denied entry is enough to show the settings dialog.
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;

                }
            }
        }
        Log.d(TAG, "onRequestPermissionsResult: " + hasPermissionDismiss);
        if (hasPermissionDismiss) {
            showPermissionDialog();//如果有没有被允许的权限，彈dialog
        }
        else {
            // Same first-launch routing as in onCreate, reached once every requested permission is
            // granted.
            boolean isFirstOpen = getSharedPreferences("save_file_name", MODE_PRIVATE).getBoolean("isFirst", true);
            if (isFirstOpen) {
                mHandler.sendEmptyMessageDelayed(3, 2000);
                SharedPreferences.Editor editor = getSharedPreferences("save_file_name", MODE_PRIVATE).edit();
                editor.putBoolean("isFirst", false);
                editor.apply();
            } else {
                initView();
            }
        }
    }

    /**
     * Forms the package: Uri that opens this app's system details page.
     */
    String mPackName = "com.belmenix.silvergarden";

    //彈出dialog
    private void showPermissionDialog() {
        // The dialog is built once and shown again on each later denial.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();//关闭dialog
                            Uri packageUri = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                            // Started with mRequestCode so that returning from settings reaches
                            // onActivityResult and rechecks the permissions.
                            startActivityForResult(intent, mRequestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel continues startup without the missing permissions, using the
                            // same first-launch routing.
                            cancelPermissionDialog();
                            boolean isFirstOpen = getAty().getSharedPreferences("save_file_name", MODE_PRIVATE).getBoolean("isFirst", true);
                            if (isFirstOpen) {
                                mHandler.sendEmptyMessageDelayed(3, 2000);
                                SharedPreferences.Editor editor = getAty().getSharedPreferences("save_file_name", MODE_PRIVATE).edit();
                                editor.putBoolean("isFirst", false);
                                editor.apply();
                            } else {
                                initView();
                            }
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mPermissionDialog.show();
    }

    //关闭dialog
    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    //从设置页返回后重新检查权限，继续启动流程
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks after returning from settings. Permissions that are still missing are requested
        // again, and a denial reopens the dialog.
        if (requestCode == mRequestCode) {
            initPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending navigation messages, so a splash that was closed early does not open
        // another screen up to 2 seconds later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
