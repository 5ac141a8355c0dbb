/*
 * Data tree layered on BaseData. Its info part carries two integer counts and a ListData with
 * three named groups and a notice list. FirstData, SecondData and ThirdData have the same fields,
 * which match FirendBean's name, num and list. The nested classes are inner, non-static classes,
 * so each instance belongs to an enclosing ManageInfoData.
 */
package com.belmenix.silvergarden.manage.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

public class ManageInfoData extends BaseData implements Serializable {

    public InfoBean info;

    public class InfoBean implements Serializable {
        public int yq_m_num;
        public int yq_m_allnum;
        public ListData list;
    }

    public class ListData implements Serializable {
        public FirstData first;
        public SecondData second;
        public ThirdData third;
        public List<NoticeList> notice_list;
    }

    public class FirstData implements Serializable {
        public String name;
        public String num;
        public List<FriendData> list;
    }

    public class SecondData implements Serializable {
        public String name;
        public String num;
        public List<FriendData> list;
    }

    public class ThirdData implements Serializable {
        public String name;
        public String num;
        public List<FriendData> list;
    }

    public class NoticeList implements Serializable {
        public String affectMoney;
        public String moneyType;
        public String realname;
        public String phone;
    }
}
