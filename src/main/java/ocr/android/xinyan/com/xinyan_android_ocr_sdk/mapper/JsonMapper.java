package ocr.android.xinyan.com.xinyan_android_ocr_sdk.mapper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON by fields (Gson): the reply beans are read and the scan results written as their fields are named. */
public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
