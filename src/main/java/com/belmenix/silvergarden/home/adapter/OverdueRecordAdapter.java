/*
 * Renders one row per overdue-record entry through BaseQuickAdapter's convert hook, filling five
 * text views from the entry.
 */
package com.belmenix.silvergarden.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.home.entity.OverdueSelfCheckBean;

import java.util.List;

public class OverdueRecordAdapter extends BaseQuickAdapter<OverdueSelfCheckBean.InfoBean.ResultBean.OverdueInfoListBean, BaseViewHolder> {

    public OverdueRecordAdapter(@LayoutRes int layoutResId, @Nullable List<OverdueSelfCheckBean.InfoBean.ResultBean.OverdueInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverdueSelfCheckBean.InfoBean.ResultBean.OverdueInfoListBean item) {
        // The type column shows 银行 (bank) only when getP_type() is exactly "1", and 非银行 (non-bank)
        // for any other value. The location joins province and city with no separator, so a
        // province "X" and a city "Y" show as "XY".
        helper.setText(R.id.item_overdue_platform, item.getPlatform())
                .setText(R.id.item_overdue_type, item.getP_type().equals("1") ? "银行" : "非银行")
                .setText(R.id.item_overdue_num, item.getCounts())
                .setText(R.id.item_overdue_moeny, item.getMoney())
                .setText(R.id.item_overdue_province, item.getProvince() + item.getCity());
    }
}
