/*
 * Checks and requests the camera and storage permissions a card photo needs, through the support
 * library's ActivityCompat.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/** The camera and storage permissions that taking a photo of a card needs. */
public class PermissionUtil {
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True only when every listed permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The answer arrives in the activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
