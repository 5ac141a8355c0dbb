/*
 * Loads the list of banks once on creation and shows it. Tapping a bank returns it to the caller.
 * A failed load, or a status other than 9999, only shows a message and leaves the list empty.
 */
package com.belmenix.silvergarden.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.card.adapter.SelectBankAdapter;
import com.belmenix.silvergarden.card.entity.SelectBankData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

/**
 * 选择银行：列出可添加的银行，选中后把 bankId、bankName、bank_number 交回调用者
 */
public class SelectBankActivity extends BaseActivity {

    private SelectBankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        adapter = new SelectBankAdapter(this);
        adapter.setOnItemDetailClickListener(new SelectBankAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(SelectBankData.InfoBean data) {
                // The extra keys bankId, bankName and bank_number are what the caller must read
                // from the result intent.
                Intent intent = new Intent();
                intent.putExtra("bankId", data.id);
                intent.putExtra("bankName", data.name);
                intent.putExtra("bank_number", data.number);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((RecyclerView) findViewById(R.id.recycler)).setAdapter(adapter);
        getList();
    }

    private void getList() {
        showDialog();
        // This request carries no parameters and, unlike the card screens, does not check the
        // cached login first.
        XUtil.Post("card/list_bank", null, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                SelectBankData data = new Gson().fromJson(result, SelectBankData.class);
                // On status 9999 the info list replaces the adapter contents; otherwise the server
                // message is shown.
                if (data.status.equals("9999")) {
                    adapter.setData(data.info);
                } else {
                    showMessage(data.message);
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
}
