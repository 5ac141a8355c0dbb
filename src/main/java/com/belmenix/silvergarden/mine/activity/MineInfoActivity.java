/*
 * Shows the signed-in user's profile from my/info_my, lets the user upload a new avatar, and
 * handles logout. onCreate loads the profile. Tapping rl_phone calls BCPhotoUtils, and when a
 * picture-selector result arrives in onActivityResult, upImage uploads it and finishes the
 * activity once the server accepts it. Logout asks for confirmation before clearing the stored
 * user and opening the login screen.
 */
package com.belmenix.silvergarden.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.utils.BCAppManager;
import com.belmenix.silvergarden.utils.BCPhotoUtils;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.utils.httputils.util.MessagePrompt;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//个人信息
public class MineInfoActivity extends BaseActivity {

    private static final String TAG = "MineInfoActivity";
    @BindView(R.id.iv_image)
    CircularImage ivImage;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);

        getInfo();

    }

    /**
     * Both views share one handler and are told apart by their id.
     */
    @OnClick({R.id.rl_phone, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                // Passes this activity and 1 to BCPhotoUtils; the only result this activity
                // handles is PictureConfig.CHOOSE_REQUEST.
                BCPhotoUtils.initLocation(this, 1);
                break;
            case R.id.tv_exit:
                MessagePrompt.getInstance()
                        .with(getAty())
                        .setTitle("提示")
                        .setContent("确认退出吗？")
                        .setClickListener(new MessagePrompt.onClickListener() {
                            @Override
                            public void sureClick() {
                                // Runs only when the user confirms; cancelling leaves the user
                                // signed in and the screen open.
                                AppDiskCache.clearUser();
                                startAct(MineInfoActivity.this, LoginActivity.class);
                                finish();
                                BCAppManager.finishAllActivity();
                            }

                            @Override
                            public void cancelClick() {
                            }
                        })
                        .show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only the picture selector's request is handled.
        // Only the first selected item is used, through its compressed path. An empty selection
        // does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        String filePath = selectList.get(0).getCompressPath();
                        upImage(filePath);
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void upImage(String path) {
        // The dialog is dismissed on both outcomes of the upload.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        // The picked file is sent under the "image" key, together with the user id.
        params.put("image", new File(path));
        XUtil.UpLoadFile("my/sava_userImage", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                if (data.status.equals("9999")) {
                    // On success the activity closes instead of updating the avatar in place.
                    finish();
                } else {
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

    /**
     * 获取用户信息
     */
    private void getInfo() {
        // Without a login nothing is requested, and the fields keep the values set in the layout.
        if (AppDiskCache.getLogin() == null) {
            return;
        }
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("my/info_my", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.e(TAG, "onSuccess: " + result);
                MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                if (data.status.equals("9999")) {
                    // centerCrop fills the image view, and a failed or missing URL shows the
                    // small_txxx placeholder.
                    Glide.with(MineInfoActivity.this)
                            .load(data.info.avatar)
                            .apply(new RequestOptions().centerCrop().error(R.mipmap.small_txxx))
                            .into(ivImage);
                    // A non-empty real name takes priority; otherwise the nickname is shown, so
                    // realname "" and nickName "abc" display "abc".
                    if (TextUtils.isEmpty(data.info.realname)) {
                        tvName.setText(data.info.nickName);
                    } else {
                        tvName.setText(data.info.realname);
                    }
                    tvPhone.setText(data.info.phone);
                    // Only the string "1" counts as bound; null, "0" or any other value shows as
                    // not bound.
                    if (TextUtils.equals("1", data.info.bind_wechat)) {
                        tvWeChat.setText("已绑定");
                    } else {
                        tvWeChat.setText("未绑定");
                    }
                    tvState.setText(data.info.level_name);
                    tvTime1.setText(data.info.regTime);
                    tvTime2.setText(data.info.loginTime);
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                // A network failure shows the exception message and leaves the fields unchanged.
                showMessage(ex.getMessage());

            }
        });

    }
}
