/*
 * Owns one android.hardware.Camera: the builder fixes the preview size, and the first back-facing
 * camera that opens is taken lazily when the preview starts. The surface holder and the frame
 * callback may arrive before or after the camera opens; each is stored and applied once both
 * exist, so SenseCameraPreview and the activity can call in either order. release() frees and
 * forgets the camera, so a later start opens a new one.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.view;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;

/** The back camera for a live scan: opened on start, previewed on the SenseCameraPreview it is given to. */
public class CameraController {
    private final int previewWidth;
    private final int previewHeight;
    private Camera camera;
    private SurfaceHolder display;
    private Camera.PreviewCallback previewCallback;

    private CameraController(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public static class CameraControllerBuilder {
        private int width = 1280;
        private int height = 960;

        /**
         * The activity is not kept; only the preview size matters, defaulting to 1280x960.
         */
        public CameraControllerBuilder(Activity activity) {
        }

        public CameraControllerBuilder setPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CameraController build() {
            return new CameraController(width, height);
        }
    }

    /** Starts the preview; an activity that is a Camera.PreviewCallback receives the frames. */
    public void start(Activity activity) throws IOException {
        // An activity that is not a PreviewCallback leaves any earlier callback in place.
        if (activity instanceof Camera.PreviewCallback) {
            previewCallback = (Camera.PreviewCallback) activity;
        }
        startPreview();
    }

    void startPreview() throws IOException {
        if (camera == null) {
            camera = open();
        }
        // With no back camera, or none that opens, open() gives null and no preview starts, with
        // no error raised.
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
            setDisplay(display);
            camera.startPreview();
        }
    }

    /** The surface to show the preview on, once it exists (null while it does not). */
    void setDisplay(SurfaceHolder holder) throws IOException {
        display = holder;
        if (camera != null && holder != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    /**
     * Back-facing cameras are tried in id order; if opening or setting the preview size throws, a
     * warning is logged and the next is tried. The 90 degree orientation turns the preview for a
     * portrait screen.
     */
    private Camera open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    Camera opened = Camera.open(id);
                    Camera.Parameters parameters = opened.getParameters();
                    parameters.setPreviewSize(previewWidth, previewHeight);
                    opened.setParameters(parameters);
                    opened.setDisplayOrientation(90);
                    return opened;
                } catch (RuntimeException e) {
                    TrackLogger.logWarn("xinyan_ocr", e.toString());
                }
            }
        }
        return null;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame arrives during release, and the
            // field is nulled so startPreview reopens.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
