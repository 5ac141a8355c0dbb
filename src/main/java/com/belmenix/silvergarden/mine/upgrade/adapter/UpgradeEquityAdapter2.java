/*
 * Binds each RateData to item_upgrade_equity_layout2, putting the name in tv_name and the raw
 * value in both money fields. Tapping tv_bank reports that row's bid_type to the listener set
 * through setOnItemDetailClickListener. The listener must be set before the first tap.
 */
package com.belmenix.silvergarden.mine.upgrade.adapter;

import android.content.Context;
import android.view.View;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.mine.entity.RateData;
import com.belmenix.silvergarden.utils.RecyclerViewAdapter;
import com.belmenix.silvergarden.utils.ViewHolder;

public class UpgradeEquityAdapter2 extends RecyclerViewAdapter<RateData> {
  private onItemDetailClickListener listener;

  public UpgradeEquityAdapter2(Context context) {
    super(R.layout.item_upgrade_equity_layout2);
  }


  @Override
  protected void setItemData(ViewHolder holder, final RateData data, int position) {
    holder.setTextView(R.id.tv_name, data.name );
    holder.setTextView(R.id.tv_money_1, data.value);
    holder.setTextView(R.id.tv_money_2, data.value );
    // The click listener is replaced on every bind, so a recycled view reports the row it
    // currently shows.
    holder.getView(R.id.tv_bank).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The final data parameter is captured here, so the bid_type sent is the one bound at this
        // position.
        listener.detailOnClick(data.bid_type);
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
