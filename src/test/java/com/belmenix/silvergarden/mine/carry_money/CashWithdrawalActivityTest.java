/*
 * Robolectric tests drive the withdrawal screen, its records list and the savings-card picker
 * against BACKEND. saver prepares a real-named user with a balance, a bound debit card and
 * optionally a pay password. The tests then type and tap, and compare texts and toasts with
 * BACKEND's balance, cards and orders. The picker is started for a result, and its result intent
 * is handed back with receiveResult as the framework would on return. The list tests check paging
 * by ten, a reload from page one after an unbinding, and the status and date filters.
 */
package com.belmenix.silvergarden.mine.carry_money;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.next;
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
import static com.belmenix.silvergarden.mine.MoneyTestSupport.order;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pagesOfTen;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pickDate;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.realNamed;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.row;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.text;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.AddCardActivity;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.MoneyApi;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class CashWithdrawalActivityTest {

    /** A real-named user with the balance, a bound savings card and (unless null) a pay password. */
    private static User saver(String balance, String payPass) {
        User user = realNamed();
        user.balance = new BigDecimal(balance);
        user.payPass = payPass;
        // The number ends in 9876, the tail that the screens and records show.
        card(user, CardApi.DEBIT, "4", "建设银行", "6217000010009876");
        return user;
    }

    /**
     * Types the amount and password, taps submit, and requires the toast from that tap to equal
     * answer.
     */
    private static void submit(CashWithdrawalActivity cash, String amount, String pass, String answer) {
        type(cash, R.id.et_money, amount);
        type(cash, R.id.tv_pwd, pass);
        click(cash.findViewById(R.id.tv_submit));
        assertEquals(answer, toast());
    }

    @Test
    public void aWithdrawalTakesTheAmountAndShowsInTheRecords() throws Exception {
        User user = saver("500", "135790");
        CashWithdrawalActivity cash = start(CashWithdrawalActivity.class, null);
        assertEquals("建设银行 (尾号:9876) 500.00", text(cash, R.id.tv_bank_name) + " " + text(cash, R.id.tv_number)
                + " " + text(cash, R.id.tv_money));
        // The bank image shows when a card is bound and is gone when none is, as the next test
        // checks.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.image).getVisibility());
        // tv_all_money copies the whole 500 balance into the amount field with two decimals.
        click(cash.findViewById(R.id.tv_all_money));
        assertEquals("500.00", text(cash, R.id.et_money));

        // 500 - 300 leaves 200 on the backend user at once, while the record below is still
        // pending review, so the amount is taken when the request is made.
        submit(cash, "300", "135790", "提现申请已提交，请等待审核");
        assertTrue(cash.isFinishing());
        assertEquals(new BigDecimal("200"), user.balance);

        cash = start(CashWithdrawalActivity.class, null);
        assertEquals("200.00", text(cash, R.id.tv_money));
        click(cash.findViewById(R.id.tv_right));
        CashWithdrawalListActivity records = follow(next(cash));
        assertEquals(1, list(records).getAdapter().getItemCount());
        // The single record keeps the card tail, the amount 300.00 and the pending state.
        assertEquals("尾号9876 300.00 待审核", row(list(records), 0, R.id.tv_number, R.id.tv_money, R.id.tv_state));
    }

    @Test
    public void theScreensChecksAndTheServersRefusals() {
        User user = realNamed();
        CashWithdrawalActivity cash = start(CashWithdrawalActivity.class, null);
        // With no card bound, the image is gone and submit asks for a card even though an amount
        // and a password are filled in.
        assertEquals(View.GONE, cash.findViewById(R.id.image).getVisibility());
        submit(cash, "300", "1", "请选择提现银行卡");

        // From here the user has 150 and no pay password. Each submit trips one check in turn: an
        // empty or lone "." amount, 99.99 under the 100 minimum, an empty password, no pay
        // password set, a wrong password, and 150.01 over the 150 balance.
        user = saver("150", null);
        cash = start(CashWithdrawalActivity.class, null);
        submit(cash, "", "1", "请输入提现金额");
        submit(cash, ".", "1", "请输入提现金额");
        submit(cash, "99.99", "1", "提现金额不能小于100元");
        submit(cash, "100", "", "请输入支付密码");
        submit(cash, "100", "1", "请先设置支付密码");
        // Set on the backend user between taps without restarting the screen, and the next submit
        // already sees it.
        user.payPass = "2468";
        submit(cash, "100", "1357", "支付密码错误");
        submit(cash, "150.01", "2468", "余额不足");
        // None of the refusals closes the screen, moves the balance or creates a CASH order.
        assertFalse(cash.isFinishing());
        assertEquals(new BigDecimal("150"), user.balance);
        assertTrue(BACKEND.money.orders(user, MoneyApi.CASH).isEmpty());
    }

    @Test
    public void theBankPickerUnbindsAddsAndHandsBackACard() throws Exception {
        User user = saver("500", "1");
        card(user, CardApi.DEBIT, "1", "工商银行", "6212260000001111");
        // The profile is cached before start. The later realnameStatus change is also cached
        // before add is tapped, so add reads the real-name status from that cache.
        cacheInfo(user);
        CashWithdrawalActivity cash = start(CashWithdrawalActivity.class, null);
        // The screen shows the card added last, which the picker lists at position 1.
        assertEquals("工商银行", text(cash, R.id.tv_bank_name));
        click(cash.findViewById(R.id.rl_select_bank));
        // sent keeps the request intent so the picker's result can be fed back to cash at the end.
        ShadowActivity.IntentForResult sent = shadowOf(cash).getNextStartedActivityForResult();
        SaveBankListActivity pick = follow(sent.intent);
        assertEquals(2, list(pick).getAdapter().getItemCount());
        assertEquals("工商银行 **** **** ****1111", row(list(pick), 1, R.id.tv_name, R.id.tv_number));

        // Unbinding the 1111 card asks for confirmation first. Afterwards one row remains, and the
        // backend's debitCard is the 建设银行 card.
        click(list(pick).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_del));
        assertEquals("确认解绑吗", dialogText(R.id.prompt_content));
        dialogClick(R.id.prompt_sure);
        assertEquals("解绑成功", toast());
        assertEquals(1, list(pick).getAdapter().getItemCount());
        assertEquals("建设银行", user.debitCard.bankName);

        click(pick.findViewById(R.id.tv_add));
        Intent add = next(pick);
        // For a real-named user, add opens AddCardActivity with Data "2".
        assertEquals(AddCardActivity.class.getName() + " 2", add.getComponent().getClassName() + " " + add.getSerializableExtra("Data"));
        // With realnameStatus "0" cached, add shows a dialog whose tv_ok opens
        // AuthenticationActivity.
        user.realnameStatus = "0";
        cacheInfo(user);
        click(pick.findViewById(R.id.tv_add));
        dialogClick(R.id.tv_ok);
        assertEquals(AuthenticationActivity.class.getName(), next(pick).getComponent().getClassName());

        // Tapping a row finishes the picker with a result, and receiveResult hands it to cash,
        // which then shows that card. On this path the tail label is checked with a full-width
        // colon.
        click(list(pick).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(pick.isFinishing());
        shadowOf(cash).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("建设银行 (尾号：9876)", text(cash, R.id.tv_bank_name) + " " + text(cash, R.id.tv_number));
    }

    @Test
    public void theBankPickerLoadsOnePageAtATimeAndStartsOverAfterAnUnbinding() {
        User user = saver("500", "1");
        // With saver's card this makes 20; %05d pads i so the numbers end 00001 to 00019.
        for (int i = 1; i < 20; i++) {
            card(user, CardApi.DEBIT, "1", "工商银行", String.format("62122600000%05d", i));
        }
        SaveBankListActivity pick = start(SaveBankListActivity.class, null);
        // Rows load ten per page: 10 at first, then 20 after scrolling to the end.
        assertEquals(10, list(pick).getAdapter().getItemCount());
        scrollToEnd(list(pick));
        assertEquals(20, list(pick).getAdapter().getItemCount());
        // Past the last full page nothing more comes; cards added since show on the next scroll.
        scrollToEnd(list(pick));
        // Five more cards make 25, and the next scroll brings the part-full third page.
        for (int i = 20; i < 25; i++) {
            card(user, CardApi.DEBIT, "1", "工商银行", String.format("62122600000%05d", i));
        }
        scrollToEnd(list(pick));
        assertEquals(25, list(pick).getAdapter().getItemCount());

        // Row 0 is saver's 建设银行 card. Unbinding it restarts from page one, so 10 rows remain and
        // the 0001 card leads.
        click(holder(list(pick), 0).findViewById(R.id.btn_del));
        dialogClick(R.id.prompt_sure);
        assertEquals("解绑成功", toast());
        assertEquals(10, list(pick).getAdapter().getItemCount());
        assertEquals("工商银行 **** **** ****0001", row(list(pick), 0, R.id.tv_name, R.id.tv_number));
        scrollToEnd(list(pick));
        assertEquals(20, list(pick).getAdapter().getItemCount());
    }

    @Test
    public void recordsFilterByStatusAndDatesAndLoadByPage() throws Exception {
        User user = saver("0", "1");
        for (int i = 1; i <= 14; i++) {
            // Amounts 101 to 114 are dated May 1 to 14; orders 1 to 12 have status "0", order 13
            // has "1" and order 14 has "2".
            order(user, MoneyApi.CASH, "", String.valueOf(100 + i), i <= 12 ? "0" : String.valueOf(i - 12), String.format("2024-05-%02d 09:30:00", i));
        }
        CashWithdrawalListActivity records = start(CashWithdrawalListActivity.class, null);
        pagesOfTen(records, 12);

        click(records.findViewById(R.id.tv_right));
        // tv_2 sets a status filter and only an end date is chosen, so the filter asks for a start
        // date.
        click(records.findViewById(R.id.tv_2));
        pickDate(records, R.id.tv_end_time, 2024, 5, 20);
        click(records.findViewById(R.id.tv_ok));
        assertEquals("请输入开始时间", toast());
        // May 13 to 20 holds orders 13 and 14. With tv_2, only the status "2" order, 114, is left,
        // and it shows as rejected.
        pickDate(records, R.id.tv_start_time, 2024, 5, 13);
        click(records.findViewById(R.id.tv_ok));
        assertEquals(1, list(records).getAdapter().getItemCount());
        assertEquals("114.00 驳回", row(list(records), 0, R.id.tv_money, R.id.tv_state));
        // tv_3 picks status "1" within the same dates, which leaves order 113, shown as a success.
        click(records.findViewById(R.id.tv_3));
        click(records.findViewById(R.id.tv_ok));
        assertEquals("113.00 成功", row(list(records), 0, R.id.tv_money, R.id.tv_state));
        // 清空 shows every status, within the dates still chosen.
        click(records.findViewById(R.id.tv_clean));
        // These are orders 13 and 14, the only ones between May 13 and 20.
        assertEquals(2, list(records).getAdapter().getItemCount());
    }

    @Test
    public void recordsLoadTheNextPageOnceWhileItIsOnTheWay() {
        User user = saver("0", "1");
        for (int i = 1; i <= 25; i++) {
            order(user, MoneyApi.CASH, "", String.valueOf(100 + i), "0", String.format("2024-06-%02d 09:30:00", i));
        }
        CashWithdrawalListActivity records = start(CashWithdrawalListActivity.class, null);
        // One scrollToEnd ends at 20, not 25: reaching the end again while page two is on the way
        // does not ask for another page.
        scrollToEnd(list(records));
        assertEquals(20, list(records).getAdapter().getItemCount());
    }
}
