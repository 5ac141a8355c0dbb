/*
 * Data holder with no logic whose info field groups five string values; InfoBean is declared
 * Serializable like the outer class.
 */
package com.belmenix.silvergarden.card.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class CjBindCardBean extends BaseData implements Serializable {
    public InfoBean info;


    public class InfoBean implements Serializable {
       public String memberId,orderno,signStatus,phone,cardId;

    }

}
