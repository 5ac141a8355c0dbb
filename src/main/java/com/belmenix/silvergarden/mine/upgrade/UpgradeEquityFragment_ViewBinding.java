/*
 * Binds the three views that UpgradeEquityFragment uses, looking each up by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.belmenix.silvergarden.mine.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class UpgradeEquityFragment_ViewBinding implements Unbinder {
    private UpgradeEquityFragment target;

    /**
     * Each lookup throws if its id is missing or the view has another type, so the layout must
     * contain tv_content, recycler and updateWeb.
     */
    @UiThread
    public UpgradeEquityFragment_ViewBinding(UpgradeEquityFragment target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.updateWeb, "field 'mWebView'", WebView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind throws. Afterwards the fragment's three view
        // fields are null.
        UpgradeEquityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.recycler = null;
        target.mWebView = null;
    }
}
