/*
 * Shows the entries returned by getDishonests from a DataBean passed in the launching Intent under
 * "info", or a failure panel when that extra is absent. The recycler and its adapter are set up
 * first, then filled or left empty depending on the extra.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.adapter.LostLetterAdapter;
import com.belmenix.silvergarden.home.entity.LostLetterResultBean;
import com.belmenix.silvergarden.utils.RecyclerUtils;

import java.util.List;

/**
 * 功能：不可信息详情
 */
public class LostLetterInfoActivity extends BaseActivity {

    @BindView(R.id.rv_untrustworthy)    RecyclerView      mRvUntrustworthy;
    @BindView(R.id.tv_fail_message)     TextView          mTvFailMessage;
    @BindView(R.id.lin_fail)            LinearLayout      mLinFail;
    private   LostLetterAdapter           mAdapter;
    /**
     * Read from the "info" Serializable extra; null when the launcher supplied none.
     */
    private   LostLetterResultBean.InfoBean.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untrustworthy_info);
        ButterKnife.bind(this);
        mDataBean = (LostLetterResultBean.InfoBean.DataBean) getIntent().getSerializableExtra("info");
        // The adapter must exist before the branch below, because the data branch feeds it.
        initRecycler();
        if(mDataBean!=null){
            List<LostLetterResultBean.InfoBean.DataBean.DishonestsBean> list = mDataBean.getDishonests();
            mAdapter.setNewData(list);
            mLinFail.setVisibility(View.GONE);
        }else{
            // Without data the failure panel is shown and the list stays empty.
            mLinFail.setVisibility(View.VISIBLE);
        }
    }

    private void initRecycler() {
        // The adapter starts with null data; rows arrive through setNewData once the extra has
        // been checked.
        mAdapter = new LostLetterAdapter(R.layout.item_lostletter_view,null);
        RecyclerUtils.getInstance().initLayoutRecycler(this,mRvUntrustworthy,mAdapter);
    }

    /**
     * Tapping iv_fail_query closes this screen.
     */
    @OnClick(R.id.iv_fail_query)
    public void onViewClicked() {
        finish();
    }
}
