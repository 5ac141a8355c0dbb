/*
 * Robolectric tests start the invite-friends screen against the in-process BACKEND after seeding
 * users linked by referrerId and manage records, then read its text views, the share popup and the
 * toast. BACKEND.mine.shareTitle is shared state that one test blanks. The field captures it when
 * JUnit builds each test instance, and the @After method writes it back so the next test sees the
 * original title.
 */
package com.belmenix.silvergarden.mine.activity;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.loading;
import static com.belmenix.silvergarden.mine.MoneyTestSupport.unanswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.stub.ManageApi;
import com.belmenix.silvergarden.stub.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {
    /**
     * Read when the test instance is built, before any test body runs, so it is the value
     * restoreShareTitle puts back.
     */
    private final String shareTitle = BACKEND.mine.shareTitle;

    @After
    public void restoreShareTitle() {
        BACKEND.mine.shareTitle = shareTitle;
    }

    private static String text(InviteFriendsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The last popup recorded for the application, or null when none was shown, which
     * aShareWithoutTitleIsNotOffered checks.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void showsReferralsProfitAndRulesAndSharesTheInviteLinkThroughWechat() {
        // A chain me -> friend -> friendOfFriend -> a fourth user: friend counts as direct and
        // friendOfFriend as indirect for me, so the screen reports 1 and 1, and the fourth user,
        // three levels down, is not counted.
        User me = newUser();
        User friend = newUser();
        friend.referrerId = me.id;
        User friendOfFriend = newUser();
        friendOfFriend.referrerId = friend.id;
        newUser().referrerId = friendOfFriend.id;
        // The two records, 50 and 12.5, add up to the 62.50 expected in tv_money.
        BACKEND.manage.record(me.id, ManageApi.ACTIVATION, "50", System.currentTimeMillis());
        BACKEND.manage.record(me.id, ManageApi.REPAYMENT, "12.5", System.currentTimeMillis());
        login(me);
        InviteFriendsActivity activity = start(InviteFriendsActivity.class, null);

        assertEquals("累计获得收益：￥62.50", text(activity, R.id.tv_money));
        assertEquals("你已成功直接邀请1人,间接邀请1人", text(activity, R.id.tv_number));
        assertEquals("好友升级为黄金会员：直接邀请奖励50元，间接邀请奖励20元\n好友升级为白银会员：直接邀请奖励20元，间接邀请奖励10元\n",
                text(activity, R.id.tv_jiangliguize));

        click(activity.findViewById(R.id.tv_invite));
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        // Tapping tv_name2 shares to WeChat; with none installed, the popup closes and a toast
        // says so.
        click(share.getContentView().findViewById(R.id.tv_name2));
        assertFalse(share.isShowing());
        assertEquals("您还没有安装微信", toast());

        // The share data is kept: the next tap shows the popup without asking again.
        int served = BACKEND.served();
        // BACKEND.served() must match before and after the second tap, which proves the popup
        // reused the share data from the first load.
        click(activity.findViewById(R.id.tv_invite));
        assertTrue(popup().isShowing());
        assertEquals(served, BACKEND.served());
    }

    @Test
    public void aFailedLoadClosesItsProgressDialog() throws Exception {
        login(newUser());
        // Leaving Mywalt/index unanswered makes the first load fail, and the loading dialog must
        // still be gone afterwards.
        unanswered("Mywalt/index", () -> start(InviteFriendsActivity.class, null));
        assertFalse(loading());
    }

    @Test
    public void aShareWithoutTitleIsNotOffered() {
        // An empty title makes the share setup fail, giving a toast and no popup.
        BACKEND.mine.shareTitle = "";
        login(newUser());
        InviteFriendsActivity activity = start(InviteFriendsActivity.class, null);
        click(activity.findViewById(R.id.tv_invite));
        assertEquals("分享初始化失败", toast());
        assertNull(popup());
    }
}
