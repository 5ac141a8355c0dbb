/*
 * Fills a list row for an AreaInfoBean: setItemData binds the row view's name TextView into tvName
 * and shows the bean's name.
 */
package com.belmenix.silvergarden.password.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.DyAdapterBase;
import com.belmenix.silvergarden.password.entity.AreaInfoBean;

public class AreaLvAdapter extends DyAdapterBase<AreaInfoBean> {
    public AreaLvAdapter(Context context, int resource) {
        super(context, resource);
    }
    @BindView(R.id.tv_name)
    TextView tvName;
    @Override
    protected void setItemData(View convertView, AreaInfoBean bean, int position) {
        // tvName is one field shared by all rows, so rebinding on every call points it at this
        // row's view before the text is set.
        ButterKnife.bind(this, convertView);
        tvName.setText(bean.name);
    }
}
