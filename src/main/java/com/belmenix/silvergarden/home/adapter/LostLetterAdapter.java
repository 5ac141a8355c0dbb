/*
 * Shows one list row per DishonestsBean entry using BaseQuickAdapter. That base class inflates the
 * layout id given to the constructor and calls convert once for each item shown. convert copies
 * fifteen of the bean's values into text views by id, in one chained call on the helper.
 */
package com.belmenix.silvergarden.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.home.entity.LostLetterResultBean;

import java.util.List;

public class LostLetterAdapter extends BaseQuickAdapter<LostLetterResultBean.InfoBean.DataBean.DishonestsBean, BaseViewHolder> {


    /**
     * A null data list is allowed; BaseQuickAdapter then starts with an empty list of its own.
     */
    public LostLetterAdapter(@LayoutRes int layoutResId, @Nullable List<LostLetterResultBean.InfoBean.DataBean.DishonestsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LostLetterResultBean.InfoBean.DataBean.DishonestsBean item) {
        // Every value is shown as returned except the age, which gets the suffix 岁 (years of age)
        // appended, so an age of 35 shows as "35岁".
        helper.setText(R.id.item_letter_name, item.getName())
                .setText(R.id.item_letter_sex, item.getSex())
                .setText(R.id.item_letter_idcard, item.getIdentityNo())
                .setText(R.id.item_letter_age, item.getAge() + "岁")
                .setText(R.id.item_letter_die, item.getExecutiveCase())
                .setText(R.id.item_letter_number, item.getNo())
                .setText(R.id.item_letter_archive, item.getFilingTime())
                .setText(R.id.item_letter_publish, item.getReleaseTime())
                .setText(R.id.item_letter_province, item.getProvince())
                .setText(R.id.item_letter_organization, item.getExecutiveArm())
                .setText(R.id.item_letter_mechanism, item.getExecutiveCourt())
                .setText(R.id.item_letter_caseNum, item.getCaseNo())
                .setText(R.id.item_letter_specific, item.getSpecificSituation())
                .setText(R.id.item_letter_commission, item.getExecutiveBaiscNo())
                .setText(R.id.item_letter_legal, item.getLegalObligation());
    }
}
