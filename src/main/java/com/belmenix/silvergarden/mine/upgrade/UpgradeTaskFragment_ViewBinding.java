/*
 * Binds the six TextViews and two ImageViews of UpgradeTaskFragment by id, and clears them again
 * on unbind.
 */
package com.belmenix.silvergarden.mine.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class UpgradeTaskFragment_ViewBinding implements Unbinder {
    private UpgradeTaskFragment target;

    /**
     * Every lookup is required. A missing id or a wrong view type throws at bind time, with the
     * field name in the message, so the bound layout must supply tv_1 to tv_6, iv_1 and iv_2.
     */
    @UiThread
    public UpgradeTaskFragment_ViewBinding(UpgradeTaskFragment target, View source) {
        this.target = target;

        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
        target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
        target.mTv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'mTv6'", TextView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);



    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated unbind throws IllegalStateException
        // instead of running twice. After this, every view field of the fragment is null and must
        // not be touched.
        UpgradeTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv1 = null;
        target.mIv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mTv4 = null;
        target.mTv5 = null;
        target.mTv6 = null;
        target.mIv2 = null;
    }
}
