/*
 * Tests the capture screen, ScanPictureActivity, on its own. Built from an intent that carries a
 * type, it takes photos through the PhotoCamera shadow and lets the user retake. On recognise it
 * returns the saved image paths in its result intent and finishes. The tests cover the take,
 * retake and recognise path with the saved sizes, and the refusals with no camera, an unknown type
 * or a photo too small to cut. They also cover a pause during a retake. shoot hands the camera
 * shadow each JPEG, and every test builds its own screens.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.toast;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.cameraReady;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.jpeg;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;

/**
 * The PhotoCamera shadow replaces Camera in every test here, so focus succeeds at once and each
 * shot returns the JPEG that shoot stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OcrTestSupport.PhotoCamera.class)
public class ScanPictureActivityTest {

    /**
     * setup runs the screen through create, start and resume, as a user would reach it.
     */
    private static ScanPictureActivity open(Intent intent) {
        return Robolectric.buildActivity(ScanPictureActivity.class, intent).setup().get();
    }

    @Test
    public void takeRetakeAndRecogniseReturnTheSavedImages() {
        cameraReady();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The type "back" travels in the started intent and names the saved files checked below.
        XinyanOCRSDK.getInstents().start(host, "back");
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2, sent.requestCode);
        ActivityController<ScanPictureActivity> controller = Robolectric.buildActivity(ScanPictureActivity.class, sent.intent).setup();
        ScanPictureActivity capture = controller.get();
        shoot(capture, jpeg(0xFF336699));
        // After a shot the shutter bar hides while the option bar shows.
        assertEquals(View.GONE, capture.findViewById(R.id.takePhoto_ll).getVisibility());

        click(capture.findViewById(R.id.reTakePhoto));
        assertEquals(View.GONE, capture.findViewById(R.id.scanPicture_option_ll).getVisibility());
        // Retake returns the screen to shooting: options hidden, shutter shown again.
        assertEquals(View.VISIBLE, capture.findViewById(R.id.takePhoto).getVisibility());
        shoot(capture, jpeg(0xFF996633));
        click(capture.findViewById(R.id.reconginize));

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        File cut = new File(result.getStringExtra("imagePath"));
        File full = new File(result.getStringExtra("originalImagePath"));
        assertTrue(cut.getName(), cut.getName().endsWith("_cutback.jpg"));
        assertEquals("back.jpg", full.getName());
        // The photo turned upright (480 wide), cut to the viewfinder (24 px margins).
        assertEquals(480 - 2 * 24, BitmapFactory.decodeFile(full.getPath()).getWidth());
        assertTrue(BitmapFactory.decodeFile(cut.getPath()).getWidth() <= 475);
        assertTrue(capture.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutCameraOrWithAnUnknownTypeNothingIsSavedAndBackCancels() {
        // No camera is registered and no permissions have been granted yet in this test, so the
        // screen shows this toast on opening.
        ShadowCamera.clearCameraInfo();
        ScanPictureActivity capture = open(new Intent().putExtra("type", "front"));
        assertEquals("请您确认是否已经授权!", toast());
        click(capture.findViewById(R.id.back_arrow_im));
        // Leaving by the back arrow sets RESULT_CANCELED and finishes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertTrue(capture.isFinishing());

        cameraReady();
        capture = open(new Intent().putExtra("type", "passport"));
        shoot(capture, jpeg(0xFF336699));
        click(capture.findViewById(R.id.reconginize));
        // An unknown type still returns a result, but its imagePath extra is empty.
        assertEquals("", shadowOf(capture).getResultIntent().getStringExtra("imagePath"));
        // A photo too small for the viewfinder can't be cut: it is not returned as taken.
        capture = open(new Intent().putExtra("type", "bank"));
        // Even upright, this photo is at most 32 px wide, below the 48 px that the two 24 px
        // margins take.
        Bitmap tiny = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        tiny.compress(Bitmap.CompressFormat.JPEG, 90, photo);
        shoot(capture, photo.toByteArray());
        click(capture.findViewById(R.id.reconginize));
        // The failed cut sets RESULT_CANCELED instead of returning a path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        capture = open(new Intent().putExtra("type", "bank"));
        // The back key cancels the same way the back arrow does.
        capture.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
    }

    @Test
    public void aRetakeAndAPauseUnderADialogNeitherCrashNorLeaveTheCameraDead() throws Exception {
        cameraReady();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on any thread, such as a timer's, are collected instead of ending the
        // run; the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ActivityController<ScanPictureActivity> controller = Robolectric.buildActivity(ScanPictureActivity.class,
                new Intent().putExtra("type", "front")).setup();
        ScanPictureActivity capture = controller.get();
        try {
            shoot(capture, jpeg(0xFF336699));
            click(capture.findViewById(R.id.reTakePhoto));
            // A dialog covers the screen a while (its surface stays): the retake's focus timer runs on.
            controller.pause();
            // A real sleep lets the focus timer run while the screen is paused.
            Thread.sleep(3500);
            controller.resume();
            assertEquals(Arrays.asList(), crashes);
            // A shot after resuming proves the camera still works.
            click(capture.findViewById(R.id.takePhoto));
            View options = capture.findViewById(R.id.scanPicture_option_ll);
            OcrTestSupport.until(() -> options.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, options.getVisibility());
        } finally {
            controller.pause().stop().destroy();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
