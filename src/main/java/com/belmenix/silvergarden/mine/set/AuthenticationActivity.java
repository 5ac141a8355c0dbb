/*
 * Runs an ID-card real-name verification screen. onCreate sets up the OCR SDK and registers a
 * result listener, and tapping either card row starts a scan. On success the listener fills in the
 * name and number, shows both card images, and uploads each image as a temporary JPEG. Each upload
 * saves the reference the server returns in mImage1 or mImage2, which the submit button later
 * posts along with the typed name and number. The uploads are asynchronous, so submitting before
 * both callbacks return sends whatever the image fields hold at that moment.
 */
package com.belmenix.silvergarden.mine.set;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.APIConstants;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.entity.UploadImageData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.Interface.OnOcrResultListener;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrBankCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrIdCardCallBackData;

public class AuthenticationActivity extends BaseActivity {

    private static final String TAG = "AuthenticationActivity";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    private String type = "1";
    /**
     * These hold the server-side references for the front (mImage1) and back (mImage2) images.
     * Each stays empty until its upload answers with status "9999", and submit sends them as they
     * are.
     */
    private String mImage1 = "";
    private String mImage2 = "";


    /**
     * This is fixed once in onCreate as a 14-digit local timestamp and passed to every scan
     * started from this screen. Repeated scans during one visit therefore reuse the same value.
     */
    private String mDateStr;//订单号

    /**
     * The SDK calls this after a scan. Only the ID-card branch is handled, so a result that
     * carries just bank-card info changes nothing on screen.
     */
    private OnOcrResultListener onOcrResultListener = new OnOcrResultListener() {
        @Override
        public void onSuccessCallBack(XinyanOcrIdCardCallBackData.IdCardInfo idCardInfo, XinyanOcrBankCardCallBackData.BankCardInfo bankCardInfo, String ocrPermissionToken, String photoUrl) {
            if (null != idCardInfo) {
                String name = idCardInfo.getIdcard_name();
                String number = idCardInfo.getIdcard_number();

                etName.setText(name);
                etNumber.setText(number);

                // The front upload uses the SDK's front image and the back upload uses its back
                // origin image. The "1"/"2" tag decides which field the returned reference goes
                // into.
                upImage(getBitmapSaveFile(idCardInfo.getIdcard_front_image(), "temp1.jpg"), "1");
                upImage(getBitmapSaveFile(idCardInfo.getIdcard_back_origin_image(), "temp2.jpg"), "2");

                // The same bitmaps are encoded a second time, as full-quality PNG, because Glide
                // is given a byte array rather than the Bitmap. The JPEG files written above are
                // used only for upload.
                ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                idCardInfo.getIdcard_front_image().compress(Bitmap.CompressFormat.PNG, 100, baos1);
                byte[] frontBytes = baos1.toByteArray();

                ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                idCardInfo.getIdcard_back_origin_image().compress(Bitmap.CompressFormat.PNG, 100, baos2);
                byte[] backBytes = baos2.toByteArray();

                // If loading fails, Glide shows the placeholder card drawable for that side
                // instead.
                Glide.with(getAty()).load(frontBytes).apply(new RequestOptions().error(R.mipmap.sfz_zm)).into(image1);
                Glide.with(getAty()).load(backBytes).apply(new RequestOptions().error(R.mipmap.sfz_fm)).into(image2);

            }
        }

        @Override
        public void onFailedCallBack(String errorCode, String message) {
            // The SDK's error code and message are shown to the user as well as written to the
            // log.
            Toast.makeText(AuthenticationActivity.this, "失败回调" + errorCode + "   " + message, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onFailedCallBack: " + "失败回调" + errorCode + "   " + message);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);

        //设置密钥
        XinyanOCRSDK.getInstents().init(this, APIConstants.xyOCRLicense, "YOUR_MEMBER_ID", "YOUR_TERMINAL_ID",false);
        //显示日志开关
        XinyanOCRSDK.getInstents().isDebug(true);
        // The listener has to be registered before any startScan call, and the click handler can
        // only make that call after onCreate returns.
        XinyanOCRSDK.getInstents().setOnOcrResultListener(onOcrResultListener);
        mDateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    @OnClick({R.id.rl_1, R.id.rl_2, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                // Both rows start the same scan with identical arguments. Which image slot gets
                // filled depends on the SDK result, not on which row was tapped.
                XinyanOCRSDK.getInstents().startScan(this, "03302", mDateStr, "https://test.xinyan.com/entry/test/sdk/responseNotify");
                break;
            case R.id.rl_2:
                XinyanOCRSDK.getInstents().startScan(this, "03302", mDateStr, "https://test.xinyan.com/entry/test/sdk/responseNotify");
                break;
            case R.id.btn_submit:
                Map<String, Object> params = new HashMap<>();
                // The fields are read when the button is tapped, so any edits the user made to the
                // OCR-filled name or number are what gets submitted.
                params.put("userid", AppDiskCache.getLogin().info.id);
                params.put("realname", etName.getText().toString());
                params.put("idcard", etNumber.getText().toString());
                params.put("image1", mImage1);
                params.put("image2", mImage2);

                XUtil.Post("setting/realname", params, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e(TAG, "onSuccess: " + result);
                        MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
                        // Status "9999" takes the branch that closes the screen. Any other status
                        // only shows the server's message and leaves the form as it is for another
                        // try.
                        if (data.status.equals("9999")) {
                            // finish only schedules the activity's destruction, so getInfo still
                            // runs, and its callback updates the disk cache after the screen is
                            // gone.
                            finish();
                            getInfo();
                        } else {
                            showMessage(data.message);
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showMessage(ex.getMessage());
                    }

                });

                break;
        }
    }

    /**
     * Sends the file to setting/upload under the current user's id. A type of "1" routes the
     * returned info to mImage1, and any other value routes it to mImage2.
     */
    private void upImage(File file, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("image", file);

        XUtil.UpLoadFile("setting/upload", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                UploadImageData data = new Gson().fromJson(result, UploadImageData.class);
                if (data.getStatus().equals("9999")) {
                    if (type.equals("1")) {
                        mImage1 = data.getInfo();
                    } else {
                        mImage2 = data.getInfo();
                    }
                } else {
                    showMessage(data.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The file is deleted here rather than in onSuccess, so an error path that reaches
                // onFinished removes the temporary file too.
                file.delete();
            }

        });

    }

    /**
     * Encodes the bitmap as JPEG in memory, then copies the bytes into a file in the cache
     * directory. createNewFile returns false if the file already exists, but FileOutputStream
     * truncates it anyway, so the fixed names temp1.jpg and temp2.jpg are overwritten on each
     * scan. On an I/O error the exception is only printed, and the File is still returned,
     * possibly empty or absent.
     */
    public File getBitmapSaveFile(Bitmap bitmap, String fileName) {
        //内存流
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        //质量压缩为50，把压缩后的数据存放到bo中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bo);

        // kept in the app's own cache and deleted once uploaded (see upImage), out of other apps' reach
        File file = new File(getCacheDir(), fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);

            InputStream is = new ByteArrayInputStream(bo.toByteArray());
            int len = 0;
            byte[] buf = new byte[1024 * 100];
            //写数据
            while ((len = is.read(buf)) != -1) {
                // Only len bytes are written, because the last read can fill just part of the
                // buffer.
                fos.write(buf, 0, len);
            }

            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Refreshes the cached profile from my/info_my. It returns silently when no login is cached,
     * and it stores the result only on status "9999", leaving the cache unchanged otherwise.
     */
    private void getInfo() {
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
                if (data.status.equals("9999")) {
                    AppDiskCache.setInfo(data);
                }
            }
        });
    }

}
