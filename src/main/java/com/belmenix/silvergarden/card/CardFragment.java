/*
 * Shows a two-tab card screen (credit cards and savings cards) and an add-card popup. The root
 * view is inflated and bound once, then reused on later onCreateView calls. Tapping the add-card
 * view needs cached user info; it opens a popup whose credit and savings options either start
 * AddCardActivity with a type code or, without real-name status "1", show a dialog that leads to
 * AuthenticationActivity. mPop is shared between onViewClicked and the popup's option listeners so
 * each option can close the popup it came from.
 */
package com.belmenix.silvergarden.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.set.AuthenticationActivity;
import com.belmenix.silvergarden.utils.BCPopUpWindowsUtils;
import com.belmenix.silvergarden.utils.TabLayoutVPAdapter;
import com.utils.httputils.util.DialogUtils;

import java.util.ArrayList;

public class CardFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private View view;
    /**
     * Set each time onViewClicked shows a popup. The option listeners read it to dismiss that
     * popup.
     */
    private PopupWindow mPop;
    @BindView(R.id.main_all2)
    LinearLayout mainAll2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is kept across calls. A reused view must be detached from its old parent first,
        // because a View can have only one parent and adding it to the new container would throw
        // IllegalStateException.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }
    private void initView(LayoutInflater inflater) {
        // Inflated without a parent. The fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_card, null);
        // Fills the @BindView fields and wires the tv_add_card click through
        // CardFragment_ViewBinding. It must run before tabLayout and viewPager are used below.
        ButterKnife.bind(this, view);

        // Titles and pages are matched by index: index 0 pairs the credit-card title with
        // CreditCardFragment, and index 1 pairs the savings title with SavingsDepositCardFragment.
        String[] title = new String[]{"信用卡", "储蓄卡"};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new CreditCardFragment());
        list.add(new SavingsDepositCardFragment());

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        TabLayoutVPAdapter adapter = new TabLayoutVPAdapter(getChildFragmentManager(), list, title);
        // The limit equals the page count (2), so both pages stay alive and swiping never destroys
        // and recreates the other list.
        viewPager.setOffscreenPageLimit(title.length);
        viewPager.setAdapter(adapter);
        // Builds the tabs from the pager's adapter and keeps the selected tab and the current page
        // in step in both directions.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.tv_add_card)
    public void onViewClicked() {
        // With no cached user info no popup is shown. The option listeners below read
        // AppDiskCache.getInfo() again when tapped.
        if(AppDiskCache.getInfo()==null){
            showMessage("用户信息丢失");
            return;
        }
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_add_card, null);
        // The popup is centred over mainAll2 and stored in mPop so the listeners below can close
        // it.
        mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(popupView, 0, 0, getActivity(), 0.3F, true, R.style.register_popp_anim).showCenterOfView(mainAll2);

        popupView.findViewById(R.id.tv_add_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                // Only realnameStatus "1" may add a card; any other value shows the authentication
                // prompt. The credit option passes "1" to AddCardActivity, and the savings option
                // below passes "2".
                if (AppDiskCache.getInfo().info.realnameStatus.equals("1")) {
                    startAct(getFragment(), AddCardActivity.class,"1");

                } else {
                    showDialog();
                }
            }
        });

        popupView.findViewById(R.id.tv_add_savings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppDiskCache.getInfo().info.realnameStatus.equals("1")) {
                    startAct(getFragment(), AddCardActivity.class,"2");
                } else {
                    showDialog();
                }
                mPop.dismiss();
            }
        });


        // The cancel option only closes the popup.
        popupView.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }

    /**
     * Builds the authentication prompt from dialog_authentication. getChildView receives the
     * inflated layout so its two buttons can be wired: cancel only dismisses, and ok opens
     * AuthenticationActivity, then dismisses.
     */
    private void showDialog(){
        DialogUtils.getInstance().with(getContext())
                .setlayoutId(R.layout.dialog_authentication)//设置弹出框布局的id
                .setlayoutPosition(Gravity.CENTER)//设置弹出框的位置
                .setlayoutAnimaType(1)//弹出框的弹出动画
                .setlayoutPading(160, 0, 160, 0)//弹出框左右两边与屏幕的边距
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        TextView tv_clean = view.findViewById(R.id.tv_clean);
                        TextView tv_ok = view.findViewById(R.id.tv_ok);

                        tv_clean.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismiss();
                            }
                        });

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startAct(getFragment(), AuthenticationActivity.class);
                                DialogUtils.dismiss();
                            }
                        });
                    }
                }).show();

    }
}
