/*
 * Collects four photos for a QuickBankBean passed in by intent and sends them, with the user's
 * ids, to one of two endpoints. Tapping a slot records it in type and starts the picker;
 * onActivityResult previews the compressed image in that slot and calls upImage, whose reply
 * stores the returned value in mImage1 to mImage4. Submit goes ahead only once all four are set,
 * then calls ybsubmit when the bean's type is yb2 and submit otherwise. On status 9999, ybsubmit
 * just closes the screen, while submit first opens QuickBankActivity with the bean.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.mine.entity.UploadImageData;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.utils.BCPhotoUtils;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppraisalActivity extends BaseActivity {
    private static final String TAG = "AppraisalActivity";
    @BindView(R.id.iv_image1)
    ImageView mIvImage1;
    @BindView(R.id.iv_image2)
    ImageView mIvImage2;
    @BindView(R.id.iv_image3)
    ImageView mIvImage3;
    @BindView(R.id.iv_image4)
    ImageView mIvImage4;
    /**
     * The slot ("1" to "4") that the last picker was opened for. Both the preview and the upload
     * result are routed by it; an upload keeps the slot it was started for.
     */
    private String type = "1";
    /**
     * Each holds the value the upload endpoint returned for its slot, not the local path, and
     * stays null until that upload answers with status 9999. Slot 1 is sent as idCardPhoto, 2 as
     * idCardBackPhoto, 3 as the bank card photo and 4 as the person photo.
     */
    private String mImage1;
    private String mImage2;
    private String mImage3;
    private String mImage4;
    /**
     * If the intent carries a bean, onCreate puts it here; its type picks the submit endpoint, and
     * submit passes it on to QuickBankActivity.
     */
    private QuickBankBean bean = new QuickBankBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal);
        ButterKnife.bind(this);
        // Without intent data the default bean stays, and its type is read when submit is tapped.
        if (getIntentData() != null) {
            bean = (QuickBankBean) getIntentData();
        }
    }

    @OnClick({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.iv_image4, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image1:
                type = "1";
                // Every slot calls the picker the same way, with the argument 1; only type tells
                // the later result which slot it belongs to.
                BCPhotoUtils.initSquare(this, 1);
                break;
            case R.id.iv_image2:
                type = "2";
                BCPhotoUtils.initSquare(this, 1);
                break;
            case R.id.iv_image3:
                type = "3";
                BCPhotoUtils.initSquare(this, 1);
                break;
            case R.id.iv_image4:
                type = "4";
                BCPhotoUtils.initSquare(this, 1);
                break;
            case R.id.tv_submit:
                // Without a login or cached user info, the tap does nothing and shows no message.
                if (AppDiskCache.getLogin() == null || AppDiskCache.getInfo() == null) {
                    return;
                }
                // The slots are checked in order, and the first empty one stops the submit with
                // the same message. An upload that has not answered yet counts as empty, because
                // the field is set only in its reply.
                if (TextUtils.isEmpty(mImage1)) {
                    showMessage("请填写完整信息");
                    return;
                }
                if (TextUtils.isEmpty(mImage2)) {
                    showMessage("请填写完整信息");
                    return;
                }
                if (TextUtils.isEmpty(mImage3)) {
                    showMessage("请填写完整信息");
                    return;
                }
                if (TextUtils.isEmpty(mImage4)) {
                    showMessage("请填写完整信息");
                    return;
                }
                // bean.type must be non-null here or equals throws; QuickBank2Activity sets it to
                // yb2 before it opens this screen on that path.
                if (bean.type.equals("yb2")) {
                    ybsubmit();
                } else {
                    submit();
                }
                break;
        }
    }

    private void ybsubmit() {
        if (AppDiskCache.getInfo() != null) {
            String idcard = AppDiskCache.getInfo().info.idcard;
        }
        // Same ids and photos as submit, but here bankCardPhoto and personPhoto start with a
        // lower-case letter, while submit capitalises them; keep each map's spelling as it is.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("debitid", AppDiskCache.getInfo().info.debit_card_info.id);
        map.put("bankCardPhoto", mImage3);
        map.put("idCardPhoto", mImage1);
        map.put("idCardBackPhoto", mImage2);
        map.put("personPhoto", mImage4);
        XUtil.Post("Yb/edit_user_info", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess: " + result);
                BaseData data = new Gson().fromJson(result, BaseData.class);
                showMessage(data.message);
                // Only status 9999 closes the screen; on any other status the screen stays open
                // with the server's message shown, so the user can submit again.
                if (data.status.equals("9999")) {
                    finish();
                }
            }
        });
    }
    private void submit() {
        if (AppDiskCache.getInfo() != null) {
            String idcard = AppDiskCache.getInfo().info.idcard;
        }
        // BankCardPhoto and PersonPhoto are capitalised for Yb/reg; the other keys match ybsubmit.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("debitid", AppDiskCache.getInfo().info.debit_card_info.id);
        map.put("BankCardPhoto", mImage3);
        map.put("idCardPhoto", mImage1);
        map.put("idCardBackPhoto", mImage2);
        map.put("PersonPhoto", mImage4);
        XUtil.Post("Yb/reg", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess: " + result);
                BaseData data = new Gson().fromJson(result, BaseData.class);
                showMessage(data.message);
                if (data.status.equals("9999")) {
                    // The bean is passed on before this screen closes, so its type and card ids
                    // carry over to QuickBankActivity.
                    startAct(getAty(),QuickBankActivity.class,bean);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK is handled; a cancelled pick leaves both the preview
        // and the slot's field unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            if (obtainMultipleResult.size() > 0) {
                // The compressed copy's path feeds both the preview and the upload, and only the
                // first picked item is used.
                String path = obtainMultipleResult.get(0).getCompressPath();
                if (type.equals("1")) {
                    Glide.with(this).load(path).into(mIvImage1);
                } else if (type.equals("2")) {
                    Glide.with(this).load(path).into(mIvImage2);
                } else if (type.equals("3")) {
                    Glide.with(this).load(path).into(mIvImage3);
                } else if (type.equals("4")) {
                    Glide.with(this).load(path).into(mIvImage4);
                }
                // The upload starts right after the preview, so the preview stays even if the
                // upload later fails, while the slot's field keeps its earlier value.
                upImage(path);
            }
        }
    }

    private void upImage(String path) {
        // For example, if slot 2's upload is still running when slot 4 is tapped, the reply still
        // lands in mImage2.
        final String slot = type;
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("image", new File(path));
        XUtil.UpLoadFile("setting/upload", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                UploadImageData data = new Gson().fromJson(result, UploadImageData.class);
                // On any status but 9999, the server's message is shown and the slot's earlier
                // value, if any, is kept.
                if (data.getStatus().equals("9999")) {
                    if (slot.equals("1")) {
                        mImage1 = data.getInfo();
                    } else if (slot.equals("2")) {
                        mImage2 = data.getInfo();
                    } else if (slot.equals("3")) {
                        mImage3 = data.getInfo();
                    } else if (slot.equals("4")) {
                        mImage4 = data.getInfo();
                    }
                } else {
                    showMessage(data.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request only shows the error text; the slot's field keeps what it had.
                showMessage(ex.getMessage());
            }
        });
    }
}
