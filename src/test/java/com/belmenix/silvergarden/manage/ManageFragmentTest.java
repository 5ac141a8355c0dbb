/*
 * Exercises the Manage tab of MainActivity, and the friend profile screen it opens, under
 * Robolectric against the BACKEND stub. Tests build referral trees with invited(), which links a
 * new user to a referrer, and record profit entries with a type, amount and timestamp. openManage
 * then signs in, starts MainActivity and selects the tab. Views are read through manage() where
 * the Home tab holds the same id, and through group() for the nested friend list inside a level's
 * row. Checks cover profit totals for the month and week ranges, friend counts by level, masked
 * names in notices, nickname copying and refresh.
 */
package com.belmenix.silvergarden.manage;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.pull;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.stub.ManageApi;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageFragmentTest {
    /**
     * One day in milliseconds, 86,400,000, used to date records relative to now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A new user invited by the referrer. */
    static User invited(User referrer) {
        User user = newUser();
        // Setting referrerId is what makes the backend count this user as the referrer's friend.
        user.referrerId = referrer.id;
        return user;
    }

    /** Signs in as the user, opens MainActivity and selects its Manage tab. */
    static MainActivity openManage(User user) {
        login(user);
        MainActivity main = start(MainActivity.class, null);
        // Clicking tab_manage switches MainActivity to the Manage fragment.
        click(main.findViewById(R.id.tab_manage));
        return main;
    }

    /** A view of the Manage tab (the Home tab has views with the same ids). */
    static <T extends View> T manage(MainActivity main, int id) {
        // Fragment index 2 is the Manage tab. Searching inside its view avoids matching the Home
        // tab's view that has the same id.
        return main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window, so it returns the first matching view from any tab.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The rows of a group after tapping it open: the nested friend list's children. */
    static RecyclerView group(MainActivity main, int index) {
        // getChildAt counts laid-out children, not adapter positions, so the index only works
        // while every group row is on screen.
        return ((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(index).findViewById(R.id.recycler);
    }

    @Test
    public void manageTabShowsProfitTeamAndNoticesAndRefreshes() {
        User me = newUser();
        User friend = invited(me);
        friend.realname = "王小明";
        long now = System.currentTimeMillis();
        // My own repayment counts toward my profit. The friend's activation belongs to the friend
        // and shows only as a notice.
        BACKEND.manage.record(me.id, ManageApi.REPAYMENT, "12.5", now);
        BACKEND.manage.record(friend.id, ManageApi.ACTIVATION, "8", now);
        MainActivity main = openManage(me);
        assertTrue(manage(main, R.id.refresh).isShown());
        // Amounts are shown with two decimals: 12.5 becomes 12.50.
        assertEquals("12.50", text(main, R.id.tv_sum_money));
        assertEquals("12.50", text(main, R.id.tv_direct_num));
        assertEquals("0.00", text(main, R.id.tv_activation_num));
        // One direct friend, and one friend across all levels so far.
        assertEquals("1", text(main, R.id.tv_tv_people_number));
        assertEquals("1", text(main, R.id.tv_people_sum));
        TextView notice = (TextView) ((ViewGroup) manage(main, R.id.marqueeView)).getChildAt(0);
        // The notice keeps the first character of the friend's real name and masks the rest.
        assertEquals("恭喜好友王**获得分润8.00元", notice.getText().toString());

        // A friend of my friend raises the all-levels total to two after the refresh.
        invited(friend);
        BACKEND.manage.record(me.id, ManageApi.ACTIVATION, "3", now);
        pull(manage(main, R.id.refresh));
        // The 12.50 repayment plus the new 3.00 activation gives 15.50.
        assertEquals("15.50", text(main, R.id.tv_sum_money));
        assertEquals("3.00", text(main, R.id.tv_activation_num));
        assertEquals("2", text(main, R.id.tv_people_sum));
    }

    @Test
    public void theWeekTabAsksForTheLastSevenDaysAndIsColouredAsSelected() {
        User me = newUser();
        long now = System.currentTimeMillis();
        // Records at one, ten and forty days ago. The default month range holds the first two, 5 +
        // 100 = 105, and the week holds only the first.
        BACKEND.manage.record(me.id, ManageApi.ACTIVATION, "5", now - DAY);
        BACKEND.manage.record(me.id, ManageApi.REPAYMENT, "100", now - 10 * DAY);
        BACKEND.manage.record(me.id, ManageApi.ACTIVATION, "50", now - 40 * DAY);
        MainActivity main = openManage(me);
        TextView month = main.findViewById(R.id.tv_month);
        TextView week = main.findViewById(R.id.tv_week);
        assertEquals("105.00", text(main, R.id.tv_sum_money));

        click(week);
        assertEquals("5.00", text(main, R.id.tv_sum_money));
        assertEquals("0.00", text(main, R.id.tv_direct_num));
        assertEquals("5.00", text(main, R.id.tv_activation_num));
        // The selected range is drawn in blue and the other in grey.
        assertEquals(Color.parseColor("#246EEF"), week.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), month.getCurrentTextColor());

        click(month);
        // Switching back asks for the month again and restores both the totals and the colours.
        assertEquals("105.00", text(main, R.id.tv_sum_money));
        assertEquals("100.00", text(main, R.id.tv_direct_num));
        assertEquals(Color.parseColor("#246EEF"), month.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), week.getCurrentTextColor());
    }

    @Test
    public void friendsAreGroupedByLevelAndAGroupOpensAndCloses() {
        User me = newUser();
        // Builds a chain: two direct friends, one second-level friend under the first, then a
        // third-level and a fourth-level user below that.
        User wechat = invited(me);
        wechat.unionid = "union-" + wechat.id;
        wechat.nickName = "小明";
        invited(me);
        User second = invited(wechat);
        second.unionid = "union-" + second.id;
        second.realname = "赵六";
        invited(invited(second));
        MainActivity main = openManage(me);
        assertEquals("2", text(main, R.id.tv_tv_people_number));
        // Levels one to three count: 2 + 1 + 1 = 4. The fourth-level user is left out of both the
        // total and the groups.
        assertEquals("4", text(main, R.id.tv_people_sum));
        RecyclerView groups = main.findViewById(R.id.recycler);
        assertEquals(3, groups.getChildCount());
        String[][] expected = {{"一级好友", "2"}, {"二级好友", "1"}, {"三级好友", "1"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(groups.getChildAt(i), R.id.tv_name));
            assertEquals(expected[i][1], text(groups.getChildAt(i), R.id.tv_num));
            // Every group starts closed.
            assertEquals(View.GONE, group(main, i).getVisibility());
        }

        click(groups.getChildAt(0).findViewById(R.id.rl_manage_all));
        RecyclerView first = group(main, 0);
        assertEquals(View.VISIBLE, first.getVisibility());
        // A friend with a nickname but no real name shows the nickname. tv_number is that friend's
        // own friend count, here 1.
        assertEquals("小明", text(first.getChildAt(0), R.id.tv_name));
        assertEquals("1", text(first.getChildAt(0), R.id.tv_number));
        // A friend with neither a nickname nor a real name shows the unverified placeholder.
        assertEquals("未认证用户", text(first.getChildAt(1), R.id.tv_name));
        click(groups.getChildAt(1).findViewById(R.id.rl_manage_all));
        // The second-level row shows the friend's real name.
        assertEquals("赵六", text(group(main, 1).getChildAt(0), R.id.tv_name));

        // Clicking an open group's header closes it again.
        click(groups.getChildAt(0).findViewById(R.id.rl_manage_all));
        assertEquals(View.GONE, group(main, 0).getVisibility());
    }

    @Test
    public void noticesNameTheFriendMasked() {
        User me = newUser();
        // The empty name checks that a friend without a real name is left out of the notice text.
        String[] names = {"王小明", "李四", ""};
        long now = System.currentTimeMillis();
        for (int i = 0; i < names.length; i++) {
            User friend = invited(me);
            friend.realname = names[i];
            // Each record is a day older than the one before, and notices come newest first, so
            // they follow the order of names.
            BACKEND.manage.record(friend.id, ManageApi.REPAYMENT, "1.5", now - i * DAY);
        }
        MainActivity main = openManage(me);
        ViewGroup marquee = manage(main, R.id.marqueeView);
        // One asterisk per hidden character: a three-character name keeps one and shows two
        // asterisks, a two-character name shows one.
        String[] expected = {"恭喜好友王**获得分润1.50元", "恭喜好友李*获得分润1.50元", "恭喜好友获得分润1.50元"};
        assertEquals(expected.length, marquee.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) marquee.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void aFriendsNameCopiesTheNicknameAndOffersWeChat() {
        User me = newUser();
        invited(me);
        // Two friends: the first without a nickname, the second with one.
        invited(me).nickName = "小红";
        MainActivity main = openManage(me);
        click(((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.rl_manage_all));
        RecyclerView friends = group(main, 0);
        click(friends.getChildAt(0).findViewById(R.id.tv_name));
        // No nickname gives a toast and no dialog.
        assertEquals("微信昵称为空", toast());
        assertNull(ShadowDialog.getLatestDialog());

        click(friends.getChildAt(1).findViewById(R.id.tv_name));
        Dialog copy = ShadowDialog.getLatestDialog();
        assertEquals("小红", ((TextView) copy.findViewById(R.id.tvWxNickName)).getText().toString());
        // Copying puts the nickname on the clipboard, closes this dialog and opens a second one
        // that offers to open WeChat.
        click(copy.findViewById(R.id.tvWxCopy));
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("小红", clipboard.getText().toString());
        Dialog open = ShadowDialog.getLatestDialog();
        assertFalse(copy.isShowing());
        // From here, startActivity throws ActivityNotFoundException when nothing matches, so
        // WeChat counts as not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(open.findViewById(R.id.tvWxOpen));
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
        // The dialog closes after reporting that WeChat is missing.
        assertFalse(open.isShowing());
    }

    @Test
    public void aFriendRowOpensTheirProfileWithTheirFriends() throws Exception {
        User me = newUser();
        User friend = invited(me);
        friend.unionid = "union-" + friend.id;
        friend.nickName = "小明";
        // The friend has two friends of their own: the first verified with realnameStatus 1, the
        // second not.
        invited(friend).realnameStatus = "1";
        invited(friend);
        MainActivity main = openManage(me);
        click(((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.rl_manage_all));
        // Tapping the row itself, not its name, opens the profile with the friend's id in Data.
        click(group(main, 0).getChildAt(0));
        Intent intent = next(main);
        assertEquals(friend.id, intent.getStringExtra("Data"));
        GoodFriendActivity profile = follow(intent);
        assertEquals("小明", text(profile, R.id.tv_name));
        // The title uses the friend's display name, here the nickname.
        assertEquals("小明的好友列表", text(profile, R.id.tv_title));
        assertEquals("注册时间：" + friend.regTime, text(profile, R.id.tv_time));
        assertEquals("2", text(profile, R.id.tv_num));
        RecyclerView list = profile.findViewById(R.id.recycler);
        TextView verified = list.getChildAt(0).findViewById(R.id.tv_state);
        TextView unverified = list.getChildAt(1).findViewById(R.id.tv_state);
        assertEquals("已认证", verified.getText().toString());
        // Verified friends use main_color and unverified ones blue.
        assertEquals(profile.getResources().getColor(R.color.main_color), verified.getCurrentTextColor());
        assertEquals("未认证", unverified.getText().toString());
        assertEquals(profile.getResources().getColor(R.color.blue), unverified.getCurrentTextColor());

        // Added after the profile loaded, so only pull-to-refresh brings it in: two becomes three.
        invited(friend);
        pull(profile.findViewById(R.id.refresh));
        assertEquals("3", text(profile, R.id.tv_num));
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void anUnknownUserGetsTheServersMessage() {
        // A user the backend never created; the app still signs in with id 0 and asks for its
        // data.
        User ghost = new User();
        ghost.id = "0";
        MainActivity main = openManage(ghost);
        assertEquals("用户不存在", toast());
        // On that error the total stays empty rather than showing 0.00.
        assertEquals("", text(main, R.id.tv_sum_money));
        // The profile screen shows the same error for the same id and leaves the name empty.
        GoodFriendActivity profile = start(GoodFriendActivity.class, "0");
        assertEquals("用户不存在", toast());
        assertEquals("", text(profile, R.id.tv_name));
    }
}
