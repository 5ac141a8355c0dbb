package com.belmenix.silvergarden.mine.entity;

import com.belmenix.silvergarden.common.BaseData;

/**
 * Reply of setting/upload: status "9999" on success, info the stored image's reference.
 */
public class UploadImageData extends BaseData {
    private String info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getInfo() {
        return info;
    }
}
