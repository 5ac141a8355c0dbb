/*
 * Connects PassagewayActivity's recycler and refresh fields to their views and sends clicks on
 * register_info to the activity's no-argument onViewClicked. The one-argument constructor searches
 * the window's decor view, and unbind clears both fields, detaches the click listener and throws
 * if it is called a second time.
 */
package com.belmenix.silvergarden.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class PassagewayActivity_ViewBinding implements Unbinder {
    private PassagewayActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity has no field for this view.
     */
    private View viewRegisterInfo;

    @UiThread
    public PassagewayActivity_ViewBinding(PassagewayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassagewayActivity_ViewBinding(final PassagewayActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.register_info, "method 'onViewClicked'");
        viewRegisterInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PassagewayActivity target = this.target;
        // Bindings can be cleared only once; a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refresh = null;

        // The listener is detached before the reference is dropped, so later taps no longer reach
        // the activity.
        viewRegisterInfo.setOnClickListener(null);
        viewRegisterInfo = null;
    }
}
