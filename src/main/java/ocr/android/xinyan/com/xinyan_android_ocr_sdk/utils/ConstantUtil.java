package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

/** The vendor's hosts (read from settings, default the hosts the code names), paths and keys. */
public class ConstantUtil {
    public static final String OCR_VENDOR_HOST = System.getProperty("silvergarden.ocrvendor", "https://api.ocr-vendor.example");
    public static final String VENDOR_HOST = System.getProperty("silvergarden.vendor", "https://api.vendor.example");
    public static final String API_CHECK_LICENSE = "/ocr/license/check";
    public static final String API_PHOTO_BACK = "/ocr/photo/recognize";
    public static final String API_SCAN_CALLL_BACK = "/ocr/scan/result";
    // The on-device engine's key pair: none ships with the app.
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String API_SECRETOR = "YOUR_API_SECRET";
    public static final String SDK_VERSION = "1.0.0";
}
