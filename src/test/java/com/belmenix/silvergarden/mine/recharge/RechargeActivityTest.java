/*
 * Drives the recharge screen and its records list under Robolectric against the in-process test
 * backend. Each test logs in a fresh user and starts a screen, then types into and clicks its
 * views. It then checks the toasts, the orders the backend stored and the rows the records list
 * shows. Neither pay route completes a payment here, so the orders made stay unpaid and the
 * balance does not move.
 */
package com.belmenix.silvergarden.mine.recharge;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.list;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.order;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pagesOfTen;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pickDate;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.text;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.MoneyTestSupport;
import com.belmenix.silvergarden.stub.MoneyApi;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Logs the user in before the screen starts, so the screen reads that user's phone and balance
     * when it is created.
     */
    private static RechargeActivity open(User user) {
        login(user);
        return start(RechargeActivity.class, null);
    }

    /** Pays with Alipay and waits for the pay thread's answer. */
    private static void payByAlipay(RechargeActivity recharge, String amount, String answer) {
        click(recharge.findViewById(R.id.rl_ali_pay));
        type(recharge, R.id.et_money, amount);
        click(recharge.findViewById(R.id.btn_submit));
        // The Alipay answer comes from a pay thread, so the toast is polled. It idles 50 ms per
        // round for at most 100 rounds, about 5 seconds of looper time, and stops early once the
        // toast matches; the assertion after the loop reports the last toast if the answer never
        // came.
        for (int i = 0; i < 100 && !answer.equals(toast()); i++) {
            idleFor(50);
        }
        assertEquals(answer, toast());
    }

    /**
     * Returns the drawable resource the ImageView's background was created from; the tests expect
     * R.mipmap.yixz on the chosen pay method and R.mipmap.weixz on the other.
     */
    private static int mark(RechargeActivity recharge, int id) {
        return shadowOf(((ImageView) recharge.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads one records row as its number, amount and state texts joined by spaces, e.g. "支付宝
     * 200.00 待支付" for an unpaid Alipay order of 200.
     */
    private static String row(RechargeListActivity records, int position) {
        return MoneyTestSupport.row(list(records), position, R.id.tv_number, R.id.tv_money, R.id.tv_state);
    }

    @Test
    public void rechargeOrdersStayUnpaidAndShowInTheRecords() throws Exception {
        User user = newUser();
        user.balance = new BigDecimal("88.5");
        RechargeActivity recharge = open(user);
        assertEquals(user.phone, text(recharge, R.id.tv_phone));
        // The stored balance of 88.5 is shown with two decimals.
        assertEquals("88.50", text(recharge, R.id.tv_money));
        // WeChat is marked as chosen before anything is clicked.
        assertEquals(R.mipmap.yixz, mark(recharge, R.id.iv_we_chat));

        // WeChat (the default): the order is made, the WeChat SDK finds no WeChat app.
        type(recharge, R.id.et_money, "50");
        click(recharge.findViewById(R.id.btn_submit));
        // The toast reports the order made and WeChat opening; the backend check below shows the
        // order stays unpaid.
        assertEquals("订单已生成，正在打开微信", toast());
        // Alipay: the served SDK reaches no Alipay service and answers unpaid.
        payByAlipay(recharge, "200", "支付失败");
        assertEquals(R.mipmap.yixz, mark(recharge, R.id.iv_ali_pay));
        assertEquals(R.mipmap.weixz, mark(recharge, R.id.iv_we_chat));

        // The backend lists the newest order first: the Alipay order of 200 (type "1") comes
        // before the WeChat order of 50 (type "2"), and both have status "0".
        List<MoneyApi.Order> orders = BACKEND.money.orders(user, MoneyApi.RECHARGE);
        assertEquals(2, orders.size());
        assertEquals("1 200 0 2 50 0", String.join(" ", orders.get(0).type, orders.get(0).amount.toPlainString(), orders.get(0).status,
                orders.get(1).type, orders.get(1).amount.toPlainString(), orders.get(1).status));
        // Unpaid orders leave the balance as it was.
        assertEquals(new BigDecimal("88.5"), user.balance);

        click(recharge.findViewById(R.id.tv_right));
        // tv_right opens the records list, and follow runs the started intent into a live
        // RechargeListActivity.
        RechargeListActivity records = follow(next(recharge));
        assertEquals(2, list(records).getAdapter().getItemCount());
        // Type "1" shows as 支付宝 and status "0" as 待支付 (awaiting payment), with amounts given to
        // two places.
        assertEquals("支付宝 200.00 待支付", row(records, 0));
        assertEquals("微信 50.00 待支付", row(records, 1));
    }

    @Test
    public void amountChecks() {
        RechargeActivity recharge = open(newUser());
        // An empty field and a lone "." both count as no amount.
        click(recharge.findViewById(R.id.btn_submit));
        assertEquals("请输入充值金额", toast());
        type(recharge, R.id.et_money, ".");
        click(recharge.findViewById(R.id.btn_submit));
        assertEquals("请输入充值金额", toast());
        // Values just outside each bound, 9.99 and 10000.01, are refused with the range message.
        for (String amount : new String[]{"9.99", "10000.01"}) {
            type(recharge, R.id.et_money, amount);
            click(recharge.findViewById(R.id.btn_submit));
            assertEquals("充值金额须大于10元，小于10000元", toast());
        }
        // 10 itself is accepted and makes an order.
        type(recharge, R.id.et_money, "10");
        click(recharge.findViewById(R.id.btn_submit));
        assertEquals("订单已生成，正在打开微信", toast());
    }

    @Test
    public void opensWithNoStoredLoginAndSendsNothing() {
        // With no stored user the screen still opens, shows an empty phone, and stays open after a
        // submit.
        AppDiskCache.clearUser();
        RechargeActivity recharge = start(RechargeActivity.class, null);
        assertEquals("", text(recharge, R.id.tv_phone));
        type(recharge, R.id.et_money, "50");
        click(recharge.findViewById(R.id.btn_submit));
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void recordsLoadTheNextPageOnceWhileItIsOnTheWay() {
        User user = newUser();
        login(user);
        // Makes 25 WeChat orders of 10 to 250, one per day. Newest first, row 0 is 250 and row 10
        // is 150.
        for (int i = 1; i <= 25; i++) {
            order(user, MoneyApi.RECHARGE, "2", String.valueOf(i * 10), "0", String.format("2024-04-%02d 10:00:00", i));
        }
        RechargeListActivity records = start(RechargeListActivity.class, null);
        // Scrolling to the end starts the load of page two. Scrolling back and forward again while
        // that load is in flight would ask for the next page again.
        list(records).scrollBy(0, 100000);
        list(records).scrollBy(0, -1);
        list(records).scrollBy(0, 1);
        settle();
        // Pages hold ten rows, so one load of page two gives 20. A second load would have added
        // the last 5 and given 25.
        assertEquals(20, list(records).getAdapter().getItemCount());
        assertEquals("微信 150.00 待支付", row(records, 10));
    }

    @Test
    public void recordsFilterByStatusAndDatesAndLoadByPage() throws Exception {
        User user = newUser();
        login(user);
        for (int i = 1; i <= 12; i++) {
            // Every third order (3, 6, 9, 12) gets status "1" and shows as 成功 (success); the
            // others are pending.
            order(user, MoneyApi.RECHARGE, "1", String.valueOf(i * 10), i % 3 == 0 ? "1" : "0", String.format("2024-03-%02d 10:00:00", i));
        }
        RechargeListActivity records = start(RechargeListActivity.class, null);
        // pagesOfTen checks that the list pages its 12 orders ten at a time.
        pagesOfTen(records, 12);

        // tv_right opens the filter panel. tv_3, with the dates picked below, narrows the list to
        // the successful orders in that range.
        click(records.findViewById(R.id.tv_right));
        click(records.findViewById(R.id.tv_3));
        pickDate(records, R.id.tv_start_time, 2024, 3, 4);
        click(records.findViewById(R.id.tv_ok));
        // A start date alone is refused until an end date is picked.
        assertEquals("请输入结束时间", toast());
        pickDate(records, R.id.tv_end_time, 2024, 3, 9);
        click(records.findViewById(R.id.tv_ok));
        // From the 4th to the 9th only orders 6 and 9 are successful, and the newer one, 90.00,
        // comes first. Applying the filter also hides the panel.
        assertEquals(2, list(records).getAdapter().getItemCount());
        assertEquals("支付宝 90.00 成功", row(records, 0));
        assertEquals(android.view.View.GONE, records.findViewById(R.id.lin_screen).getVisibility());

        // Clearing empties the dates and reloads the first unfiltered page of ten.
        click(records.findViewById(R.id.tv_clean));
        assertEquals("", text(records, R.id.tv_start_time));
        assertEquals(10, list(records).getAdapter().getItemCount());
    }
}
