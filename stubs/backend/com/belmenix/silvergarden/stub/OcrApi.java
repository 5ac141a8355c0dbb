/*
 * Stand-in backend (stubs/) for the OCR vendor's servers (both hosts the SDK names point here) and
 * for the app's real-name authentication.
 * - Licence check: a licence server. It issues no licence, so it always refuses.
 * - Photo recognition: reading a card in a photo can't be rebuilt. The image inside the request
 *   (the JSON body the SDK encrypts with its content key) is looked up among the images registered
 *   with the card fields read from them (tests register them); any other image is a recognition
 *   failure.
 * - Scan result upload: accepted and kept.
 * - setting/upload keeps the image (served under /files/) and answers its name; setting/realname
 *   records the name and ID number with both images and marks the user real-named.
 */
package com.belmenix.silvergarden.stub;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OcrApi {
    /** The key the SDK encrypts the recognition request with. */
    private static final String CONTENT_KEY = "PLACEHOLDER_KEY_";

    private final Backend backend;
    /** Image (Base64) to the card fields read from it. */
    private final Map<String, Map<String, Object>> cards = new ConcurrentHashMap<>();
    /** Scan results uploaded by the SDK, as sent. */
    public final List<Map<String, String>> results = new CopyOnWriteArrayList<>();

    OcrApi(Backend backend) {
        this.backend = backend;
        backend.route("/ocr/license/check", r -> vendorReply(false, "S1001", "授权无效"));
        backend.route("/ocr/photo/recognize", this::recognize);
        backend.route("/ocr/scan/result", r -> {
            results.add(r.params);
            return vendorReply(true, null, null);
        });
        backend.route("setting/upload", r -> {
            byte[] image = r.files.get("image");
            if (backend.caller(r) == null) {
                return Backend.fail("0", "用户不存在");
            }
            if (image == null || image.length == 0) {
                return Backend.fail("0", "请选择图片");
            }
            String name = "upload" + backend.newId() + ".jpg";
            backend.files.put(name, image);
            return Backend.ok("上传成功", name);
        });
        backend.route("setting/realname", r -> {
            User user = backend.caller(r);
            if (user == null) {
                return Backend.fail("0", "用户不存在");
            }
            if (r.get("realname").isEmpty() || r.get("idcard").isEmpty()) {
                return Backend.fail("0", "请填写姓名和身份证号");
            }
            if (!backend.files.containsKey(r.get("image1")) || !backend.files.containsKey(r.get("image2"))) {
                return Backend.fail("0", "请上传身份证正反面照片");
            }
            user.realname = r.get("realname");
            user.idcard = r.get("idcard");
            user.idcardFront = r.get("image1");
            user.idcardBack = r.get("image2");
            user.realnameStatus = "1";
            return Backend.ok("认证成功", null);
        });
    }

    /**
     * Registers what the vendor reads from this image: the fields of the reply's data (id_name,
     * id_no, … or bank_card_no, …). Fields holding "errorCode" (and "errorMsg") make the vendor
     * refuse the request with that code instead; fields holding "noReply": the vendor answers with
     * an empty body; null fields: nothing can be read from it.
     */
    public void register(byte[] image, Map<String, Object> fields) {
        if (fields == null) {
            cards.remove(Base64.getEncoder().encodeToString(image));
        } else {
            cards.put(Base64.getEncoder().encodeToString(image), fields);
        }
    }

    private Object recognize(Backend.Request r) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CONTENT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String json = new String(cipher.doFinal(Base64.getDecoder().decode(r.get("content"))), StandardCharsets.UTF_8);
        Map<?, ?> body = new Gson().fromJson(json, Map.class);
        Map<String, Object> fields = cards.get(String.valueOf(body.get("image")));
        if (fields != null && fields.containsKey("noReply")) {
            return new byte[0];
        }
        if (fields != null && fields.containsKey("errorCode")) {
            return vendorReply(false, (String) fields.get("errorCode"), (String) fields.get("errorMsg"));
        }
        Map<String, Object> reply = fields == null ? vendorReply(true, "S2001", "未识别出证件") : vendorReply(true, null, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", fields == null ? "1" : "0");
        data.put("desc", fields == null ? "未识别出证件" : "识别成功");
        data.put("trans_id", body.get("trans_id"));
        data.put("trade_no", backend.newId());
        if (fields != null) {
            data.putAll(fields);
        }
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> vendorReply(boolean success, String errorCode, String errorMsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("errorCode", errorCode);
        reply.put("errorMsg", errorMsg);
        return reply;
    }
}
