/*
 * Drives BreakFaithActivity, the paid credit check, through its input checks, its payment and its
 * result screens against the BACKEND stub. Each test logs in a user with a set balance through
 * loginWith, opens a check with check(), goes through submit() or pay(), then reads the next
 * started screen with followNext. Paying by balance lowers user.balance on the stub, while the
 * other option leaves an order in BACKEND.services.orders unpaid until its paid flag is set.
 * Several tests then resubmit a paid check and verify that it reopens its result without a second
 * charge.
 */
package com.belmenix.silvergarden.home;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.ServicesApi;
import com.belmenix.silvergarden.stub.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The credit checks as HomeFragment starts them: Data "1" (dishonesty) or "2" (online-loan overdue). */
@RunWith(RobolectricTestRunner.class)
public class BreakFaithActivityTest {
    /**
     * The id that yields two records in both check types; the other ids in these tests give empty
     * or failed results.
     */
    private static final String WANG_ID = "110101198001011232";
    /**
     * Set by loginWith; tests compare its balance after payments, since the stub changes it there.
     */
    private User user;

    /** A logged-in user with that balance, whose profile is cached as SplashActivity caches it. */
    private void loginWith(String balance) {
        user = newUser();
        // assertEquals on BigDecimal also compares scale, so expected balances are written the
        // same plain way, e.g. new BigDecimal("7").
        user.balance = new BigDecimal(balance);
        login(user);
        Gson gson = new Gson();
        // Round-tripping user.info() through Backend.ok and Gson gives AppDiskCache a MineInfoData
        // in the app's own type.
        AppDiskCache.setInfo(gson.fromJson(gson.toJson(Backend.ok("", user.info())), MineInfoData.class));
    }

    private BreakFaithActivity check(String type, String name, String idcard, String phone) {
        // The type goes in as the start data, "1" or "2" as the class comment gives them.
        BreakFaithActivity activity = start(BreakFaithActivity.class, type);
        ((TextView) activity.findViewById(R.id.tv_name)).setText(name);
        ((TextView) activity.findViewById(R.id.tv_number)).setText(idcard);
        ((TextView) activity.findViewById(R.id.tv_phone)).setText(phone);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Submits; returns the pay dialog if one opened. */
    private static Dialog submit(BreakFaithActivity activity) {
        click(activity.findViewById(R.id.btn_submit));
        // Only the latest dialog is looked at, and it counts only if it is showing and holds the
        // pay option; null means submit led to a toast or straight to a result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_pay_wechat) != null ? dialog : null;
    }

    private static Dialog pay(BreakFaithActivity activity, boolean byBalance) {
        // pay() needs submit to have opened the pay dialog, otherwise it fails with a
        // NullPointerException; with byBalance false the dialog's default option pays.
        Dialog dialog = submit(activity);
        if (byBalance) {
            click(dialog.findViewById(R.id.dialog_pay_balance));
        }
        click(dialog.findViewById(R.id.btn_submit));
        return dialog;
    }

    private static <T extends Activity> T followNext(Activity from, Class<T> type) throws Exception {
        // The class is asserted before follow() starts the intent, so a wrong screen fails showing
        // both names.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return follow(intent);
    }

    private ServicesApi.Order lastOrder(String name) {
        // Searching from the newest means a repeated name returns the latest order; null when no
        // order matches.
        for (int i = BACKEND.services.orders.size() - 1; i >= 0; i--) {
            if (BACKEND.services.orders.get(i).realName.equals(name)) {
                return BACKEND.services.orders.get(i);
            }
        }
        return null;
    }

    @Test
    public void showsTheFeeOfTheTypeAndChecksTheInputs() {
        loginWith("0");
        BreakFaithActivity faith = check("1", "", "", "");
        // Type "1" costs 5 and hides the phone row, while type "2" below costs 10 and shows it.
        assertEquals("5元", text(faith, R.id.tv_money));
        assertEquals(View.GONE, faith.findViewById(R.id.lin_phone).getVisibility());
        // Inputs are checked in order (name, then id, and for type 2 the phone), each with its own
        // toast.
        submit(faith);
        assertEquals("请输入真实姓名", toast());
        ((TextView) faith.findViewById(R.id.tv_name)).setText("王五");
        submit(faith);
        assertEquals("请输入身份证号码", toast());

        BreakFaithActivity due = check("2", "王五", WANG_ID, "");
        assertEquals("查网贷逾期", text(due, R.id.tv_title));
        assertEquals("10元", text(due, R.id.tv_money));
        assertEquals(View.VISIBLE, due.findViewById(R.id.lin_phone).getVisibility());
        assertNull(submit(due));
        assertEquals("请输入手机号码", toast());
        // A failed input check starts nothing, so next() is null.
        assertNull(next(due));
    }

    @Test
    public void dishonestyCheckPaidByBalanceListsTheRecordsAndThenShowsThemAtOnce() throws Exception {
        loginWith("12");
        BreakFaithActivity faith = check("1", "王五", WANG_ID, "");
        Dialog dialog = submit(faith);
        // Balance 12 against a fee of 5: the dialog shows both, and paying by balance leaves 12 −
        // 5 = 7.
        assertEquals("¥5元", ((TextView) dialog.findViewById(R.id.dialog_pay_money)).getText().toString());
        assertEquals("¥12", ((TextView) dialog.findViewById(R.id.dialog_pay_amount)).getText().toString());
        click(dialog.findViewById(R.id.dialog_pay_balance));
        click(dialog.findViewById(R.id.btn_submit));
        // A successful payment closes the dialog before the result screen opens.
        assertFalse(dialog.isShowing());
        assertEquals(new BigDecimal("7"), user.balance);
        LostLetterInfoActivity info = followNext(faith, LostLetterInfoActivity.class);
        RecyclerView list = info.findViewById(R.id.rv_untrustworthy);
        // The person with records gets two rows; name, age and case number are read from the first
        // bound row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("王五", text(info, R.id.item_letter_name));
        assertEquals("45岁", text(info, R.id.item_letter_age));
        assertEquals("(2019)京0101执1234号", text(info, R.id.item_letter_caseNum));
        assertEquals(View.GONE, info.findViewById(R.id.lin_fail).getVisibility());

        // The paid result is shown again without another payment ("result").
        assertNull(submit(faith));
        // The resubmit opens the same result screen with no dialog, and the balance stays at 7.
        assertEquals(LostLetterInfoActivity.class.getName(), next(faith).getComponent().getClassName());
        assertEquals(new BigDecimal("7"), user.balance);
    }

    @Test
    public void dishonestyCheckWithNoRecordsOrAFailedQuery() throws Exception {
        // Balance 10 covers two checks at 5 each: 10 − 5 − 5 = 0 at the end.
        loginWith("10");
        BreakFaithActivity none = check("1", "赵六", "330106197511087892", "");
        pay(none, true);
        LostLetterInfoActivity empty = followNext(none, LostLetterInfoActivity.class);
        // With no records, lin_fail shows over an empty list, and iv_fail_query closes the screen.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_fail).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_untrustworthy)).getAdapter().getItemCount());
        click(empty.findViewById(R.id.iv_fail_query));
        assertTrue(empty.isFinishing());

        // A wrong check digit: the submitted query fails, and asking again fetches the same token ("step3").
        BreakFaithActivity wrong = check("1", "赵六", "330106197511087893", "");
        pay(wrong, true);
        // The failed query opens QueryFailActivity with its message; iv_back finishes that screen.
        QueryFailActivity fail = followNext(wrong, QueryFailActivity.class);
        assertEquals("身份证号码有误，查询失败", text(fail, R.id.tv_fail_message));
        click(fail.findViewById(R.id.iv_back));
        assertTrue(fail.isFinishing());
        // Asking again reopens the fail screen without a dialog, and the balance stays 0, so the
        // failure is not charged twice.
        assertNull(submit(wrong));
        assertEquals(QueryFailActivity.class.getName(), next(wrong).getComponent().getClassName());
        assertEquals(new BigDecimal("0"), user.balance);
    }

    @Test
    public void balanceShortOfTheFeeIsRefused() {
        loginWith("9");
        // Balance 9 is below the type-2 fee of 10, so paying by balance shows the shortage toast,
        // starts nothing and leaves the 9.
        BreakFaithActivity due = check("2", "王五", WANG_ID, "13900000009");
        pay(due, true);
        assertEquals("余额不足", toast());
        assertNull(next(due));
        assertEquals(new BigDecimal("9"), user.balance);
    }

    @Test
    public void overdueCheckPaidByBalanceShowsThePersonAndRecords() throws Exception {
        loginWith("10");
        BreakFaithActivity due = check("2", "王五", WANG_ID, "13900000001");
        pay(due, true);
        // 10 − 10 = 0: the type-2 fee takes the whole balance.
        assertEquals(new BigDecimal("0"), user.balance);
        OverdueRecrodActivity record = followNext(due, OverdueRecrodActivity.class);
        assertEquals("王五", text(record, R.id.tv_overdue_name));
        assertEquals("13900000001", text(record, R.id.tv_overdue_phone));
        assertEquals(WANG_ID, text(record, R.id.tv_overdue_idcard));
        RecyclerView rows = record.findViewById(R.id.rv_overdue_recy);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows are read by child index: the first is a bank record, the second a non-bank one with
        // its province.
        assertEquals("银行", ((TextView) rows.getChildAt(0).findViewById(R.id.item_overdue_type)).getText().toString());
        assertEquals("非银行", ((TextView) rows.getChildAt(1).findViewById(R.id.item_overdue_type)).getText().toString());
        assertEquals("河北廊坊市", ((TextView) rows.getChildAt(1).findViewById(R.id.item_overdue_province)).getText().toString());
        // back finishes the record screen; resubmitting after that opens it again without paying.
        click(record.findViewById(R.id.back));
        assertTrue(record.isFinishing());

        // A result that exists is shown directly (9999).
        assertNull(submit(due));
        assertEquals(OverdueRecrodActivity.class.getName(), next(due).getComponent().getClassName());
    }

    @Test
    public void overdueCheckWithNoRecordsOrAFailureCode() throws Exception {
        // Balance 20 pays two type-2 checks of 10 each.
        loginWith("20");
        BreakFaithActivity none = check("2", "赵六", "330106197511087892", "13900000003");
        pay(none, true);
        OverdueRecrodActivity empty = followNext(none, OverdueRecrodActivity.class);
        assertEquals("赵六", text(empty, R.id.tv_overdue_name));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_overdue_recy)).getAdapter().getItemCount());

        // A 17-character id makes the paid query fail and opens the fail screen with the id
        // message.
        BreakFaithActivity wrong = check("2", "赵六", "33010619751108789", "13900000003");
        pay(wrong, true);
        assertEquals("身份证号码有误，查询失败", text(followNext(wrong, QueryFailActivity.class), R.id.tv_fail_message));
    }

    @Test
    public void wechatPayLeavesTheCheckUnpaidUntilTheOrderIsPaid() throws Exception {
        loginWith("20");
        BreakFaithActivity faith = check("1", "李四", "440305199002154566", "");
        // Balance chosen, then the dialog closed: the next dialog starts on WeChat again.
        click(submit(faith).findViewById(R.id.dialog_pay_balance));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_close));
        // With the default option no balance is taken: an order is created and no result screen
        // starts.
        pay(faith, false);
        assertEquals(new BigDecimal("20"), user.balance);
        assertNull(next(faith));
        // The order is found by name in BACKEND.services.orders; its paid flag decides whether a
        // resubmit shows the pay dialog again.
        ServicesApi.Order order = lastOrder("李四");
        assertFalse(order.paid);
        // No WeChat here, so nothing pays it: the check asks for payment again.
        assertTrue(submit(faith).isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        order.paid = true; // as WeChat's payment notice would
        // With paid set, the resubmit skips the dialog and opens the result, here the empty one
        // for this person.
        assertNull(submit(faith));
        LostLetterInfoActivity info = followNext(faith, LostLetterInfoActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.lin_fail).getVisibility());

        BreakFaithActivity due = check("2", "王五", WANG_ID, "13900000002");
        pay(due, false);
        // The overdue check works the same way: marking its latest order paid lets the resubmit
        // show the records with the phone that was typed.
        lastOrder("王五").paid = true;
        assertNull(submit(due));
        assertEquals("13900000002", text(followNext(due, OverdueRecrodActivity.class), R.id.tv_overdue_phone));
    }
}
