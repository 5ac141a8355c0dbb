package ocr.android.xinyan.com.xinyan_android_ocr_sdk;

import android.app.Activity;
import android.content.Intent;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.Interface.OnOcrResultListener;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui.BankCardActivity;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui.IdCardActivity;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui.ScanPictureActivity;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;

/**
 * Entry of the OCR SDK: the host sets its keys and result listener, then starts a scan. The
 * result comes back through the listener only; the scan screens return no result data.
 */
public class XinyanOCRSDK {

    private static final XinyanOCRSDK INSTANCE = new XinyanOCRSDK();

    private String license;
    private String memberId;
    private String terminalId;
    private boolean detectRisk;
    private OnOcrResultListener onOcrResultListener;

    public static XinyanOCRSDK getInstents() {
        return INSTANCE;
    }

    public void init(Activity activity, String license, String memberId, String terminalId, boolean detectRisk) {
        this.license = license;
        this.memberId = memberId;
        this.terminalId = terminalId;
        this.detectRisk = detectRisk;
    }

    public void isDebug(boolean debug) {
        TrackLogger.debug = debug;
    }

    public void setOnOcrResultListener(OnOcrResultListener listener) {
        onOcrResultListener = listener;
    }

    public OnOcrResultListener getOnOcrResultListener() {
        return onOcrResultListener;
    }

    /** txnType "03303" scans a bank card, "03302" an ID card. */
    public void startScan(Activity activity, String txnType, String transId, String callBackUrl) {
        Class<?> screen = "03303".equals(txnType) ? BankCardActivity.class : IdCardActivity.class;
        activity.startActivity(new Intent(activity, screen).putExtra("trans_id", transId)
                .putExtra("txn_type", txnType).putExtra("callBackUrl", callBackUrl));
    }

    /** Opens the photo screen for "front"/"back" (request codes 1/2) or the bank card (3). */
    public void start(Activity activity, String side) {
        boolean bank = "OCRSDK_BANKCARD".equals(side);
        activity.startActivityForResult(new Intent(activity, ScanPictureActivity.class)
                .putExtra("type", bank ? "bank" : side), bank ? 3 : "back".equals(side) ? 2 : 1);
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getLicense() {
        return license;
    }

    public String getDetectRisk() {
        return String.valueOf(detectRisk);
    }
}
