/*
 * Runs the collection screen. The user enters an amount, and the screen loads the payment channels
 * from "Collect/pay_type", keeps those with is_show "1" and sorts them by rate. Every edit to the
 * amount is pushed into QuickCollectionAdapter so its rows redraw. Tapping a channel checks that
 * the amount is within 100 to 20000. Type "yb" must then pass the server check at "Yb/is_check",
 * while other types go straight to QuickBankActivity with the amount and type. A second tap target
 * per row opens MineBankListActivity with an id chosen by type, and tv_right opens the history
 * list.
 */
package com.belmenix.silvergarden.mine.quick_collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.activity.MineBankListActivity;
import com.belmenix.silvergarden.mine.quick_collection.adapter.QuickCollectionAdapter;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickCollectionData;
import com.belmenix.silvergarden.utils.EditCashierInputFilter;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickCollectionActivity extends BaseActivity {

    private static final String TAG = "QuickCollectionActivity";
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private QuickCollectionAdapter mAdapter;
    /**
     * One instance is reused for every navigation, and openPageNext2BankCredit overwrites both
     * money and type before each start.
     */
    private QuickBankBean dataQuick = new QuickBankBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_collection);
        ButterKnife.bind(this);

        // getList replies later on a callback and fills mAdapter, so the adapter is created and
        // attached before the request goes out.
        mAdapter = new QuickCollectionAdapter(this);
        recycler.setAdapter(mAdapter);
        getList();


        mAdapter.setOnItemDetailClickListener(new QuickCollectionAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(QuickCollectionData.InfoBean data) {

                // The checks run in order: empty, above 20000, below 100. "50" fails only the
                // third check. "20000" and "100" both pass because the bounds are strict
                // comparisons.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    showMessage("请输入收款金额");
                    return;
                }
                if (Double.valueOf(etMoney.getText().toString())>20000){
                    showMessage("金额不能大于20000");
                    return;
                }
                if (Double.valueOf(etMoney.getText().toString())<100){
                    showMessage("金额不能小于100");
                    return;
                }

                // Only "yb" needs the server check first. Every other type opens the bank page at
                // once.
                if (data.type.equals("yb")) {
                    is_check(data);
                } else {
                    openPageNext2BankCredit(data.type);
                }


            }

            @Override
            public void OnClickBankList(QuickCollectionData.InfoBean data) {
                // Maps the row type to the id passed on: "xf" gives 7, "yb" gives 8, "cj" gives
                // 11, and anything else, including null, gives 9.
                String id="9";
                if (TextUtils.equals(data.type, "xf")){
                    id="7";
                }else if (TextUtils.equals(data.type,"yb")){
                    id="8";
                }else if (TextUtils.equals(data.type, "cj")) {
                    id="11";
                }else{
                    id="9";
                }
                startAct(getAty(), MineBankListActivity.class, id);
            }
        });


        etMoney.setFilters(new InputFilter[]{new EditCashierInputFilter()});

        etMoney.addTextChangedListener(new TextWatcher() {

            // Runs after every edit, including the setText("") in openPageNext2BankCredit. The
            // adapter therefore always holds the current text, which may be empty, and every row
            // is redrawn.
            public void afterTextChanged(Editable s) {
                mAdapter.setEtMoney(s.toString());
                mAdapter.notifyDataSetChanged();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Copies the amount and type into dataQuick, starts QuickBankActivity with it, and then clears
     * the field. The clearing fires the text watcher, which resets the adapter's amount to "".
     */
    private void openPageNext2BankCredit(String type) {
        dataQuick.money = etMoney.getText().toString();
        dataQuick.type = type;
        startAct(mActivity, QuickBankActivity.class, dataQuick);
        etMoney.setText("");
    }

    /**
     * Posts the logged-in user's id to "Yb/is_check" behind a progress dialog, which is hidden on
     * both success and error. Only a reply status of "9999" continues to the bank page, using the
     * type of the row that was tapped. Any other status shows the server's message in a hint
     * dialog.
     */
    private void is_check(QuickCollectionData.InfoBean data) {

        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);

        showDialog();
        XUtil.Post("Yb/is_check", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: " + result);
                QuickCollectionData reply = new Gson().fromJson(result, QuickCollectionData.class);

                if (reply.status.equals("9999")) {
                    openPageNext2BankCredit(data.type);
                } else {
                    showHintDialog("温馨提示", reply.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
            }
        });
    }

    /**
     * Posts the user id to "Collect/pay_type". The adapter is emptied before the reply is
     * inspected, so a reply that is not "9999", or has no info, leaves an empty list with the
     * server's message shown.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AppDiskCache.getLogin().info.id);
        XUtil.Post("Collect/pay_type", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                QuickCollectionData reply = new Gson().fromJson(result, QuickCollectionData.class);
                mAdapter.setData(null);
                if (TextUtils.equals(reply.status, "9999") && reply.info != null) {

                    // Rows whose is_show is anything other than "1", including null, are left out
                    // before sorting.
                    List<QuickCollectionData.InfoBean> beanList=new ArrayList<>();
                    int len=reply.info.size();
                    for (int i=0;i<len;i++){
                        if (TextUtils.equals(reply.info.get(i).is_show,"1")){
                            beanList.add(reply.info.get(i));
                        }
                    }

                    // Sort by rate ascending; a rate may carry a trailing '%'
                    Collections.sort(beanList, new Comparator<QuickCollectionData.InfoBean>() {
                        @Override
                        public int compare(QuickCollectionData.InfoBean object1, QuickCollectionData.InfoBean object2) {
                            // Strips one trailing '%' and parses the rest, so "0.6%" and "0.55"
                            // compare as 0.6 against 0.55 and the method returns 1. If a parse
                            // throws, value1 is set to 0 and value2 keeps whatever it held at that
                            // moment.
                            double value1 = 0;
                            double value2 = 0;
                            try {
                                if (object1.rate != null && object1.rate.endsWith("%")) {
                                    value1 = Double.parseDouble(object1.rate.substring(0, object1.rate.length() - 1));
                                } else {
                                    value1 = Double.parseDouble(object1.rate);
                                }
                                if (object2.rate.endsWith("%")) {
                                    value2 = Double.parseDouble(object2.rate.substring(0, object2.rate.length() - 1));
                                } else {
                                    value2 = Double.parseDouble(object2.rate);
                                }
                            } catch (Exception ignored) {
                                value1 = 0;
                            }
                            // Returns the sign of the difference instead of casting it to int. A
                            // gap smaller than 1, such as 0.05, still orders the two rows.
                            double result = value1 - value2;
                            if (result > 0) {
                                return 1;
                            } else if (result < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    mAdapter.setData(beanList);
                } else {
                    showMessage(reply.message);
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
     * Opens the collection history list.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startAct(mActivity, QuickCollectionListActivity.class);
    }
}
