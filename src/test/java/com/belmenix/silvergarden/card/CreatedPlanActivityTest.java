/*
 * Tests CreatedPlanActivity and PreviewPlanActivity, the screens that build a repayment plan for a
 * credit card and confirm it. A plan is set up from the card's statement and repayment days, a
 * list of dates and an amount. preview submits these, accepts the reserve dialog and follows the
 * preview, which the plan screen starts for a result. The tests check the schedule's days, times,
 * amounts and fees, and what BACKEND keeps once the plan is confirmed. The location set in @Before
 * is the city the plan screen shows and sends.
 */
package com.belmenix.silvergarden.card;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.KB;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.channels;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.confirm;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.creditCard;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.dialog;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.planScreen;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.row;
import static com.belmenix.silvergarden.card.PassagewayActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.stub.CardApi;
import com.belmenix.silvergarden.stub.PlanApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CreatedPlanActivityTest {

    /**
     * Gives the GPS provider a last location and makes the geocoder turn any location into
     * Guangdong Shenzhen, the city the plan screen shows.
     */
    @Before
    public void locateInShenzhen() {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    /**
     * Formats a date as two-digit month and day, as the date field expects; for example the fifth
     * of March gives "03-05".
     */
    private static String md(LocalDate day) {
        return String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth());
    }

    /**
     * The day popup lists days from 1, so day d is row d-1.
     */
    private static void pickDay(CreatedPlanActivity plan, int view, int day) {
        click(plan.findViewById(view));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_view)).performItemClick(null, day - 1, 0);
        settle();
    }

    /** The plan screen's last start of the preview. */
    private static ShadowActivity.IntentForResult sent;

    /** Previews the amount over the dates, checks the reserve asked for (if given) and opens the preview. */
    private static PreviewPlanActivity preview(CreatedPlanActivity plan, String money, String dates, String reserve) throws Exception {
        ((TextView) plan.findViewById(R.id.tv_create_time)).setText(dates);
        ((TextView) plan.findViewById(R.id.et_money)).setText(money);
        click(plan.findViewById(R.id.btn_submit));
        // With no reserve given, the check below only confirms that the field and the dialog
        // agree.
        if (reserve == null) {
            reserve = text(plan.getWindow().getDecorView(), R.id.et_money2);
        }
        assertEquals(reserve, text(plan.getWindow().getDecorView(), R.id.et_money2));
        confirm("亲，为保还款计划的执行，请保证可用额度高于" + reserve + "元！期间不要使用此额度！如需使用请手动终止计划！ ");
        // The preview is started for result with code 3001 and the card id as "Data"; sent keeps
        // it so the test can later send the result back.
        sent = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(3001, sent.requestCode);
        assertEquals(plan.getIntent().getStringExtra("cardId"), sent.intent.getSerializableExtra("Data"));
        return follow(sent.intent);
    }

    private static String day(PreviewPlanActivity preview, int position) {
        // Joins the day's date with each visible step's time and amount; rows hide the unused
        // slots, so there are one to three steps.
        View day = row(preview, position);
        StringBuilder steps = new StringBuilder(text(day, R.id.tv_time));
        for (int[] step : new int[][]{{R.id.tv_time_1, R.id.tv_money_1}, {R.id.tv_time_2, R.id.tv_money_2}, {R.id.tv_time_3, R.id.tv_money_3}}) {
            if (day.findViewById(step[0]).getVisibility() == View.VISIBLE) {
                steps.append(" | ").append(text(day, step[0])).append(" ").append(text(day, step[1]));
            }
        }
        return steps.toString();
    }

    @Test
    public void aPlanIsBuiltOnTheCardsDaysPreviewedAndConfirmedClosingThePlanScreens() throws Exception {
        CardApi.Card card = creditCard();
        // Marks the kb channel as already done for this user, so tapping it leads straight to the
        // plan screen.
        BACKEND.plans.done(BACKEND.user(card.userId)).add("kb");
        PassagewayActivity channels = channels(card);
        click(row(channels, KB));
        ShadowActivity.IntentForResult opened = planScreen(channels, card, "kb");
        CreatedPlanActivity plan = follow(opened.intent);
        View screen = plan.getWindow().getDecorView();
        // Both days start unfilled and the city comes from the located address.
        assertEquals("未填写 未填写 广东省深圳市", text(screen, R.id.tv_time1) + " " + text(screen, R.id.tv_time2) + " " + text(screen, R.id.tv_city));

        // The repayment day is two days after today, or the 1st when today is the 28th or later;
        // for example today 10 gives 12.
        int today = LocalDate.now().getDayOfMonth(), due = today < 28 ? today + 2 : 1;
        pickDay(plan, R.id.rl_time2, due);
        assertEquals("还款日设置成功", toast());
        click(plan.findViewById(R.id.tv_create_time));
        assertEquals("请选择账单日", toast());
        pickDay(plan, R.id.rl_time1, today);
        assertEquals("账单日设置成功", toast());
        assertEquals("每月" + today + "日 每月" + due + "日", text(screen, R.id.tv_time1) + " " + text(screen, R.id.tv_time2));
        assertEquals(today + " " + due, card.statementDay + " " + card.repaymentDay);

        // The picker offers today up to the repayment day, all but that last day checked.
        click(plan.findViewById(R.id.tv_create_time));
        // Confirming the date picker without changes keeps the checked days: from today up to the
        // day before the repayment day; today 10 gives the 10th and 11th.
        click(dialog(R.id.tvSure).findViewById(R.id.tvSure));
        List<String> days = new ArrayList<>();
        // When today is 28 or later the range runs to the month's end, so today 30 of a 31-day
        // month gives the 30th and 31st.
        for (LocalDate d = LocalDate.now(); d.isBefore(today < 28 ? LocalDate.now().plusDays(2) : LocalDate.now().withDayOfMonth(1).plusMonths(1)); d = d.plusDays(1)) {
            days.add(md(d));
        }
        assertEquals(String.join(",", days), text(screen, R.id.tv_create_time));
        PreviewPlanActivity preview = preview(plan, "100", text(screen, R.id.tv_create_time), null);
        assertEquals(days.size(), ((RecyclerView) preview.findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(preview.findViewById(R.id.btn_submit));
        assertEquals("计划创建成功", toast());
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // The results are handed back by hand, because Robolectric delivers none between
        // activities; each plan screen then finishes.
        shadowOf(plan).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(plan.isFinishing());
        shadowOf(channels).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(channels.isFinishing());
        PlanApi.Plan kept = BACKEND.plans.plans(card).get(0);
        // The kept plan has the amount 100.00 and channel kb, the card's status becomes "1" and
        // the plan carries cityCode 440300.
        assertEquals("100.00 kb 1 440300", kept.money + " " + kept.channel + " " + BACKEND.plans.card(card).get("status") + " " + kept.cityCode);
    }

    @Test
    public void theScheduleSplitsTheAmountByTheCentAddsTheRateAndSplitsSpendsOverTheSingleLimit() throws Exception {
        CardApi.Card card = creditCard();
        Bundle bundle = new Bundle();
        bundle.putString("cardId", card.id);
        bundle.putString("passagewayId", "tl");
        // Opens the plan screen directly with the tl channel, skipping the channel list.
        CreatedPlanActivity plan = Robolectric.buildActivity(CreatedPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatedPlanActivity.class).putExtras(bundle)).setup().get();
        settle();
        LocalDate first = LocalDate.now().plusDays(1), second = first.plusDays(1);

        // One day may spend at most the channel's day limit (tl: 50000).
        ((TextView) plan.findViewById(R.id.tv_create_time)).setText(md(first));
        ((TextView) plan.findViewById(R.id.et_money)).setText("60000");
        click(plan.findViewById(R.id.btn_submit));
        // 60000 in one day is above tl's day limit of 50000, so the screen refuses before preview.
        assertEquals("单笔或单日金额超过通道限额，请增加还款天数", toast());

        // tl at 0.70%: 500.01 + 500.00; each day spends its share / 0.993, rounded up, then repays it.
        PreviewPlanActivity preview = preview(plan, "1000.01", md(first) + "," + md(second), "504");
        View screen = preview.getWindow().getDecorView();
        // Per the comment above: 500.01/0.993 rounds up to 503.54 and 500.00/0.993 to 503.53;
        // their sum 1007.07 less 1000.01 gives the fee 7.06, and the larger spend is the least
        // available credit.
        assertEquals("还款金额：¥1000.01 手续费：¥7.06 服务费：¥1.01 最低可用额度：¥503.54", text(screen, R.id.tv_repayment_money)
                + " " + text(screen, R.id.tv_fee_money) + " " + text(screen, R.id.tv_service_fee) + " " + text(screen, R.id.tv_min_money));
        // Each day spends at 12:40 and repays at 17:20, with amounts shown as whole yuan.
        assertEquals(first + " | " + first + " 12:40 ¥504 | " + first + " 17:20 ¥501", day(preview, 0));
        assertEquals(second + " | " + second + " 12:40 ¥504 | " + second + " 17:20 ¥500", day(preview, 1));

        // 30211.49 passes the single limit (20000): two spends, then the repayment.
        preview = preview(plan, "30000", md(first), "30212");
        // 30000/0.993 rounds up to 30211.49, above the single limit of 20000, so it is spent in
        // two halves at 11:30 and 15:00 and repaid at 18:30.
        assertEquals(first + " | " + first + " 11:30 ¥15106 | " + first + " 15:00 ¥15106 | " + first + " 18:30 ¥30000", day(preview, 0));
        click(preview.findViewById(R.id.btn_submit));
        assertEquals("计划创建成功", toast());

        // The card's plan runs: another one is refused until it ends.
        preview = preview(plan, "1000.01", md(first) + "," + md(second), "504");
        // The card's confirmed plan still runs, so a second one is refused and the backend keeps
        // one plan.
        click(preview.findViewById(R.id.btn_submit));
        assertEquals("有计划正在执行", toast());
        assertEquals(1, BACKEND.plans.plans(card).size());
    }
}
