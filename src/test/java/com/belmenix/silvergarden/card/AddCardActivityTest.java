/*
 * Drives AddCardActivity end to end under Robolectric against TestSupport's Backend. Each test
 * logs a user in, then opens the screen with extra "1" for a credit card or "2" for a savings
 * card. It fills the form through the same clicks, popups and child screens a user meets, then
 * checks the toast, whether the screen finishes, and what the backend stored. The helpers need
 * this order: log in before start, hand the bank picker's result back by hand, and request the SMS
 * code before typing it, so the backend knows the code for that phone when the form is submitted.
 */
package com.belmenix.silvergarden.card;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.cameraReady;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.fields;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.jpeg;
import static ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.User;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.OcrTestSupport;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.ui.BankCardActivity;

/**
 * The OcrTestSupport.PhotoCamera shadow is installed for every test in this class; the scan steps
 * use it through cameraReady and photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OcrTestSupport.PhotoCamera.class)
public class AddCardActivityTest {

    /**
     * Marks the new user as real-named (status "1", name, ID number) before logging in, so the
     * screen's header shows that name and ID and the server accepts the card.
     */
    private static User realNamed() {
        User user = newUser();
        user.realnameStatus = "1";
        user.realname = "李四";
        user.idcard = "110101199001011234";
        login(user);
        return user;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The popup the app opened last, so call it right after the click that opens the wanted popup.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the bank picker, taps the row at the position and hands its result back. */
    private static void pickBank(AddCardActivity add, int position) throws Exception {
        // The bank field starts the picker for a result; the intent is taken from the shadow and
        // built by hand, because nothing runs it on its own.
        click(add.findViewById(R.id.tv_bank_name));
        ShadowActivity.IntentForResult sent = shadowOf(add).getNextStartedActivityForResult();
        SelectBankActivity pick = follow(sent.intent);
        RecyclerView banks = pick.findViewById(R.id.recycler);
        // The picker must list six banks; the tests rely on position 3 giving the construction
        // bank and position 5 the merchants bank.
        assertEquals(6, banks.getAdapter().getItemCount());
        click(banks.findViewHolderForAdapterPosition(position).itemView);
        assertTrue(pick.isFinishing());
        // Robolectric delivers no result between activities on its own, so the picker's result
        // intent is passed back to onActivityResult here.
        shadowOf(add).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }

    /** Picks the area at the position in the popup the view opens. */
    private static void pickArea(AddCardActivity add, int view, int position) {
        click(add.findViewById(view));
        ListView list = popup().findViewById(R.id.list_view);
        // The ListView's item listener gets a null view; only the position chooses the area.
        list.performItemClick(null, position, 0);
    }

    /** Asks for the SMS code and types it. */
    private static void smsCode(AddCardActivity add, String phone) {
        type(add, R.id.et_phone, phone);
        click(add.findViewById(R.id.tv_code));
        assertEquals("验证码已发送", toast());
        // Types the code the backend generated for this phone, so a later submit with the same
        // phone passes the server's check.
        type(add, R.id.et_code, String.valueOf(BACKEND.smsCodes.get(phone)));
    }

    @Test
    public void aCreditCardIsAddedWithItsScannedNumberBankValidityAndSmsCode() throws Exception {
        User user = realNamed();
        cameraReady();
        // Extra "1" selects the credit-card form: its title and notice name credit cards, and the
        // savings-only area block stays hidden.
        AddCardActivity add = start(AddCardActivity.class, "1");
        assertEquals("添加信用卡", text(add, R.id.tv_title));
        assertEquals("添加的信用卡必须属于以下已实名认证用户", text(add, R.id.tv_stats));
        assertEquals("姓名：李四", text(add, R.id.tv_name));
        assertEquals("身份证号：110101199001011234", text(add, R.id.tv_number));
        assertEquals(View.GONE, add.findViewById(R.id.debitLinearArea).getVisibility());

        // The scan begins behind the engine's licence gate (not resumed); a failed photo changes nothing.
        type(add, R.id.et_bank_number, "6222");
        click(add.findViewById(R.id.iv_photo));
        // The scan screen is only created and started, not resumed, which leaves it behind the
        // engine's licence gate while photos are fed to it.
        BankCardActivity scan = Robolectric.buildActivity(BankCardActivity.class, next(add)).create().start().get();
        // With no recognised fields the photo fails, and the number typed before, 6222, must
        // survive.
        photo(scan, jpeg(0xFF223344), null);
        assertEquals("6222", text(add, R.id.et_bank_number));
        photo(scan, jpeg(0xFF223344), fields("bank_name", "招商银行", "bank_card_no", "6225880112345678"));
        assertEquals("6225880112345678", text(add, R.id.et_bank_number));

        // Position 5 is the merchants bank, the same bank the scan reported.
        pickBank(add, 5);
        assertEquals("招商银行", text(add, R.id.tv_bank_name));

        click(add.findViewById(R.id.et_time));
        ((WheelView) popup().findViewById(R.id.wheelView1)).setValue(6);
        ((WheelView) popup().findViewById(R.id.wheelView2)).setValue(5);
        // Wheel values 6 and 5 become "2407" once confirmed; the test relies on that exact mapping
        // of the two wheels.
        click(popup().findViewById(R.id.tvConfirm));
        assertEquals("2407", text(add, R.id.et_time));
        type(add, R.id.et_three, "123");

        smsCode(add, "13912340001");
        // Right after sending, the code button counts down and shows 59s.
        assertEquals("59s", text(add, R.id.tv_code));
        // 61 s on the looper runs the whole countdown, after which the button offers to fetch the
        // code again.
        idleFor(61000);
        assertEquals("重新获取", text(add, R.id.tv_code));
        click(add.findViewById(R.id.tv_submit));
        assertEquals("信用卡添加成功", toast());
        assertTrue(add.isFinishing());
        // The stored credit card must hold the scanned number, the picked bank with its bank
        // number, the real name, validity, CVN and phone, joined here in that order.
        CardApi.Card card = BACKEND.cards.cards(user, CardApi.CREDIT).get(0);
        assertEquals("6225880112345678 招商银行 308584000013 李四 2407 123 13912340001", String.join(" ",
                card.number, card.bankName, card.bankNumber, card.owner, card.validity, card.cvn, card.phone));
    }

    @Test
    public void aSavingsCardIsBoundInItsProvinceAndCity() throws Exception {
        User user = realNamed();
        // Extra "2" gives the savings form: the validity row is hidden and province and city
        // pickers take its place.
        AddCardActivity add = start(AddCardActivity.class, "2");
        assertEquals("添加储蓄卡", text(add, R.id.tv_title));
        assertEquals("添加的储蓄卡必须属于以下已实名认证用户", text(add, R.id.tv_stats));
        assertEquals(View.GONE, add.findViewById(R.id.lin_time).getVisibility());
        // The city picker checks for a province first and refuses with a toast before one is
        // picked.
        click(add.findViewById(R.id.tvAreaCity));
        assertEquals("请选择省份", toast());
        pickArea(add, R.id.tvAreaProvince, 0);
        pickArea(add, R.id.tvAreaCity, 0);
        // Position 0 in both popups is the first province and its first city.
        assertEquals("广东省 深圳市", text(add, R.id.tvAreaProvince) + " " + text(add, R.id.tvAreaCity));

        type(add, R.id.et_bank_number, "6217000010001234");
        pickBank(add, 3);
        smsCode(add, "13912340002");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("储蓄卡绑定成功", toast());
        assertTrue(add.isFinishing());
        // A bound savings card is also set as the user's debitCard, checked on the next line.
        assertEquals(1, BACKEND.cards.cards(user, CardApi.DEBIT).size());
        assertEquals("6217000010001234 建设银行 广东省 深圳市", String.join(" ",
                user.debitCard.number, user.debitCard.bankName, user.debitCard.province, user.debitCard.city));
    }

    @Test
    public void creditChecksTipsAndTheServersRefusals() {
        // This user is not real-named, so every local check passes but the server refuses the
        // card.
        User user = newUser();
        login(user);
        AddCardActivity add = start(AddCardActivity.class, "1");
        // The CVN and validity info icons each open a tip popup whose title is checked; the first
        // is closed with its OK button.
        click(add.findViewById(R.id.iv_three));
        assertEquals("信用卡背面的后三位安全码", ((TextView) popup().findViewById(R.id.tv_title)).getText());
        click(popup().findViewById(R.id.tv_ok));
        click(add.findViewById(R.id.iv_time));
        assertEquals("银行卡的有效日期", ((TextView) popup().findViewById(R.id.tv_title)).getText());

        // With an empty phone, both fetching a code and submitting stop at the same toast.
        click(add.findViewById(R.id.tv_code));
        assertEquals("请输入银行预留手机号码", toast());
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入银行预留手机号码", toast());
        // Seven digits are rejected as a phone number before any request, so the code button keeps
        // its original label and starts no countdown.
        type(add, R.id.et_phone, "1391234");
        click(add.findViewById(R.id.tv_code));
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("获取验证码", text(add, R.id.tv_code));
        smsCode(add, "13912340003");
        // Not real-named: the server refuses the card and the screen stays.
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请先完成实名认证", toast());
        assertFalse(add.isFinishing());
        assertTrue(BACKEND.cards.cards(user, CardApi.CREDIT).isEmpty());

        // With the cached user cleared, fetching a code fails locally with the lost-user toast.
        AppDiskCache.clearUser();
        click(add.findViewById(R.id.tv_code));
        assertEquals("用户信息系丢失", toast());
    }

    @Test
    public void aCodeOtherThanTheOneSentBindsNoCard() throws Exception {
        User user = realNamed();
        AddCardActivity add = start(AddCardActivity.class, "2");
        pickArea(add, R.id.tvAreaProvince, 0);
        pickArea(add, R.id.tvAreaCity, 0);
        type(add, R.id.et_bank_number, "6217000010005678");
        pickBank(add, 3);
        type(add, R.id.et_phone, "13912340005");
        // A code typed before any was requested fails the screen's own check, so no request goes
        // out.
        type(add, R.id.et_code, "131452100");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的验证码", toast());
        smsCode(add, "13912340005");
        type(add, R.id.et_code, "131452100");
        click(add.findViewById(R.id.tv_submit));
        // After a real code was sent, a different code reaches the server and is refused there; no
        // card is added.
        assertEquals("验证码错误", toast());
        assertFalse(add.isFinishing());
        assertTrue(BACKEND.cards.cards(user, CardApi.DEBIT).isEmpty());
    }

    @Test
    public void aRefusedSubmitLeavesTheSmsCodeForTheRetry() throws Exception {
        User user = realNamed();
        AddCardActivity add = start(AddCardActivity.class, "1");
        type(add, R.id.et_bank_number, "6225880187654321");
        pickBank(add, 5);
        // The validity is typed straight into its field, which bypasses the wheel popup.
        type(add, R.id.et_time, "2407");
        smsCode(add, "13912340006");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入安全码", toast());
        type(add, R.id.et_three, "456");
        // The same SMS code is used again: the refused submit did not use it up, and the retry
        // stores one card.
        click(add.findViewById(R.id.tv_submit));
        assertEquals("信用卡添加成功", toast());
        assertEquals(1, BACKEND.cards.cards(user, CardApi.CREDIT).size());
    }

    @Test
    public void aSavingsCardNeedsProvinceAndCity() {
        realNamed();
        AddCardActivity add = start(AddCardActivity.class, "2");
        smsCode(add, "13912340004");
        // With no province the submit stops locally; province position 1 is picked next to reach
        // the city check.
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请选择省份", toast());
        pickArea(add, R.id.tvAreaProvince, 1);
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请选择城市", toast());
        // Now the card goes out, and the server refuses it without a number.
        pickArea(add, R.id.tvAreaCity, 0);
        // Province and city pass, so the request goes out and the server refuses it for the
        // missing card number.
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入银行卡号", toast());
        assertFalse(add.isFinishing());
    }
}
