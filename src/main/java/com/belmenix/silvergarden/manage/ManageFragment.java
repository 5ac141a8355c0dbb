/*
 * Team management screen showing profit totals for a chosen period, team member counts, a ticker
 * of friends' profit notices and grouped friend lists. getProfit posts the user id and period type
 * to Manage/shouyi and fills the three profit labels. getManageInfo posts the user id to
 * Manage/mageinfo and fills the counts, the three friend groups and the marquee. Both run on
 * swipe-to-refresh and from onResume while mList is empty, and the month and week tabs change type
 * and reload only the profit. Adapter item clicks open either a copy-nickname dialog, which chains
 * to a dialog that launches an external app, or GoodFriendActivity.
 */
package com.belmenix.silvergarden.manage;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.manage.adapter.ManageAdapter;
import com.belmenix.silvergarden.manage.adapter.ManageFriendAdapter;
import com.belmenix.silvergarden.manage.entity.FirendBean;
import com.belmenix.silvergarden.manage.entity.ManageInfoData;
import com.belmenix.silvergarden.manage.entity.ProfitData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.StringSubUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.sunfusheng.marqueeview.MarqueeView;
import com.utils.httputils.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageFragment extends BaseFragment {

    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_activation_num)
    TextView tvActivationNum;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_tv_people_number)
    TextView tvTvPeopleNumber;
    @BindView(R.id.tv_people_sum)
    TextView tvPeopleSum;
    @BindView(R.id.tv_direct_num)
    TextView tvDirectNum;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private static final String TAG = "ManageFragment";
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only once per
     * fragment instance.
     */
    private View view;
    private ManageAdapter adapter ;
    /**
     * Profit period sent to Manage/shouyi: "2" when the month tab is chosen, which is the default,
     * and "1" for the week tab.
     */
    private String type = "2";
    /**
     * Friend groups last shown; while it is empty onResume treats team data as not yet loaded.
     */
    private List<FirendBean> mList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On reuse the kept view may still be attached to its old parent, and a view can have only
        // one parent, so it is detached before being returned again.
        if (view ==null){
            initView(inflater);
        }else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {


        // Inflated with a null parent, so nothing is attached here; the returned view is added by
        // the fragment machinery.
        view = inflater.inflate(R.layout.fragment_manage,null);
        ButterKnife.bind(this,view);
        adapter = new ManageAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.main_color));

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both, but only getManageInfo turns the spinner off, so the
                // spinner tracks the team request alone.
                getProfit();
                getManageInfo();
            }
        });

        adapter.setOnItemDetailClickListener(new ManageFriendAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String type,String name,String pic) {
                // The adapter sends an action label: "复制" (copy) comes with a nickname and avatar;
                // a label other than the two handled here does nothing.
                if( TextUtils.equals("复制",type)){
                    if(TextUtils.isEmpty(name)){
                        showMessage("微信昵称为空");
                        return;
                    }
                    // The dialog shows the avatar and nickname. Cancel only closes it, while Copy
                    // puts the nickname on the clipboard and then opens the second dialog.
                    DialogUtils.getInstance().with(getContext())
                            .setlayoutId(R.layout.dialog_manage_we_chat_copy).setlayoutPosition(Gravity.CENTER)
                            .setlayoutAnimaType(1).setlayoutPading(160,0,160,0)
                            .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                                @Override
                                public void getChildView(View view, int layoutResId) {
                                    ImageView imageView = view.findViewById(R.id.ivWxAvatar);
                                    TextView tvName = view.findViewById(R.id.tvWxNickName);
                                    TextView tvWxCancel = view.findViewById(R.id.tvWxCancel);
                                    TextView tvWxCopy = view.findViewById(R.id.tvWxCopy);

                                    Glide.with(getActivity()).load(pic)
                                            .apply(new RequestOptions().centerCrop().error(R.mipmap.small_txxx)).into(imageView);
                                    tvName.setText(name);

                                    tvWxCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.dismiss();
                                        }
                                    });

                                    tvWxCopy.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Closed first so the copy dialog is gone before the
                                            // open-app dialog is shown.
                                            DialogUtils.dismiss();
                                            //获取剪贴板管理器
                                            ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                            cm.setText(name);
                                            setOpenWeChatApp();
                                        }
                                    });
                                }
                            }).show();
                }else if(TextUtils.equals("详情",type)){
                    if(TextUtils.isEmpty(name)){
                        return;
                    }
                    // For "详情" the adapter sends the friend's id, which is passed as the extra to
                    // GoodFriendActivity.
                    startAct(getFragment(), GoodFriendActivity.class,name);

                }
            }
        });
    }

    /**
     * Asks whether to open the external app named by the component below. Open starts its launcher
     * activity, and if that app is not installed startActivity throws ActivityNotFoundException,
     * which becomes a message asking the user to install it.
     */
    private void setOpenWeChatApp() {
        DialogUtils.getInstance().with(getContext())
                .setlayoutId(R.layout.dialog_manage_we_chat_open).setlayoutPosition(Gravity.CENTER)
                .setlayoutAnimaType(1).setlayoutPading(160,0,160,0)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvWxClose = view.findViewById(R.id.tvWxClose);
                        TextView tvWxOpen = view.findViewById(R.id.tvWxOpen);

                        tvWxClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });

                        tvWxOpen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.LauncherUI");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    // A new task is required so the other app starts in its own
                                    // task instead of on this app's back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    showMessage("检查到您手机没有安装微信，请安装后使用该功能");
                                }
                            }
                        });
                    }
                }).show();
    }


    /**
     * 组队信息
     */
    private void getManageInfo() {

        // Without a cached login there is no user id to send, so nothing is requested and the
        // spinner is not touched.
        if (AppDiskCache.getLogin()==null){
            return;
        }
        refresh.setRefreshing(true);
        Map<String,Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Manage/mageinfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                refresh.setRefreshing(false);
                Log.e(TAG, "onSuccess: "+result );
                ManageInfoData data = new Gson().fromJson(result, ManageInfoData.class);
                // Any status other than "9999" shows the server message and leaves the views
                // unchanged.
                if (data.status.equals("9999")){

                    tvTvPeopleNumber.setText(""+data.info.yq_m_num);
                    tvPeopleSum.setText(""+data.info.yq_m_allnum);

                    // With no list the counts are updated, but the groups and marquee keep their
                    // old content and mList keeps its old groups.
                    if (data.info.list == null){
                        return;
                    }
                    // Cleared before refilling so each refresh replaces the three groups instead
                    // of appending to them. The groups always come out in first, second, third
                    // order.
                    mList.clear();
                    mList.add(new FirendBean(data.info.list.first.name
                    ,data.info.list.first.num,data.info.list.first.list));
                    mList.add(new FirendBean(data.info.list.second.name
                            ,data.info.list.second.num,data.info.list.second.list));
                    mList.add(new FirendBean(data.info.list.third.name
                            ,data.info.list.third.num,data.info.list.third.list));

                    adapter.setData(mList);

                    // With no notices the marquee is not restarted and keeps what it showed
                    // before.
                    if (data.info.list.notice_list == null || data.info.list.notice_list.size()<1){
                        return;
                    }
                    // Only marquee text goes here; the friend groups in mList are untouched.
                    List<String> noticeTexts = new ArrayList<>();

                    for (ManageInfoData.NoticeList notice:data.info.list.notice_list){

                        // One line per notice; realname passes through StringSubUtil.changStrPass
                        // and affectMoney through strNull before being joined into the sentence.
                        noticeTexts.add("恭喜好友"+ StringSubUtil.changStrPass(notice.realname)+"获得分润"+strNull(notice.affectMoney)+"元");
                    }
                    marqueeView.startWithList(noticeTexts);
                }else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }
        });



    }

    //获取收益信息
    private void getProfit() {
        // No cached login means no user id, so the profit request is skipped.
        if (AppDiskCache.getLogin()==null){
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        // The current type decides the period, so the reply matches whichever tab was clicked
        // last.
        map.put("type", type);

        // The spinner is not touched here. On error or on a status other than "9999" the three
        // labels keep their previous values.
        XUtil.Post("Manage/shouyi", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                ProfitData data = new Gson().fromJson(result, ProfitData.class);

                if (data.status.equals("9999")) {

                    tvSumMoney.setText(strNull(data.info.profit_all));
                    tvDirectNum.setText(strNull(data.info.repayment_profit));
                    tvActivationNum.setText(strNull(data.info.active_profit));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @OnClick({R.id.tv_month, R.id.tv_week})
    public void onViewClicked(View view) {
        // Each tab sets type before calling getProfit so the request carries the new period. It
        // then swaps the blue and gray styles so the clicked tab looks selected.
        switch (view.getId()) {
            case R.id.tv_month:
                //月
                type = "2";
                getProfit();
                tvMonth.setTextColor(Color.parseColor("#246EEF"));
                tvMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_btn_blue_100));
                tvWeek.setTextColor(Color.parseColor("#999999"));
                tvWeek.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_btn_gray_100));

                break;
            case R.id.tv_week:
                type = "1";
                getProfit();
                tvWeek.setTextColor(Color.parseColor("#246EEF"));
                tvWeek.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_btn_blue_100));
                tvMonth.setTextColor(Color.parseColor("#999999"));
                tvMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_btn_gray_100));
                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no groups are held, so coming back after a successful load does not
        // fetch again. A failed load, a non-"9999" status or a missing list leaves mList empty, so
        // the next resume tries again.
        if (mList.isEmpty()){
            getProfit();
            getManageInfo();
        }

    }
}
