/*
 * Shared setup for the card capture screens. onCreate stops at once if camera or storage
 * permission is missing. Otherwise it inflates the layout and builds a reservation from intent
 * extras. It then starts a background license check with the server, finds the views, builds the
 * camera controller, and copies the model and license assets into SENSETIME_DIR, where the
 * scanning library reads them. A failed license check reports to the host's listener and closes
 * the activity, while click handling, preview frames and scanning are left to subclasses.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.ReservationBean;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.HttpClient;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.ConstantUtil;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.BankCardOverlayView;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.CameraController;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.SenseCameraPreview;

import org.json.JSONObject;

/**
 * 识别主界面，用于控制证件识别相关动作。
 */
abstract class BaseCardActivity extends Activity implements Camera.PreviewCallback, View.OnClickListener {

    /**
     * Extra key names for passing card results between screens.
     */
    public static final String EXTRA_CARD_NUMBER = "extra_card_number";
    public static final String EXTRA_BANK_NAME = "extra_bank_name";
    public static final String EXTRA_BANK_ID = "extra_bank_id";
    public static final String EXTRA_CARD_NAME = "extra_card_name";
    public static final String EXTRA_CARD_TYPE = "extra_card_type";
    public static final String EXTRA_CARD_RESULT_IMAGE = "extra_card_result_image";
    public static final String EXTRA_CARD_ORIENTATION = "extra_card_orientation";
    /**
     * Message codes. BankCardActivity's resultHandler acts only on MESSAGE_RESULT.
     */
    public static final int MESSAGE_START = 1;
    public static final int MESSAGE_RESULT = 2;
    protected View loadingView = null;
    protected BankCardOverlayView overlayView = null;
    protected SenseCameraPreview cameraPreview;
    // 算法SDK授权文件名
    static final protected String LICENSE_FILE_NAME = "XinYan_OCR.lic";
    // 算法SDK模型文件名
    static final protected String MODEL_FILE_NAME = "XinYan_OCR_Bankcard_1.0.0.model";
    // 算法SDK需要使用到的存储路径
    static final protected String SENSETIME_DIR = Environment.getExternalStorageDirectory().
                            getPath() + "/sensetime/";
    /**
     * Makes checkLicense start the server check at most once per activity instance. It is set
     * before the thread starts, so a repeat call is skipped even if that check fails.
     */
    private boolean licenseChecked = false;
    protected CameraController cameraController;
    /**
     * Preview size requested from CameraController in onCreate, a 4:3 frame of 1280 by 960.
     */
    protected static final int PREVIEW_WIDTH = 1280;
    protected static final int PREVIEW_HEIGHT = 960;
    public ImageView bankCardPhoto;
    public ImageView defaultPhoto;
    public LinearLayout takePhotoLayout;
    /**
     * Built in onCreate from intent extras. BankCardActivity reads trans_id and callBackUrl from
     * it when it calls the server.
     */
    public ReservationBean reservation;

    /**
     * Posts member id, terminal id and license to the check endpoint on a plain thread. If success
     * is false, the server's errorCode and errorMsg go to failLicense. Any exception, such as a
     * network error, a non-JSON reply or a missing field, maps to C1015. A successful reply
     * changes nothing, and onCreate does not wait for the answer.
     */
    private void checkLicense() {
        if (licenseChecked) {
            return;
        }
        licenseChecked = true;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Map<String, String> requestParam = new HashMap<>();
                    requestParam.put("member_id", XinyanOCRSDK.getInstents().getMemberId());
                    requestParam.put("terminal_id", XinyanOCRSDK.getInstents().getTerminalId());
                    requestParam.put("license", XinyanOCRSDK.getInstents().getLicense());
                    String result = HttpClient.post(ConstantUtil.OCR_VENDOR_HOST +
                            ConstantUtil.API_CHECK_LICENSE, requestParam, "utf-8");
                    TrackLogger.trackDebug("result==" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        failLicense(jsonObject.getString("errorCode"), jsonObject.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    TrackLogger.trackError(e.toString());
                    failLicense("C1015", "网络连接超时，请稍后重试");
                }
            }
        });
        thread.start();
    }

    // The host's listener may show a toast, so it is called on the UI thread.
    private void failLicense(final String errorCode, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Listener exceptions are swallowed so that finish() still runs afterwards.
                try {
                    XinyanOCRSDK.getInstents().getOnOcrResultListener().onFailedCallBack(errorCode, message);
                } catch (Exception e1) {
                }
                finish();
            }
        });
    }

    /**
     * Callable from any thread. The given activity is the toast's context, but the toast is posted
     * through this activity's UI thread.
     */
    protected void showToast(final Activity activity, final String toastInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, toastInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null or empty list counts as granted. Below Android M the loop is skipped and the result
     * is true. From M on, the first permission that is not granted makes the result false.
     */
    protected boolean checkPermissions(final String... permissions) {
        if (permissions == null || permissions.length < 1) {
            return true;
        }

        boolean permissionsGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                    permissionsGranted = false;
                    break;
                }
            }
        }

        return permissionsGranted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without camera and storage access the activity toasts and finishes before any view or
        // field is set.
        if (!checkPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "未发现相应权限，请检查您的权限是否开启",
                    Toast.LENGTH_SHORT).show();
            this.finish();

            return;
        }

        setContentView(R.layout.activity_bankcard);

        // Only trans_id, txn_type and callBackUrl come from the intent, and a missing extra
        // becomes null.
        reservation = new ReservationBean();
        ReservationBean.DataBean dataBean = new ReservationBean.DataBean();
        dataBean.setTrans_id(getIntent().getStringExtra("trans_id"));
        dataBean.setTxn_type(getIntent().getStringExtra("txn_type"));
        dataBean.setCallBackUrl(getIntent().getStringExtra("callBackUrl"));
        reservation.setData(dataBean);

        // Runs in the background, and setup continues without waiting for its answer.
        checkLicense();

        overlayView = findViewById(R.id.overlay);
        // Sets the overlay to a horizontal frame to suit bank cards.
        overlayView.setIsVerticalCard(false);
        loadingView = findViewById(R.id.pb_loading);
        bankCardPhoto = findViewById(R.id.bank_card_photo);
        defaultPhoto = findViewById(R.id.bank_default_img);
        takePhotoLayout = findViewById(R.id.take_photo_ly);
        cameraPreview = findViewById(R.id.camera_preview);
        // Only built here. BankCardActivity binds it to the preview and starts it in initScanner.
        cameraController = new CameraController.CameraControllerBuilder(this).setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT).build();

        findViewById(R.id.back_arrow_im).setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);

        // Creates the directory tree before the asset copies below write the model and license
        // into it.
        File strSDCardPathDir = new File(SENSETIME_DIR);
        if (!strSDCardPathDir.exists()) {
            strSDCardPathDir.mkdirs();
        }

        //复制模型文件到存储路径中
        FileUtil.copyAssetsToFile(BaseCardActivity.this, MODEL_FILE_NAME, SENSETIME_DIR + MODEL_FILE_NAME);

        //复制授权文件到存储路径中
        FileUtil.copyAssetsToFile(BaseCardActivity.this, LICENSE_FILE_NAME, SENSETIME_DIR + LICENSE_FILE_NAME);

    }

}
