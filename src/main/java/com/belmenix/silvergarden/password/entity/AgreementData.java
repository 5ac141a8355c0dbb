/*
 * Serializable response that adds one text field, info, to what BaseData carries.
 */
package com.belmenix.silvergarden.password.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;

public class AgreementData extends BaseData implements Serializable {

    public String info;
}
