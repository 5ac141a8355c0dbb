/*
 * Drives the Home tab of MainActivity, and each screen it opens, under Robolectric against the
 * BACKEND stub from TestSupport. Each test seeds BACKEND, signs in if it needs to, starts
 * MainActivity and clicks views. opens() checks which activity a click started, and follow() turns
 * that intent into a running activity for further checks. Lists are driven by scrolling and
 * pull-to-refresh, and settle() lets pending requests finish before counts are read. Tests that
 * need exact counts clear the backend lists they use first, and the WeChat identity on UMShareAPI
 * is reset after every test.
 */
package com.belmenix.silvergarden.home;

import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.login;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.pull;
import static com.belmenix.silvergarden.TestSupport.scrollToEnd;
import static com.belmenix.silvergarden.TestSupport.settle;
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.common.WebAgentActivity;
import com.belmenix.silvergarden.home.source_material.ShareSourceMaterialActivity;
import com.belmenix.silvergarden.home.source_material.ShareSourceMaterialDetailActivity;
import com.belmenix.silvergarden.home.source_material.download.DownloadSourceMaterialActivity;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.activity.InviteFriendsActivity;
import com.belmenix.silvergarden.mine.entity.MineInfoData;
import com.belmenix.silvergarden.mine.message.MessageActivity;
import com.belmenix.silvergarden.mine.upgrade.UpgradeActivity;
import com.belmenix.silvergarden.stub.Backend;
import com.belmenix.silvergarden.stub.HomeApi;
import com.belmenix.silvergarden.stub.MineApi;
import com.belmenix.silvergarden.stub.User;
import com.belmenix.silvergarden.utils.largerMap.PhotoGalleryActivity;
import com.belmenix.silvergarden.utils.largerMap.PhotoGalleryData;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The Home tab inside MainActivity and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs after every test. A test that set a WeChat identity on UMShareAPI would otherwise leave
     * it in place, so the next test's share or login would act signed in.
     */
    @After
    public void signOutOfWeChat() {
        UMShareAPI.setWeChatIdentity(null);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Detail screens load their content with loadDataWithBaseURL rather than a URL. This reads the
     * data string of the last such call from the WebView's Robolectric shadow.
     */
    private static String html(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * findViewHolderForAdapterPosition only returns holders that are laid out, so the position
     * must be on screen. Callers therefore scroll back to 0 and settle before asking for row 0 of
     * a list that has grown.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A list of twelve shows the first ten; scrolling to its end loads the other two. */
    private static void pagesByTen(RecyclerView list) {
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past any content height lands on the last row, which triggers the list's
        // load-more. settle then lets that request finish, so the count goes from 10 to 12.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }


    /** Clicks the view and checks that the app starts the target class. */
    private static Intent opens(Activity from, View view, Class<?> target) {
        click(view);
        // A click that starts nothing leaves next returning null, which fails here with a
        // NullPointerException rather than an assertion message.
        Intent intent = next(from);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // Returned so callers can check its extras or pass it to follow.
        return intent;
    }

    /** Signs in as the user, whose profile is cached as SplashActivity caches it. */
    private static void signIn(User user) {
        login(user);
        Gson gson = new Gson();
        // Besides the login, the Home tab reads the cached profile. Serialising the Backend.ok
        // envelope and reading it back as MineInfoData gives the object the same fields it would
        // have after parsing a server reply.
        AppDiskCache.setInfo(gson.fromJson(gson.toJson(Backend.ok("", user.info())), MineInfoData.class));
    }

    @Test
    public void feedShowsBannersNoticesArticlesAndTheMessageDotAndRefreshes() throws Exception {
        User me = newUser();
        // Sent before sign-in, so the user already has an unread message when the Home tab loads;
        // that is what makes viewMessage visible below.
        BACKEND.mine.send(me, "还款提醒", "明日还款");
        signIn(me);
        MineApi.Msg notice = BACKEND.mine.notice("系统维护", "<p>今晚维护</p>");
        HomeApi.Item article = BACKEND.home.article("用卡小知识", "<p>按时还款</p>");
        MainActivity main = start(MainActivity.class, null);

        // The banner view has one child per banner the backend returns.
        assertEquals(BACKEND.home.banners.size(), ((ViewGroup) main.findViewById(R.id.banner)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewMessage).getVisibility());
        RecyclerView articles = main.findViewById(R.id.rv_information);
        // The Home tab shows at most five articles; any others are only in the full list.
        assertEquals(Math.min(5, BACKEND.home.articles.size()), articles.getAdapter().getItemCount());
        // Row 0 holds the article published last, so the newest comes first.
        assertEquals(article.title, ((TextView) row(articles, 0).findViewById(R.id.tv_title)).getText().toString());

        TextView marquee = (TextView) ((ViewGroup) main.findViewById(R.id.marqueeView)).getChildAt(0);
        // The marquee's first child shows the title of the notice just published.
        assertEquals(notice.title, marquee.getText().toString());
        Intent intent = opens(main, marquee, NoticeDetailActivity.class);
        // Only the id travels in the Data extra; the detail screen fetches the title, time and
        // content itself.
        assertEquals(notice.id, intent.getStringExtra("Data"));
        Activity detail = follow(intent);
        assertEquals(notice.title, text(detail, R.id.tv_title));
        assertEquals(notice.time, text(detail, R.id.tv_time));
        // The notice body is rendered as HTML data, not loaded from a URL.
        assertEquals(notice.content, html(detail));

        intent = opens(main, row(articles, 0), ArticleDetailActivity.class);
        assertEquals(article.id, intent.getStringExtra("Data"));
        detail = follow(intent);
        assertEquals(article.title, text(detail, R.id.tv_name));
        assertEquals(article.time, text(detail, R.id.tv_time));
        assertEquals(article.content, html(detail));

        // Published after the Home tab loaded, so it can only appear through a refresh.
        HomeApi.Item newer = BACKEND.home.article("新版上线", "");
        pull(main.findViewById(R.id.refresh));
        assertEquals(newer.title, ((TextView) row(articles, 0).findViewById(R.id.tv_title)).getText().toString());
        // The spinner must be switched off once the reload finishes, or the layout keeps showing
        // it.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
    }

    @Test
    public void anUnknownArticleShowsTheServersMessage() {
        // Id 0 matches no article, and the screen reports the backend's error message as a toast.
        start(ArticleDetailActivity.class, "0");
        assertEquals("资讯不存在", toast());
    }

    @Test
    public void entriesNeedingALoginSendALoggedOutUserToLogin() {
        MainActivity main = start(MainActivity.class, null);
        // Without a login the unread-message dot stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.viewMessage).getVisibility());
        // Each of these five entries checks the login when clicked and opens LoginActivity with no
        // extras.
        for (int id : new int[]{R.id.ivMessage, R.id.tv_people, R.id.tv_overdue, R.id.tv_update, R.id.tv_friend}) {
            Intent intent = opens(main, main.findViewById(id), LoginActivity.class);
            assertNull(intent.getExtras());
        }

        // Signs in while the same MainActivity stays open. The entries now open their own screens,
        // which shows the check is made per click rather than when the tab was built.
        signIn(newUser());
        opens(main, main.findViewById(R.id.ivMessage), MessageActivity.class);
        // BreakFaithActivity serves two entries and is told which list to show by the Data value,
        // 1 or 2.
        assertEquals("1", opens(main, main.findViewById(R.id.tv_people), BreakFaithActivity.class).getStringExtra("Data"));
        assertEquals("2", opens(main, main.findViewById(R.id.tv_overdue), BreakFaithActivity.class).getStringExtra("Data"));
        opens(main, main.findViewById(R.id.tv_update), UpgradeActivity.class);
        opens(main, main.findViewById(R.id.tv_friend), InviteFriendsActivity.class);
    }

    @Test
    public void otherEntriesOpenTheirScreensAndTheCardEntrySwitchesTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // None of these entries requires a login; this test never signs in.
        opens(main, main.findViewById(R.id.iv_customer), HelpCenterActivity.class);
        opens(main, main.findViewById(R.id.tv_help), HelpCenterActivity.class);
        opens(main, main.findViewById(R.id.rl_new_user), NoviceGuideActivity.class);
        opens(main, main.findViewById(R.id.rl_company), CompanyProfileActivity.class);
        opens(main, main.findViewById(R.id.rl_share), ShareSourceMaterialActivity.class);
        opens(main, main.findViewById(R.id.rl_download), DownloadSourceMaterialActivity.class);
        opens(main, main.findViewById(R.id.tv_all_information), ArticleListActivity.class);
        // Each pair is the title and address that the matching entry in ids must send; the two
        // arrays are indexed together.
        String[][] pages = {
                {"贷款超市", "https://u.rong360.com/PPPP7td"},
                {"卡权益", "https://www.cardfanr.com/cardInterest?merchantNo=YOUR_MERCHANT_NO"},
                {"信用卡超市", "https://www.cfunr.com/card?merchantNo=YOUR_MERCHANT_NO&channel=B"}};
        int[] ids = {R.id.tv_money_shop, R.id.tvHomeQy, R.id.tv_card_shop};
        Intent intent = null;
        for (int i = 0; i < ids.length; i++) {
            intent = opens(main, main.findViewById(ids[i]), WebAgentActivity.class);
            WebViewData data = (WebViewData) intent.getSerializableExtra("Data");
            assertEquals(pages[i][0], data.title);
            assertEquals(pages[i][1], data.content);
        }
        // Only the last intent is followed. WebAgentActivity shows the title and loads the address
        // as a URL, unlike the HTML-data detail screens.
        Activity web = follow(intent);
        assertEquals("信用卡超市", text(web, R.id.tv_title));
        assertEquals(pages[2][1], shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        // This entry starts no activity; it checks the card tab in the bottom RadioGroup.
        click(main.findViewById(R.id.tv_card));
        assertEquals(R.id.tab_card, ((android.widget.RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
    }

    @Test
    public void allArticlesPageByTenAndRefreshFromTheFirstPage() throws Exception {
        // Cleared so that exactly twelve articles exist: one full page of ten plus a second page
        // of two.
        BACKEND.home.articles.clear();
        for (int i = 1; i <= 12; i++) {
            BACKEND.home.article("资讯" + i, "<p>第" + i + "篇</p>");
        }
        MainActivity main = start(MainActivity.class, null);
        ArticleListActivity all = follow(opens(main, main.findViewById(R.id.tv_all_information), ArticleListActivity.class));
        RecyclerView list = all.findViewById(R.id.recycler);
        pagesByTen(list);

        // Refresh reloads from page one and replaces the list, so the count drops back to ten
        // rather than staying at twelve.
        pull(all.findViewById(R.id.refresh));
        assertEquals(10, list.getAdapter().getItemCount());
        // The list was scrolled to its end, so row 0 must be laid out again before its view holder
        // exists.
        list.scrollToPosition(0);
        settle();
        Intent intent = opens(all, row(list, 0), ArticleDetailActivity.class);
        // Index 11 is the twelfth and last article published, which confirms newest-first order
        // after the refresh.
        assertEquals(BACKEND.home.articles.get(11).id, intent.getStringExtra("Data"));
    }

    @Test
    public void listsAskForOnePageAtATimeAndAgainForAPageThatCameEmpty() throws Exception {
        BACKEND.home.articles.clear();
        BACKEND.home.materials.clear();
        // Twenty-five articles leave a third page of articles still unloaded, while the twenty
        // materials added next fill exactly two pages.
        for (int i = 1; i <= 25; i++) {
            BACKEND.home.article("资讯" + i, "<p>第" + i + "篇</p>");
        }
        for (int i = 1; i <= 20; i++) {
            BACKEND.home.material("素材文案" + i);
        }
        // Library types 1 and 2 each get twenty-five images, one set for each of the first two
        // tabs of the library screen.
        for (String type : new String[]{"1", "2"}) {
            BACKEND.home.library.get(type).clear();
            for (int i = 1; i <= 25; i++) {
                BACKEND.home.libraryImage(type);
            }
        }
        signIn(newUser());
        MainActivity main = start(MainActivity.class, null);
        ArticleListActivity all = follow(opens(main, main.findViewById(R.id.tv_all_information), ArticleListActivity.class));
        RecyclerView articles = all.findViewById(R.id.recycler);
        // One scroll to the end adds exactly one page: 10 becomes 20, not 25, so reaching the end
        // does not chain requests for every page.
        scrollToEnd(articles);
        assertEquals(20, articles.getAdapter().getItemCount());
        DownloadSourceMaterialActivity library = follow(opens(main, main.findViewById(R.id.rl_download), DownloadSourceMaterialActivity.class));
        // The first two fragments are the tabs for types 1 and 2, and each pages the same way.
        for (Fragment tab : library.getSupportFragmentManager().getFragments().subList(0, 2)) {
            RecyclerView images = tab.getView().findViewById(R.id.recycler);
            scrollToEnd(images);
            assertEquals(20, images.getAdapter().getItemCount());
        }

        ShareSourceMaterialActivity grid = follow(opens(main, main.findViewById(R.id.rl_share), ShareSourceMaterialActivity.class));
        RecyclerView materials = grid.findViewById(R.id.recycler);
        scrollToEnd(materials);
        // With exactly twenty materials, two pages fill the list and the next page has nothing.
        assertEquals(20, materials.getAdapter().getItemCount());
        // Page 3 comes empty; once five more are published, the next scroll asks for it again.
        scrollToEnd(materials);
        for (int i = 21; i <= 25; i++) {
            BACKEND.home.material("素材文案" + i);
        }
        scrollToEnd(materials);
        // Had the page number moved past the empty page, this scroll would have asked for page 4
        // and the count would have stayed at 20.
        assertEquals(25, materials.getAdapter().getItemCount());
    }

    @Test
    public void helpCentreShowsContactsAndQuestionsAndItsActions() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        HelpCenterActivity help = follow(opens(main, main.findViewById(R.id.tv_help), HelpCenterActivity.class));
        // The work time is shown after a fixed prefix.
        assertEquals("咨询时间：" + BACKEND.home.worktime, text(help, R.id.tv_time));
        RecyclerView questions = help.findViewById(R.id.recycler);
        // The list has one row per question from the backend.
        assertEquals(BACKEND.home.questions.size(), questions.getAdapter().getItemCount());
        TextView answer = row(questions, 0).findViewById(R.id.tv_info);
        // Answers start collapsed.
        assertEquals(View.GONE, answer.getVisibility());
        click(row(questions, 0));
        // Fetched again after the click because the adapter may rebind the row, which would leave
        // the earlier reference stale.
        answer = row(questions, 0).findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(BACKEND.home.questions.get(0).get("info"), answer.getText().toString());
        // A second click collapses the same answer.
        click(row(questions, 0));
        assertEquals(View.GONE, row(questions, 0).findViewById(R.id.tv_info).getVisibility());

        // The phone number is first shown in a confirmation dialog; only its confirm button starts
        // dialling.
        click(help.findViewById(R.id.tv_phone));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(BACKEND.home.servicetel, ((TextView) prompt.findViewById(R.id.prompt_content)).getText().toString());
        click(prompt.findViewById(R.id.prompt_sure));
        Intent dial = next(help);
        // ACTION_DIAL opens the dialler with the number filled in and needs no call permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + BACKEND.home.servicetel, dial.getDataString());

        click(help.findViewById(R.id.tv_customer));
        // The customer-service entry opens a PopupWindow rather than a dialog.
        PopupWindow qq = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView first = qq.getContentView().findViewById(R.id.tv_name1);
        assertEquals(BACKEND.home.qq.get(0).get("name"), first.getText().toString());
        // Choosing an entry closes the popup and then shows the not-found toast.
        click(first);
        assertFalse(qq.isShowing());
        assertEquals("未找到客服", toast());

        click(help.findViewById(R.id.tv_we_chat));
        View weChat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Uses the second WeChat contact to check that the popup binds each entry to its own
        // views, not only the first.
        Map<String, String> second = BACKEND.home.wechat.get(1);
        assertEquals(second.get("name"), ((TextView) weChat.findViewById(R.id.tv_name2)).getText().toString());
        assertEquals(second.get("wechat"), ((TextView) weChat.findViewById(R.id.tv_name4)).getText().toString());
        // Clicking a contact's name copies that contact's WeChat id, not its display name.
        click(weChat.findViewById(R.id.tv_name2));
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals(second.get("wechat"), clipboard.getText().toString());
        assertEquals("微信已复制", toast());
        // From here, Robolectric's startActivity throws ActivityNotFoundException when no
        // installed activity matches, as on a phone without WeChat, so the open button takes its
        // not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvWxOpen));
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());

    }

    @Test
    public void noviceGuideOpensTheTutorialOrSaysThereIsNone() throws Exception {
        // Removing guide 6 leaves that entry with no tutorial while guide 2 remains.
        BACKEND.home.guides.remove("6");
        MainActivity main = start(MainActivity.class, null);
        NoviceGuideActivity guide = follow(opens(main, main.findViewById(R.id.rl_new_user), NoviceGuideActivity.class));
        // The lin2 entry maps to guide 2 and opens it in BaseWebViewActivity, with the guide text
        // as HTML content.
        Intent intent = opens(guide, guide.findViewById(R.id.lin2), BaseWebViewActivity.class);
        WebViewData data = (WebViewData) intent.getSerializableExtra("Data");
        assertEquals("智能还款", data.title);
        assertEquals(BACKEND.home.guides.get("2"), data.content);
        assertEquals(data.content, html(follow(intent)));

        click(guide.findViewById(R.id.lin6));
        // With no guide, nothing is started and a prompt dialog explains why instead.
        assertNull(next(guide));
        assertEquals("尚未添加教程信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content)).getText().toString());
    }

    @Test
    public void companyProfileShowsNameAreaHonoursAndIntroduction() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        CompanyProfileActivity company = follow(opens(main, main.findViewById(R.id.rl_company), CompanyProfileActivity.class));
        // Each company field goes to its own view; only content is rendered as HTML.
        assertEquals(BACKEND.home.company.get("company_name"), text(company, R.id.tv_name));
        assertEquals(BACKEND.home.company.get("company_area"), text(company, R.id.tv_address));
        assertEquals(BACKEND.home.company.get("companyry"), text(company, R.id.tv_content));
        assertEquals(BACKEND.home.company.get("content"), html(company));
    }

    @Test
    public void shareMaterialsPageAndShareTheDrawnPictureThroughWeChat() throws Exception {
        // Exactly twelve materials, so the grid pages the same way as the article list.
        BACKEND.home.materials.clear();
        for (int i = 1; i <= 12; i++) {
            BACKEND.home.material("素材文案" + i);
        }
        signIn(newUser());
        MainActivity main = start(MainActivity.class, null);
        ShareSourceMaterialActivity grid = follow(opens(main, main.findViewById(R.id.rl_share), ShareSourceMaterialActivity.class));
        RecyclerView list = grid.findViewById(R.id.recycler);
        pagesByTen(list);
        // Scrolls back to the top so that row 0 has a view holder.
        list.scrollToPosition(0);
        settle();

        // The last material published is the first row.
        HomeApi.Item newest = BACKEND.home.materials.get(11);
        Intent intent = opens(grid, row(list, 0), ShareSourceMaterialDetailActivity.class);
        assertEquals(newest.id, intent.getStringExtra("Data"));
        ShareSourceMaterialDetailActivity detail = follow(intent);
        assertEquals(newest.info, text(detail, R.id.shareTvName));
        // The text view must be visible, not just filled in.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shareTvName).getVisibility());

        // Sharing copies the material text to the clipboard and opens the share popup.
        click(detail.findViewById(R.id.tv_share));
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals(newest.info, clipboard.getText().toString());
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No WeChat identity is set yet, so sharing to friends fails: the popup closes and the
        // failure toast appears.
        click(share.getContentView().findViewById(R.id.tv_friend));
        assertFalse(share.isShowing());
        assertEquals("分享失败", toast());

        // With a WeChat identity set, the share goes through.
        UMShareAPI.setWeChatIdentity(Map.of("unionid", "u1"));
        // Clears the earlier toast so that toast() below reflects only this attempt; null means no
        // failure message was shown.
        ShadowToast.reset();
        click(detail.findViewById(R.id.tv_share));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_friend_circle));
        assertNull(toast());
    }

    @Test
    public void materialLibraryListsEachTypeAndOpensTheLargeImage() throws Exception {
        // One image per type, each the last added to its type, so each lands in row 0 of its own
        // tab.
        HomeApi.Item poster = BACKEND.home.libraryImage("1");
        HomeApi.Item rollUp = BACKEND.home.libraryImage("2");
        MainActivity main = start(MainActivity.class, null);
        DownloadSourceMaterialActivity library = follow(opens(main, main.findViewById(R.id.rl_download), DownloadSourceMaterialActivity.class));
        java.util.List<Fragment> tabs = library.getSupportFragmentManager().getFragments();
        RecyclerView posters = tabs.get(0).getView().findViewById(R.id.recycler);
        RecyclerView rollUps = tabs.get(1).getView().findViewById(R.id.recycler);
        // Each tab shows only its own type, at most ten per page.
        assertEquals(Math.min(10, BACKEND.home.library.get("1").size()), posters.getAdapter().getItemCount());
        assertEquals(Math.min(10, BACKEND.home.library.get("2").size()), rollUps.getAdapter().getItemCount());

        Intent intent = opens(library, row(posters, 0), PhotoGalleryActivity.class);
        // The gallery receives the tapped image's address in PhotoGalleryData.
        assertEquals(poster.image, ((PhotoGalleryData) intent.getSerializableExtra("Data")).url);
        intent = opens(library, row(rollUps, 0), PhotoGalleryActivity.class);
        assertEquals(rollUp.image, ((PhotoGalleryData) intent.getSerializableExtra("Data")).url);
        // The large image view must actually be displayed once the gallery starts.
        assertTrue(follow(intent).findViewById(R.id.image).isShown());
    }
}
