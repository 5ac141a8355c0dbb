/*
 * Drives the channel screen (PassagewayActivity) and the manual registration form under
 * Robolectric against the in-memory BACKEND stub, checking what the rows show and where each tap
 * leads. Fixtures log in a user and add cards to BACKEND, then channels() opens the screen with a
 * card row parsed through Gson. Taps go through click(), dialogs are found by a view they hold,
 * and next() or planScreen() read the activity the screen started. Outcomes are checked both on
 * the UI and on the stub's own records, such as user.info() flags and BACKEND.plans.done(user).
 */
package com.belmenix.silvergarden.card;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.entity.CreditCardData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.User;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PassagewayActivityTest {
    /** The open channels' rows, in the order repayment/list_channel lists them (小额还款 xf is closed). */
    static final int TL = 0, KB = 1, CJ = 2, CJMAX = 3;

    /** A logged-in user, real-named or not. */
    static User user(boolean realNamed) {
        User user = newUser();
        if (realNamed) {
            // Status "1" together with name and id is what these tests treat as real-named; the
            // manual form later shows this name and id back.
            user.realnameStatus = "1";
            user.realname = "王五";
            user.idcard = "440301199002023456";
        }
        // Logging in last means every field set above is already on the user when login(user)
        // runs.
        login(user);
        return user;
    }

    /** A card of the user's, as AddCardActivity binds it; a debit card becomes the one my/info_my reports. */
    static CardApi.Card card(User user, String type, String province, String city) {
        CardApi.Card card = new CardApi.Card();
        // Number and phone are built from the fresh id, so each card differs from the others and
        // its phone can serve as the key under which BACKEND.smsCodes holds the code sent for it.
        card.id = BACKEND.newId();
        card.userId = user.id;
        card.type = type;
        card.number = "62258800" + card.id;
        card.bankName = "招商银行";
        card.owner = user.realname;
        card.phone = "1371234" + card.id;
        card.province = province;
        card.city = city;
        // For a debit card the user's debitCard is also pointed at the new card, so a later debit
        // card replaces an earlier one, which tlAreaErrorsLeadToTheManualRegistration relies on.
        BACKEND.cards.cards.add(card);
        if (CardApi.DEBIT.equals(type)) {
            user.debitCard = card;
        }
        return card;
    }

    /** A real-named user with a debit card in 广东省 深圳市 and the credit card returned. */
    static CardApi.Card creditCard() {
        User user = user(true);
        // This debit card's province and city are an area the tl registration accepts, unlike the
        // ones used in tlAreaErrorsLeadToTheManualRegistration.
        card(user, CardApi.DEBIT, "广东省", "深圳市");
        // Null province and city: the credit card carries no area of its own.
        return card(user, CardApi.CREDIT, null, null);
    }

    /** Opens the channels of the card as CreditCardFragment does: its list row as the "entity" extra. */
    static PassagewayActivity channels(CardApi.Card card) {
        // BACKEND.plans.card(card) builds the list row; wrapping it in Backend.ok under a "list"
        // key and round-tripping through Gson gives a CreditCardData parsed the way a response
        // body would be, so the extra has the app's own type.
        String list = new Gson().toJson(Backend.ok("", Map.of("list", List.of(BACKEND.plans.card(card)))));
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", new Gson().fromJson(list, CreditCardData.class).info.list.get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassagewayActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume; settle() then lets the
        // screen's pending requests and UI posts finish, so callers see the loaded list.
        PassagewayActivity channels = Robolectric.buildActivity(PassagewayActivity.class, intent).setup().get();
        settle();
        return channels;
    }

    static View row(Activity activity, int position) {
        // Scrolling then settling lays the row out; findViewHolderForAdapterPosition returns null
        // for a row that is not bound, and reading itemView would then throw a
        // NullPointerException.
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view holds no such id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The newest showing dialog that holds the view. */
    static Dialog dialog(int id) {
        // Dismissed dialogs stay in the shown list, so each one is checked with isShowing();
        // walking from the end picks the newest match when stacked dialogs hold the same id.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // Throwing instead of returning null turns a missing dialog into a test failure that names
        // the id.
        throw new AssertionError("no dialog shows " + id);
    }

    /** Confirms the hint dialog after checking what it asks. */
    static void confirm(String content) {
        // dialog() is looked up again for the click and finds the same dialog, since it is still
        // the newest showing one with prompt_sure.
        assertEquals(content, text(dialog(R.id.prompt_sure).getWindow().getDecorView(), R.id.prompt_content));
        click(dialog(R.id.prompt_sure).findViewById(R.id.prompt_sure));
    }

    /** Types the SMS code last sent to the card's phone into the bind dialog and submits it. */
    static void smsCode(CardApi.Card card) {
        Dialog sms = dialog(R.id.et_code);
        // Checking the shown phone against the card's ties the dialog to this card before its code
        // is typed.
        assertEquals(card.phone, text(sms.getWindow().getDecorView(), R.id.tv_phone));
        ((TextView) sms.findViewById(R.id.et_code)).setText(String.valueOf(BACKEND.smsCodes.get(card.phone)));
        click(sms.findViewById(R.id.btn_submit));
    }

    /** The plan screen the channels opened for the card and channel (request 3001). */
    static ShadowActivity.IntentForResult planScreen(PassagewayActivity channels, CardApi.Card card, String type) {
        // getNextStartedActivityForResult takes the intent off the queue, so each started plan
        // screen can be checked only once.
        ShadowActivity.IntentForResult plan = shadowOf(channels).getNextStartedActivityForResult();
        assertEquals(CreatedPlanActivity.class.getName(), plan.intent.getComponent().getClassName());
        assertEquals(3001, plan.requestCode);
        // Joining cardId and passagewayId into one string makes a failure show both values at
        // once; card 12 on kb, for example, must read "12 kb".
        assertEquals(card.id + " " + type, plan.intent.getStringExtra("cardId") + " " + plan.intent.getStringExtra("passagewayId"));
        return plan;
    }

    @Test
    public void openChannelsListWithTheLevelsRateTheirBanksAndGuideAndKbOpensThePlan() throws Exception {
        CardApi.Card card = creditCard();
        User user = BACKEND.user(card.userId);
        // The level is set before channels() so the screen loads its rows for a "first"-level
        // user, whose rates follow: 0.6% for tl and 0.58% for cjmax.
        user.level = "first";
        PassagewayActivity channels = channels(card);
        RecyclerView list = channels.findViewById(R.id.recycler);
        // Four rows, one per open channel, at the indexes TL to CJMAX.
        assertEquals(4, list.getAdapter().getItemCount());
        View tl = row(channels, TL);
        assertEquals("通联还款 0.6%", text(tl, R.id.tv_name) + " " + text(tl, R.id.tv_money));
        assertEquals("单笔限额20000元\n单日限额50000元\n交易时间08:00-22:00", text(tl, R.id.tv_time));
        assertEquals("畅付大额还款 0.58%", text(row(channels, CJMAX), R.id.tv_name) + " " + text(row(channels, CJMAX), R.id.tv_money));

        // The bank-list link opens BankListActivity; follow() starts that intent so its rows can
        // be read: eight banks, each with single and daily limits and trading hours.
        click(tl.findViewById(R.id.tv_bank_list));
        BankListActivity banks = follow(next(channels));
        View bank = row(banks, 0);
        assertEquals(8, ((RecyclerView) banks.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("工商银行 20000 50000 08:00-22:00", text(bank, R.id.itemTv1) + " " + text(bank, R.id.itemTv2)
                + " " + text(bank, R.id.itemTv3) + " " + text(bank, R.id.itemTv4));

        // register_info opens the guide as a web page whose WebViewData "Data" extra carries its
        // title.
        click(channels.findViewById(R.id.register_info));
        Intent guide = next(channels);
        assertEquals(BaseWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("操作指南", ((WebViewData) guide.getSerializableExtra("Data")).title);

        // kb registers the user once, then the plan screen opens.
        click(row(channels, KB));
        // Unlike tl and cj, no confirm or SMS step sits between the tap and these checks.
        assertTrue(BACKEND.plans.done(user).contains("kb"));
        planScreen(channels, card, "kb");
    }

    @Test
    public void withoutADebitCardTheUserBindsOneOrAuthenticatesFirst() {
        User user = user(true);
        // This user is real-named but has no debit card, the case that makes cj ask for one to be
        // bound first.
        PassagewayActivity channels = channels(card(user, CardApi.CREDIT, null, null));
        click(row(channels, CJ));
        confirm("进件需要绑定一张储蓄卡，是否前去绑定？");
        Intent bind = next(channels);
        // The bind screen must be AddCardActivity with Data 2; joining class name and extra checks
        // both in one comparison.
        assertEquals(AddCardActivity.class.getName() + " 2", bind.getComponent().getClassName() + " " + bind.getSerializableExtra("Data"));

        // A second user who is not real-named: tl shows a dialog whose tv_ok leads to
        // AuthenticationActivity instead of registration.
        channels = channels(card(user(false), CardApi.CREDIT, null, null));
        click(row(channels, TL));
        click(dialog(R.id.tv_ok).findViewById(R.id.tv_ok));
        assertEquals(AuthenticationActivity.class.getName(), next(channels).getComponent().getClassName());
    }

    @Test
    public void tlRegistersInTheDebitCardsAreaThenBindsTheCardBySms() {
        CardApi.Card card = creditCard();
        User user = BACKEND.user(card.userId);
        PassagewayActivity channels = channels(card);
        click(row(channels, TL));
        confirm("首次制定计划需要进件，是否前去进件？");
        // Confirming sets is_tl to "1" in the user's info before any SMS step, so the card binding
        // that follows is a separate stage.
        assertEquals("1", user.info().get("is_tl"));

        // The registration's bind asks for the code sent to the card's phone; a wrong one asks again.
        Dialog sms = dialog(R.id.et_code);
        ((TextView) sms.findViewById(R.id.et_code)).setText("1");
        // Code "1" is rejected here: the error toast shows and the dialog stays, so the user can
        // send a new code.
        click(sms.findViewById(R.id.btn_submit));
        assertEquals("验证码错误", toast());
        click(dialog(R.id.et_code).findViewById(R.id.tv_code));
        assertEquals("短信发送成功，请注意查收", toast());
        // After a successful send the tv_code view is disabled, so it takes no further taps for
        // now.
        assertFalse(dialog(R.id.et_code).findViewById(R.id.tv_code).isEnabled());
        smsCode(card);
        // The stub records the bind as "tl:" plus the card id, so tl's done list is kept per card.
        assertTrue(BACKEND.plans.done(user).contains("tl:" + card.id));
        planScreen(channels, card, "tl");
    }

    @Test
    public void tlAreaErrorsLeadToTheManualRegistration() throws Exception {
        User user = user(true);
        // A debit card in an area tl rejects: after confirming, the stub's mismatch message shows
        // in a new prompt instead of the SMS dialog.
        card(user, CardApi.DEBIT, "上海市", "上海市");
        PassagewayActivity channels = channels(card(user, CardApi.CREDIT, null, null));
        click(row(channels, TL));
        confirm("首次制定计划需要进件，是否前去进件？");
        assertEquals("tl储蓄卡地区信息匹配失败,不支持该地区", text(dialog(R.id.prompt_sure).getWindow().getDecorView(), R.id.prompt_content));

        // This second debit card replaces the first as the user's card; its empty city leads to a
        // different prompt, and confirming that prompt opens the manual IncomingPartsActivity
        // form.
        card(user, CardApi.DEBIT, "广东省", "");
        channels = channels(card(user, CardApi.CREDIT, null, null));
        click(row(channels, TL));
        confirm("首次制定计划需要进件，是否前去进件？");
        // Two prompts come in a row, the first asking to register and the second reporting the
        // area error; confirm checks each text before tapping.
        confirm("储蓄卡地区信息错误请重新编辑地区");
        assertEquals(IncomingPartsActivity.class.getName(), next(channels).getComponent().getClassName());
    }

    @Test
    public void cjAuthorisesOnceThenEachProductRegistersAndBindsTheCardBySms() {
        CardApi.Card card = creditCard();
        User user = BACKEND.user(card.userId);
        PassagewayActivity channels = channels(card);
        click(row(channels, CJ));
        confirm("首次制定计划需要授权，是否前去授权？");
        // Authorising sets merchantCode to "CJ" plus the user id and is_cj_2_1500 to "1"; user 7,
        // for example, reads "CJ7 1".
        assertEquals("CJ" + user.id + " 1", user.info().get("merchantCode") + " " + user.info().get("is_cj_2_1500"));
        click(dialog(R.id.et_code).findViewById(R.id.tv_code));
        assertEquals("短信发送成功，请注意查收", toast());
        // Sending disables tv_code, as in the tl test.
        assertFalse(dialog(R.id.et_code).findViewById(R.id.tv_code).isEnabled());
        smsCode(card);
        // A right code shows the bind toast and opens the plan screen for cj.
        assertEquals("绑卡成功", toast());
        planScreen(channels, card, "cj");

        // cjmax finds the user authorised: its product registers and the card binds for it.
        click(row(channels, CJMAX));
        // With merchantCode already stored, cjmax asks for no authorisation: its product flag is
        // set straight away and only the SMS bind remains.
        assertEquals("1", user.info().get("is_cjmax_101001"));
        smsCode(card);
        // cjmax records its bind by product code and card id ("101001:" plus the id) rather than
        // by channel name.
        assertTrue(BACKEND.plans.done(user).contains("101001:" + card.id));
        planScreen(channels, card, "cjmax");
    }

    @Test
    public void anExpiredLoginLogsOut() {
        CardApi.Card card = creditCard();
        // Changing the stub's token leaves the app's cached login out of date, so the screen's
        // first request gets the expired-login answer and shows this dialog.
        BACKEND.user(card.userId).token = "renewed elsewhere";
        PassagewayActivity channels = channels(card);
        Dialog know = dialog(R.id.tvDialogClose);
        assertEquals("登录已失效，请重新登录", text(know.getWindow().getDecorView(), R.id.tvDialogInfo));
        click(know.findViewById(R.id.tvDialogClose));
        // Closing the dialog clears the cached login, starts LoginActivity and finishes the
        // channel screen; all three are checked.
        assertNull(AppDiskCache.getLogin());
        assertEquals(LoginActivity.class.getName(), next(channels).getComponent().getClassName());
        assertTrue(channels.isFinishing());
    }

    @Test
    public void manualRegistrationChecksItsFormAndRegistersTheUserWithTl() {
        User user = user(true);
        IncomingPartsActivity form = start(IncomingPartsActivity.class, null);
        View screen = form.getWindow().getDecorView();
        // The form fills in the real-named user's name and id without any input.
        assertEquals("王五 440301199002023456", text(screen, R.id.tv_name) + " " + text(screen, R.id.tv_number));
        // Submitting checks the fields one by one: an empty form reports the bank first, and once
        // bank, number and email are filled it reports the province.
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请选择开户银行", toast());
        click(form.findViewById(R.id.tv_bank_name));
        // The bank picker's result is fed back by hand through receiveResult, with a "bankName"
        // extra as the picker would return it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bankName", "建设银行"));
        ((TextView) form.findViewById(R.id.et_bank_number)).setText("6217000010005678");
        ((TextView) form.findViewById(R.id.et_email)).setText("wangwu@example.com");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请选择省份", toast());
        // Province and city each open a popup; clicking item 0 of its list picks the first entry,
        // which the next assertion names.
        for (int view : new int[]{R.id.tv_province, R.id.tv_city}) {
            click(form.findViewById(view));
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        }
        assertEquals("广东省 深圳市", text(screen, R.id.tv_province) + " " + text(screen, R.id.tv_city));
        ((TextView) form.findViewById(R.id.et_address)).setText("南山区科技园");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13712345678");
        click(form.findViewById(R.id.tv_code));
        // The form's own code button shows a different toast from the one in the channel dialogs.
        assertEquals("验证码已发送", toast());
        ((TextView) form.findViewById(R.id.et_code)).setText("1");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("验证码错误", toast());
        ((TextView) form.findViewById(R.id.et_code)).setText(String.valueOf(BACKEND.smsCodes.get("13712345678")));
        // The right code is the one BACKEND stored for the typed phone number.
        click(form.findViewById(R.id.tv_submit));
        // Success shows a toast, finishes the form and marks the user registered with tl, the same
        // flag that the channel path sets.
        assertEquals("进件成功", toast());
        assertTrue(form.isFinishing());
        assertEquals("1", user.info().get("is_tl"));
    }
}
