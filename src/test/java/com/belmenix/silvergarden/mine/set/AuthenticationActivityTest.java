/*
 * Drives real-name verification through the OCR SDK's ID-card scan screen under Robolectric, with
 * the camera replaced by the PhotoCamera shadow. One test lets the scan screen run fully and sees
 * the engine's licence check close it. The other starts the scan screen short of resume and feeds
 * it photos of both card sides. It then follows the recognised fields into the form, the uploads
 * to the test backend and the submit that marks the user real-named.
 */
package com.belmenix.silvergarden.mine.set;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.cameraReady;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.fields;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.jpeg;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.photo;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui.IdCardActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OcrTestSupport.PhotoCamera.class)
public class AuthenticationActivityTest {

    @Test
    public void theScanIsRefusedByTheEnginesLicenceCheck() throws Exception {
        login(newUser());
        AuthenticationActivity auth = start(AuthenticationActivity.class, null);
        // rl_2 starts the scan screen. follow runs it through resume, where the licence check
        // fails, shows its error toast and finishes the screen.
        click(auth.findViewById(R.id.rl_2));
        IdCardActivity scan = follow(next(auth));
        assertEquals("失败回调C1004   授权文件不存在", toast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void thePhotosOfBothSidesFillTheFormAndSubmittingMarksTheUserRealNamed() throws Exception {
        User user = newUser();
        login(user);
        // cameraReady lets the shadowed camera deliver the photos given to it.
        cameraReady();
        AuthenticationActivity auth = start(AuthenticationActivity.class, null);
        click(auth.findViewById(R.id.btn_submit));
        // The empty-form toast arrives asynchronously, so the test waits for any toast before
        // checking that it asks for the name and ID number.
        until(() -> toast() != null);
        assertEquals("请填写姓名和身份证号", toast());

        click(auth.findViewById(R.id.rl_1));
        Intent intent = next(auth);
        // The scan intent carries the txn_type extra "03302", checked as it stands.
        assertEquals("03302", intent.getStringExtra("txn_type"));
        // Begins behind the engine's licence gate: the screen is not resumed, which would run it.
        IdCardActivity scan = Robolectric.buildActivity(IdCardActivity.class, intent).create().start().get();
        // The front photo carries the name, number, address, birth date, gender and nation fields;
        // the name and number later fill the form.
        photo(scan, jpeg(0xFFCC0000), fields("id_name", "李四", "id_no", "110101199001011234", "address", "北京市",
                "birth", "19900101", "gender", "男", "nation", "汉"));
        // The engine is set up again for the back, and its licence check refuses again.
        assertEquals("失败回调C1004   授权文件不存在", toast());
        // Counts the backend's files now, so the wait below can tell when the card photos have
        // been uploaded.
        int files = BACKEND.files.size();
        photo(scan, jpeg(0xFF0000CC), fields("issuingAuthority", "北京市公安局", "issuingDate", "20100101", "expiryDate", "20300101"));
        // After the back photo is taken, the wait ends once the backend holds two more files, one
        // per card side.
        until(() -> BACKEND.files.size() == files + 2);
        // The photos are kept in the app's own cache only until they are uploaded, never on shared storage.
        until(() -> !new File(auth.getCacheDir(), "temp1.jpg").exists() && !new File(auth.getCacheDir(), "temp2.jpg").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "temp1.jpg").exists());
        assertFalse(new File(auth.getCacheDir(), "temp1.jpg").exists() || new File(auth.getCacheDir(), "temp2.jpg").exists());
        // The name and number come from the front photo's fields.
        assertEquals("李四", ((EditText) auth.findViewById(R.id.et_name)).getText().toString());
        assertEquals("110101199001011234", ((EditText) auth.findViewById(R.id.et_number)).getText().toString());

        // The user starts with status "0", and the submit below turns it to "1".
        assertEquals("0", user.realnameStatus);
        click(auth.findViewById(R.id.btn_submit));
        // The submit is done once fresh user info has been stored in AppDiskCache.
        until(() -> AppDiskCache.getInfo() != null);
        assertEquals("1", user.realnameStatus);
        assertEquals("李四", user.realname);
        // The user's front and back keys name files the backend actually holds.
        assertTrue(BACKEND.files.containsKey(user.idcardFront) && BACKEND.files.containsKey(user.idcardBack));
        assertTrue(auth.isFinishing());
        // The stored copy of the user info is updated as well as the backend user.
        assertEquals("1", AppDiskCache.getInfo().info.realnameStatus);
    }
}
