/*
 * Sets up the ID-card scan screen for a concrete subclass: it inflates the layout, rebuilds the
 * transaction from the intent extras, looks up the views, builds a camera controller for 1280x960
 * previews and copies the recognition engine's model and licence files from assets to external
 * storage. Starting the camera, click handling and the frame callback are left to the subclass,
 * since this class only declares those interfaces.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;

import java.io.File;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.ReservationBean;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.BankCardOverlayView;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.CameraController;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.view.SenseCameraPreview;

/**
 * The ID-card screen's frame, as BaseCardActivity is the bank card's: the layout, the transaction
 * from the extras, the views, the camera, and the engine's licence and model files copied out.
 */
public abstract class AbstractIdCardActivity extends Activity implements Camera.PreviewCallback, View.OnClickListener {

    // 算法SDK需要使用到的存储路径
    static final String SENSETIME_DIR = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    protected View loadingView;
    protected View takePhotoLayout;
    protected BankCardOverlayView overlayView;
    protected SenseCameraPreview cameraPreview;
    protected CameraController camera;
    /**
     * scanMode, scanSide and keyRequire start at 0 and are not written in this class.
     */
    protected int scanMode;
    protected int scanSide;
    protected int keyRequire;
    protected ImageView frontPhotoView;
    protected ImageView backPhotoView;
    protected View frontDefaultView;
    protected View backDefaultView;
    protected ReservationBean reservation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);

        // Rebuilt from the three extras XinyanOCRSDK.startScan puts on the intent; a missing extra
        // leaves its field null.
        reservation = new ReservationBean();
        ReservationBean.DataBean dataBean = new ReservationBean.DataBean();
        dataBean.setTrans_id(getIntent().getStringExtra("trans_id"));
        dataBean.setTxn_type(getIntent().getStringExtra("txn_type"));
        dataBean.setCallBackUrl(getIntent().getStringExtra("callBackUrl"));
        reservation.setData(dataBean);

        overlayView = findViewById(R.id.overlay);
        loadingView = findViewById(R.id.pb_loading);
        takePhotoLayout = findViewById(R.id.take_photo_ly);
        cameraPreview = findViewById(R.id.camera_preview);
        frontPhotoView = findViewById(R.id.front_photo);
        frontDefaultView = findViewById(R.id.front_default_img);
        backPhotoView = findViewById(R.id.back_photo);
        backDefaultView = findViewById(R.id.back_default_img);
        // Only built here; the camera itself opens when the controller's preview first starts.
        camera = new CameraController.CameraControllerBuilder(this).setPreviewSize(1280, 960).build();

        findViewById(R.id.back_arrow_im).setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);

        // The folder must exist before the copies; mkdirs does nothing when it is already there,
        // and both copies run on every onCreate.
        new File(SENSETIME_DIR).mkdirs();
        FileUtil.copyAssetsToFile(this, "XinYan_OCR_Idcard_1.0.0.model", SENSETIME_DIR + "XinYan_OCR_Idcard_1.0.0.model");
        FileUtil.copyAssetsToFile(this, "XinYan_OCR.lic", SENSETIME_DIR + "XinYan_OCR.lic");
    }

    protected void showToast(final Activity activity, final String toastInfo) {
        // Posted to the main thread so callers on other threads can show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, toastInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Leaves the scan: the camera is let go. */
    protected void exitActivity() {
        // Only releases the camera and does not finish the activity; starting the controller's
        // preview again opens a new camera.
        camera.release();
    }
}
