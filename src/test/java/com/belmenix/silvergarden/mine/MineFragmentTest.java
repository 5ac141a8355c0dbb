/*
 * Robolectric tests that sign a user from the stub backend (BACKEND) into MainActivity, switch to
 * the Mine tab and drive it and the screens it opens: profile, pay password, avatar upload and
 * logout, wallet, transaction records and rates. Each test builds users with newUser(), sets their
 * fields and seeds backend records before opening anything, because the tab and its screens read
 * that state when they load. openMine must run before mine() or openFromMine(), which look up the
 * tab's fragment inside the returned activity. The helpers are public static so other tests can
 * reach the Mine tab the same way.
 */
package com.belmenix.silvergarden.mine;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.pull;
import static com.belmenix.silvergarden.TestSupport.scrollToEnd;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.dialogClick;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.holder;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.list;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.loading;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.order;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pagesOfTen;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.pickDate;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.row;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.text;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.type;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.unanswered;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.home.HelpCenterActivity;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.activity.InviteFriendsActivity;
import com.belmenix.silvergarden.mine.activity.MineBankListActivity;
import com.belmenix.silvergarden.mine.activity.MineInfoActivity;
import com.belmenix.silvergarden.mine.activity.MineRateActivity;
import com.belmenix.silvergarden.mine.activity.MineTransactionActivity;
import com.belmenix.silvergarden.mine.activity.MineWalletActivity;
import com.belmenix.silvergarden.mine.carry_money.CashWithdrawalActivity;
import com.belmenix.silvergarden.mine.message.MessageActivity;
import com.belmenix.silvergarden.mine.quick_collection.QuickCollectionActivity;
import com.belmenix.silvergarden.mine.recharge.RechargeActivity;
import com.belmenix.silvergarden.mine.set.ModifyPwdActivity;
import com.belmenix.silvergarden.mine.set.SetUpActivity;
import com.belmenix.silvergarden.mine.upgrade.UpgradeActivity;
import com.belmenix.silvergarden.splash.SplashActivityTest;
import com.belmenix.silvergarden.stub.ManageApi;
import com.belmenix.silvergarden.stub.MoneyApi;
import com.belmenix.silvergarden.stub.ServicesApi;
import com.belmenix.silvergarden.stub.User;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Signs in as the user, opens MainActivity and selects its Mine tab. */
    public static ActivityController<MainActivity> openMine(User user) {
        // Logging in before the activity is built means MainActivity already has the signed-in
        // user when setup() creates it.
        login(user);
        // setup() takes the activity through create, start and resume, so its tabs and fragments
        // exist when this returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The tab is chosen with a click, as a user would, so MineFragment is added through
        // MainActivity's own tab handling.
        click(main.get().findViewById(R.id.tab_mine));
        return main;
    }

    /** A view of the Mine tab (other tabs have views with the same ids). */
    public static <T extends View> T mine(MainActivity main, int id) {
        // The first MineFragment found in the manager's list is used; its getView() must already
        // exist, or the lookup fails with a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        // Reached when no MineFragment is attached, for example before openMine or after the tab
        // was removed.
        throw new AssertionError("no Mine tab");
    }

    /** Clicks the Mine tab's view and follows the screen it opens. */
    public static <T extends Activity> T openFromMine(MainActivity main, int id) throws Exception {
        click(mine(main, id));
        // next(main) is the intent that the click made main start; follow turns that intent into
        // the started screen.
        return follow(next(main));
    }

    private static String mineText(MainActivity main, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) mine(main, id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheProfileAndEachRowOpensItsScreen() throws Exception {
        User user = newUser();
        user.realname = "李四";
        user.balance = new BigDecimal("88.50");
        user.level = "second";
        // A message waiting for the user makes the message icon the unread variant asserted below;
        // the next test, with no message, expects the other icon.
        BACKEND.mine.send(user, "到账通知", "您的收益已到账");
        MainActivity main = openMine(user).get();
        // Level "second" shows as 白银会员, and the balance 88.50 is shown with ¥ and two decimals.
        assertEquals("李四 白银会员 ¥88.50", mineText(main, R.id.tv_name) + " " + mineText(main, R.id.tv_member) + " " + mineText(main, R.id.tv_money));
        assertEquals(R.mipmap.xioax_y, shadowOf(((ImageView) mine(main, R.id.iv_message)).getDrawable()).getCreatedFromResId());
        // Showing the tab also stores the loaded profile in AppDiskCache, with the level's display
        // name.
        assertEquals("白银会员", AppDiskCache.getInfo().info.level_name);

        // Pairs of view id and the screen a click on it must start; each click's intent is checked
        // before the next click.
        Object[][] rows = {{R.id.iv_message, MessageActivity.class}, {R.id.iv_setup, SetUpActivity.class},
                {R.id.iv_quick_collection, QuickCollectionActivity.class}, {R.id.rl_info, MineInfoActivity.class},
                {R.id.tv_wallet, MineWalletActivity.class}, {R.id.tv_recharge, RechargeActivity.class},
                {R.id.tv_transaction, MineTransactionActivity.class}, {R.id.tv_rate, MineRateActivity.class},
                {R.id.tv_friend, InviteFriendsActivity.class}, {R.id.tv_update, UpgradeActivity.class},
                {R.id.tv_help, HelpCenterActivity.class}};
        for (Object[] row : rows) {
            click(mine(main, (Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), next(main).getComponent().getClassName());
        }
        // 银行卡 switches to the Card tab.
        click(mine(main, R.id.tv_card));
        // Unlike the other rows, this one starts no screen: success is the Card tab being checked
        // in the tab group.
        assertEquals(R.id.tab_card, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());

        // Closed while the profile it asked for is on its way: the reply finds no screen and is let go.
        Fragment tab = null;
        // Keeps the last MineFragment in the list; the assertion below needs the fragment object
        // itself, not only its view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                tab = fragment;
            }
        }
        // The listener is read from SwipeRefreshLayout's private mListener by reflection so
        // onRefresh() runs directly, starting a profile request without a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.refresh))).onRefresh();
        // commitNow removes the fragment at once, before settle() lets the pending reply arrive.
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        settle();
        // The test passes only if delivering the reply to the detached fragment threw nothing;
        // getActivity() being null shows it really was detached.
        assertNull(tab.getActivity());
    }

    @Test
    public void withdrawalAsksForAPayPasswordUntilOneIsSet() throws Exception {
        User user = newUser();
        MainActivity main = openMine(user).get();
        // A user with no waiting message gets the read message icon.
        assertEquals(R.mipmap.xiaox_wme, shadowOf(((ImageView) mine(main, R.id.iv_message)).getDrawable()).getCreatedFromResId());
        click(mine(main, R.id.tv_cash_withdrawal));
        dialogClick(R.id.tv_clean);
        // Cancelling the dialog starts no screen.
        assertNull(next(main));
        click(mine(main, R.id.tv_cash_withdrawal));
        dialogClick(R.id.tv_ok);
        Intent set = next(main);
        // Data "2" is the mode ModifyPwdActivity is started in here; in it the title is the
        // pay-password one and the first password field is hidden.
        assertEquals("2", set.getSerializableExtra("Data"));
        ModifyPwdActivity pwd = follow(set);
        assertEquals("交易密码设置", text(pwd, R.id.tv_title));
        assertEquals(View.GONE, pwd.findViewById(R.id.et_pwd1).getVisibility());
        type(pwd, R.id.et_pwd2, "246810");
        type(pwd, R.id.et_pwd3, "246810");
        click(pwd.findViewById(R.id.btn_submit));
        assertEquals("交易密码设置成功", toast());
        assertTrue(pwd.isFinishing());
        // The submit reached the backend: the stub user now holds the new pay password.
        assertEquals("246810", user.payPass);

        // The tab is refreshed first so its profile reflects the new pay password; then the
        // withdrawal click goes straight to CashWithdrawalActivity with no dialog.
        pull(mine(main, R.id.refresh));
        click(mine(main, R.id.tv_cash_withdrawal));
        assertEquals(CashWithdrawalActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void profileUploadsTheAvatarShownOnTheMineTabAndLogsOut() throws Exception {
        User user = newUser();
        user.nickName = "小明";
        user.unionid = "wx-union-1";
        user.loginTime = "2024-05-01 08:00:00";
        ActivityController<MainActivity> main = openMine(user);
        // A new user has no avatar, so the head image starts empty.
        assertNull(((ImageView) mine(main.get(), R.id.iv_head)).getDrawable());
        // A profile that fails to load closes its progress dialog.
        unanswered("my/info_my", () -> start(MineInfoActivity.class, null));
        // The info screen was started while my/info_my had no route; its progress dialog must
        // still close.
        assertFalse(loading());
        MineInfoActivity info = openFromMine(main.get(), R.id.rl_info);
        // 已绑定 comes from the unionid set above; a user whose level was not set shows 青铜会员.
        assertEquals("小明 " + user.phone + " 已绑定 青铜会员 " + user.regTime + " 2024-05-01 08:00:00", text(info, R.id.tv_name) + " "
                + text(info, R.id.tv_phone) + " " + text(info, R.id.tv_we_chat) + " " + text(info, R.id.tv_state) + " "
                + text(info, R.id.tv_time1) + " " + text(info, R.id.tv_time2));

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // Copies a PNG from the app's resources into the cache directory as the file the picker
        // will return.
        Files.write(png.toPath(), Files.readAllBytes(new File("src/main/res/mipmap/small_txmr.png").toPath()));
        click(info.findViewById(R.id.rl_phone));
        // The click starts the picture picker for a result with request code 188.
        ShadowActivity.IntentForResult sent = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(188, sent.requestCode);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, sent.intent).setup().get();
        // The picker has itself started another activity for a result; answering that with
        // RESULT_OK and the file's Uri lets the picker build its own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        Intent picked = shadowOf(picker).getResultIntent();
        // info is reassigned later in this test, so the lambda captures this unchanging copy
        // instead.
        MineInfoActivity upload = info;
        // An upload that fails closes its progress dialog and keeps the screen.
        unanswered("my/sava_userImage", () -> {
            // The picked image is delivered while my/sava_userImage has no route, so the upload
            // fails.
            shadowOf(upload).receiveResult(sent.intent, Activity.RESULT_OK, picked);
            settle();
        });
        assertFalse(loading() || info.isFinishing());
        // With the route back, the same result uploads successfully, and the screen finishes.
        shadowOf(info).receiveResult(sent.intent, shadowOf(picker).getResultCode(), picked);
        settle();
        assertTrue(info.isFinishing());
        // The backend's file store is keyed by the part of the avatar path after its last
        // "/files/"; for "x/files/a.png" the key is "a.png". The stored bytes must equal the
        // picked PNG.
        assertArrayEquals(Files.readAllBytes(png.toPath()), BACKEND.files.get(user.avatar.replaceFirst(".*/files/", "")));
        // Pausing and resuming makes the Mine tab load the profile again, now with the avatar; the
        // 500 ms idle gives the image time to load.
        main.pause().resume();
        idleFor(500);
        assertTrue(((ImageView) mine(main.get(), R.id.iv_head)).getDrawable() instanceof BitmapDrawable);

        info = openFromMine(main.get(), R.id.rl_info);
        click(info.findViewById(R.id.tv_exit));
        assertEquals("确认退出吗？", MoneyTestSupport.dialogText(R.id.prompt_content));
        dialogClick(R.id.prompt_sure);
        // Confirming logout clears the stored login, starts LoginActivity and finishes both the
        // info screen and MainActivity.
        assertNull(AppDiskCache.getLogin());
        assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());
        assertTrue(info.isFinishing() && main.get().isFinishing());
        // With the permissions granted and not a first run, the splash screen routes on login
        // state alone, and none is stored after logout.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivityTest.PERMISSIONS);
        SplashActivityTest.notFirstRun();
        assertEquals(LoginActivity.class, SplashActivityTest.routed());
    }

    @Test
    public void walletShowsBalanceProfitAndReferralsAndLinksMoneyScreens() throws Exception {
        User user = newUser();
        user.balance = new BigDecimal("300");
        User friend = newUser();
        // Two levels of referral: friend is referred by user, and a third user by friend, giving a
        // count of 1 for each level.
        friend.referrerId = user.id;
        newUser().referrerId = friend.id;
        BACKEND.manage.record(user.id, ManageApi.REPAYMENT, "12.5", System.currentTimeMillis());
        BACKEND.manage.record(user.id, ManageApi.ACTIVATION, "20", System.currentTimeMillis());
        MineWalletActivity wallet = openFromMine(openMine(user).get(), R.id.tv_wallet);
        // The total 32.50 is the repayment 12.5 plus the activation 20; each is also shown on its
        // own with two decimals.
        assertEquals("¥300.00 累计获得收益：¥32.50 1 1 ¥12.50 ¥20.00", text(wallet, R.id.tv_money_balance) + " "
                + text(wallet, R.id.tv_money_sum) + " " + text(wallet, R.id.tv_people_sun1) + " " + text(wallet, R.id.tv_people_sun2)
                + " " + text(wallet, R.id.tv_money1) + " " + text(wallet, R.id.tv_money2));
        click(wallet.findViewById(R.id.lin_pay));
        assertEquals(RechargeActivity.class.getName(), next(wallet).getComponent().getClassName());
        click(wallet.findViewById(R.id.lin_push));
        assertEquals(CashWithdrawalActivity.class.getName(), next(wallet).getComponent().getClassName());
    }

    @Test
    public void transactionsListTheUsersMoneyMovementsFilteredAndPaged() throws Exception {
        User user = newUser();
        // Of the four orders, the recharge of 60 with status "0" never appears in the list below,
        // which has 12 rows: eight manage records, the fee, two withdrawals and the recharge of
        // 50.
        order(user, MoneyApi.RECHARGE, "1", "50", "1", "2024-05-01 10:00:00");
        order(user, MoneyApi.RECHARGE, "2", "60", "0", "2024-05-01 11:00:00");
        order(user, MoneyApi.CASH, "", "100", "0", "2024-05-02 10:00:00");
        order(user, MoneyApi.CASH, "", "200", "1", "2024-05-03 10:00:00");
        ServicesApi.Order fee = new ServicesApi.Order();
        fee.type = "faith";
        // The fee order's identity fields are set empty because the records list only needs its
        // type, payment state, user, time and fee.
        fee.no = fee.realName = fee.idcard = fee.phone = "";
        fee.paid = true;
        fee.userId = user.id;
        fee.time = "2024-05-04 10:00:00";
        fee.fee = new BigDecimal("5");
        BACKEND.services.orders.add(fee);
        for (int day = 10; day < 18; day++) {
            // Eight records one day apart: day 10 is a repayment, days 11 to 17 are activations,
            // each 1.5.
            BACKEND.manage.record(user.id, day == 10 ? ManageApi.REPAYMENT : ManageApi.ACTIVATION, "1.5",
                    java.sql.Timestamp.valueOf("2024-05-" + day + " 09:00:00").getTime());
        }
        MineTransactionActivity log = openFromMine(openMine(user).get(), R.id.tv_transaction);
        RecyclerView rows = list(log);
        // Rows are newest first, so row 0 is the day-17 activation; its time cell holds date and
        // time split by a newline.
        assertEquals("激活奖励 2024-05-17\n09:00:00 +1.50", row(rows, 0, R.id.tv_state, R.id.tv_time, R.id.tv_money));
        // Ten rows show first, and scrolling to the end loads the other two, 12 in all.
        pagesOfTen(log, 12);
        // Row 7 is the day-10 repayment; rows 8 to 11 are the fee, the two withdrawals (status "1"
        // reads 提现成功, status "0" 提现申请) and the type "1" recharge.
        assertEquals("代还分润 好友代还分润 +1.50", row(rows, 7, R.id.tv_state, R.id.tv_content, R.id.tv_money));
        assertEquals("余额支付服务费 失信查询服务费 -5.00", row(rows, 8, R.id.tv_state, R.id.tv_content, R.id.tv_money));
        assertEquals("提现成功 -200.00", row(rows, 9, R.id.tv_state, R.id.tv_money));
        assertEquals("提现申请 -100.00", row(rows, 10, R.id.tv_state, R.id.tv_money));
        assertEquals("账户充值 支付宝充值 +50.00", row(rows, 11, R.id.tv_state, R.id.tv_content, R.id.tv_money));

        // The right-hand icon opens the filter panel with eight kind chips and two date fields.
        click(log.findViewById(R.id.iv_right));
        assertEquals(View.VISIBLE, log.findViewById(R.id.lin_screen).getVisibility());
        RecyclerView chips = log.findViewById(R.id.recycler2);
        assertEquals(8, chips.getAdapter().getItemCount());
        click(holder(chips, 5));
        TextView chip = (TextView) holder(chips, 5);
        // The chosen chip turns its text white.
        assertEquals("代还分润 " + Color.WHITE, chip.getText() + " " + chip.getCurrentTextColor());
        pickDate(log, R.id.tv_time_end, 2024, 5, 31);
        click(log.findViewById(R.id.tv_ok));
        assertEquals("请选择开始时间", toast());
        // The end date is cleared so the next check sees only a start date.
        type(log, R.id.tv_time_end, "");
        pickDate(log, R.id.tv_time_start, 2024, 5, 2);
        click(log.findViewById(R.id.tv_ok));
        assertEquals("请选择结束时间", toast());
        pickDate(log, R.id.tv_time_end, 2024, 5, 10);
        click(log.findViewById(R.id.tv_ok));
        assertEquals(View.GONE, log.findViewById(R.id.lin_screen).getVisibility());
        // From day 2 to day 10 with the 代还分润 chip, only the day-10 repayment remains, so the end
        // day counts as included.
        assertEquals(1, rows.getAdapter().getItemCount());
        click(log.findViewById(R.id.iv_right));
        click(holder(chips, 1));
        click(log.findViewById(R.id.tv_ok));
        // substring(0, 15) keeps the 4-character state, a space and the 10-character date,
        // dropping the time after the newline.
        assertEquals("提现申请 2024-05-02", row(rows, 0, R.id.tv_state, R.id.tv_time).substring(0, 15));
        click(log.findViewById(R.id.tv_clean));
        assertEquals("", text(log, R.id.tv_time_start));
        // Clearing resets the dates and reloads the first page of ten.
        assertEquals(10, rows.getAdapter().getItemCount());

        // At the end again before the next page came: that page is asked for once, and no later one with it.
        User busy = newUser();
        for (int i = 0; i < 25; i++) {
            // 25 records a second apart, so they span three pages of ten.
            BACKEND.manage.record(busy.id, ManageApi.ACTIVATION, "1", System.currentTimeMillis() - i * 1000L);
        }
        RecyclerView more = list(openFromMine(openMine(busy).get(), R.id.tv_transaction));
        scrollToEnd(more);
        // Only one more page was loaded after the first: 20 rows, not 25, which a second request
        // would have given.
        assertEquals(20, more.getAdapter().getItemCount());
    }

    @Test
    public void ratesForTheUsersLevelSortedWithTheirBanks() throws Exception {
        User user = newUser();
        user.level = "second";
        MineRateActivity rates = openFromMine(openMine(user).get(), R.id.tv_rate);
        RecyclerView groups = list(rates);
        // Level second gets two groups: repayment channels and collection channels.
        assertEquals(2, groups.getAdapter().getItemCount());
        RecyclerView repay = holder(groups, 0).findViewById(R.id.recycler);
        assertEquals("还款通道", row(groups, 0, R.id.tv_name));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < repay.getAdapter().getItemCount(); i++) {
            shown.append(row(repay, i, R.id.tv_name, R.id.tv_money_1)).append(";");
        }
        // Repayment channels are listed by rate from lowest to highest.
        assertEquals("大额还款 费率:0.63%;通联还款 费率:0.65%;快捷还款 费率:0.67%;小额还款 费率:0.73%;", shown.toString());
        assertEquals("服务费:账单金额的0.3%", row(repay, 0, R.id.tv_money_2));
        RecyclerView collect = holder(groups, 1).findViewById(R.id.recycler);
        // The collection row's second money text is empty, hence the trailing space.
        assertEquals("大额收款 ", row(collect, 0, R.id.tv_name, R.id.tv_money_2));
        click(holder(repay, 0).findViewById(R.id.tv_bank));
        Intent banks = next(rates);
        // The bank link of the first repayment channel opens the bank list with that channel's
        // Data value.
        assertEquals(MineBankListActivity.class.getName() + " 11", banks.getComponent().getClassName() + " " + banks.getSerializableExtra("Data"));

        AppDiskCache.clearUser();
        // With the user cleared, the rates screen cannot load and says the login information is
        // wrong.
        start(MineRateActivity.class, null);
        assertEquals("登录信息错误", toast());
    }
}
