/*
 * Connects IncomingPartsActivity's annotated fields to views in its layout and sends clicks on six
 * views to onViewClicked. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given. Each clickable view is also kept in a private
 * field so that unbind can remove its listener after it nulls the activity's view fields.
 */
package com.belmenix.silvergarden.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.silvergarden.R;

public class IncomingPartsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind call is detected.
     */
    private IncomingPartsActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners; iv_photo and tv_submit have
     * no matching field on the activity.
     */
    private View viewTvBankName;
    private View viewTvProvince;
    private View viewTvCity;
    private View viewIvPhoto;
    private View viewTvSubmit;
    private View viewTvCode;

    @UiThread
    public IncomingPartsActivity_ViewBinding(IncomingPartsActivity target) {
        // Uses the decor view as the root, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomingPartsActivity_ViewBinding(final IncomingPartsActivity target, View source) {
        this.target = target;

        View view;
        // The required-view helpers throw if the id is missing from the layout or the view has
        // another type, so a layout mismatch shows up at bind time rather than at first use.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // A view that is both a field and a click target is found once, cast for the field, and
        // then given the listener; the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
        target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        viewTvBankName = view;
        // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself
        // after the previous one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        viewTvProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        viewTvCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        viewTvCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainAll = Utils.findRequiredViewAsType(source, R.id.main_all, "field 'mainAll'", LinearLayout.class);
        // iv_photo is looked up only to attach the click listener; no field is set for it.
        view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onViewClicked'");
        viewIvPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IncomingPartsActivity target = this.target;
        // A second call throws instead of running the null-outs again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set, so the activity no longer holds its views
        // after unbinding.
        target.tvName = null;
        target.tvNumber = null;
        target.tvBankName = null;
        target.etBankNumber = null;
        target.etEmail = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.etAddress = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.mainAll = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity.
        viewTvBankName.setOnClickListener(null);
        viewTvBankName = null;
        viewTvProvince.setOnClickListener(null);
        viewTvProvince = null;
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewIvPhoto.setOnClickListener(null);
        viewIvPhoto = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
