/*
 * Serializable area entry with a name and an id; the constructor sets only the name, so id stays
 * 0.
 */
package com.belmenix.silvergarden.password.entity;

import java.io.Serializable;

public class AreaInfoBean implements Serializable {

    public String name;
    public int id;
    public AreaInfoBean(String name) {
        this.name = name;
    }
}
