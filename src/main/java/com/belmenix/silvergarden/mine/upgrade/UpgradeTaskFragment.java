/*
 * Shows the user's progress on two upgrade tasks for a level type. The view is inflated once and
 * reused. Inflating binds the views, registers for EventBus events and makes the first request
 * with type "third". Each later THRED event replaces the type and repeats the request. Only a
 * "9999" response changes the views. For "third" both rows show a fixed no-task text. For any
 * other type, each row shows its task text with either a yiwancheng/all counter or, when the two
 * match, an image.
 */
package com.belmenix.silvergarden.mine.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseFragment;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.Flag;
import com.belmenix.silvergarden.mine.entity.UpgradeTaskBean;
import com.belmenix.silvergarden.utils.BaseEventData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeTaskFragment extends BaseFragment {
    private static final String TAG = "UpgradeTaskFragment";
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.tv_6)
    TextView mTv6;
    @BindView(R.id.iv_2)
    ImageView mIv2;

    private View view;
    /**
     * Starts as "third", so a successful request made at inflation shows the no-task rows; THRED
     * events replace it.
     */
    private String type = "third";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is detached from its old parent before being returned again, since a
        // View can have only one parent.
        if(view==null){
            initView(inflater);
        }else{
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }

        }
        return view;
    }
    /**
     * Not sticky, unlike the equity fragment's subscriber, so only events posted after
     * registration in initView reach this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseEventData data){
        if(data.type== Flag.Event.THRED.ordinal()){
            type = (String) data.value;
            getData();
        }
    }
    private void initView(LayoutInflater inflater){
        view = inflater.inflate(R.layout.fragment_upgrade_task, null);
        ButterKnife.bind(this,view);
        // Registered once per view and undone in onDestroy; the first getData call uses the
        // default type.
        EventBus.getDefault().register(this);
        getData();
    }
    private void getData(){

        Map<String, Object> params = new HashMap<>();
        // The login is read here without a null check, so this must only run while a user is
        // logged in.
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("type",type);

        XUtil.Post("Spread/up_level_info", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                UpgradeTaskBean data = new Gson().fromJson(result, UpgradeTaskBean.class);
                if (data.status.equals("9999")) {
                    // Any type other than "third" fills both task rows; "third" switches to the
                    // no-task state in the else branch.
                    if(!type.equals("third")){
                        mTv1.setText(data.info.renwu.mt_num.info);
                        mTv3.setText(data.info.renwu.mt_repayment.info);
                        // When all equals yiwancheng the counter is hidden and the image is shown.
                        // Otherwise, for example, yiwancheng 2 and all 5 show "2/5".
                        if (data.info.renwu.mt_num.all.equals(data.info.renwu.mt_num.yiwancheng)){
                            mTv2.setVisibility(View.GONE);
                            mIv1.setVisibility(View.VISIBLE);
                        }else{
                            mIv1.setVisibility(View.GONE);
                            mTv2.setVisibility(View.VISIBLE);
                            mTv2.setText(data.info.renwu.mt_num.yiwancheng+"/"+data.info.renwu.mt_num.all);

                        }
                        // The second row follows the same rule, using mt_repayment with mTv4 and
                        // mIv2.
                        if (data.info.renwu.mt_repayment.all.equals(data.info.renwu.mt_repayment.yiwancheng)){
                            mTv4.setVisibility(View.GONE);
                            mIv2.setVisibility(View.VISIBLE);
                        }else{
                            mIv2.setVisibility(View.GONE);
                            mTv4.setVisibility(View.VISIBLE);
                            mTv4.setText(data.info.renwu.mt_repayment.yiwancheng+"/"+data.info.renwu.mt_repayment.all);

                        }

                    }else{
                        // Both rows get the fixed text with counters and images hidden; mTv5 and
                        // mTv6 are not set anywhere in the fragment.
                        mTv1.setText("暂无任务");
                        mTv2.setVisibility(View.GONE);
                        mIv1.setVisibility(View.GONE);
                        mTv3.setText("暂无任务");
                        mTv4.setVisibility(View.GONE);
                        mIv2.setVisibility(View.GONE);
                    }

                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
