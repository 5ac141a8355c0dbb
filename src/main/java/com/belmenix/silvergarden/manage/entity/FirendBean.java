/*
 * Holds one expandable group for ManageAdapter: its title, its count text, its friend list, and an
 * isShow flag that starts collapsed and is toggled by taps.
 */
package com.belmenix.silvergarden.manage.entity;

import java.util.List;

public class FirendBean {
    public String name;
    public String num;
    public List<FriendData> list;

    public boolean isShow = false;

    public FirendBean() {
    }

    public FirendBean(String name, String num, List<FriendData> list) {
        this.name = name;
        this.num = num;
        this.list = list;
    }
}
