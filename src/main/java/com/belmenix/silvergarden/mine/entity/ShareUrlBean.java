/*
 * Maps the share-address reply without BaseData, declaring status and message itself. InfoBean's
 * title, content and invite url are read-only through getters and stay null when the reply omits
 * them.
 */
package com.belmenix.silvergarden.mine.entity;

/**
 * 分享地址（setting/uqrcode）：分享标题、内容与用户的邀请链接
 */
public class ShareUrlBean {

    private String status;
    private String message;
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

    public static class InfoBean {
        private String shareTitle;
        private String shareContent;
        private String url;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getUrl() {
            return url;
        }
    }
}
