/*
 * Robolectric tests of the membership-upgrade screen and the bank list it links to, run against
 * the stubbed backend. The first test creates and logs in a user and fills the profile cache
 * before starting the activity. idleFor then lets the level and rate replies arrive before the
 * labels, the pager page and the rates are read. Small helpers read label text, the top icon of a
 * label and the rate groups held by the page's adapter, so each assertion compares one flattened
 * string or list. The second test starts the bank list directly with a channel id to check paging
 * and a refused missing id.
 */
package com.belmenix.silvergarden.mine.upgrade;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.activity.MineBankListActivity;
import com.belmenix.silvergarden.mine.adapter.MineBankListAdapter;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.entity.RateData;
import com.belmenix.silvergarden.mine.upgrade.adapter.UpgradeEquityAdapter;
import com.belmenix.silvergarden.mine.upgrade.entity.UpgradeEquityData;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    /**
     * Works under any root view, so the same helper reads labels from the window's decor view and
     * from a pager page; a non-TextView id would throw ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom in that order, so index 1 is the
     * icon above the label; comparing ConstantState lets two separately loaded copies of one
     * resource count as equal.
     */
    private static Drawable.ConstantState top(Activity activity, int label) {
        return ((TextView) activity.findViewById(label)).getCompoundDrawables()[1].getConstantState();
    }

    /**
     * Loads the resource afresh so that its ConstantState can be matched against what a label
     * currently shows.
     */
    private static Drawable.ConstantState mipmap(Activity activity, int id) {
        return activity.getResources().getDrawable(id).getConstantState();
    }

    /** The rates of each group, as the fragment handed them to its adapter. */
    private static List<String> rates(RecyclerView groups) {
        // Walks groups and their rates in adapter order, so group 还款通道 with rate 大额还款 at 0.63%
        // becomes "还款通道 大额还款 0.63%"; the assertions depend on that order.
        List<String> values = new ArrayList<>();
        for (UpgradeEquityData.InfoData group : ((UpgradeEquityAdapter) groups.getAdapter()).getList()) {
            for (RateData rate : group.list) {
                values.add(group.name + " " + rate.name + " " + rate.value);
            }
        }
        return values;
    }

    @Test
    public void ownLevelIsHighlightedAndEachChosenLevelLoadsItsRatesRewardAndRights() throws Exception {
        User user = newUser();
        user.level = "second";
        login(user);
        // Mine caches my/info_my before it starts the upgrade screen.
        AppDiskCache.setInfo(new Gson().fromJson(new Gson().toJson(Backend.ok("", user.info())), MineInfoData.class));
        UpgradeActivity activity = start(UpgradeActivity.class, null);
        // Gives the level request made on start time to reply before the labels are read.
        idleFor(100);

        View screen = activity.getWindow().getDecorView();
        assertEquals("白银会员", text(screen, R.id.tv_state));
        // Levels come highest first and fill the labels from the right; the third one shows.
        assertEquals("黄金会员 白银会员 青铜会员", text(screen, R.id.tv_3) + " " + text(screen, R.id.tv_2) + " " + text(screen, R.id.tv_1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_1).getVisibility());
        // The user's own level, second from the left, carries its highlighted icon.
        assertEquals(mipmap(activity, R.mipmap.baiyhy_sz), top(activity, R.id.tv_2));

        // The pager builds its page on the first frame, after the level reply; the page still
        // opens on the user's own level.
        View page = activity.findViewById(R.id.viewPager);
        assertTrue(text(page, R.id.tv_content).contains("白银会员"));
        RecyclerView groups = page.findViewById(R.id.recycler);
        // The whole list is compared, so both the group order and the rate order inside each group
        // must match.
        assertEquals(List.of("还款通道 大额还款 0.63%", "还款通道 通联还款 0.65%", "还款通道 快捷还款 0.67%", "还款通道 小额还款 0.73%",
                "收款通道 大额收款 0.50%", "收款通道 快捷收款 0.55%"), rates(groups));
        // The rights page is shown as it is: its "%" is not read as an escape.
        String rights = shadowOf((WebView) page.findViewById(R.id.updateWeb)).getLastLoadDataWithBaseURL().data;
        assertTrue(rights.contains("白银会员权益") && rights.contains("快捷收款费率 0.55%</li>") && rights.contains("max-width: 100%;"));

        // Choosing another level moves the highlight: tv_3 gets its highlighted icon, tv_2
        // switches to a plain one, and the content text and the first rate follow the chosen
        // level.
        click(activity.findViewById(R.id.tv_3));
        idleFor(100);
        assertEquals(mipmap(activity, R.mipmap.huangjhy_sz), top(activity, R.id.tv_3));
        assertEquals(mipmap(activity, R.mipmap.weixzhy_hz), top(activity, R.id.tv_2));
        assertTrue(text(page, R.id.tv_content).contains("黄金会员"));
        assertEquals("还款通道 大额还款 0.58%", rates(groups).get(0));

        // The first rate's bank link opens the banks of its channel (11, 大额还款).
        RecyclerView firstGroup = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        click(firstGroup.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bank));
        Intent intent = next(activity);
        // The channel id travels as a String in the "Data" extra.
        assertEquals("11", intent.getSerializableExtra("Data"));
        MineBankListActivity banks = follow(intent);
        RecyclerView list = banks.findViewById(R.id.recycler);
        idleFor(100);
        // The stub backend serves six banks for channel 11, which fit on one page.
        assertEquals(6, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("中国银行 50000 100000 09:00-21:00", text(row, R.id.tv_name) + " " + text(row, R.id.tv_money1)
                + " " + text(row, R.id.tv_money2) + " " + text(row, R.id.tv_time));
    }

    @Test
    public void bankListPagesByTenAndAnUnknownChannelIsRefused() throws Exception {
        // Channel "7" has more banks than one page, so the first load shows ten rows.
        MineBankListActivity banks = start(MineBankListActivity.class, "7");
        idleFor(100);
        RecyclerView list = banks.findViewById(R.id.recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers load-more; the second page adds four rows, giving
        // 14, and index 13 is the last bank.
        list.scrollBy(0, 100000);
        idleFor(100);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("浦发银行", ((MineBankListAdapter) list.getAdapter()).getList().get(13).name);

        // With no channel extra the screen refuses to load and shows a toast instead.
        start(MineBankListActivity.class, null);
        assertEquals("通道不存在", toast());
    }
}
