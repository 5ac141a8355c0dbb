/*
 * Shows a pull-to-refresh list of banks for one payment channel, loaded from the server's
 * Bank/bank_list endpoint. onCreate reads the channel key from the launching intent data and
 * starts the first load, then sets up the adapter, layout manager and refresh listener. Each pull
 * resets the page to 1 and reloads with the same key. getList maps the key to a numeric type,
 * shows the spinner and posts the request. On success it parses the JSON with Gson and either
 * replaces or appends the adapter's rows; errors stop the spinner and show a message.
 */
package com.belmenix.silvergarden.card;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.adapter.BankListAdapter;
import com.belmenix.silvergarden.card.entity.BankListData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BankListActivity extends BaseActivity {

    private static final String TAG = "BankListActivity";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Read by the success callback to choose between replacing rows (page 1) and appending them;
     * the refresh listener resets it to 1.
     */
    private int nowPage = 1;
    private BankListAdapter adapter;
    /**
     * Stays null when the activity is started without intent data. A pull then calls
     * getList(null), which matches no key and sends the default type.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        if (getIntentData() != null) {
            // The intent data is cast to String, so a caller must pass the channel key as a
            // String.
            type = (String) getIntentData();
            getList(type);
        }
        adapter = new BankListAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        refresh.setColorSchemeColors(getResources().getColor(R.color.main_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowPage = 1;
                getList(type);
            }
        });
    }

    private void getList(String type) {

        // map the channel key to the server's list type; unknown keys fall back to "5"
        String payType = "5";
        // Worked example: key "kb" fails the first test, matches the second, and sends type "9".
        // Key "tl" sets the same value the default already holds.
        if (TextUtils.equals("tl", type)) {
            payType = "5";
        } else if (TextUtils.equals("kb", type)) {
            payType = "9";
        } else if (TextUtils.equals("cj", type)) {
            payType = "10";
        } else if (TextUtils.equals("cjmax", type)) {
            payType = "11";
        } else if (TextUtils.equals("xf", type)) {
            payType = "7";
        }
        // The spinner is turned on for every load, including the first, and each callback below
        // turns it off again.
        refresh.setRefreshing(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", payType);

        XUtil.Post("Bank/bank_list", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                refresh.setRefreshing(false);
                BankListData data = new Gson().fromJson(result, BankListData.class);
                // Status "9999" marks success; any other status shows the server's message and
                // leaves the list untouched.
                if (data.status.equals("9999")) {
                    if (nowPage == 1) {
                        adapter.setData(data.info.list);
                    } else {
                        adapter.addData(data.info.list);
                    }
                } else {
                    showMessage(data.message);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                refresh.setRefreshing(false);
                showMessage(ex.getMessage());
            }

        });
    }
}
