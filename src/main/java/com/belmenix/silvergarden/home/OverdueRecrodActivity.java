/*
 * Displays an overdue self-check result passed in the starting intent under "info". The name,
 * phone and id number go into text views. When the result flag is "1", the list of overdue entries
 * goes into a RecyclerView. onCreate binds the views, reads the serializable extra, builds the
 * adapter, fills the header, and then hands the list to the adapter.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.home.adapter.OverdueRecordAdapter;
import com.belmenix.silvergarden.home.entity.OverdueSelfCheckBean;
import com.belmenix.silvergarden.utils.RecyclerUtils;

public class OverdueRecrodActivity extends BaseActivity {

    @BindView(R.id.tv_overdue_name)
    TextView mTvOverdueName;
    @BindView(R.id.tv_overdue_phone)
    TextView mTvOverduePhone;
    @BindView(R.id.tv_overdue_idcard)
    TextView mTvOverdueIdcard;
    @BindView(R.id.rv_overdue_recy)
    RecyclerView mRvOverdueRecy;
    private OverdueRecordAdapter mAdapter;
    private OverdueSelfCheckBean.InfoBean.ResultBean mResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue_recrod);
        ButterKnife.bind(this);
        // The "info" extra must be present: setData and the getRes() check both dereference it
        // directly.
        mResultBean = (OverdueSelfCheckBean.InfoBean.ResultBean)getIntent().getSerializableExtra("info");
        // The adapter must exist before the list is handed over, because mAdapter stays null until
        // initRecycler runs.
        initRecycler();
        setData(mResultBean);
        // Records appear only when res is "1" and the list is non-null and non-empty. Otherwise
        // the adapter keeps the null data it was created with.
        if (mResultBean.getRes().equals("1")) {
            if (mResultBean.getOverdue_info_list() != null && !mResultBean.getOverdue_info_list().isEmpty()) {
                mAdapter.setNewData(mResultBean.getOverdue_info_list());
            }
        }
    }

    private void initRecycler() {
        mAdapter = new OverdueRecordAdapter(R.layout.item_overdue_view, null);
        RecyclerUtils.getInstance().initLayoutRecycler(this, mRvOverdueRecy, mAdapter);
    }

    private void setData(OverdueSelfCheckBean.InfoBean.ResultBean resultBean) {
        mTvOverdueName.setText(resultBean.getName());
        mTvOverduePhone.setText(resultBean.getMobile());
        mTvOverdueIdcard.setText(resultBean.getIdcard());
    }

    /**
     * The back button simply finishes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
