package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Encodes what goes to the vendor: AES with the 16-character key, or the data with its HMAC. */
public class SignUtil {

    /** AES/ECB/PKCS5Padding of the UTF-8 data, Base64 without line breaks; "" on failure. */
    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            TrackLogger.trackError(e.toString());
            return "";
        }
    }

    /** The data in Base64, a dot, and the hex HmacSHA256 of the data; "" on failure. */
    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "." + hex;
        } catch (Exception e) {
            TrackLogger.trackError(e.toString());
            return "";
        }
    }
}
