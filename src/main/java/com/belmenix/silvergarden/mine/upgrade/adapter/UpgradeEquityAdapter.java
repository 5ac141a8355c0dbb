/*
 * Shows one card per InfoData group, with the group's name and a nested list of its RateData rows.
 * Each bind creates a new UpgradeEquityAdapter3 for that group's list. Detail clicks from the
 * nested rows are passed on, with their bid_type, to the listener set through
 * setOnItemDetailClickListener. That listener must be set before any nested row is clicked.
 */
package com.belmenix.silvergarden.mine.upgrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.upgrade.entity.UpgradeEquityData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class UpgradeEquityAdapter extends RecyclerViewAdapter<UpgradeEquityData.InfoData> {
  private onItemDetailClickListener listener;

  public UpgradeEquityAdapter(Context context) {
    super(R.layout.item_upgrade_equity_layout);
  }


  @Override
  protected void setItemData(ViewHolder holder, UpgradeEquityData.InfoData data, int position) {
    holder.setTextView(R.id.tv_name, data.name);
    // A fresh nested adapter is attached on every bind, so a recycled row always shows the current
    // group's list rather than the previous group's.
    final UpgradeEquityAdapter3 adapter = new UpgradeEquityAdapter3(mContext);
    RecyclerView recyclerView = holder.getView(R.id.recycler);
    recyclerView.setAdapter(adapter);
    adapter.setData(data.list);
    adapter.setOnItemDetailClickListener(new UpgradeEquityAdapter3.onItemDetailClickListener() {
      @Override
      public void detailOnClick(String bid_type) {
        // Relays the nested row's bid_type unchanged to the outer listener.
        listener.detailOnClick(bid_type);
      }
    });

  }

  public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
    this.listener = listener;
  }

  public interface onItemDetailClickListener{
    void detailOnClick(String bid_type);
  }
}
