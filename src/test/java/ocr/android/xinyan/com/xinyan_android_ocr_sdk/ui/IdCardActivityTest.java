/*
 * Tests the ID-card scan screen that XinyanOCRSDK.startScan opens for a host. It covers cancelling
 * by the back arrow or the back key, how each vendor reply to the front and then the back photo is
 * reported, and whether debug logging keeps the card image and number out of the log. open builds
 * a fresh host, listener and screen each time, so results holds only the latest screen's calls.
 * photo runs each shot through the capture screen with the reply registered for it, and the back
 * is taken only after a readable front.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.toast;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.cameraReady;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.fields;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.jpeg;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.listen;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OcrTestSupport.PhotoCamera.class)
public class IdCardActivityTest {
    /**
     * Heard when the engine's licence check refuses; in the table every front reply except the
     * busy one hears it.
     */
    private static final String GATE = "C1004 授权文件不存在";
    private static final Map<String, Object> FRONT = fields("id_name", "王五", "id_no", "310101198001011234");
    private static final Map<String, Object> BACK = fields("issuingAuthority", "上海市公安局", "issuingDate", "20150101", "expiryDate", "20350101");
    private static final Map<String, Object> BUSY = fields("errorCode", "S3002", "errorMsg", "请求过于频繁");
    /** A reply whose name is not text: it can't be read. */
    private static final Map<String, Object> BAD = fields("id_name", fields("first", "王"));

    private OcrTestSupport.Results results;

    /** The ID-card screen as the host opens it, begun behind the engine's licence gate (not resumed). */
    private IdCardActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        results = listen(host);
        XinyanOCRSDK.getInstents().startScan(host, "03302", "20240101120000", "https://host.example/notify");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(IdCardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IdCardActivity.class, intent).create().start().get();
    }

    @Test
    public void theBackArrowAndTheBackKeyCancel() {
        IdCardActivity scan = open();
        click(scan.findViewById(R.id.back_arrow_im));
        assertEquals(Arrays.asList("C1002 用户取消操作"), results.calls);
        assertTrue(scan.isFinishing());
        // A second open brings a fresh listener, so the back key is checked on its own to report
        // C1002 exactly once.
        scan = open();
        scan.onBackPressed();
        assertEquals(Arrays.asList("C1002 用户取消操作"), results.calls);
        assertTrue(scan.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachReplyOfTheVendorIsHandledForItsSide() throws Exception {
        cameraReady();
        // {front reply, back reply or null, toast, what the listener hears}
        Object[][] cases = {
                {FRONT, BACK, null, Arrays.asList(GATE, "S0000 识别成功")},
                {BUSY, null, "识别失败,请稍候再试!", Arrays.asList("S3002 操作频繁，请稍后再试")},
                {null, null, "识别失败,请稍候再试!", Arrays.asList(GATE)},
                {BAD, null, "身份证正面识别异常，请稍后重试", Arrays.asList(GATE)},
                {FRONT, null, "识别失败,请稍候再试!", Arrays.asList(GATE, "S2001 未识别出证件")},
                {FRONT, BUSY, "识别失败,请稍候再试!", Arrays.asList(GATE, "S3002 请求过于频繁")},
                {FRONT, BAD, "身份证背面识别异常，请稍后重试", Arrays.asList(GATE, "C1015 网络连接超时，请稍后重试")},
        };
        // A busy front is reported with the SDK's own S3002 message, not the vendor's, while a
        // busy back passes the vendor's message through. An unreadable front or back gets its own
        // toast, and an unreadable back is reported as C1015.
        for (Object[] c : cases) {
            IdCardActivity scan = open();
            photo(scan, jpeg(0xFF112233), (Map<String, Object>) c[0]);
            // Compared by identity, so only the shared FRONT map leads on to a back photo.
            if (c[0] == FRONT) {
                // The engine's licence gate refused after the front; the back is taken behind it.
                photo(scan, jpeg(0xFF445566), (Map<String, Object>) c[1]);
            }
            // Compared in order, so the licence refusal must come before the back's result.
            assertEquals(c[3], results.calls);
            if (c[2] != null) {
                assertEquals(c[2], toast());
            } else {
                // Name and number come from the front reply and the authority from the back; the
                // valid date joins issuingDate and expiryDate with a hyphen, giving
                // 20150101-20350101.
                assertEquals("王五 310101198001011234 上海市公安局 20150101-20350101", results.idCard.getIdcard_name() + " "
                        + results.idCard.getIdcard_number() + " " + results.idCard.getIdcard_authority() + " " + results.idCard.getValid_date());
                assertTrue(results.idCard.getIdcard_front_image() != null && results.idCard.getIdcard_back_image() != null);
            }
        }
    }

    @Test
    public void withDebuggingOnTheLogHoldsNeitherTheCardImageNorItsHolder() throws Exception {
        cameraReady();
        // Debugging is turned on before open and turned off in finally, so a failed assertion
        // can't leave it on.
        XinyanOCRSDK.getInstents().isDebug(true);
        try {
            IdCardActivity scan = open();
            photo(scan, jpeg(0xFF112233), FRONT);
            photo(scan, jpeg(0xFF445566), BACK);
            assertEquals(Arrays.asList(GATE, "S0000 识别成功"), results.calls);
        } finally {
            XinyanOCRSDK.getInstents().isDebug(false);
        }
        // Every line logged during the test is checked, including those from open and from the
        // capture screen.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A JPEG in Base64 begins "/9j/" (JSON writes "\/9j\/").
            String msg = item.msg.replace("\\/", "/");
            // The log line itself is the failure message; the number searched for is the one in
            // FRONT.
            assertTrue(msg, !msg.contains("/9j/") && !msg.contains("310101198001011234"));
        }
    }
}
