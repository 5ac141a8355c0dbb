/*
 * Holds the server's latest version fields as read-only values, plus settable fields that the
 * caller fills in to compare against the installed app.
 */
package com.belmenix.silvergarden.bean.index;

/**
 * 服务器上的最新版本（api/setting/version），以及与本机版本比较用的 codeOld / codeNew
 */
public class IndexVersionInfoBean {
    private String version_code;
    private String version_name;
    private String remark;
    private String url;
    private String oldName;
    /**
     * codeOld and codeNew stay 0 until their setters run, since nothing else assigns them.
     */
    private int codeOld;
    private int codeNew;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public int getCodeOld() {
        return codeOld;
    }

    public void setCodeOld(int codeOld) {
        this.codeOld = codeOld;
    }

    public int getCodeNew() {
        return codeNew;
    }

    public void setCodeNew(int codeNew) {
        this.codeNew = codeNew;
    }
}
