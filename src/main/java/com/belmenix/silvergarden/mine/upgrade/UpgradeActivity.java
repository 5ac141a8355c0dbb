/*
 * Shows the member upgrade screen. onCreate binds the views, puts one fragment page under the tab
 * bar, and fills the name, avatar and current level name from cached user info. It then asks the
 * server for the level list. The reply fills listLevel, writes the level names onto three labels
 * in reverse list order, and highlights the entry whose name matches the cached level.
 * Highlighting, whether it comes from the reply or from a label tap, always goes through
 * setLevelVipTabIcon, which records the chosen entry's type and posts it as a sticky event that
 * onDestroy later removes.
 */
package com.belmenix.silvergarden.mine.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.Flag;
import com.belmenix.silvergarden.mine.entity.MineRateData;
import com.belmenix.silvergarden.utils.BaseEventData;
import com.belmenix.silvergarden.utils.CircularImage;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.TabLayoutVPAdapter;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 会员升级
 * */
public class UpgradeActivity extends BaseActivity {

    private static final String TAG = "UpgradeActivity";

    @BindView(R.id.iv_head)
    CircularImage ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * tvLevel1, tvLevel2 and tvLevel3 show list entries 2, 1 and 0 in that order, so label numbers
     * run opposite to list order.
     */
    @BindView(R.id.tv_1)
    TextView tvLevel1;
    @BindView(R.id.tv_2)
    TextView tvLevel2;
    @BindView(R.id.tv_3)
    TextView tvLevel3;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These are top icons for the labels. They are created on the first highlight and then reused,
     * and Def goes on every label that is not selected.
     */
    private Drawable mDrawableDef, mDrawableOne, mDrawableTwo, mDrawableTre;

    /**
     * Holds the entries from the last successful reply, in server order. It stays empty until that
     * reply arrives, so a tap before then changes nothing.
     */
    public List<MineRateData.LevelData> listLevel = new ArrayList<>();
    /**
     * Stays null when cached info is missing. In that case only an entry whose name is also null
     * can match it.
     */
    private String mLevelName;
    private String mLevelType = "third";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        // There is one title and one fragment, so the pager has a single page, and the offscreen
        // limit keeps that page alive.
        String[] mTitles = {"会员权益"};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new UpgradeEquityFragment());
        TabLayoutVPAdapter tabLayoutVPAdapter = new TabLayoutVPAdapter(getSupportFragmentManager(), list, mTitles);
        viewPager.setOffscreenPageLimit(mTitles.length);
        viewPager.setAdapter(tabLayoutVPAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // When cached info is absent, the header keeps its layout defaults and no level name is
        // stored.
        if (AppDiskCache.getInfo() != null && AppDiskCache.getInfo().info != null) {
            // The real name is preferred; the nickname is used when the real name is null or
            // empty.
            tvName.setText(TextUtils.isEmpty(AppDiskCache.getInfo().info.realname) ? AppDiskCache.getInfo().info.nickName : AppDiskCache.getInfo().info.realname);
            Glide.with(this)
                    .load(AppDiskCache.getInfo().info.avatar)
                    .apply(new RequestOptions().centerCrop().error(R.mipmap.moren_tx))
                    .into(ivHead);

            mLevelName = AppDiskCache.getInfo().info.level_name;
            tvState.setText(mLevelName);
        }
        // The request runs even without cached user info, because it needs only the login record.
        netDataGetLevel();
    }

    /*
     * 等级数据接口
     * */
    private void netDataGetLevel() {
        // Without a login record there is no user id to send, so the request is skipped after a
        // toast.
        if (AppDiskCache.getLogin() == null) {
            showToast("登录信息丢失");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Spread/up_level", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                MineRateData mineRateData = new Gson().fromJson(result, MineRateData.class);
                // Success means status "9999" together with a non-null level list. Any other reply
                // shows the server's message instead.
                if (mineRateData.status.equals("9999") && mineRateData.info.level != null) {
                    // Clearing first keeps a repeated reply from adding its entries on top of
                    // earlier ones.
                    listLevel.clear();
                    listLevel.addAll(mineRateData.info.level);
                    if (listLevel.size() > 0) {
                        if (listLevel.size() > 2) {//超过两级时显示第三个等级
                            tvLevel1.setVisibility(View.VISIBLE);
                        }
                        // Example: entries A, B, C give tvLevel3=A, tvLevel2=B, tvLevel1=C. If the
                        // cached level name is B, index 1 is highlighted and its type is recorded.
                        for (int i = 0; i < listLevel.size(); i++) {
                            String name = listLevel.get(i).name;
                            if (TextUtils.equals(mLevelName, name)) {
                                mLevelType = listLevel.get(i).type;
                                setLevelVipTabIcon(i);
                            }
                            if (i == 0) {
                                tvLevel3.setText(name);
                            } else if (i == 1) {
                                tvLevel2.setText(name);
                            } else if (i == 2) {
                                tvLevel1.setText(name);
                            }
                        }
                    } else {
                        // INVISIBLE hides the labels but keeps their space in the layout.
                        tvLevel1.setVisibility(View.INVISIBLE);
                        tvLevel2.setVisibility(View.INVISIBLE);
                        tvLevel3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showMessage(mineRateData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }

        });
    }

    /**
     * Each label maps to the list index it displays, so tv_1 selects 2 and tv_3 selects 0, and a
     * tap highlights the level shown on that label.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                setLevelVipTabIcon(2);
                break;
            case R.id.tv_2:
                setLevelVipTabIcon(1);
                break;
            case R.id.tv_3:
                setLevelVipTabIcon(0);
                break;
        }
    }

    private void setLevelVipTabIcon(int index) {

        // Ignores indexes with no entry, such as a tap before the reply arrives or a tap on tv_1
        // when only two levels came back.
        if (index >= listLevel.size()) return;

        // Each icon is loaded and sized only once per activity, then shared by all three labels.
        if (mDrawableDef == null) {
            mDrawableDef = ContextCompat.getDrawable(mContext, R.mipmap.weixzhy_hz);
            mDrawableDef.setBounds(0, 0, mDrawableDef.getMinimumWidth(), mDrawableDef.getMinimumHeight());
        }
        if (mDrawableOne == null) {
            mDrawableOne = getResources().getDrawable(R.mipmap.huangjhy_sz);
            mDrawableOne.setBounds(0, 0, mDrawableOne.getMinimumWidth(), mDrawableOne.getMinimumHeight());
        }
        if (mDrawableTwo == null) {
            mDrawableTwo = ContextCompat.getDrawable(mContext, R.mipmap.baiyhy_sz);
            mDrawableTwo.setBounds(0, 0, mDrawableTwo.getMinimumWidth(), mDrawableTwo.getMinimumHeight());
        }
        if (mDrawableTre == null) {
            mDrawableTre = getResources().getDrawable(R.mipmap.qthy_hz);
            mDrawableTre.setBounds(0, 0, mDrawableTre.getMinimumWidth(), mDrawableTre.getMinimumHeight());
        }

        // Every highlight posts the type under Flag.Event.THRED's ordinal, including the one made
        // while parsing the response; it is sticky, so a page made after the reply still gets it.
        mLevelType = listLevel.get(index).type;
        EventBus.getDefault().postSticky(new BaseEventData<>(Flag.Event.THRED.ordinal(), mLevelType));

        // Index 2 puts its own icon on tvLevel1 and index 1 puts its own on tvLevel2. Any other
        // index, 0 included, puts mDrawableOne on tvLevel3. The two labels that are not selected
        // always get mDrawableDef.
        if (index == 2) {
            tvLevel1.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableTre, null, null);
            tvLevel2.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableDef, null, null);
            tvLevel3.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableDef, null, null);

        } else if (index == 1) {
            tvLevel1.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableDef, null, null);
            tvLevel2.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableTwo, null, null);
            tvLevel3.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableDef, null, null);
        } else {
            tvLevel1.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableDef, null, null);
            tvLevel2.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableDef, null, null);
            tvLevel3.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableOne, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky level is for this screen's pages only; the next opening waits for its own reply.
        EventBus.getDefault().removeStickyEvent(BaseEventData.class);
    }

}
