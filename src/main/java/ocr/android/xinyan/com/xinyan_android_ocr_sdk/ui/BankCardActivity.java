/*
 * Drives a bank card capture screen with two ways to get a result. The first way starts in
 * onResume, which sets up the scanning library and the camera. Each preview frame is passed to the
 * library, and a recognised card in scanListener.onSuccess fills callBackData. It then uploads a
 * report through uploadResult and ends with success. The second way handles a photo that comes
 * back in onActivityResult under request code 3, sends it as base64 for remote recognition, and
 * lets resultHandler turn the reply into success or failure. Most outcomes end in finishScan,
 * which reports to the host's result listener and then finishes the activity.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.BankBean;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrBankCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.HttpClient;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.JsonUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ConstantUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ImageUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.PermissionUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.SignUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ThreadUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;

import org.json.JSONObject;

/**
 * Supplies the bank card behaviour on top of BaseCardActivity. onCreate there sets up the views,
 * camera controller and reservation used throughout this class, and leaves them null if
 * permissions were missing.
 */
public class BankCardActivity extends BaseCardActivity {

    /**
     * Holds the result handed to the host. It is created lazily by onActivityResult or
     * scanListener.onSuccess, so it stays null until one of them runs. A finishScan call with
     * isSuccess true reads it and so depends on that having happened.
     */
    private XinyanOcrBankCardCallBackData callBackData;

    /**
     * Launches the capture flow only when every required permission is granted; otherwise it just
     * requests them. The photo button is disabled before launching so a second tap cannot start
     * another capture while one is open.
     */
    private void startScan() {
        if (PermissionUtil.hasPermissions(this, PermissionUtil.REQUIRED_PERMISSIONS)) {
            takePhotoLayout.setEnabled(false);
            XinyanOCRSDK.getInstents().start(this, "OCRSDK_BANKCARD");
        } else {
            PermissionUtil.requestPermissions(this, PermissionUtil.REQUIRED_PERMISSIONS);
        }
    }

    /**
     * Wrapped in runOnUiThread so callers on any thread can use it. With isDefault true the bitmap
     * argument is ignored and ImageUtils.flipViews switches back to the placeholder view. With
     * false the bitmap is shown at full opacity.
     */
    private void showBitmap(final Bitmap bitmap, final boolean isDefault) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDefault) {
                    ImageUtils.flipViews(BankCardActivity.this,bankCardPhoto,defaultPhoto);
                } else {
                    bankCardPhoto.setImageBitmap(bitmap);
                    bankCardPhoto.setAlpha(1.0f);
                }
            }
        });
    }

    /**
     * Called from onResume. It initialises the scanner with the license and model files that
     * BaseCardActivity.onCreate copied into SENSETIME_DIR and registers scanListener for results.
     * It then binds and starts the camera with this activity, which is the Camera.PreviewCallback.
     * An IOException is only logged, so the screen stays open without scanning.
     */
    private void initScanner() {
        try {
            BankCardApi.init(SENSETIME_DIR + LICENSE_FILE_NAME, SENSETIME_DIR + MODEL_FILE_NAME,
                    ConstantUtil.API_KEY, ConstantUtil.API_SECRETOR, scanListener);
            cameraPreview.setCameraController(cameraController);
            cameraController.start(this);
        } catch (IOException e) {
            TrackLogger.logInfoCaller("ocr_sdk", e.toString());
        }
    }

    /**
     * Counterpart of initScanner, run from onPause and after a successful scan. It cancels the
     * scan, stops and releases the preview, and hides the spinner. Exceptions are logged rather
     * than thrown, so calling it when things are already released does not crash the activity.
     */
    private void releaseScanner() {
        try {
            BankCardApi.cancel();
            cameraPreview.stopPreview();
            cameraPreview.release();
            loadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            TrackLogger.logInfoCaller("ocr_sdk", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 is handled. Results for any other code, and result codes other than
        // OK or CANCELED, are ignored.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // This may be the first result in the session, so the holder and its card info are
                // created here, the same way scanListener.onSuccess does it.
                if (callBackData == null) {
                    callBackData = new XinyanOcrBankCardCallBackData();
                    callBackData.setBankCardInfo(new XinyanOcrBankCardCallBackData.BankCardInfo());
                }
                final String imagePath = data.getStringExtra("imagePath");
                String originalImagePath = data.getStringExtra("originalImagePath");
                // decodeFile returns null when a path is missing or unreadable, and that null is
                // then stored as the card image.
                Bitmap image = BitmapFactory.decodeFile(imagePath);
                Bitmap originalImage = BitmapFactory.decodeFile(originalImagePath);
                showBitmap(image, false);
                // The base64 text and the bitmap are both read before the deletion is scheduled on
                // the cached pool, so the upload does not need the file to exist any more.
                final String imageBase64 = ImageUtils.fileToBase64(imagePath);
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.deleteFile(imagePath);
                    }
                });
                callBackData.getBankCardInfo().setBank_img(image);
                callBackData.getBankCardInfo().setOriginal_bank_card_image(originalImage);

                // Shown while the remote check runs. resultHandler hides it again when
                // MESSAGE_RESULT arrives.
                loadingView.setVisibility(View.VISIBLE);
                // Sends the cropped image to the photo endpoint together with member, terminal and
                // transaction ids and the callback URL from reservation. The reply is delivered to
                // resultHandler.
                ImageUtils.requestOcr(resultHandler, XinyanOCRSDK.getInstents().getDetectRisk(),
                        XinyanOCRSDK.getInstents().getMemberId(),
                        XinyanOCRSDK.getInstents().getTerminalId(), "OCR_BANKCARD",
                        reservation.getData().getTrans_id(), imageBase64, "",
                        ConstantUtil.OCR_VENDOR_HOST + ConstantUtil.API_PHOTO_BACK, "2", reservation.getData().getCallBackUrl());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture re-enables the button that onClick disabled, so the user can
                // try again.
                takePhotoLayout.setEnabled(true);
                showToast(BankCardActivity.this,"用户取消拍摄");
            }
        }
    }

    /**
     * Called on the UI thread, where runOnUiThread runs its task at once. The host therefore
     * receives the cancel failure before super.onBackPressed closes the activity.
     */
    @Override
    public void onBackPressed() {
        finishScan(false, "用户取消操作", "C1002");
        super.onBackPressed();
    }

    /**
     * 结束sdk返回数据到商户接口
     */
    public void finishScan(final boolean isSuccess, final String message, final String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    XinyanOCRSDK.getInstents().getOnOcrResultListener().onSuccessCallBack(null,callBackData.getBankCardInfo(), errorCode, message);
                } else {
                    XinyanOCRSDK.getInstents().getOnOcrResultListener().onFailedCallBack(errorCode,message);
                }
                BankCardActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back arrow uses the same cancel message and code C1002 as the hardware back button.
        if (view.getId() == R.id.back_arrow_im) {
            finishScan(false, "用户取消操作", "C1002");
        } else if (view.getId() == R.id.take_photo_ly) {
            takePhotoLayout.setEnabled(false);
            startScan();
        }
    }

    @Override
    protected void onPause() {
        // The scanner and camera are released whenever the activity leaves the foreground, and
        // initScanner rebuilds them in onResume.
        super.onPause();
        releaseScanner();
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        try {
            BankCardApi.inputScanImage(this, data, cameraController.getPreviewWidth(),
                    cameraPreview.convertRect(overlayView.getCardRect()), cameraController.getPreviewHeight());
        } catch (Exception e) {
            TrackLogger.trackError(e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseScanner in onPause, so the scanner restarts every time the activity
        // returns to the foreground.
        initScanner();
    }

    /*认证图片结果*/
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RESULT:
                    // The spinner and button are reset before parsing. An empty reply therefore
                    // leaves the activity open and ready for another photo, with nothing reported.
                    loadingView.setVisibility(View.GONE);
                    takePhotoLayout.setEnabled(true);
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jo = new JSONObject(result);
                            BankBean bankBean = JsonUtils.fromJson(jo.toString(), BankBean.class);
                            // A successful envelope whose data code is "0" counts as recognised.
                            // The three text fields are written into the card info, and the images
                            // set in onActivityResult are kept.
                            if (bankBean.isSuccess() && bankBean != null) {
                                if (bankBean.getData().getCode().equals("0")) {

                                    callBackData.getBankCardInfo().setBank_name(bankBean.getData().getBank_name());
                                    callBackData.getBankCardInfo().setBank_card_no(bankBean.getData().getBank_card_no());
                                    callBackData.getBankCardInfo().setBank_card_type(bankBean.getData().getBank_card_type());
                                    finishScan(true,bankBean.getData().getDesc(),"S0000");
                                } else {
                                    // A successful envelope with any other data code fails, using
                                    // the data's desc as the message and the envelope's errorCode
                                    // as the code.
                                    finishScan(false,bankBean.getData().getDesc(),bankBean.getErrorCode());
                                }
                            } else {
                                // A failed envelope shows its error and returns the preview to the
                                // placeholder. The drawable is decoded and passed in, but
                                // showBitmap ignores it because isDefault is true. The failure is
                                // then reported.
                                showToast(BankCardActivity.this, bankBean.getErrorMsg());
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_back);
                                showBitmap(bitmap, true);
                                finishScan(false,bankBean.getErrorMsg(),bankBean.getErrorCode());
                            }
                        }
                    } catch (Throwable e) {
                        callBackData.setMessage("银行卡识别失败，请稍后重试！");
                        TrackLogger.logInfoCaller("ocr_sdk",e.toString());
                        XinyanOCRSDK.getInstents().getOnOcrResultListener().onFailedCallBack("C1015","网络连接超时，请稍后重试");
                    }
                    break;
            }
        }
    };

    /**
     * Callbacks from the scanning library, registered in initScanner.
     */
    private OnBankCardScanListener scanListener = new OnBankCardScanListener() {

        @Override
        public void onError(String requestId, ResultCode errorCode) {
            // Every error hides the spinner. Only the ResultCodes listed below end the screen,
            // each mapped to its own C10xx code; any other code is only logged and scanning
            // continues.
            loadingView.setVisibility(View.GONE);
            TrackLogger.trackError("requestId:" + requestId + "   resultCode:" + errorCode);
            switch (errorCode) {
                case STID_E_CALL_API_IN_WRONG_STATE:
                    finishScan(false, "调用API状态错误", "C1003");
                    break;
                case STID_E_MODEL_FILE_NOT_FOUND:
                    finishScan(false, "模型文件不存在", "C1005");
                    break;
                case STID_E_LICENSE_INVALID:
                    finishScan(false, "授权文件不合法", "C1006");
                    break;
                case STID_E_LICENSE_FILE_NOT_FOUND:
                    finishScan(false, "授权文件不存在", "C1004");
                    break;
                case STID_E_LICENSE_BUNDLE_ID_INVALID:
                    finishScan(false, "绑定包名错误", "C1007");
                    break;
                case STID_E_LICENSE_EXPIRE:
                    finishScan(false, "授权文件过期", "C1008");
                    break;
                case STID_E_LICENSE_VERSION_MISMATCH:
                    finishScan(false, "授权文件与SDK版本不匹配", "C1009");
                    break;
                case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                    finishScan(false, "授权文件不支持当前平台", "C1010");
                    break;
                case STID_E_MODEL_INVALID:
                    finishScan(false, "模型文件不合法", "C1014");
                    break;
                case STID_E_MODEL_EXPIRE:
                    finishScan(false, "模型文件过期", "C1013");
                    break;
                case STID_E_SERVER_ACCESS:
                    finishScan(false, "服务器访问出错", "C1012");
                    break;
                case STID_E_INVALID_ARGUMENTS:
                    finishScan(false, "参数设置不合法", "C1016");
                    break;
            }
        }

        @Override
        public void onSuccess(String requestId, BankCardInfo cardInfo) {
            if (cardInfo != null) {
                releaseScanner();
                if (callBackData == null) {
                    callBackData = new XinyanOcrBankCardCallBackData();
                    callBackData.setBankCardInfo(new XinyanOcrBankCardCallBackData.BankCardInfo());
                }
                callBackData.getBankCardInfo().setBank_card_no(cardInfo.getCardNumber());
                callBackData.getBankCardInfo().setBank_card_type(cardInfo.getCardType());
                callBackData.getBankCardInfo().setBank_name(cardInfo.getBankName());
                if (cardInfo.getResultImage() != null){
                    // The path is fixed, so each successful scan overwrites the previous file.
                    String path = Environment.getExternalStorageDirectory() + "/sensetime/bankcard/bankcard.jpg";
                    ImageUtil.saveBitmapToFile(cardInfo.getResultImage(),path);
                    bankCardPhoto.setImageBitmap(cardInfo.getResultImage());
                    callBackData.getBankCardInfo().setBank_img(cardInfo.getResultImage());
                    callBackData.getBankCardInfo().setOriginal_bank_card_image(cardInfo.getOriginalImage());
                    CardInfo ci = new CardInfo();
                    ci.setBankId(cardInfo.getBankId());
                    ci.setBankName(cardInfo.getBankName());
                    ci.setCardName(cardInfo.getCardName());
                    ci.setCardNumber(cardInfo.getCardNumber());
                    ci.setNumberRect(cardInfo.getNumberRect());
                    ci.setCardType(cardInfo.getCardType());
                    // Only the original image goes into the upload, as base64 text. The result
                    // image stays local.
                    ci.setOriginalImage(ImageUtils.bitmapToBase64(cardInfo.getOriginalImage()));
                    // requestId from the library becomes the order_id of the upload.
                    uploadResult(requestId,ci);
                }
                finishScan(true,"银行卡识别成功","S0000");
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        }
    };


    /**
     * Holds the scanned card fields in memory. JsonUtils.toJson serialises it into the "response"
     * field of uploadResult. extra is never set in this class, so it is null in every upload.
     */
    private class CardInfo {

        public String getCardName() {
            return cardName;
        }

        public void setNumberRect(Rect numberRect) {
            this.numberRect = numberRect;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public void setOriginalImage(String originalImage) {
            this.originalImage = originalImage;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public Rect getNumberRect() {
            return numberRect;
        }

        private Rect numberRect;
        private String cardName;
        private String cardType;
        private String cardNumber;
        private String bankId;
        private String bankName;
        private String originalImage;
        private String extra;
    }


    /*上传识别结果*/
    public void uploadResult(final String orderId, final CardInfo cardInfo) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                Map<String, String> requestParam = new HashMap<>();
                requestParam.put("member_id", XinyanOCRSDK.getInstents().getMemberId());
                requestParam.put("terminal_id", XinyanOCRSDK.getInstents().getTerminalId());
                requestParam.put("trans_id", reservation.getData().getTrans_id());
                requestParam.put("order_id", orderId);
                requestParam.put("product_type", "OCR_BANKCARD");
                requestParam.put("waste", "1000");
                requestParam.put("request", "");
                requestParam.put("response", JsonUtils.toJson(cardInfo));
                requestParam.put("fee", "Y");
                String raw = JsonUtils.toJson(requestParam);
                String sign = SignUtil.sign(raw, "YOUR_CONTENT_KEY");
                Map<String, String> form = new HashMap<>();
                form.put("content", sign);
                form.put("version", ConstantUtil.SDK_VERSION);
                return HttpClient.post(ConstantUtil.OCR_VENDOR_HOST + ConstantUtil.API_SCAN_CALLL_BACK,
                        form, "utf-8");
            }
        }.execute();

    }
}
