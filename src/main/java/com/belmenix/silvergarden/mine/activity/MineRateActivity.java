/*
 * Shows the signed-in user's rates in a list through two chained POST requests. getLevel first
 * asks Spread/up_level for the level table and picks the type whose name matches the cached user's
 * level_name, storing it in the type field. Only after that request succeeds does getList send
 * that type to spread/info_my_rate. Each returned group has its inner rate list sorted by numeric
 * value, smallest first, before the groups go to the adapter. A status other than "9999" shows the
 * server message, a network error shows the exception message, and a missing login shows a toast
 * and sends nothing.
 */
package com.belmenix.silvergarden.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.adapter.MineRateAdapter;
import com.belmenix.silvergarden.mine.entity.MineRateData;
import com.belmenix.silvergarden.mine.entity.RateData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class MineRateActivity extends BaseActivity {

    private static final String TAG = "MineRateActivity";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Level type sent as "type" to spread/info_my_rate; it stays empty when no level name matches
     * and is then sent as an empty string.
     */
    private String type = "";

    private MineRateAdapter adapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_rate);
        ButterKnife.bind(this);
        adapter = new MineRateAdapter(this);
        recycler.setAdapter(adapter);
        // A detail tap opens MineBankListActivity with the tapped rate's bid type passed through
        // startAct.
        adapter.setOnItemDetailClickListener(new MineRateAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(String bidType) {
                startAct(MineRateActivity.this, MineBankListActivity.class, bidType);
            }
        });
        // Only the level request starts here; the list request is started from inside getLevel's
        // success callback.
        getLevel();


    }
    /**
     * Resolves the user's level type, then chains into getList, so if the level request fails or
     * returns another status the list is never requested.
     */
    private void getLevel() {

        if (AppDiskCache.getLogin() != null && AppDiskCache.getLogin().info != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", AppDiskCache.getLogin().info.id);
            XUtil.Post("Spread/up_level", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.d(TAG, "onSuccess: " + result);
                    MineRateData data = new Gson().fromJson(result, MineRateData.class);
                    // "9999" marks success in every reply handled in this class.
                    if (data.status.equals("9999")) {
                        // The loop does not break, so if several levels share the cached level
                        // name, the last match sets type.
                        for(MineRateData.LevelData level:data.info.level){
                            if(AppDiskCache.getInfo().info.level_name.equals(level.name)){
                                type = level.type;
                            }
                        }
                        // Called even when no level matched, in which case the list is requested
                        // with an empty type.
                        getList();
                    } else
                        showMessage(data.message);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    showMessage(ex.getMessage());
                }
            });
        }else{
            showToast("登录信息错误");
        }
    }

    //获取列表
    private void getList() {
        if (AppDiskCache.getLogin() != null && AppDiskCache.getLogin().info != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("userid", AppDiskCache.getLogin().info.id);
            XUtil.Post("spread/info_my_rate", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.d(TAG, "onSuccess: " + result);
                    MineRateData data = new Gson().fromJson(result, MineRateData.class);
                    if (data.status.equals("9999")) {
                        // Only each group's inner list is sorted; the groups themselves keep the
                        // order the server returned.
                        for (int i = 0; i < data.info.list.size(); i++) {
                            Collections.sort(data.info.list.get(i) .list, new Comparator<RateData>() {
                                @Override
                                public int compare(RateData o1, RateData o2) {
                                    // Strips one trailing % before parsing, so "3.5%" and "3.5"
                                    // compare equal, and the order is numeric, not textual: "2%"
                                    // sorts before "10" because 2 < 10.
                                    double value1;
                                    double value2 = 0;


                                    // any value that fails to parse makes both sides count as 0
                                    try {
                                        if (o1.value == null || !o1.value.endsWith("%"))
                                            value1 = Double.parseDouble(o1.value);
                                        else
                                            value1 = Double.parseDouble(o1.value.substring(0, o1.value.length() - 1));
                                        if (!o2.value.endsWith("%"))
                                            value2 = Double.parseDouble(o2.value);
                                        else
                                            value2 = Double.parseDouble(o2.value.substring(0, o2.value.length() - 1));
                                    } catch (Exception e) {
                                        value1 = 0;
                                    }

                                    // Uses the sign of the difference instead of casting it to
                                    // int, so a gap of 0.3 still gives 1 rather than truncating to
                                    // 0.
                                    double diff = value1 - value2;
                                    if (diff > 0) {
                                        return 1;
                                    } else if (diff < 0) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                        }
                        // Replaces the adapter's data with the groups whose inner lists were just
                        // sorted.
                        adapter.setData(data.info.list);
                    } else
                        showMessage(data.message);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    showMessage(ex.getMessage());
                }
            });
        }else{
            showToast("登录信息错误");
        }
    }
}
