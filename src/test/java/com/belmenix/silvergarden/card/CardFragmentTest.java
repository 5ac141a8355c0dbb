/*
 * Covers the main screen's Card tab and the screens it opens: the credit and savings pages, adding
 * a card by type, paging and pull-to-refresh, unbinding, the credit card detail and a plan's bill.
 * openCards caches the user's profile and switches MainActivity to the tab through EventBus. page
 * and row then reach a page's RecyclerView and a bound row. Cards and plans are put straight into
 * BACKEND's stores, so what the lists show and what actions change can be checked against those
 * stores. comeBack pauses and resumes a screen to check what it reloads on return.
 */
package com.belmenix.silvergarden.card;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.pull;
import static com.belmenix.silvergarden.TestSupport.scrollToEnd;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.card;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.confirm;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.dialog;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.text;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.card.credit_card_detail.BillDetailActivity;
import com.belmenix.silvergarden.card.credit_card_detail.CreditCardDetailActivity;
import com.belmenix.silvergarden.card.entity.CreditCardData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.Flag;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.PlanApi;
import com.belmenix.silvergarden.stub.User;
import com.belmenix.silvergarden.utils.BaseEventData;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

    /** Signs in with the profile cached as SplashActivity caches it, opens the main screen and its Card tab as the app does. */
    private static ActivityController<MainActivity> openCards(User user) {
        // Round-trips the backend's reply through Gson, so the cached MineInfoData has the same
        // shape the app parses from a real reply.
        Gson gson = new Gson();
        AppDiskCache.setInfo(gson.fromJson(gson.toJson(Backend.ok("", user.info())), MineInfoData.class));
        ActivityController<MainActivity> main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The main screen opens on its first tab; this event switches it to the Card tab, and
        // settle lets the cards load.
        EventBus.getDefault().post(new BaseEventData<String>(Flag.Event.JUMP_TAB2));
        settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // Builds whichever activity the intent names, runs it to resumed and settles its first
            // requests; the controller is kept so a test can pause and resume it later.
            ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaving the screen and coming back to it. */
    private static void comeBack(ActivityController<?> screen) {
        // Pause then resume simulates leaving and returning, which is when the screens reload
        // their data.
        screen.pause().resume();
        settle();
    }

    /** The list of the Card tab's page: 0 credit cards, 1 savings cards. */
    private static RecyclerView page(MainActivity main, int page) {
        // Fragment 1 of the main screen is the Card tab; its child fragments are the credit page
        // (0) and the savings page (1).
        Fragment cards = main.getSupportFragmentManager().getFragments().get(1);
        return cards.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first, because a view holder exists only for a row that has been laid out;
        // otherwise findViewHolderForAdapterPosition returns null for far rows.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String tail(CardApi.Card card) {
        // The last four digits, the part the lists show after the mask or the tail label.
        return card.number.substring(card.number.length() - 4);
    }

    /** Taps "add card" and then the popup's option. */
    private static void add(MainActivity main, int option) {
        click(main.findViewById(R.id.tv_add_card));
        // The add button opens a popup; the option id picks credit or savings in it.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option));
    }

    private static PlanApi.Step step(String type, String money, String time) {
        PlanApi.Step step = new PlanApi.Step();
        step.type = type;
        step.money = money;
        step.fee_money = "0.00";
        step.run_time = time;
        return step;
    }

    /** A running plan of 100.00 on the card as PlanApi keeps a confirmed one: a spend, then the repayment. */
    private static PlanApi.Plan plan(CardApi.Card card) {
        // Builds the plan as PlanApi keeps a confirmed, running one and adds it to the backend's
        // list, so the card reads as busy without going through the plan screens.
        PlanApi.Plan plan = new PlanApi.Plan();
        plan.id = BACKEND.newId();
        plan.orderNo = "20250101" + plan.id;
        plan.userId = card.userId;
        plan.cardId = card.id;
        plan.channel = "kb";
        plan.money = "100.00";
        plan.fee = "0.71";
        plan.serviceFee = "0.50";
        plan.addTime = "2025-01-01 09:00:00";
        // One day with a spend (type "1") of 100.71 and then a repayment (type "2") of 100.00; the
        // bill later shows these as a spend of ¥101 and a repayment of ¥100.
        plan.days.put("2025-01-02", List.of(step("1", "100.71", "2025-01-02 10:00"), step("2", "100.00", "2025-01-02 15:00")));
        BACKEND.plans.plans.add(plan);
        return plan;
    }

    @Test
    public void theCardTabHoldsCreditAndSavingsPagesAndAddsACardByTypeOnceRealNamed() {
        // A real-named user (user(true)) goes straight to AddCardActivity, and the chosen option
        // sets its Data extra to "1" or "2".
        MainActivity main = openCards(user(true)).get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertTrue(tabs.isShown());
        assertEquals("信用卡 储蓄卡", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        add(main, R.id.tv_add_credit);
        Intent credit = next(main);
        assertEquals(AddCardActivity.class.getName() + " 1", credit.getComponent().getClassName() + " " + credit.getSerializableExtra("Data"));
        add(main, R.id.tv_add_savings);
        assertEquals("2", next(main).getSerializableExtra("Data"));

        // A user who is not real-named gets a dialog instead; its OK button leads to
        // AuthenticationActivity.
        main = openCards(user(false)).get();
        add(main, R.id.tv_add_savings);
        click(dialog(R.id.tv_ok).findViewById(R.id.tv_ok));
        assertEquals(AuthenticationActivity.class.getName(), next(main).getComponent().getClassName());

        // With no cached profile, the add button only shows the lost-user toast.
        AppDiskCache.setInfo(null);
        click(main.findViewById(R.id.tv_add_card));
        assertEquals("用户信息丢失", toast());
    }

    @Test
    public void creditCardsShowTheirPlanAndOpenTheirChannelsOrDetailAndRefreshByPull() {
        User user = user(true);
        // Two credit cards, one with a running plan: the free one says a plan can be made, and the
        // busy one shows the plan's 100.00 in both amount fields.
        CardApi.Card free = card(user, CardApi.CREDIT, null, null), busy = card(user, CardApi.CREDIT, null, null);
        plan(busy);
        MainActivity main = openCards(user).get();
        RecyclerView list = page(main, 0);
        View row = row(list, 0), running = row(list, 1);
        assertEquals("招商银行 尾号" + tail(free) + "  王五 可制订计划 0.00", text(row, R.id.tv_name) + " "
                + text(row, R.id.tv_bank_number) + " " + text(row, R.id.tv_state) + " " + text(row, R.id.tv_money1));
        assertEquals("计划执行中 100.00 100.00", text(running, R.id.tv_state) + " " + text(running, R.id.tv_money1) + " " + text(running, R.id.tv_money2));

        // The action button on the busy card is refused; on the free card it opens
        // PassagewayActivity with that card as "entity".
        click(running.findViewById(R.id.tv_one_onclick));
        assertEquals("有计划正在执行", toast());
        click(row.findViewById(R.id.tv_one_onclick));
        Intent channels = next(main);
        assertEquals(PassagewayActivity.class.getName() + " " + free.id,
                channels.getComponent().getClassName() + " " + ((CreditCardData.ListData) channels.getSerializableExtra("entity")).id);
        // Tapping the row rather than the button opens the credit card detail for that card.
        click(running);
        Intent detail = next(main);
        assertEquals(CreditCardDetailActivity.class.getName() + " " + busy.id,
                detail.getComponent().getClassName() + " " + ((CreditCardData.ListData) detail.getSerializableExtra("entity")).id);

        card(user, CardApi.CREDIT, null, null);
        // The pull runs the page's refresh listener, which reloads, so the card added on the
        // backend appears as the third row.
        pull((SwipeRefreshLayout) list.getParent());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void creditCardsPageByTenAndComingBackReloadsPageOne() {
        User user = user(true);
        for (int i = 0; i < 30; i++) {
            card(user, CardApi.CREDIT, null, null);
        }
        ActivityController<MainActivity> main = openCards(user);
        RecyclerView list = page(main.get(), 0);
        // The first load brings one page of ten of the 30 cards.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling at the bottom again while page 2 loads asks for no further page.
        scrollToEnd(list);
        // scrollToEnd scrolls to the bottom twice before page 2 answers; a single page being added
        // shows the second scroll asked for nothing more.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        // A further scroll to the bottom loads page 3, giving all 30.
        assertEquals(30, list.getAdapter().getItemCount());
        // Page 4 comes back empty; once a card is added, the next scroll at the bottom asks for page 4 again.
        list.scrollBy(0, 100000);
        settle();
        card(user, CardApi.CREDIT, null, null);
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        settle();
        // Page 4 came back empty, yet after a card is added the next bottom scroll asks for it
        // again and finds the 31st card.
        assertEquals(31, list.getAdapter().getItemCount());
        comeBack(main);
        // Coming back reloads from page one, so the list drops to ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void savingsCardsListAndOneIsUnboundAfterConfirming() {
        User user = user(true);
        CardApi.Card first = card(user, CardApi.DEBIT, "广东省", "深圳市"), second = card(user, CardApi.DEBIT, "广东省", "广州市");
        MainActivity main = openCards(user).get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        RecyclerView list = page(main, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 1);
        // A savings row shows its bank and the number masked to the last four digits.
        assertEquals("招商银行 **** **** ****" + tail(second), text(row, R.id.tv_name) + " " + text(row, R.id.tv_number));

        click(row.findViewById(R.id.btn_del));
        // Unbinding needs the confirmation dialog; the toast and list then shrink to one card.
        confirm("确认解绑吗");
        assertEquals("解绑成功", toast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The backend's debitCard becomes the card left over.
        assertEquals(first, user.debitCard);
    }

    @Test
    public void theCardDetailOpensTheChannelsFoldsAndUnbindsTheCard() {
        User user = user(true);
        CardApi.Card card = card(user, CardApi.CREDIT, null, null);
        ActivityController<MainActivity> main = openCards(user);
        click(row(page(main.get(), 0), 0));
        // The detail screen's intent is taken from the main screen and opened here, because
        // nothing starts it on its own.
        CreditCardDetailActivity detail = (CreditCardDetailActivity) open(next(main.get())).get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("招商银行 尾号" + card.number + "  王五 可制订计划", text(screen, R.id.tv_name) + " "
                + text(screen, R.id.tv_bank_number) + " " + text(screen, R.id.tv_state));
        click(detail.findViewById(R.id.tv_one_onclick));
        assertEquals(PassagewayActivity.class.getName(), next(detail).getComponent().getClassName());

        click(detail.findViewById(R.id.tv_colsew));
        // The fold button toggles the card block: the first click hides it and renames the button
        // to open the card, the second shows it again.
        assertEquals("打开卡片 " + View.GONE, text(screen, R.id.tv_colsew) + " " + detail.findViewById(R.id.lin_card_all).getVisibility());
        click(detail.findViewById(R.id.tv_colsew));
        assertEquals("收起卡片 " + View.VISIBLE, text(screen, R.id.tv_colsew) + " " + detail.findViewById(R.id.lin_card_all).getVisibility());

        click(detail.findViewById(R.id.tv_del));
        confirm("确定解绑信用卡吗");
        assertEquals("解绑成功", toast());
        assertTrue(detail.isFinishing());
        // Unbinding finishes the detail; the credit list is empty only after the main screen comes
        // back and reloads.
        comeBack(main);
        assertEquals(0, page(main.get(), 0).getAdapter().getItemCount());
    }

    @Test
    public void aPlanShowsItsStepsAndCancellingStopsItForTheDetailAndTheCard() throws Exception {
        User user = user(true);
        // A plan on the card makes the detail list it, and from there the bill opens with the
        // plan's id as "Data".
        PlanApi.Plan plan = plan(card(user, CardApi.CREDIT, null, null));
        ActivityController<MainActivity> main = openCards(user);
        click(row(page(main.get(), 0), 0));
        ActivityController<CreditCardDetailActivity> detail = open(next(main.get()));
        RecyclerView plans = detail.get().findViewById(R.id.recycler);
        assertEquals("¥100 2025-01-01 09:00:00 计划进行中", text(row(plans, 0), R.id.tv_money) + " "
                + text(row(plans, 0), R.id.tv_time) + " " + text(row(plans, 0), R.id.tv_state));
        click(row(plans, 0));
        Intent opened = next(detail.get());
        assertEquals(BillDetailActivity.class.getName() + " " + plan.id, opened.getComponent().getClassName() + " " + opened.getSerializableExtra("Data"));
        BillDetailActivity bill = follow(opened);
        View screen = bill.getWindow().getDecorView();
        // The bill shows the plan's order number, amount, service fee and bank rate, and counts
        // two steps with none done yet.
        assertEquals("订单编号：" + plan.orderNo + " ¥100.00 服务费: ¥0.50 银行费率: ¥0.71 计划进行中 共2笔，已成功0笔",
                text(screen, R.id.tv_order_number) + " " + text(screen, R.id.tv_order_money) + " " + text(screen, R.id.tvPlanFee)
                        + " " + text(screen, R.id.tvPlanRate) + " " + text(screen, R.id.tv_state) + " " + text(screen, R.id.tvPlanDescInfo));
        RecyclerView steps = bill.findViewById(R.id.recycler);
        for (int i = 0; i < 2; i++) {
            View step = row(steps, i);
            // Step 0 is the spend, 100.71 shown as ¥101, and step 1 the repayment, both not run
            // yet.
            assertEquals(new String[]{"类型：消费 未执行 金额：¥101 执行时间：2025-01-02 10:00", "类型：还款 未执行 金额：¥100 执行时间：2025-01-02 15:00"}[i],
                    text(step, R.id.tv_state2) + " " + text(step, R.id.tv_state) + " " + text(step, R.id.tv_money) + " " + text(step, R.id.tv_time));
        }

        click(bill.findViewById(R.id.tv_clean));
        confirm("确认取消计划吗");
        assertEquals("计划已取消", toast());
        assertTrue(bill.isFinishing());
        // After confirming, the backend marks the plan with status "0" and the bill finishes.
        assertEquals("0", plan.status);
        comeBack(detail);
        // The detail and its plan row show the cancelled state only once the detail comes back and
        // reloads.
        assertEquals("计划已取消 计划已取消", text(detail.get().getWindow().getDecorView(), R.id.tv_state) + " " + text(row(plans, 0), R.id.tv_state));
        comeBack(main);
        assertEquals("计划已取消", text(row(page(main.get(), 0), 0), R.id.tv_state));
        // Reopening the bill from the same intent shows no cancel button for a cancelled plan.
        bill = follow(opened);
        assertEquals("取消计划 " + View.GONE, text(bill.getWindow().getDecorView(), R.id.tv_state) + " " + bill.findViewById(R.id.tv_clean).getVisibility());
    }
}
