package ocr.android.xinyan.com.xinyan_android_ocr_sdk;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.Interface.OnOcrResultListener;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrBankCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.XinyanOcrIdCardCallBackData;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui.ScanPictureActivity;

/** The OCR tests' camera, photos and result listener. */
public final class OcrTestSupport {

    /** Robolectric's camera, which focuses at once and takes the given JPEG. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        public static byte[] photo;
        @RealObject
        Camera camera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(photo, camera);
        }
    }

    /** Records what the SDK reports, as "code message" lines. */
    public static class Results implements OnOcrResultListener {
        public final List<String> calls = new ArrayList<>();
        public XinyanOcrIdCardCallBackData.IdCardInfo idCard;
        public XinyanOcrBankCardCallBackData.BankCardInfo bankCard;

        @Override
        public void onSuccessCallBack(XinyanOcrIdCardCallBackData.IdCardInfo idCardInfo,
                                      XinyanOcrBankCardCallBackData.BankCardInfo bankCardInfo, String code, String message) {
            idCard = idCardInfo;
            bankCard = bankCardInfo;
            calls.add(code + " " + message);
        }

        @Override
        public void onFailedCallBack(String errorCode, String message) {
            calls.add(errorCode + " " + message);
        }
    }

    private OcrTestSupport() {
    }

    /** A host's setup as the app's screens do it, with a recording listener. */
    public static Results listen(Activity host) {
        Results results = new Results();
        XinyanOCRSDK.getInstents().init(host, "YOUR_XY_OCR_LICENSE", "YOUR_MEMBER_ID", "YOUR_TERMINAL_ID", false);
        XinyanOCRSDK.getInstents().setOnOcrResultListener(results);
        return results;
    }

    /** A phone with a back camera, whose user granted the camera and storage. */
    public static void cameraReady() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo of one colour, 640x480, as JPEG. */
    public static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    /** Settles until the condition holds (a slow machine may start a request late), at most 10 s. */
    public static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle();
        }
    }

    /** Shoots the photo on the capture screen and waits until it is saved. */
    public static void shoot(ScanPictureActivity capture, byte[] photo) {
        PhotoCamera.photo = photo;
        SurfaceView surface = capture.findViewById(R.id.ocrSufaceView);
        capture.surfaceCreated(surface.getHolder());
        click(capture.findViewById(R.id.takePhoto));
        View options = capture.findViewById(R.id.scanPicture_option_ll);
        until(() -> options.getVisibility() == View.VISIBLE);
    }

    /**
     * Taps the scan screen's photo button, takes the photo on the capture screen it opens and
     * recognises it; the vendor will read the fields from it (none: nothing recognised). The
     * capture's result goes back to the scan screen, which sends it to the vendor.
     */
    public static void photo(Activity scan, byte[] photo, Map<String, Object> fields) throws Exception {
        click(scan.findViewById(R.id.take_photo_ly));
        ShadowActivity.IntentForResult sent = shadowOf(scan).getNextStartedActivityForResult();
        ActivityController<ScanPictureActivity> controller = Robolectric.buildActivity(ScanPictureActivity.class, sent.intent).setup();
        shoot(controller.get(), photo);
        click(controller.get().findViewById(R.id.reconginize));
        Intent result = shadowOf(controller.get()).getResultIntent();
        controller.pause().stop().destroy();
        BACKEND.ocr.register(Files.readAllBytes(Paths.get(result.getStringExtra("imagePath"))), fields);
        shadowOf(scan).receiveResult(sent.intent, Activity.RESULT_OK, result);
        View loading = scan.findViewById(R.id.pb_loading);
        until(() -> loading.getVisibility() != View.VISIBLE);
    }
}
