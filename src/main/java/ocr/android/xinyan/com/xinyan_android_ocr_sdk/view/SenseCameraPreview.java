/*
 * Hosts a CameraController's preview on this SurfaceView's holder and tracks whether the surface
 * exists, handing the holder over only while it does. surfaceCreated passes it again to a
 * controller set earlier, so the camera can be set before or after the surface appears.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;

/** Shows a CameraController's preview, and maps the overlay's card frame onto preview frames. */
public class SenseCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private CameraController controller;
    private boolean surfaceReady;

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraController(CameraController controller) {
        this.controller = controller;
        try {
            // Before the surface exists the controller gets null and has no display until
            // surfaceCreated calls back.
            controller.setDisplay(surfaceReady ? getHolder() : null);
        } catch (IOException e) {
            TrackLogger.logWarn("xinyan_ocr", e.toString());
        }
    }

    /** Takes the controller and starts its preview. */
    public void setCamera(CameraController controller) {
        setCameraController(controller);
        try {
            controller.startPreview();
        } catch (IOException e) {
            TrackLogger.logWarn("xinyan_ocr", e.toString());
        }
    }

    public void stopPreview() {
        if (controller != null) {
            controller.stopPreview();
        }
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }

    public void releasePreview() {
        release();
    }

    /** The rectangle in preview-frame pixels; the preview is turned 90 degrees on a portrait view. */
    public Rect convertRect(Rect rect) {
        int pw = controller.getPreviewWidth();
        int ph = controller.getPreviewHeight();
        int w = getWidth();
        int h = getHeight();
        if (h > w) {
            return new Rect(rect.top * pw / h, (w - rect.right) * ph / w, rect.bottom * pw / h, (w - rect.left) * ph / w);
        }
        return new Rect(rect.left * pw / w, rect.top * ph / h, rect.right * pw / w, rect.bottom * ph / h);
    }

    public Rect toPreviewRect(Rect rect) {
        return convertRect(rect);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (controller != null) {
            setCameraController(controller);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the controller is not told.
        surfaceReady = false;
    }
}
