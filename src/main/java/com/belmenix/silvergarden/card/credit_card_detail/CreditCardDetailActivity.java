/*
 * Shows one credit card and its repayment plans. onCreate takes the card object from the "entity"
 * extra and keeps its id. Each onResume posts the user id and card id to the card-plan endpoint
 * again, so the details reload whenever the screen returns to the front. The reply fills the card
 * header from the first cardinfo entry and the list from info.list. Tapping a row opens
 * BillDetailActivity with that row's id. Three clickable views fold or unfold the card block,
 * confirm and post an unbind request, or open the channel screen with the same card object.
 */
package com.belmenix.silvergarden.card.credit_card_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.PassagewayActivity;
import com.belmenix.silvergarden.card.adapter.CreditCardDetailAdapter;
import com.belmenix.silvergarden.card.entity.CreditCardData;
import com.belmenix.silvergarden.card.entity.CreditCardDetailData;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.OpenStartUtil;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;
import com.utils.httputils.util.MessagePrompt;

import java.util.HashMap;
import java.util.Map;

public class CreditCardDetailActivity extends BaseActivity {
    private static final String TAG = "CreditCardDetailActivit";
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_colsew)
    TextView tvColsew;
    @BindView(R.id.image)
    CircularImage image;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.lin_card_all)
    LinearLayout linCardAll;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private CreditCardDetailAdapter adapter;
    /**
     * Copied from mCard.id. It stays null when no card extra was passed and is then sent as-is in
     * both requests.
     */
    private String cardId ;
    private String agreeid ;
    /**
     * Card as passed in by the launching screen. Its status, not the status in a refreshed reply,
     * decides whether the channel screen may open.
     */
    private CreditCardData.ListData mCard;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_detail);
        ButterKnife.bind(this);


        // These checks guard only the extras lookup. mCard stays null when there is no "entity"
        // extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCard = (CreditCardData.ListData) getIntent().getExtras().getSerializable("entity");
            if (mCard !=null)
                cardId = mCard.id;
        }

        adapter = new CreditCardDetailAdapter(this);
        recycler.setAdapter(adapter);
        // The row id goes out as intent data, which BillDetailActivity reads as its plan id.
        adapter.setOnItemDetailClickListener(new CreditCardDetailAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String id) {
                startAct(mActivity,BillDetailActivity.class,id);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back from BillDetailActivity or
        // the channel screen fetches fresh plan data.
        initData();
    }

    // 获取详情
    private void initData() {
        // Without a cached login, neither the request nor the progress dialog starts.
        if (AppDiskCache.getLogin()==null)return;
        // Both the success and the error callbacks hide this dialog.
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardid", cardId);
        XUtil.Post("repayment/card_plan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: "+result);
                CreditCardDetailData entity = new Gson().fromJson(result, CreditCardDetailData.class);
                if (entity.status.equals("9999")) {
                    // Only the first cardinfo entry is read, and every header field comes from it.
                    Glide.with(mActivity).load(entity.info.cardinfo.get(0).logo).into(image);
                    tvName.setText(entity.info.cardinfo.get(0).bank_name);
                    tvTime1.setText(entity.info.cardinfo.get(0).dead_day);
                    agreeid = entity.info.cardinfo.get(0).agreeid;
                    tvMoney1.setText(entity.info.cardinfo.get(0).repayment_money);
                    tvMoney2.setText(entity.info.cardinfo.get(0).shengyu_repayment_money);
                    // For example, statement_date "5" and repayment_date "20" render as "账单5
                    // 20到期".
                    tvTime2.setText("账单"+entity.info.cardinfo.get(0).statement_date+"   "+entity.info.cardinfo.get(0).repayment_date+"到期");
                    tvBankNumber.setText("尾号"+entity.info.cardinfo.get(0).bank_num+"  "+entity.info.cardinfo.get(0).realname);
                    // Status "0" through "4" each map to one label. Any other value leaves tvState
                    // showing its previous text.
                    if (entity.info.cardinfo.get(0).status.equals("0"))
                        tvState.setText("计划已取消");
                    else if (entity.info.cardinfo.get(0).status.equals("1"))
                        tvState.setText("计划执行中");
                    else if (entity.info.cardinfo.get(0).status.equals("2"))
                        tvState.setText("计划已完成");
                    else if (entity.info.cardinfo.get(0).status.equals("3"))
                        tvState.setText("计划已失败");
                    else if (entity.info.cardinfo.get(0).status.equals("4"))
                        tvState.setText("可制订计划");
                    adapter.setData(entity.info.list);
                } else {
                    showMessage(entity.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
                hindDialog();
            }
        });
    }


    /**
     * One handler serves three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_colsew, R.id.tv_del, R.id.tv_one_onclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_colsew://关闭
                // A label of "收回卡片" closes the screen. Otherwise the tap toggles linCardAll and
                // flips the label and arrow, between "收起卡片" with the up arrow and "打开卡片" with the
                // down arrow. The two toggles run independently, so they stay in step only if the
                // layout starts them in step.
                if (TextUtils.equals("收回卡片", tvColsew.getText())){
                    finish();
                }else {
                    if (linCardAll.getVisibility()==View.VISIBLE) {
                        linCardAll.setVisibility(View.GONE);
                    }else {
                        linCardAll.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals("收起卡片", tvColsew.getText())) {
                        tvColsew.setText("打开卡片");
                        ivArrow.setBackground(getResources().getDrawable(R.mipmap.jt_down));
                    } else {
                        tvColsew.setText("收起卡片");
                        ivArrow.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                    }
                }
                break;
            // Unbinding goes through a confirmation prompt. Only sureClick calls delCard, and
            // cancelClick does nothing.
            case R.id.tv_del://解绑信用卡
                MessagePrompt.getInstance().with(getAty())
                        .setTitle("提示").setContent("确定解绑信用卡吗")
                        .setClickListener(new MessagePrompt.onClickListener() {
                            @Override
                            public void sureClick() {
                                delCard();
                            }
                            @Override
                            public void cancelClick() {
                            }
                        }).show();
                break;
            case R.id.tv_one_onclick: // 跳转通道页面
                // Status "1" blocks opening the channel screen with a message. Every other status
                // passes the card object on under the same "entity" key this screen reads.
                if (!TextUtils.equals("1", mCard.status)){
                    Bundle b = new Bundle();
                    b.putSerializable("entity", mCard);
                    OpenStartUtil.start(this, PassagewayActivity.class, b);
                }else {
                    showMessage("有计划正在执行");
                }
                break;
        }
    }

    // 解绑信用卡
    private void delCard() {
        // Posts the user id and card id to the unbind endpoint. On "9999" it shows the reply's
        // message and finishes; otherwise it only shows the message. The onError override only
        // calls super, so a failed request shows nothing extra.
        if (AppDiskCache.getLogin()==null)return;
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        map.put("cardid",cardId);
        XUtil.Post("card/del_credit_card", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                BaseData entity = new Gson().fromJson(result, BaseData.class);
                if (entity.status.equals("9999")) {
                    showMessage(entity.message);
                    finish();
                } else {
                    showMessage(entity.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
