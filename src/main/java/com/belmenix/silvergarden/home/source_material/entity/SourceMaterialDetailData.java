/*
 * Unlike most replies here, this class does not extend BaseData, so it declares status and message
 * itself. All fields are private with getters only, so callers can read a parsed reply but cannot
 * change it. Any field the reply omits stays null.
 */
package com.belmenix.silvergarden.home.source_material.entity;

/**
 * 分享素材详情（Share/info）：文案、链接、图片与用户的二维码
 */
public class SourceMaterialDetailData {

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
        private String info;
        private String url;
        private String image;
        private String qrcode;

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
