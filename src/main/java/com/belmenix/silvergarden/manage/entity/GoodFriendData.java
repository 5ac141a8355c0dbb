/*
 * Maps the yq_info reply. Status and message come from BaseData and are exposed through getters
 * here, while InfoBean carries one MinfoBean, the count and the friend list. Because mnum is an
 * int, it reads 0 when the reply leaves it out, while minfo and mlist stay null. Both nested beans
 * are inner classes, so serializing them also writes the enclosing GoodFriendData.
 */
package com.belmenix.silvergarden.manage.entity;

import com.belmenix.silvergarden.common.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Manage/yq_info：一个用户的资料（minfo）、邀请人数（mnum）和他邀请的好友（mlist）
 */
public class GoodFriendData extends BaseData implements Serializable {
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public class InfoBean implements Serializable {
        private MinfoBean minfo;
        private int mnum;
        private List<FriendData> mlist;

        public MinfoBean getMinfo() {
            return minfo;
        }

        public int getMnum() {
            return mnum;
        }

        public List<FriendData> getMlist() {
            return mlist;
        }
    }

    public class MinfoBean implements Serializable {
        private String nickName;
        private String regTime;
        private String avatar;

        public String getNickName() {
            return nickName;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
