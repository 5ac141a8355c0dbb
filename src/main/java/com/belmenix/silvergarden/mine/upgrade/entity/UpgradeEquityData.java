/*
 * Holds the response parsed for the upgrade screen. info.list holds named groups, and each group
 * carries its own list of RateData, which UpgradeEquityAdapter shows one group per card.
 */
package com.belmenix.silvergarden.mine.upgrade.entity;

import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.mine.entity.RateData;

import java.io.Serializable;
import java.util.List;

public class UpgradeEquityData extends BaseData implements Serializable {
  public InfoBean info;

  public class InfoData implements Serializable{
    public String name;
    public List<RateData> list;
  }

  public class InfoBean implements Serializable{
    public List<InfoData> list;
  }
}
