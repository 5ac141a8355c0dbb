/*
 * Builds the home tab: a banner carousel, a scrolling notice ticker, a pull-to-refresh article
 * list and a grid of shortcuts that open other screens. The root view is inflated once and kept in
 * a field, so later onCreateView calls return the same tree with its bound views, adapter and
 * listeners still in place. getBanner, getNotice and getArticleList each post to the server
 * through XUtil and parse the reply with Gson. They run on every onResume and again on a swipe
 * refresh. mList is shared: getNotice fills it, and the ticker click listener reads it by
 * position.
 */
package com.belmenix.silvergarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.Flag;
import com.belmenix.silvergarden.common.WebAgentActivity;
import com.belmenix.silvergarden.home.adapter.HomeListAdapter;
import com.belmenix.silvergarden.home.entity.BannerData;
import com.belmenix.silvergarden.home.entity.HomeListData;
import com.belmenix.silvergarden.home.entity.NoticeData;
import com.belmenix.silvergarden.home.source_material.ShareSourceMaterialActivity;
import com.belmenix.silvergarden.home.source_material.download.DownloadSourceMaterialActivity;
import com.belmenix.silvergarden.login.LoginActivity;
import com.belmenix.silvergarden.mine.activity.InviteFriendsActivity;
import com.belmenix.silvergarden.mine.message.MessageActivity;
import com.belmenix.silvergarden.mine.upgrade.UpgradeActivity;
import com.belmenix.silvergarden.utils.BaseEventData;
import com.belmenix.silvergarden.utils.GlideImageLoader;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.rv_information)
    RecyclerView recyclerView;
    @BindView(R.id.viewMessage)
    View mViewMessage;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Created once in initView; getArticleList replaces its contents through setData on each
     * successful reply.
     */
    private HomeListAdapter adapter;
    /**
     * Notices kept in the same order as the titles handed to the marquee, so a ticker position
     * indexes straight into this list; it is replaced wholesale on each successful notice fetch.
     */
    private List<NoticeData.ArticleBean> mList = new ArrayList<>();

    /**
     * Cached root view, non-null after the first onCreateView; because of it initView, and with it
     * binding and listener setup, runs once per fragment instance.
     */
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls reuse the cached tree rather than
        // building a second copy.
        if (view == null) {
            initView(inflater);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;

    }

    /**
     * Inflates with no parent, so the returned view is attached by the caller's container, not
     * here. Binding must come before the refresh, recyclerView and marqueeView calls below, since
     * those fields are null until then.
     */
    private void initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        refresh.setColorSchemeColors(getFragment().getResources().getColor(R.color.main_color));
        // A swipe re-requests all three sections, but only getArticleList turns the spinner on and
        // off, so the spinner stops when the article reply arrives even if the banner or notice
        // request is still pending.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                getNotice();
                getArticleList();
            }
        });
        //初始化RecyclerView
        adapter = new HomeListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemDetailClickListener(new HomeListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(HomeListData.ArticleBean bean) {

                // The numeric id becomes a String by concatenation with an empty string before
                // startAct gets it, so an id of 42 is passed as "42".
                startAct(getFragment(), ArticleDetailActivity.class, bean.id + "");

            }
        });
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // position comes from the title list built in getNotice in the same order as
                // mList, so it selects the notice whose title was tapped.
                NoticeData.ArticleBean bean = mList.get(position);

                startAct(getFragment(), NoticeDetailActivity.class, bean.id + "");
            }
        });
        // The message indicator is decided once, at view creation: a msg of "1" shows it, any
        // other value hides it, and with no cached info the layout's own visibility is kept.
        // onResume does not re-check it.
        if (AppDiskCache.getInfo() != null) {
            if (AppDiskCache.getInfo().info.msg.equals("1")) {
                mViewMessage.setVisibility(View.VISIBLE);
            } else {
                mViewMessage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Posts an empty body. In both callbacks the spinner is stopped first. A "9999" status then
     * hands the article list to the adapter, and any other status shows the server's message.
     */
    private void getArticleList() {
        refresh.setRefreshing(true);
        XUtil.Post("Index/article_list", new HashMap<>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                Log.e(TAG, "onSuccess: "+result);
                HomeListData data = new Gson().fromJson(result, HomeListData.class);
                if (data.status.equals("9999")) {

                    adapter.setData(data.info.article);
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                refresh.setRefreshing(false);
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Requests page "1" only, so the ticker shows just the first page of notices.
     */
    private void getNotice() {
        Map<String,Object> map = new HashMap<>();
        map.put("page","1");
        XUtil.Post("News/index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
               Log.e(TAG, "onSuccess: "+result);
                NoticeData data = new Gson().fromJson(result, NoticeData.class);
                if (data.status.equals("9999")) {
                    // Clearing before adding keeps mList in step with the new titles; otherwise
                    // ticker positions would point at old entries.
                    mList.clear();
                    mList.addAll(data.info.article);
                    List<String> titles = new ArrayList<>();
                    for (NoticeData.ArticleBean bean : data.info.article) {
                        titles.add(bean.title);
                    }
                    // Restarts the ticker with the fresh titles on every successful fetch,
                    // including each onResume.
                    marqueeView.startWithList(titles);
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Gathers each entry's image into a List of Object, the type Banner.setImages takes. It then
     * sets the Glide loader and starts the carousel; start comes last because it uses both the
     * images and the loader.
     */
    private void getBanner() {
        XUtil.Post("Index/banner", new HashMap<>(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: "+result);
                BannerData data = new Gson().fromJson(result, BannerData.class);
                if (data.status.equals("9999")) {
                    List<Object> images = new ArrayList<>();
                    for (BannerData.InfoBean bean : data.info) {
                        images.add(bean.image);
                    }
                    banner.setImages(images);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.start();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * One handler serves all sixteen ids in the annotation, dispatched by view id. Messages, the
     * two BreakFaithActivity buttons, upgrade and invite-friends send a signed-out user to
     * LoginActivity. The first three test AppDiskCache.checkLogin(), while upgrade and
     * invite-friends test getLogin() for null.
     */
    @OnClick({R.id.tv_card,R.id.tv_card_shop, R.id.tv_money_shop, R.id.ivMessage, R.id.tv_people, R.id.tv_overdue, R.id.tv_update, R.id.tv_friend, R.id.tv_help, R.id.tvHomeQy, R.id.rl_new_user, R.id.rl_company, R.id.rl_share, R.id.rl_download, R.id.iv_customer, R.id.tv_all_information})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_card:
                //点击切换到第二个页面
                EventBus.getDefault().post(new BaseEventData<String>(Flag.Event.JUMP_TAB2));
                break;
            case R.id.ivMessage:
                if (AppDiskCache.checkLogin()) {
                    startAct(getFragment(), MessageActivity.class);

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_card_shop:
                // Opens an in-app web page through jumpWebUrl with a fixed title and address.
                jumpWebUrl("信用卡超市", "https://www.cfunr.com/card?merchantNo=YOUR_MERCHANT_NO&channel=B");
                break;
            case R.id.tv_money_shop:
                jumpWebUrl("贷款超市", "https://u.rong360.com/PPPP7td");
                break;
            case R.id.tv_people:
                if (AppDiskCache.checkLogin()) {
                    // tv_people and tv_overdue open the same activity and differ only in the extra
                    // passed, "1" versus "2".
                    startAct(getFragment(), BreakFaithActivity.class, "1");

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_overdue:
                if (AppDiskCache.checkLogin()) {
                    startAct(getFragment(), BreakFaithActivity.class, "2");

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.iv_customer:
                startAct(getFragment(), HelpCenterActivity.class);
                break;
            case R.id.tv_update:
                if (AppDiskCache.getLogin() == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startAct(getFragment(), UpgradeActivity.class);
                }
                break;
            case R.id.tv_friend:
                if (AppDiskCache.getLogin() == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startAct(getFragment(), InviteFriendsActivity.class);
                }
                break;
            case R.id.tv_help:
                startAct(getFragment(), HelpCenterActivity.class);
                break;
            case R.id.rl_new_user:
                startAct(getFragment(), NoviceGuideActivity.class);
                break;
            case R.id.rl_company:
                startAct(getFragment(), CompanyProfileActivity.class);
                break;
            case R.id.rl_share:
                //分享素材
                startAct(getFragment(), ShareSourceMaterialActivity.class);
                break;
            case R.id.rl_download:
                //下载素材
                startAct(getFragment(), DownloadSourceMaterialActivity.class);
                break;
            case R.id.tvHomeQy:
                jumpWebUrl("卡权益", "https://www.cardfanr.com/cardInterest?merchantNo=YOUR_MERCHANT_NO");
                break;
            case R.id.tv_all_information:
                startAct(getFragment(), ArticleListActivity.class);
                break;

        }
    }

    /**
     * Wraps the page title and address in a WebViewData and hands it to WebAgentActivity through
     * startAct.
     */
    private void jumpWebUrl(String name, String url) {
        startAct(getFragment(), WebAgentActivity.class, new WebViewData(name, url));
    }

    /**
     * onResume follows onCreateView, so this is also the first load. Each return to the fragment
     * refetches the banner, notices and articles, and the refresh spinner shows while the article
     * request runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBanner();
        getNotice();
        getArticleList();
    }
}
