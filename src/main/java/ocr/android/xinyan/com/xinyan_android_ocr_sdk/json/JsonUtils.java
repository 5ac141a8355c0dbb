/*
 * Converts between Java values and org.json trees. fromJson and toJson hand off to a new
 * JsonMapper on each call. The other methods recurse through toJsonValue, which sends each nested
 * collection, array or map back to collectionToJsonArray, arrayToJsonArray or mapToJsonObject.
 * parseJsonObject and nested conversions return null on failure rather than throwing.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.json;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.mapper.JsonMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    public static <T> T fromJson(String json, Type t) {
        return new JsonMapper().fromJson(json, t);
    }

    public static String toJson(Object src) {
        return new JsonMapper().toJson(src);
    }



    /**
     * A null collection gives an empty array; each element is converted and appended in iteration
     * order.
     */
    public static JSONArray collectionToJsonArray(Collection<?> collection) {
        JSONArray result = new JSONArray();
        if (collection != null) {
            for (Object o : collection) {
                Object json = toJsonValue(o);
                result.put(json);
            }
        }
        return result;
    }


    /**
     * Returns null when parsing fails or the top-level value is not an object; for example,
     * "[1,2]" parses to a JSONArray and the cast throws.
     */
    public static JSONObject parseJsonObject(String json) {
        JSONObject object = null;
        try {
            object = (JSONObject) new JSONTokener(json).nextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    public static JSONObject mapToJsonObject(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys must be Strings: a non-String key throws ClassCastException and a null key
            // throws NullPointerException, both out of this method. When this method is reached
            // through toJsonValue, the whole nested map becomes null instead.
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            }
            try {
                Object nestedValue = toJsonValue(entry.getValue());
                // A put that throws, such as for a NaN double, is printed, and that entry is
                // skipped while the loop goes on.
                json.put(key, nestedValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JSONArray arrayToJsonArray(Object object) throws JSONException {
        Class<?> clazz = object.getClass();
        if (!clazz.isArray())
            throw new JSONException("Not a primitive data: " + clazz);
        // Reflection also reads primitive arrays: int[]{1, 2} yields boxed Integers and the array
        // [1,2].
        int len = Array.getLength(object);
        JSONArray result = new JSONArray();
        for (int i = 0; i < len; ++i) {
            Object obj = Array.get(object, i);
            Object json = toJsonValue(obj);
            result.put(json);
        }
        return result;
    }


    // Converts a value into something JSONObject/JSONArray accept; unsupported values become null.
    private static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }
        try {
            if (value instanceof Collection<?>) {
                return collectionToJsonArray((Collection<?>) value);
            } else if (value.getClass().isArray()) {
                return arrayToJsonArray(value);
            } else if (value instanceof Map) {
                return mapToJsonObject((Map<?, ?>) value);
            } else if (value instanceof Boolean || value instanceof Byte || value instanceof Character
                    || value instanceof Double || value instanceof Float || value instanceof Integer
                    || value instanceof Long || value instanceof Short || value instanceof String) {
                return value;
            } else if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

}
