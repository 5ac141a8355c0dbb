/*
 * Follows a bank-card scan from a plain host activity, using the intent that
 * XinyanOCRSDK.startScan starts to build BankCardActivity. The screen is built first without
 * permissions, then with them, where both licence checks refuse. listen attaches a recording
 * listener, so every code the SDK reports lands in results.calls. photo runs each shot through the
 * capture screen with the vendor reply registered for it. The same screen is reused for every
 * reply kind after the refusals.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui;

import static com.belmenix.silvergarden.TestSupport.toast;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.cameraReady;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.fields;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.jpeg;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.listen;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.photo;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OcrTestSupport.PhotoCamera.class)
public class BankCardActivityTest {

    @Test
    public void bothLicenceChecksRefuseAndBehindThemThePhotoIsRead() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OcrTestSupport.Results results = listen(host);
        XinyanOCRSDK.getInstents().startScan(host, "03303", "20240101120000", "https://host.example/notify");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Without the camera and storage permissions it ends at once (Android then skips its resume).
        BankCardActivity scan = Robolectric.buildActivity(BankCardActivity.class, intent).create().get();
        assertEquals("未发现相应权限，请检查您的权限是否开启", toast());
        assertTrue(scan.isFinishing());

        cameraReady();
        // With camera and storage granted, a second screen from the same intent gets past the
        // permission check to the licence checks.
        scan = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        // Both refusals arrive asynchronously, so until settles for at most 10 s; they are
        // compared as sets because their order is not fixed.
        until(() -> results.calls.size() == 2);
        // The engine's licence check and the vendor's licence server.
        assertEquals(new HashSet<>(Arrays.asList("C1004 授权文件不存在", "S1001 授权无效")), new HashSet<>(results.calls));
        assertTrue(scan.isFinishing());

        // Behind both gates: the photo route and each kind of reply.
        results.calls.clear();
        // No fields registered means nothing was recognised, which is reported as S2001.
        photo(scan, jpeg(0xFF223344), null);
        // An error reply reaches the listener with the vendor's own code and message, and its
        // message is also shown as a toast.
        photo(scan, jpeg(0xFF223344), fields("errorCode", "S3002", "errorMsg", "请求过于频繁"));
        assertEquals("请求过于频繁", toast());
        // A card number that is an object rather than text can't be read and is reported as C1015.
        photo(scan, jpeg(0xFF223344), fields("bank_card_no", fields("digits", "6222")));
        photo(scan, jpeg(0xFF223344), fields("bank_name", "招商银行", "bank_card_no", "6225880112345678", "bank_card_type", "借记卡"));
        // The list is ordered, so each reply must be reported once and in the order the photos
        // were taken.
        assertEquals(Arrays.asList("S2001 未识别出证件", "S3002 请求过于频繁", "C1015 网络连接超时，请稍后重试", "S0000 识别成功"), results.calls);
        assertEquals("6225880112345678", results.bankCard.getBank_card_no());
        assertEquals("招商银行", results.bankCard.getBank_name());
        // An empty reply (as from a dropped connection): the screen stops waiting.
        photo(scan, jpeg(0xFF223344), fields("noReply", true));
        // A hidden loading view and an enabled photo button mean the screen can take another shot.
        assertEquals(View.GONE, scan.findViewById(R.id.pb_loading).getVisibility());
        assertTrue(scan.findViewById(R.id.take_photo_ly).isEnabled());
    }
}
