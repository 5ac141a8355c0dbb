/*
 * Serializable response holding a status, a message and a list of AreaInfoBean entries.
 */
package com.belmenix.silvergarden.password.entity;

import java.io.Serializable;
import java.util.List;

public class AreaData implements Serializable {

    public String status;
    public String message;
    public List<AreaInfoBean> info;


}
