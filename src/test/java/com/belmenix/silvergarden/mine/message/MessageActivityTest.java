/*
 * Robolectric tests of the message centre, whose two tab fragments each hold a RecyclerView: one
 * for station messages sent to a user, one for notices shared by all. Messages and notices are
 * seeded on BACKEND.mine and the activity is started. idleFor lets the looper deliver the loads
 * before the tests check rows, the unread dot (a left compound drawable), the rl_look row, the
 * detail screen and paging.
 */
package com.belmenix.silvergarden.mine.message;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.entity.MessageBean;
import com.belmenix.silvergarden.stub.MineApi;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** The list of a tab: 0 站内消息, 1 系统公告. */
    private static RecyclerView list(MessageActivity activity, int tab) {
        // Relies on the fragment manager listing the fragments in tab order, with their views
        // already created.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws for such a position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void stationMessageShowsItsDotUntilReadAndNoticesShowTheLookRow() throws Exception {
        User user = newUser();
        login(user);
        // The content holds <b> markup, and the detail screen must show it as plain text.
        MineApi.Msg station = BACKEND.mine.send(user, "还款成功", "您的账单已<b>还清</b>");
        BACKEND.mine.notice("系统升级", "今晚系统维护");
        // Home and Mine start the message centre without data.
        MessageActivity activity = start(MessageActivity.class, null);
        idleFor(100);

        TextView title = row(list(activity, 0), 0).findViewById(R.id.tv_state);
        assertEquals("还款成功", title.getText().toString());
        // The left drawable is the unread dot: it is present on the unread station message and
        // absent on the notice.
        assertNotNull(title.getCompoundDrawables()[0]);
        assertEquals(View.GONE, row(list(activity, 0), 0).findViewById(R.id.rl_look).getVisibility());
        View notice = row(list(activity, 1), 0);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rl_look).getVisibility());
        assertNull(((TextView) notice.findViewById(R.id.tv_state)).getCompoundDrawables()[0]);

        click(row(list(activity, 0), 0).findViewById(R.id.rl_all));
        Intent intent = next(activity);
        assertEquals(station.id, ((MessageBean) intent.getSerializableExtra("Data")).id);
        MessageDetailActivity detail = follow(intent);
        // station.time is in seconds, hence the * 1000. The detail must show the same
        // default-time-zone yyyy-MM-dd HH:mm:ss text.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(station.time) * 1000));
        assertEquals(time, ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("您的账单已还清", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // After the detail was opened, a pull reloads the list and the dot is gone, so opening the
        // detail marked the message read.
        pull((SwipeRefreshLayout) list(activity, 0).getParent());
        idleFor(100);
        assertNull(((TextView) row(list(activity, 0), 0).findViewById(R.id.tv_state)).getCompoundDrawables()[0]);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndResumeShowsNoPageTwice() {
        User user = newUser();
        login(user);
        // 12 messages make a full page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            BACKEND.mine.send(user, "消息" + i, "");
        }
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup();
        settle();
        idleFor(100);
        RecyclerView list = list(controller.get(), 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // A large scroll reaches the end and brings page two; the second scroll, past the
        // part-full last page, adds nothing.
        list.scrollBy(0, 100000);
        idleFor(100);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idleFor(100);
        assertEquals(12, list.getAdapter().getItemCount());

        // Back from a detail: page 1 again and, still at the end, page 2 once more.
        controller.pause().resume();
        // The count stays 12, not 22 or 24, and the newest message is first again, so resume
        // reloads from page one instead of appending.
        idleFor(100);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("消息12", ((MessageAdapter) list.getAdapter()).getList().get(0).title);
    }

    @Test
    public void noticesScrolledToTheEndAgainBeforeTheNextPageCameAskForItOnce() {
        login(newUser());
        // Notices are everyone's: enough for three pages or more, the last one part full.
        while (BACKEND.mine.notices.size() < 25 || BACKEND.mine.notices.size() % 10 != 5) {
            // The loop stops at the first size of at least 25 that ends in 5. From 3 notices it
            // adds 22 and stops at 25; from 27 it goes on to 35.
            BACKEND.mine.notice("公告" + BACKEND.mine.notices.size(), "");
        }
        MessageActivity activity = start(MessageActivity.class, null);
        idleFor(100);
        RecyclerView list = list(activity, 1);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // The count is 20, not 25: reaching the end again while page two is on the way asks for it
        // only once.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
