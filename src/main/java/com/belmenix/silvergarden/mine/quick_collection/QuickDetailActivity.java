/*
 * Shows one quick-collection record passed in through the intent: both amounts, the time, the
 * order number, each card as its name plus the last four characters of its number, and a coloured
 * payment state. Views are bound before the record is read, so every field exists when the text is
 * set. With no intent data the screen keeps whatever text the layout defines.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickCollectionListData;

/**
 * 快捷收款详情
 */
public class QuickDetailActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @BindView(R.id.tv_card_number2)
    TextView mTvCardNumber2;
    @BindView(R.id.tv_money2)
    TextView mTvMoney2;
    /**
     * Default instance, replaced by the intent's record in onCreate.
     */
    private QuickCollectionListData.ListBean mListBean = new QuickCollectionListData.ListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_detail);
        ButterKnife.bind(this);
        // Returning early skips every setText call below, leaving the layout's own text on screen.
        if (getIntentData() != null) {
            mListBean = (QuickCollectionListData.ListBean) getIntentData();
        } else {
            return;
        }
        mTvMoney.setText(mListBean.money);
        mTvTime.setText(mListBean.time);
        mTvOrderNo.setText(mListBean.order_no);
        // Takes the last four characters only, so "6222001234" shows as the name followed by
        // "1234"; debit_num below is handled the same way.
        mTvCardNumber.setText(mListBean.credite_name + mListBean.credite_num.substring(mListBean.credite_num.length() - 4));
        mTvCardNumber2.setText(mListBean.debit_name + mListBean.debit_num.substring(mListBean.debit_num.length() - 4));
        mTvMoney2.setText(mListBean.order_money);

        // Maps "0" to dark grey 未支付 (unpaid), "1" to orange 支付成功 (paid) and "2" to dark grey 支付失败
        // (failed); any other value leaves the state view as the layout set it.
        if (mListBean.statusX.equals("0")) {
            mTvState.setTextColor(Color.parseColor("#333333"));
            mTvState.setText("未支付");

        } else if (mListBean.statusX.equals("1")) {
            mTvState.setTextColor(Color.parseColor("#FF5917"));
            mTvState.setText("支付成功");
        } else if (mListBean.statusX.equals("2")) {
            mTvState.setTextColor(Color.parseColor("#333333"));
            mTvState.setText("支付失败");
        }


    }
}
