/*
 * Shows a query failure screen whose text comes from the optional "message" intent extra. Both the
 * back icon and the query icon close it.
 */
package com.belmenix.silvergarden.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;

public class QueryFailActivity extends BaseActivity {

    @BindView(R.id.tv_fail_message)
    TextView mTvFailMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_fail);
        ButterKnife.bind(this);
        // Without the extra, the text view keeps whatever text the layout gives it.
        if (getIntent().hasExtra("message")){
            mTvFailMessage.setText(getIntent().getStringExtra("message"));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_fail_query})
    public void onViewClicked(View view) {
        // Both ids call finish, so either tap returns to the previous screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fail_query:
                finish();
                break;
        }
    }
}
