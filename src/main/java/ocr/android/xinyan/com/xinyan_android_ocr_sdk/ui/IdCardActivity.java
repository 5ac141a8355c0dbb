/*
 * Drives a two-sided ID-card capture screen with two paths. In the first, camera preview frames go
 * to the IdCardApi scanner, and results come back through scanListener. In the second, the
 * take-photo button opens an external capture, and onActivityResult sends the returned image for
 * remote recognition, whose answer arrives in resultHandler. Shared state ties the paths together:
 * frontSide picks the side being worked on, frontScanned and backScanned track completion, and
 * callBackData collects the fields and images that finishWithResult hands to the SDK listener.
 * requestLicenseCheck re-initialises the scanner and rebuilds the camera for the current side; it
 * runs on every resume and after each non-final result, and onPause stops the scanner.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.IdCardSource;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

import java.util.HashMap;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.BaseResponse;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.IdCardBean;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrIdCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.HttpUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.JsonUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ConstantUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ImageUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.PermissionUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.SignUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ThreadUtils;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.CameraController;

import org.json.JSONObject;

/**
 * 身份证OCR识别
 */
public class IdCardActivity extends AbstractIdCardActivity {

    /**
     * Created lazily, in onSuccess or onActivityResult, the first time a result arrives; both
     * sides write into its IdCardInfo. finishWithResult(true, ...) dereferences it, so a success
     * can only be reported after one of those paths has created it.
     */
    private XinyanOcrIdCardCallBackData callBackData;

    /**
     * True while the front is the target side. It becomes false after a front result and true
     * again after a back result. It selects the scan options in requestLicenseCheck, the views
     * showImage updates, and which fields resultHandler fills.
     */
    private boolean frontSide = true;

    /**
     * Set when a back-side result has been accepted, and cleared when a back-side server answer
     * fails.
     */
    private boolean backScanned = false;

    /**
     * Set when a front-side result has been accepted, and cleared when a front-side server answer
     * fails. Only when both flags are true does onSuccess report success.
     */
    private boolean frontScanned = false;

    /**
     * Holds "front" or "back", derived from frontSide on each take-photo click and passed both to
     * the SDK capture and to the recognition request.
     */
    private String sideType;

    /**
     * Registered with IdCardApi.init in requestLicenseCheck, so every re-initialisation installs
     * this same listener again.
     */
    private OnIdCardScanListener scanListener = new OnIdCardScanListener() {

        // Hides the loading view and re-enables the button, then maps each known ResultCode to a
        // fixed failure message and code and closes the screen.
        @Override
        public void onError(String requestId, ResultCode errorCode) {
            loadingView.setVisibility(View.GONE);
            takePhotoLayout.setEnabled(true);
            TrackLogger.trackDebug("requestId:" + requestId + "   resultCode:" + errorCode);

            switch (errorCode) {
                case STID_E_CALL_API_IN_WRONG_STATE:
                    IdCardActivity.this.finishWithResult(false, "调用API状态错误", "C1003");
                    break;
                case STID_E_LICENSE_FILE_NOT_FOUND:
                    IdCardActivity.this.finishWithResult(false, "授权文件不存在", "C1004");
                    break;
                case STID_E_MODEL_FILE_NOT_FOUND:
                    IdCardActivity.this.finishWithResult(false, "模型文件不存在", "C1005");
                    break;
                case STID_E_LICENSE_INVALID:
                    IdCardActivity.this.finishWithResult(false, "授权文件不合法", "C1006");
                    break;
                case STID_E_LICENSE_BUNDLE_ID_INVALID:
                    IdCardActivity.this.finishWithResult(false, "绑定包名错误", "C1007");
                    break;
                case STID_E_LICENSE_EXPIRE:
                    IdCardActivity.this.finishWithResult(false, "授权文件过期", "C1008");
                    break;
                case STID_E_LICENSE_VERSION_MISMATCH:
                    IdCardActivity.this.finishWithResult(false, "授权文件与SDK版本不匹配", "C1009");
                    break;
                case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                    IdCardActivity.this.finishWithResult(false, "授权文件不支持当前平台", "C1010");
                    break;
                case STID_E_MODEL_EXPIRE:
                    IdCardActivity.this.finishWithResult(false, "模型文件过期", "C1013");
                    break;
                case STID_E_SERVER_ACCESS:
                    IdCardActivity.this.finishWithResult(false, "服务器访问出错", "C1012");
                    break;
                case STID_E_MODEL_INVALID:
                    IdCardActivity.this.finishWithResult(false, "模型文件不合法", "C1014");
                    break;
                case STID_E_INVALID_ARGUMENTS:
                    IdCardActivity.this.finishWithResult(false, "参数设置不合法", "C1016");
                    break;
                // Any other code only hides loading and logs; the activity stays open and scanning
                // state is left as it was.
                default:
                    break;
            }
        }

        @Override
        public void onSuccess(String requestId, final IdCardInfo idCardInfo) {
            loadingView.setVisibility(View.GONE);
            if (idCardInfo != null) {
                // The button is only re-enabled here on first creation, but it is re-enabled again
                // unconditionally at the end of this branch.
                if (callBackData == null) {
                    callBackData = new XinyanOcrIdCardCallBackData();
                    callBackData.setIdCardInfo(new XinyanOcrIdCardCallBackData.IdCardInfo());
                    takePhotoLayout.setEnabled(true);
                }
                // On the back side the scanner is stopped before saving and displaying the image,
                // whereas the front-side branch below keeps it running.
                if (idCardInfo.getSide() == 2 && idCardInfo.getBackImage() != null) {
                    stopScanner();
                    // Fixed path under the app's files directory, so each back scan overwrites the
                    // previous file.
                    String savePath = IdCardActivity.this.getFilesDir() + "/sensetime/idcard/back.jpg";
                    ImageUtil.saveBitmapToFile(idCardInfo.getBackImage(), savePath);
                    showImage(idCardInfo.getBackImage(), false, null);

                    callBackData.getIdCardInfo().setIdcard_back_image(idCardInfo.getBackImage());
                    callBackData.getIdCardInfo().setIdcard_authority(idCardInfo.getAuthority());
                    callBackData.getIdCardInfo().setValid_date(idCardInfo.getTimeLimit());
                    callBackData.getIdCardInfo().setIdcard_back_origin_image(idCardInfo.getOriginalBackImage());
                    // The back side is marked done and the target switches to the front.
                    // requestLicenseCheck below therefore prepares front scanning if the front is
                    // still missing.
                    backScanned = true;
                    frontSide = true;

                    // Snapshot of the recognised fields, serialised to JSON by uploadResult and
                    // sent as the "response" entry.
                    IdCardData idCardData = new IdCardData();
                    idCardData.setAddress(idCardInfo.getAddress());
                    idCardData.setAuthority(idCardInfo.getAuthority());
                    idCardData.setBackImageType(idCardInfo.getBackImageType());
                    idCardData.setBirthdayDay(idCardInfo.getBirthdayDay());
                    idCardData.setFrontImageType(idCardInfo.getFrontImageType());
                    idCardData.setBirthdayYear(idCardInfo.getBirthdayYear());
                    idCardData.setBirthdayMonth(idCardInfo.getBirthdayMonth());
                    idCardData.setGender(idCardInfo.getGender());
                    idCardData.setName(idCardInfo.getName());
                    idCardData.setNameRect(idCardInfo.getNameRect());
                    idCardData.setNation(idCardInfo.getNation());
                    idCardData.setNumber(idCardInfo.getNumber());
                    idCardData.setSide(idCardInfo.getSide());
                    idCardData.setNumberRect(idCardInfo.getNumberRect());
                    idCardData.setTimeLimit(idCardInfo.getTimeLimit());
                    // Carries the Base64 of the original back image in this field.
                    idCardData.setOriginalFrontImage(ImageUtils.bitmapToBase64(idCardInfo.getOriginalBackImage()));
                    IdCardActivity.this.uploadResult(requestId, idCardData);

                }
                // Front-side result, handled the same way as the back branch but saved to
                // front.jpg.
                if (idCardInfo.getSide() == 1 && idCardInfo.getFrontImage() != null) {
                    String savePath = IdCardActivity.this.getFilesDir() + "/sensetime/idcard/front.jpg";
                    ImageUtil.saveBitmapToFile(idCardInfo.getFrontImage(), savePath);
                    showImage(idCardInfo.getFrontImage(), false, null);

                    // Joins the parts with dashes exactly as given, with no padding. For example,
                    // "1990", "1" and "5" become "1990-1-5".
                    StringBuffer sb = new StringBuffer().append(idCardInfo.getBirthdayYear()).append("-").append(idCardInfo.getBirthdayMonth()).append("-").append(idCardInfo.getBirthdayDay());

                    callBackData.getIdCardInfo().setIdcard_front_image(idCardInfo.getFrontImage());
                    callBackData.getIdCardInfo().setIdcard_address(idCardInfo.getAddress());
                    callBackData.getIdCardInfo().setIdcard_birthday(sb.toString());
                    callBackData.getIdCardInfo().setIdcard_gender(idCardInfo.getGender());
                    callBackData.getIdCardInfo().setIdcard_name(idCardInfo.getName());
                    callBackData.getIdCardInfo().setIdcard_nation(idCardInfo.getNation());
                    callBackData.getIdCardInfo().setIdcard_number(idCardInfo.getNumber());
                    callBackData.getIdCardInfo().setIdcard_front_origin_image(idCardInfo.getOriginalFrontImage());
                    // The front is marked done and the target switches to the back, so the
                    // following requestLicenseCheck configures back-side scanning.
                    frontScanned = true;
                    frontSide = false;
                    IdCardData idCardData = new IdCardData();
                    idCardData.setAddress(idCardInfo.getAddress());
                    idCardData.setAuthority(idCardInfo.getAuthority());
                    idCardData.setBackImageType(idCardInfo.getBackImageType());
                    idCardData.setBirthdayDay(idCardInfo.getBirthdayDay());
                    idCardData.setFrontImageType(idCardInfo.getFrontImageType());
                    idCardData.setBirthdayYear(idCardInfo.getBirthdayYear());
                    idCardData.setBirthdayMonth(idCardInfo.getBirthdayMonth());
                    idCardData.setGender(idCardInfo.getGender());
                    idCardData.setName(idCardInfo.getName());
                    idCardData.setNameRect(idCardInfo.getNameRect());
                    idCardData.setNation(idCardInfo.getNation());
                    idCardData.setNumber(idCardInfo.getNumber());
                    idCardData.setSide(idCardInfo.getSide());
                    idCardData.setNumberRect(idCardInfo.getNumberRect());
                    idCardData.setTimeLimit(idCardInfo.getTimeLimit());
                    idCardData.setOriginalFrontImage(ImageUtils.bitmapToBase64(idCardInfo.getOriginalFrontImage()));
                    IdCardActivity.this.uploadResult(requestId, idCardData);
                }

                // Both sides done: report success with S0000. Otherwise restart the scanner and
                // camera for whichever side frontSide now names.
                if (frontScanned && backScanned) {
                    IdCardActivity.this.finishWithResult(true, "身份识别成功！", "S0000");
                } else {
                    requestLicenseCheck();
                }
                takePhotoLayout.setEnabled(true);
            }
        }

        // Runs on the UI thread via runOnUiThread. It disables the button and shows loading until
        // onSuccess or onError hides it again.
        @Override
        public void onOnlineCheckBegin() {
            IdCardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    takePhotoLayout.setEnabled(false);
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        }

        // Shows the success tip at once, then after 1000 ms a prompt for the other side: after
        // side 1 it asks for the back, otherwise for the front.
        @Override
        public void onOneSideSuccess(final IdCardInfo info) {
            overlayView.post(new Runnable() {
                @Override
                public void run() {
                    overlayView.showTip(R.string.scan_success, Color.parseColor("#53EFA0"));
                }
            });

            overlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayView.showTip(info.getSide() == 1 ? R.string.scan_tip_back : R.string.scan_tip_front, -1);
                }
            }, 1000);
        }
    };

    /**
     * 处理身份证识别接口返回的结果
     */
    private Handler resultHandler = new Handler() {

        // Only messages with what == 1 are handled, and they carry the server reply under the
        // "result" key. An empty reply just hides loading and re-enables the button.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadingView.setVisibility(View.GONE);
                takePhotoLayout.setEnabled(true);
                String resultStr = msg.getData().getString("result");
                try {
                    if (!TextUtils.isEmpty(resultStr)) {
                        // The reply is parsed as JSON before mapping, so malformed text throws
                        // into the catch below instead of reaching JsonUtils.
                        JSONObject resultJson = new JSONObject(resultStr);
                        IdCardBean idCardBean = JsonUtils.fromJson(resultJson.toString(), IdCardBean.class);
                        BaseResponse baseResponse = idCardBean;
                        // There are three outcomes: the response succeeded and data code is "0";
                        // the response succeeded with any other data code; or the response failed.
                        if (baseResponse.isSuccess()) {
                            if (idCardBean.getData().getCode().equals("0")) {
                                // Front accepted: the server's fields replace any values already
                                // in callBackData, and the target switches to the back.
                                if (frontSide) {
                                    callBackData.getIdCardInfo().setIdcard_name(idCardBean.getData().getId_name());
                                    callBackData.getIdCardInfo().setIdcard_number(idCardBean.getData().getId_no());
                                    callBackData.getIdCardInfo().setIdcard_address(idCardBean.getData().getAddress());
                                    callBackData.getIdCardInfo().setIdcard_birthday(idCardBean.getData().getBirth());
                                    callBackData.getIdCardInfo().setIdcard_gender(idCardBean.getData().getGender());
                                    callBackData.getIdCardInfo().setIdcard_nation(idCardBean.getData().getNation());
                                    frontScanned = true;
                                    frontSide = false;
                                } else {
                                    callBackData.getIdCardInfo().setIdcard_authority(idCardBean.getData().getIssuingAuthority());
                                    // Valid date is issuing date, a dash, then expiry date. For
                                    // example, "20100101" and "20200101" give "20100101-20200101".
                                    // A back-side acceptance then finishes with success at once.
                                    callBackData.getIdCardInfo().setValid_date(idCardBean.getData().getIssuingDate() + "-" + idCardBean.getData().getExpiryDate());
                                    backScanned = true;
                                    frontSide = true;
                                    IdCardActivity.this.finishWithResult(true, idCardBean.getData().getDesc(), "S0000");
                                }

                                // When both sides are done this only logs; otherwise it restarts
                                // scanning for the side now targeted.
                                if (backScanned && frontScanned) {
                                    TrackLogger.trackDebug("idcardinfo:" + callBackData.toString());
                                } else {
                                    requestLicenseCheck();
                                }
                            } else {
                                // The server error code is kept on callBackData. A front failure
                                // resets the flag and lets the user retry, while a back failure
                                // ends the screen with the server's description and code.
                                callBackData.setMessagecode(idCardBean.getErrorCode());
                                if (frontSide) {
                                    frontScanned = false;
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_front);
                                    showImage(bitmap, true, "识别失败,请稍候再试!");
                                    IdCardActivity.this.requestLicenseCheck();
                                } else {
                                    backScanned = false;
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_back);
                                    showImage(bitmap, true, "识别失败,请稍候再试!");
                                    IdCardActivity.this.finishWithResult(false, idCardBean.getData().getDesc(), baseResponse.getErrorCode());
                                }
                            }
                        } else {
                            // Response-level failure: on the front, S3002 ends the screen with a
                            // "too frequent" message and other codes restart scanning; on the
                            // back, the error message and code are reported and the screen closes.
                            if (frontSide) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_front);
                                showImage(bitmap, true, "识别失败,请稍候再试!");
                                if (baseResponse.getErrorCode().equals("S3002")) {
                                    IdCardActivity.this.finishWithResult(false, "操作频繁，请稍后再试", baseResponse.getErrorCode());
                                } else {
                                    IdCardActivity.this.requestLicenseCheck();
                                }
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_back);
                                showImage(bitmap, true, "识别失败,请稍候再试!");
                                IdCardActivity.this.finishWithResult(false, baseResponse.getErrorMsg(), baseResponse.getErrorCode());
                            }
                        }
                    }
                } catch (Throwable t) {
                    TrackLogger.logInfoCaller("vendor_ocr", t.toString());
                    if (frontSide) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_front);
                        showImage(bitmap, true, "身份证正面识别异常，请稍后重试");

                        IdCardActivity.this.requestLicenseCheck();

                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_idcard_back);
                        showImage(bitmap, true, "身份证背面识别异常，请稍后重试");

                        XinyanOCRSDK.getInstents().getOnOcrResultListener().onFailedCallBack("C1015", "网络连接超时，请稍后重试");
                    }
                }
            }
        }
    };

    /**
     * Posts to the UI thread and reads frontSide when the Runnable runs, not when showImage is
     * called. With showError, it shows a toast, using the given message or a side-specific default
     * when empty, and calls ImageUtils.flipViews on the photo and default views. Otherwise it
     * shows the bitmap at full opacity. On the front, a null bitmap also goes to flipViews.
     */
    private void showImage(final Bitmap bitmap, final boolean showError, final String message) {
        IdCardActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (frontSide) {
                    if (bitmap == null) {
                        ImageUtils.flipViews(IdCardActivity.this, frontPhotoView, frontDefaultView);
                    } else {
                        if (showError) {
                            Toast.makeText(IdCardActivity.this, TextUtils.isEmpty(message) ? "身份证正面识别失败，请稍后重试" : message, Toast.LENGTH_LONG).show();
                            ImageUtils.flipViews(IdCardActivity.this, frontPhotoView, frontDefaultView);
                        } else {
                            frontPhotoView.setImageBitmap(bitmap);
                            frontPhotoView.setAlpha(1.0f);
                        }
                    }
                } else {
                    if (showError) {
                        Toast.makeText(IdCardActivity.this, TextUtils.isEmpty(message) ? "身份证背面识别失败，请稍后重试" : message, Toast.LENGTH_LONG).show();
                        ImageUtils.flipViews(IdCardActivity.this, backPhotoView, backDefaultView);
                    } else {
                        backPhotoView.setImageBitmap(bitmap);
                        backPhotoView.setAlpha(1.0f);
                    }
                }
            }
        });
    }

    /**
     * 开始扫描，缺少权限时先申请权限
     */
    private void startScan(String sideType) {
        // Without the required permissions it only requests them and returns, so capture does not
        // start until the user taps again.
        if (PermissionUtil.hasPermissions(IdCardActivity.this, PermissionUtil.REQUIRED_PERMISSIONS)) {
            // The button stays disabled until a result, a cancel in onActivityResult, or a server
            // reply re-enables it.
            takePhotoLayout.setEnabled(false);
            XinyanOCRSDK.getInstents().start(IdCardActivity.this, sideType);

        } else {
            PermissionUtil.requestPermissions(IdCardActivity.this, PermissionUtil.REQUIRED_PERMISSIONS);
        }
    }

    /**
     * Runs on the UI thread. Success passes callBackData's IdCardInfo together with the code and
     * message; failure passes the code and message. Either way the screen then exits.
     */
    private void finishWithResult(final boolean success, final String message, final String errorCode) {

        IdCardActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    XinyanOCRSDK.getInstents().getOnOcrResultListener().onSuccessCallBack(callBackData.getIdCardInfo(), null, errorCode, message);
                } else {
                    XinyanOCRSDK.getInstents().getOnOcrResultListener().onFailedCallBack(errorCode, message);
                }
                IdCardActivity.this.exitActivity();
            }
        });
    }

    /**
     * 初始化扫描接口，按当前面设置扫描参数并重新打开相机
     */
    private void requestLicenseCheck() {
        // Initialises IdCardApi with the license and model files under SENSETIME_DIR, the API key
        // pair and scanListener. It then sets scan mode 1, uses side 1 with its key mask for the
        // front or side 2 with its mask for the back, and updates the tip and emblem. Any failure
        // is only logged, leaving the setup as far as it got.
        try {
            IdCardApi.init(SENSETIME_DIR + "XinYan_OCR.lic", SENSETIME_DIR +
                    "XinYan_OCR_Idcard_1.0.0.model", ConstantUtil.API_KEY, ConstantUtil.API_SECRETOR, scanListener);
            scanMode = 1;
            if (frontSide) {
                scanSide = 1;
                keyRequire = 63;
            } else {
                scanSide = 2;
                keyRequire = 192;
            }
            IdCardApi.setScanOptions(scanMode, scanSide, keyRequire);
            overlayView.showTip(scanSide == 0 ? R.string.scan_tip_auto :
                    (scanSide == 1 ? R.string.scan_tip_front : R.string.scan_tip_back), -1);
            overlayView.setEmblem(scanSide == 1 ? 1 : 2,
                    scanSide == 1 ? R.drawable.icon_head_emblem_bg : R.drawable.icon_national_emblem_bg);
            // The old camera is released before a 1280x960 preview camera is built. Attaching this
            // activity as the preview callback is what routes frames into onPreviewFrame.
            camera.release();
            camera = new CameraController.CameraControllerBuilder(IdCardActivity.this)
                    .setPreviewSize(1280, 960)
                    .build();
            cameraPreview.setCamera(camera);
            camera.setPreviewCallback(IdCardActivity.this);
        } catch (Throwable e) {
            TrackLogger.logInfoCaller("vendor_ocr", e.toString());
        }
    }

    /**
     * 停止身份证扫描
     */
    private void stopScanner() {
        // Cancels the scanner and stops and releases the preview; errors are only logged. Called
        // from onPause and before handling a back-side scan.
        try {
            IdCardApi.cancel();
            cameraPreview.stopPreview();
            cameraPreview.releasePreview();
            loadingView.setVisibility(View.GONE);
        } catch (Throwable e) {
            TrackLogger.logInfoCaller("vendor_ocr", e.toString());
        }
    }

    /**
     * Finishes this activity first, then runs the inherited exit logic.
     */
    @Override
    protected void exitActivity() {
        finish();
        super.exitActivity();
    }

    /**
     * Plain holder for one side's recognised fields, rectangles and image types, serialised by
     * JsonUtils.toJson in uploadResult.
     */
    private class IdCardData {

        private Rect nameRect;

        private Rect numberRect;

        private Rect addressRect;

        // 身份证号
        private String number;

        // 中文名字
        private String name;

        // 出生年，月，日
        private String birthdayYear;

        private String birthdayMonth;

        private String birthdayDay;

        //地址
        private String address;

        // 性别
        private String gender;

        // 民族
        private String nation;

        private String authority;

        private String timeLimit;

        private IdCardSource frontImageType;

        private IdCardSource backImageType;

        private String originalFrontImage;

        private int side;

        public int getSide() {
            return side;
        }

        public void setSide(int side) {
            this.side = side;
        }

        public void setNameRect(Rect rect) {
            nameRect = rect;
        }

        public void setFrontImageType(IdCardSource type) {
            frontImageType = type;
        }

        public void setName(String n) {
            name = n;
        }

        public String getName() {
            return name;
        }

        public void setNumberRect(Rect rect) {
            numberRect = rect;
        }

        public void setBackImageType(IdCardSource type) {
            backImageType = type;
        }

        public void setGender(String g) {
            gender = g;
        }

        public String getGender() {
            return gender;
        }

        public void setAddressRect(Rect rect) {
            addressRect = rect;
        }

        public void setNation(String n) {
            nation = n;
        }

        public String getNation() {
            return nation;
        }

        public void setBirthdayYear(String y) {
            birthdayYear = y;
        }

        public String getBirthdayYear() {
            return birthdayYear;
        }

        public void setBirthdayMonth(String m) {
            birthdayMonth = m;
        }

        public String getBirthdayMonth() {
            return birthdayMonth;
        }

        public void setBirthdayDay(String d) {
            birthdayDay = d;
        }

        public String getBirthdayDay() {
            return birthdayDay;
        }

        public void setAddress(String a) {
            address = a;
        }

        public String getAddress() {
            return address;
        }

        public void setNumber(String numb) {
            number = numb;
        }

        public String getNumber() {
            return number;
        }

        public void setAuthority(String auth) {
            authority = auth;
        }

        public String getAuthority() {
            return authority;
        }

        public void setTimeLimit(String time) {
            timeLimit = time;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setOriginalFrontImage(String originalFrontImage) {
            this.originalFrontImage = originalFrontImage;
        }

        public Rect getNameRect() {
            return nameRect;
        }

        public Rect getNumberRect() {
            return numberRect;
        }

        public Rect getAddressRect() {
            return addressRect;
        }

        public IdCardSource getFrontImageType() {
            return frontImageType;
        }

        public IdCardSource getBackImageType() {
            return backImageType;
        }

        public String getOriginalFrontImage() {
            return originalFrontImage;
        }
    }

    /**
     * Builds the report map on a background thread, serialises it to JSON, signs it, and posts it
     * as the "content" form field together with the SDK version. No onPostExecute is defined, so
     * the post's return value is not read here.
     */
    public void uploadResult(final String requestId, final IdCardData idCardData) {

        new AsyncTask<Void, Void, String>() {

            protected String postCallBack(Void... params) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("member_id", XinyanOCRSDK.getInstents().getMemberId());
                map.put("terminal_id", XinyanOCRSDK.getInstents().getTerminalId());
                // Reads the transaction id from the inherited reservation, which must already hold
                // data when this task runs.
                map.put("trans_id", reservation.getData().getTrans_id());
                map.put("order_id", requestId);
                // Fixed values sent as-is with every report, alongside the serialised IdCardData
                // as "response".
                map.put("product_type", "OCR_IDCARD");
                map.put("waste", "1000");
                map.put("request", "");
                map.put("response", JsonUtils.toJson(idCardData));
                map.put("fee", "Y");
                String reqJson = JsonUtils.toJson(map);

                // The whole JSON body is signed as one string, and that signed string is the only
                // payload besides the version.
                String signData = SignUtil.sign(reqJson, "YOUR_CONTENT_KEY");
                Map<String, String> reqDataMap = new HashMap<String, String>();
                reqDataMap.put("content", signData);
                reqDataMap.put("version", ConstantUtil.SDK_VERSION);
                return HttpUtils.post(ConstantUtil.VENDOR_HOST + ConstantUtil.API_SCAN_CALLL_BACK, reqDataMap, "utf-8");
            }

            @Override
            protected String doInBackground(Void... params) {
                return postCallBack(params);
            }

        }.execute();
    }

    /**
     * 处理取图页面返回的图片并提交识别
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 are handled identically; any other code is ignored.
        TrackLogger.logInfoTrace("IdCardActivity", "onActivityResult: requestCode=" + requestCode);
        switch (requestCode) {
            case 1:
            case 2:
                // With RESULT_OK and data, it reads the cropped and original image paths from the
                // extras. It encodes the cropped file to Base64 and decodes both bitmaps, then
                // stores them on the side frontSide currently names.
                if (resultCode == RESULT_OK && data != null) {
                    TrackLogger.trackDebug("onActivityResult :" + data.toString());
                    try {
                        if (callBackData == null) {
                            callBackData = new XinyanOcrIdCardCallBackData();
                            callBackData.setIdCardInfo(new XinyanOcrIdCardCallBackData.IdCardInfo());
                        }
                        final String imagePath = data.getStringExtra("imagePath");
                        String originalImagePath = data.getStringExtra("originalImagePath");
                        TrackLogger.logInfoTrace("IdCardActivity", "onActivityResult: imagePath= " + imagePath);
                        TrackLogger.logInfoTrace("IdCardActivity", originalImagePath);

                        String imageBase64 = ImageUtils.fileToBase64(imagePath);
                        Bitmap image = BitmapFactory.decodeFile(imagePath);
                        Bitmap originalImage = BitmapFactory.decodeFile(originalImagePath);
                        if (frontSide) {
                            callBackData.getIdCardInfo().setIdcard_front_image(image);
                            callBackData.getIdCardInfo().setIdcard_front_origin_image(originalImage);
                        } else {
                            callBackData.getIdCardInfo().setIdcard_back_image(image);
                            callBackData.getIdCardInfo().setIdcard_back_origin_image(originalImage);
                        }

                        showImage(image, false, null);
                        // The cropped file is deleted on a cached thread only after its Base64 and
                        // bitmap are already in memory; deleting earlier would lose the image sent
                        // for recognition.
                        ThreadUtils.executeCached(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.deleteFile(imagePath);
                            }
                        });

                        loadingView.setVisibility(View.VISIBLE);

                        // Hands resultHandler to the recognition request, together with member,
                        // terminal and transaction ids, the Base64 image, sideType and the target
                        // URLs.
                        ImageUtils.requestOcr(resultHandler, XinyanOCRSDK.getInstents().getDetectRisk(), XinyanOCRSDK.getInstents().getMemberId(), XinyanOCRSDK.getInstents().getTerminalId(), "OCR_IDCARD", reservation.getData().getTrans_id(), imageBase64, sideType, ConstantUtil.VENDOR_HOST + ConstantUtil.API_PHOTO_BACK, "1", reservation.getData().getCallBackUrl());

                    } catch (Throwable t) {
                        // Any failure here is only logged.
                        TrackLogger.trackDebug(t.toString());
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    takePhotoLayout.setEnabled(true);
                    showToast(this, "用户取消拍摄");
                }
                break;
        }
    }

    /**
     * Reports a user cancel with code C1002 and then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        IdCardActivity.this.finishWithResult(false, "用户取消操作", "C1002");
        super.onBackPressed();
    }

    /**
     * The back arrow reports a user cancel like the back key. The take-photo area derives sideType
     * from frontSide and starts capture for that side.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_im) {
            IdCardActivity.this.finishWithResult(false, "用户取消操作", "C1002");
        } else if (v.getId() == R.id.take_photo_ly) {
            sideType = frontSide ? "front" : "back";
            startScan(sideType);
        }
    }

    /**
     * Stops the scanner and preview whenever the screen leaves the foreground; onResume rebuilds
     * them through requestLicenseCheck.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopScanner();
    }

    /**
     * Feeds each preview frame to the scanner together with the preview size and the overlay's
     * card rectangle mapped into preview coordinates. It reads the size from the camera field, not
     * from the Camera parameter, and only logs failures.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            IdCardApi.inputScanImage(this, data, this.camera.getPreviewWidth(), cameraPreview.toPreviewRect(overlayView.getCardRect()), this.camera.getPreviewHeight());

        } catch (Throwable e) {
            TrackLogger.logInfoCaller("vendor_ocr", e.toString());
        }
    }

    /**
     * Re-initialises the scanner and camera for the current side every time the screen returns to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestLicenseCheck();
    }
}
