/*
 * Robolectric tests of quick collection: the channel list with its net-amount preview, the
 * credit-card picker QuickBankActivity, the savings-card picker QuickBank2Activity, the xf and cj
 * submit screens, yb's merchant photos and checkout page, and the records list and detail. A
 * QuickBankBean whose type is "xf", "cj" or "yb" picks the channel. The pickers start each next
 * screen for a result, which finishedWith hands back once that screen finishes. Results are read
 * from screens, toasts and dialogs, and from BACKEND's orders, sms codes and plans. slow and
 * unanswered change how BACKEND answers one path only while a given step runs.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.pull;
import static com.belmenix.silvergarden.TestSupport.scrollToEnd;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.cacheInfo;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.card;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.dialogClick;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.dialogText;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.holder;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.list;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.loading;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.order;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pagesOfTen;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pickDate;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.realNamed;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.routes;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.row;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.text;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.type;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.unanswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.AddCardActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.activity.MineBankListActivity;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.MoneyApi;
import com.belmenix.silvergarden.stub.User;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QuickCollectionActivityTest {

    private static View view(Activity activity, int position, int id) {
        // Returns the view with this id inside the bound row at this position of the activity's
        // list.
        return holder(list(activity), position).findViewById(id);
    }

    private static QuickBankBean bean(String type) {
        // Only type and money are set, which is what the tests pass to start a picker screen
        // directly for that channel.
        QuickBankBean bean = new QuickBankBean();
        bean.type = type;
        bean.money = "1000";
        return bean;
    }

    /** Taps the first card of a card list; the next screen is started for a result. */
    private static ShadowActivity.IntentForResult tapCard(Activity cards) {
        // rl_quick_all is the row's tap target in both pickers.
        click(view(cards, 0, R.id.rl_quick_all));
        return shadowOf(cards).getNextStartedActivityForResult();
    }

    /** Follows the next screen, which ends with RESULT_OK, and hands that back as the app does. */
    private static void finishedWith(Activity from, ShadowActivity.IntentForResult sent, Activity done) {
        // The result code and intent come from the finished screen, so whatever it set on
        // finishing reaches from.
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(sent.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void channelsSortByRatePreviewTheNetAmountAndCheckIt() throws Exception {
        realNamed();
        QuickCollectionActivity quick = start(QuickCollectionActivity.class, null);
        // Three channels are listed by rate, with 易宝收银台 at 0.5% first; before an amount is typed,
        // the net shows as ¥ 0.
        assertEquals(3, list(quick).getAdapter().getItemCount());
        assertEquals("易宝收银台 0.5% ¥ 0 单笔消费限制范围￥100-￥20000", row(list(quick), 0, R.id.tv_name, R.id.tv_money,
                R.id.tv_money2, R.id.tv_one));
        type(quick, R.id.et_money, "1000");
        settle();
        // The net is the amount less the fee: the xf order below records a fee of 8.00 on 1000,
        // leaving ¥992. 畅捷大额 at ¥991.5 stays above it, so rows are not reordered by net amount.
        assertEquals("易宝收银台 ¥994", row(list(quick), 0, R.id.tv_name, R.id.tv_money2));
        assertEquals("畅捷大额 ¥991.5", row(list(quick), 1, R.id.tv_name, R.id.tv_money2));
        assertEquals("信付快捷 ¥992", row(list(quick), 2, R.id.tv_name, R.id.tv_money2));

        String[] banks = {"8", "11", "7"};
        for (int i = 0; i < 3; i++) {
            // Each channel's tv_bank opens its list of supported banks, with a different Data per
            // row: 8, 11 and 7.
            click(view(quick, i, R.id.tv_bank));
            Intent supported = next(quick);
            assertEquals(MineBankListActivity.class.getName() + " " + banks[i], supported.getComponent().getClassName() + " "
                    + supported.getSerializableExtra("Data"));
        }
        // Each amount is checked on row 2 before anything opens: an empty amount, one above the
        // 20000 limit and one below the 100 minimum.
        String[][] checks = {{"", "请输入收款金额"}, {"20000.01", "金额不能大于20000"}, {"99.99", "金额不能小于100"}};
        for (String[] check : checks) {
            type(quick, R.id.et_money, check[0]);
            click(view(quick, 2, R.id.item_all));
            assertEquals(check[1], toast());
        }
        // None of the refused taps started a screen.
        assertEquals(null, next(quick));
        click(quick.findViewById(R.id.tv_right));
        assertEquals(QuickCollectionListActivity.class.getName(), next(quick).getComponent().getClassName());
    }

    @Test
    public void xfCollectsFromTheCreditCardToTheSavingsCardWithAnSmsCode() throws Exception {
        User user = realNamed();
        // The credit card to charge and the savings card that receives the money.
        CardApi.Card credit = card(user, CardApi.CREDIT, "6", "招商银行", "6225880112345678");
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        QuickCollectionActivity quick = start(QuickCollectionActivity.class, null);
        type(quick, R.id.et_money, "1000");
        click(view(quick, 2, R.id.item_all));
        // Tapping xf clears the amount field as it opens the credit-card picker.
        assertEquals("", text(quick, R.id.et_money));
        QuickBankActivity bank = follow(next(quick));
        assertEquals("选择收款信用卡", text(bank, R.id.tv_title));
        // The masked number carries carriage returns between its groups, so they are part of the
        // expected text.
        assertEquals("招商银行 **** \r\r**** \r\r**** \r\r5678", row(list(bank), 0, R.id.tv_name, R.id.tv_number));
        ShadowActivity.IntentForResult toBank2 = tapCard(bank);
        QuickBank2Activity bank2 = follow(toBank2.intent);
        assertEquals("建设银行", row(list(bank2), 0, R.id.tv_name));
        // The card tapped in bank2 leads to the xf submit screen, which is again started for a
        // result.
        ShadowActivity.IntentForResult toSubmit = tapCard(bank2);
        QuickSubmitActivity submit = follow(toSubmit.intent);
        // The submit screen shows the holder's name and id number, both cards and the credit
        // card's phone.
        assertEquals("王五 110101198805051234 建设银行 6217000010009876 招商银行 6225880112345678 " + credit.phone,
                String.join(" ", text(submit, R.id.tv_user_name), text(submit, R.id.tv_user_number), text(submit, R.id.tv_bank_name1),
                        text(submit, R.id.tv_bank_nnmber1), text(submit, R.id.tv_bank_name2), text(submit, R.id.tv_bank_nnmber2),
                        text(submit, R.id.et_phone)));
        // The id card number must never reach the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(user.idcard)));

        // Submitting before any code is sent is refused; sending a code starts a countdown at 59s.
        click(submit.findViewById(R.id.tv_submit));
        assertEquals("请输入获取验证码", toast());
        click(submit.findViewById(R.id.tv_code));
        assertEquals("验证码已发送", toast());
        assertEquals("59s", text(submit, R.id.tv_code));
        // Then an empty code and a wrong one are each refused in turn.
        click(submit.findViewById(R.id.tv_submit));
        assertEquals("请输入验证码", toast());
        type(submit, R.id.et_code, "000000");
        click(submit.findViewById(R.id.tv_submit));
        assertEquals("短信校验失败", toast());
        // Sixty seconds end the countdown so tv_code can send again, and the fresh code is read
        // from smsCodes under the credit card's phone.
        idleFor(60000);
        click(submit.findViewById(R.id.tv_code));
        type(submit, R.id.et_code, String.valueOf(BACKEND.smsCodes.get(credit.phone)));
        click(submit.findViewById(R.id.tv_submit));
        assertEquals("收款申请已提交，请留意到账", dialogText(R.id.tvDialogInfo));
        // Closing the success dialog finishes submit. Handing its result to bank2 finishes bank2,
        // and that result in turn finishes bank.
        dialogClick(R.id.tvDialogClose);
        finishedWith(bank2, toSubmit, submit);
        finishedWith(bank, toBank2, bank2);
        assertTrue(bank.isFinishing());

        List<MoneyApi.Order> orders = BACKEND.money.orders(user, MoneyApi.COLLECT);
        assertEquals(1, orders.size());
        // One order: type xf, 1000 collected, fee 8.00, status "0", charged to the credit card.
        assertEquals("xf 1000 8.00 0 " + credit.id, String.join(" ", orders.get(0).type, orders.get(0).amount.toPlainString(),
                orders.get(0).fee.toPlainString(), orders.get(0).status, orders.get(0).credit.id));
    }

    /**
     * Gives the GPS provider a last known location and makes the geocoder from
     * AMapLocationClient.getGeocoder return one address whose locality is city.
     */
    private static void locateIn(String city) {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void cjAuthorisesOpensTheProductBindsTheCardThenCollectsWhereTheUserIs() throws Exception {
        User user = realNamed();
        CardApi.Card credit = card(user, CardApi.CREDIT, "6", "招商银行", "6225880112345678");
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        // Starts straight on the credit-card picker with a cj bean.
        QuickBankActivity bank = start(QuickBankActivity.class, bean("cj"));
        click(view(bank, 0, R.id.rl_quick_all));
        // The first tap asks for authorisation, and confirming registers both cj and product
        // 101001 in BACKEND.plans.
        assertEquals("首次制定计划需要授权，是否前去授权？", dialogText(R.id.prompt_content));
        dialogClick(R.id.prompt_sure);
        assertTrue(BACKEND.plans.done(user).containsAll(List.of("cj", "101001")));
        // A bind-card dialog then opens showing the user's phone; sending a code and submitting
        // without one come first.
        assertEquals(user.phone, dialogText(R.id.tv_phone));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_code));
        assertEquals("短信发送成功，请注意查收", toast());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        assertEquals("请输入验证码", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText(String.valueOf(BACKEND.smsCodes.get(credit.phone)));
        // The code is read from smsCodes under the credit card's phone, and binding records
        // "101001:" plus the card id.
        dialogClick(R.id.btn_submit);
        assertEquals("绑卡成功", toast());
        assertTrue(BACKEND.plans.done(user).contains("101001:" + credit.id));

        // After binding, bank opens bank2 for a result.
        ShadowActivity.IntentForResult toBank2 = shadowOf(bank).getNextStartedActivityForResult();
        QuickBank2Activity bank2 = follow(toBank2.intent);
        QuickSubmitCjActivity submit = follow(tapCard(bank2).intent);
        // cj's submit screen hides the phone and SMS code rows.
        assertEquals(View.GONE, submit.findViewById(R.id.linearPhone).getVisibility());
        assertEquals(View.GONE, submit.findViewById(R.id.linearSmsCode).getVisibility());
        assertEquals("王五 招商银行 6225880112345678", String.join(" ", text(submit, R.id.tv_user_name),
                text(submit, R.id.tv_bank_name2), text(submit, R.id.tv_bank_nnmber2)));
        click(submit.findViewById(R.id.tv_submit));
        // With no location known, submit is refused; once locateIn places the user, it goes
        // through.
        assertEquals("定位失败，请开启GPS和定位权限!", toast());
        locateIn("深圳市");
        click(submit.findViewById(R.id.tv_submit));
        assertEquals("收款申请已提交，请留意到账", dialogText(R.id.tvDialogInfo));
        dialogClick(R.id.tvDialogClose);
        assertTrue(submit.isFinishing());
        assertEquals("cj", BACKEND.money.orders(user, MoneyApi.COLLECT).get(0).type);

        // A bound card goes straight on; a bank with no Cj product is named.
        pull(bank.findViewById(R.id.refresh));
        click(view(bank, 0, R.id.rl_quick_all));
        assertEquals(QuickBank2Activity.class.getName(), shadowOf(bank).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A 工商银行 credit card, added and then refreshed, shows as row 1, and its tap finds no cj
        // product.
        card(user, CardApi.CREDIT, "1", "工商银行", "6222020000001234");
        pull(bank.findViewById(R.id.refresh));
        click(view(bank, 1, R.id.rl_quick_all));
        assertEquals("未找到对应银行卡产品", dialogText(R.id.prompt_content));
    }

    @Test
    public void cjAsksForASavingsCardAndCardsNeedRealName() throws Exception {
        User user = realNamed();
        // Only a credit card is bound, so cj asks for a savings card first.
        card(user, CardApi.CREDIT, "1", "工商银行", "6222020000001234");
        cacheInfo(user);
        QuickBankActivity bank = start(QuickBankActivity.class, bean("cj"));
        click(view(bank, 0, R.id.rl_quick_all));
        assertEquals("进件需要绑定一张储蓄卡，是否前去绑定？", dialogText(R.id.prompt_content));
        dialogClick(R.id.prompt_sure);
        Intent add = next(bank);
        // Confirming opens AddCardActivity with Data "2", as add does in the withdrawal picker.
        assertEquals(AddCardActivity.class.getName() + " 2", add.getComponent().getClassName() + " " + add.getSerializableExtra("Data"));
        click(bank.findViewById(R.id.tv_right));
        // tv_right passes Data "1" to the screen it opens.
        assertEquals("1", next(bank).getSerializableExtra("Data"));

        // The status is changed on the backend user but not re-cached, yet the next tap offers
        // verification, so this check reads the profile afresh rather than from the cache.
        user.realnameStatus = "0";
        click(view(bank, 0, R.id.rl_quick_all));
        assertEquals("去认证", dialogText(R.id.tv_ok));
    }

    /** Picks the file as the photo of the slot through the picture picker. */
    private static void pickPhoto(AppraisalActivity appraisal, int slot, File file) {
        // settle lets the photo's upload complete.
        choosePhoto(appraisal, slot, file);
        settle();
    }

    /** Picks the photo as pickPhoto does, its upload not yet answered. */
    private static void choosePhoto(AppraisalActivity appraisal, int slot, File file) {
        // The slot must open the picker for a result with request code 188.
        click(appraisal.findViewById(slot));
        ShadowActivity.IntentForResult sent = shadowOf(appraisal).getNextStartedActivityForResult();
        assertEquals(188, sent.requestCode);
        // The picker is built from the sent intent and opens the gallery. A file Uri fed back as
        // the gallery's result makes the picker finish, and its result goes on to appraisal.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, sent.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(appraisal).receiveResult(sent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void ybAsksForMerchantPhotosThenOpensTheCheckout() throws Exception {
        User user = realNamed();
        // The user is real-named but has no savings card, so the yb row asks for one and opens
        // nothing.
        QuickCollectionActivity quick = start(QuickCollectionActivity.class, null);
        type(quick, R.id.et_money, "1000");
        click(view(quick, 0, R.id.item_all));
        assertEquals("请先绑定一张储蓄卡", dialogText(R.id.prompt_content));
        assertEquals(null, next(quick));

        card(user, CardApi.CREDIT, "6", "招商银行", "6225880112345678");
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        // Cards are added and the profile re-cached before the amount is typed again.
        cacheInfo(user);
        type(quick, R.id.et_money, "1000");
        click(view(quick, 0, R.id.item_all));
        QuickBankActivity bank = follow(next(quick));
        QuickBank2Activity bank2 = follow(tapCard(bank).intent);
        // With no merchant photos yet, bank2 shows a toast and opens AppraisalActivity.
        click(view(bank2, 0, R.id.rl_quick_all));
        assertEquals("请先上传商户资料", toast());
        AppraisalActivity appraisal = follow(next(bank2));
        // Submitting with no photos is refused.
        click(appraisal.findViewById(R.id.tv_submit));
        assertEquals("请填写完整信息", toast());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The first photo's upload answers only once the second slot's picker has opened.
        slow("setting/upload", () -> {
            choosePhoto(appraisal, R.id.iv_image1, photo);
            appraisal.findViewById(R.id.iv_image2).performClick();
            settle();
        });
        int[] slots = {R.id.iv_image2, R.id.iv_image3, R.id.iv_image4};
        // Slots 2 to 4 are then picked normally, four photos in all.
        for (int slot : slots) {
            pickPhoto(appraisal, slot, photo);
        }
        // With no profile cached, a tap sends nothing.
        AppDiskCache.setInfo(null);
        click(appraisal.findViewById(R.id.tv_submit));
        assertFalse(appraisal.isFinishing());
        // With the profile cached again, submit sends all four photos to the backend user.
        cacheInfo(user);
        click(appraisal.findViewById(R.id.tv_submit));
        assertEquals("资料已提交", toast());
        assertTrue(appraisal.isFinishing());
        assertEquals(4, user.ybPhotos.length);

        // The tap now creates a yb order with status "0" and opens the checkout page, BACKEND's
        // files/cashier_ page for that order number. bank2 then finishes.
        click(view(bank2, 0, R.id.rl_quick_all));
        Intent checkout = next(bank2);
        WebViewData page = (WebViewData) checkout.getSerializableExtra("Data");
        assertEquals(BaseWebViewActivity.class.getName() + " 收银台", checkout.getComponent().getClassName() + " " + page.title);
        MoneyApi.Order order = BACKEND.money.orders(user, MoneyApi.COLLECT).get(0);
        assertEquals(BACKEND.url() + "files/cashier_" + order.no + ".html", page.content);
        assertEquals("yb 0", order.type + " " + order.status);
        assertTrue(bank2.isFinishing());
    }

    /** Runs the step while the backend takes a moment over each request to the path. */
    private static void slow(String path, Runnable step) {
        // The route is looked up by the lower-cased path. The replacement sleeps 700 ms and then
        // delegates to the original route, which the finally block puts back even if step throws.
        Backend.Route route = routes().get(path.toLowerCase(Locale.ROOT));
        BACKEND.route(path, request -> {
            Thread.sleep(700);
            return route.answer(request);
        });
        try {
            step.run();
        } finally {
            BACKEND.route(path, route);
        }
    }

    /** Taps the first card; more than half a second passes before the profile (my/info_my) comes back. */
    private static void tapWhileTheProfileLoads(QuickBankActivity bank) {
        // The row is found before slowing. After performClick, the main looper idles 600 ms, and
        // settle then lets the delayed profile answer.
        View card = view(bank, 0, R.id.rl_quick_all);
        slow("my/info_my", () -> {
            card.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            settle();
        });
    }

    @Test
    public void stepsThatFailOnTheNetworkCloseTheLoadingDialog() throws Exception {
        User user = realNamed();
        card(user, CardApi.CREDIT, "6", "招商银行", "6225880112345678");
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        QuickBank2Activity bank2 = start(QuickBank2Activity.class, bean("yb"));
        // With yb's trade request unanswered after the tap, the loading dialog must close.
        unanswered("Yb/trade", () -> click(view(bank2, 0, R.id.rl_quick_all)));
        assertFalse(loading());

        // cj: profile, authorisation, product, card binding.
        QuickBankActivity bank = start(QuickBankActivity.class, bean("cj"));
        // First the profile request fails; a second tap gets it and shows the authorisation
        // prompt.
        unanswered("my/info_my", () -> click(view(bank, 0, R.id.rl_quick_all)));
        assertFalse(loading());
        click(view(bank, 0, R.id.rl_quick_all));
        assertFalse(loading());
        // Then registration fails. Marking cj done lets the next tap reach product registration,
        // and marking 101001 done lets it reach card binding; each is left unanswered in turn.
        unanswered("Cj/register.html", () -> dialogClick(R.id.prompt_sure));
        assertFalse(loading());
        BACKEND.plans.done(user).add("cj");
        unanswered("Cj/registproduct.html", () -> tapWhileTheProfileLoads(bank));
        assertFalse(loading());
        BACKEND.plans.done(user).add("101001");
        unanswered("Cj/bindcard.html", () -> tapWhileTheProfileLoads(bank));
        assertFalse(loading());
    }

    @Test
    public void cardListsLoadByPageAndStartOverOnReturning() {
        User user = realNamed();
        // Ten credit and ten debit cards make exactly one full page in each picker.
        for (int i = 0; i < 10; i++) {
            card(user, CardApi.CREDIT, "6", "招商银行", String.format("62258801%08d", i));
            card(user, CardApi.DEBIT, "4", "建设银行", String.format("62170000%08d", i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickBankActivity.class).putExtra("Data", bean("xf"));
        ActivityController<QuickBankActivity> controller = Robolectric.buildActivity(QuickBankActivity.class, intent).setup();
        settle();
        // At one full page, reaching the end asks for page two, which is empty, so 10 rows remain.
        scrollToEnd(list(controller.get()));
        assertEquals(10, list(controller.get()).getAdapter().getItemCount());
        // An eleventh credit card shows up on the next scroll.
        card(user, CardApi.CREDIT, "6", "招商银行", "6225880100000010");
        scrollToEnd(list(controller.get()));
        assertEquals(11, list(controller.get()).getAdapter().getItemCount());
        // Pause and resume reload from page one, so the list is back to 10.
        controller.pause().resume();
        settle();
        assertEquals(10, list(controller.get()).getAdapter().getItemCount());

        // bank2 lists the ten debit cards and finds nothing beyond them.
        QuickBank2Activity bank2 = start(QuickBank2Activity.class, bean("xf"));
        scrollToEnd(list(bank2));
        assertEquals(10, list(bank2).getAdapter().getItemCount());
    }

    @Test
    public void recordsLoadEachPageOnceAndAgainAfterANetworkError() throws Exception {
        User user = realNamed();
        CardApi.Card credit = card(user, CardApi.CREDIT, "6", "招商银行", "6225880112345678");
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        for (int i = 1; i <= 25; i++) {
            // 25 xf orders for 1001 to 1025, dated July 1 to 25, all on the credit card.
            order(user, MoneyApi.COLLECT, "xf", String.valueOf(1000 + i), "0", String.format("2024-07-%02d 12:00:00", i)).credit = credit;
        }
        QuickCollectionListActivity records = start(QuickCollectionListActivity.class, null);
        // With page two unanswered, the list stays at 10; the next scroll asks for page two again
        // and gets it.
        unanswered("Collect/index", () -> scrollToEnd(list(records)));
        assertEquals(10, list(records).getAdapter().getItemCount());
        scrollToEnd(list(records));
        assertEquals(20, list(records).getAdapter().getItemCount());
        // Rows are newest first, so row 10 is order 15: 1025 - 10 = 1015.
        assertEquals("收款金额：￥1015.00", row(list(records), 10, R.id.tv_money));
    }

    @Test
    public void recordsFilterByCardAndDatesAndOpenTheirDetail() throws Exception {
        User user = realNamed();
        CardApi.Card[] credits = {card(user, CardApi.CREDIT, "6", "招商银行", "6225880112345678"),
                card(user, CardApi.CREDIT, "1", "工商银行", "6222020000001234")};
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        for (int i = 1; i <= 12; i++) {
            // Orders 1001 to 1012, dated June 1 to 12, get status i % 3. Only order 12 is on the
            // 工商银行 card, and each fee is 8.
            MoneyApi.Order order = order(user, MoneyApi.COLLECT, "xf", String.valueOf(1000 + i), String.valueOf(i % 3),
                    String.format("2024-06-%02d 12:00:00", i));
            order.credit = credits[i == 12 ? 1 : 0];
            order.fee = new java.math.BigDecimal("8");
        }
        QuickCollectionListActivity records = start(QuickCollectionListActivity.class, null);
        pagesOfTen(records, 12);
        // Row 0 is order 12 with status "0", row 1 is order 11 with "2", and row 2 is order 10
        // with "1", labelled unpaid, failed and succeeded.
        assertEquals("收款金额：￥1012.00 收款时间：2024-06-12 12:00:00 未支付", row(list(records), 0, R.id.tv_money, R.id.tv_time, R.id.tv_state));
        assertEquals("支付失败", row(list(records), 1, R.id.tv_state));
        assertEquals("支付成功", row(list(records), 2, R.id.tv_state));

        click(records.findViewById(R.id.tv_right));
        RecyclerView chips = records.findViewById(R.id.recycler2);
        // The filter offers the cards as chips, and chip 0 is 招商银行.
        assertEquals("工商银行", row(chips, 1, R.id.tv_name));
        click(holder(chips, 0));
        // A start date without an end date is refused.
        pickDate(records, R.id.tv_time_start, 2024, 6, 5);
        click(records.findViewById(R.id.tv_ok));
        assertEquals("请选择结束时间", toast());
        pickDate(records, R.id.tv_time_end, 2024, 6, 12);
        click(records.findViewById(R.id.tv_ok));
        // 招商银行 orders from June 5 to 12 are orders 5 to 11, seven rows, since order 12 is on the
        // other card; the filter panel then closes.
        assertEquals(7, list(records).getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.lin_screen).getVisibility());

        click(view(records, 0, R.id.item_all));
        QuickDetailActivity detail = follow(next(records));
        // Row 0 is order 11: tv_money2 shows the 1011 requested and tv_money the 1011 - 8 = 1003
        // received, along with the card tails and the failed status.
        assertEquals("1003.00 支付失败 招商银行5678 建设银行9876 1011.00", String.join(" ", text(detail, R.id.tv_money),
                text(detail, R.id.tv_state), text(detail, R.id.tv_card_number), text(detail, R.id.tv_card_number2),
                text(detail, R.id.tv_money2)));
        // Clearing resets the dates and the card and reloads the first page of the 12 orders,
        // unlike the withdrawal records, which keep their dates.
        click(records.findViewById(R.id.tv_clean));
        assertEquals("", text(records, R.id.tv_time_start));
        assertEquals(10, list(records).getAdapter().getItemCount());
    }
}
