/*
 * Static helpers that shrink captured images and encode them or files as Base64, then build, sign,
 * encrypt and post an OCR request; they also cover screen metrics, a card-flip animation and file
 * deletion. loadScaledBitmap reads the image bounds first, picks a sample size, decodes, and
 * passes the result to compressBitmap. requestOcr turns the body map into key=value strings with
 * mapToParamList, sorts them, joins them with joinParams and hashes them with md5 for the sign
 * field. It then encrypts the JSON body and posts it on a new thread, reporting back through a
 * Handler. flipViews uses two animator sets kept in static fields and inflated on first use.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.R;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.XinyanOCRSDK;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.entity.MapKeyComparator;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.HttpClient;
import ocr.android.xinyan.com.xinyan_android_ocr_sdk.json.JsonUtils;

import org.json.JSONObject;

public class ImageUtils {

    private static boolean enabled = true;
    /**
     * Inflated once by loadFlipAnimators and reused by every later flip; only their targets change
     * between calls.
     */
    private static AnimatorSet rightOutAnimator, leftInAnimator;//放置动画资源

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp值转成ｐｘ
     *
     * @param dp ｄｐ值
     * @return ｐｘ值
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3dp at
        // density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8. It uses the system display
        // metrics, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name. An id of 0 means no
        // such resource, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 加载图片
     *
     * @param path
     * @return
     */
    public static Bitmap loadScaledBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File picfile = new File(path);
            // A missing file returns null before any stream is opened or any decoding runs.
            if (!picfile.exists()) {
                return null;
            }

            FileInputStream fis = new FileInputStream(picfile);

            // 先简单的解码获取图片的大小信息，因为图片可能很大
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: decodeStream allocates no pixels but fills outWidth and outHeight,
            // so a very large photo is measured without loading it.
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(fis, null, options);
            // The first pass has consumed this stream, so the real decode below opens the file
            // again.
            fis.close();

            int w = options.outWidth; // 图片的长高
            int h = options.outHeight;
            // A size of -1 means the decoder could not read an image header from the file.
            if (w == -1 || h == -1) {
                return null;
            }

            // 根据图片信息，计算图片缩略图的缩放比例
            int scale = 1;
            // Scale is the truncated ratio of the long side to 380 for landscape or to 240 for
            // portrait: 4000x3000 gives 4000/380 = 10.5, so 10. A square image matches neither
            // branch and keeps scale 1.
            if (w > h && w > 380) {
                scale = (int) (w / 380f);
            } else if (w < h && h > 240) {
                scale = (int) (h / 240f);
            }
            if (scale <= 0) {
                scale = 1;
            }
            // The decoder rounds inSampleSize down to a power of two, so 10 decodes at 1/8:
            // 4000x3000 becomes 500x375.
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;

            // 实际解码图片
            fis = new FileInputStream(path);
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressBitmap(bitmap); // 把图片的质量压缩到100K
    }

    /**
     * 压缩图片的质量，处理到100K
     *
     * @param bitmap
     * @return
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The loop's first pass encodes at quality 100 again, because rate is lowered only
            // after each encode.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            int size = bos.toByteArray().length / 1024;
            int rate = 100;
            // Quality drops by 10 per pass until the JPEG is at most 100 KB. Size is counted in
            // whole KB and truncated, so up to 100 KB plus 1023 bytes is accepted.
            while (size > 100) {
                bos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, rate, bos);
                size = bos.toByteArray().length / 1024;
                rate -= 10;
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            // The compressed bytes are decoded back into a new Bitmap. Callers get the same pixel
            // size with the JPEG loss applied, not the bytes.
            return BitmapFactory.decodeStream(bis, null, null);
        } catch (Exception e) {
        }
        // Any exception, including one from a null input bitmap, ends here with null.
        return null;
    }

    /**
     * 将Bitmap转换成base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips encoding, and the method returns null rather than an empty
            // string.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // it.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps lines, so this output contains line breaks, unlike
                // fileToBase64, which strips them.
                base64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * 将map转换成json字符串
     * @param map
     * @return
     */
    public static String mapToJson(Map<String, String> map){
        return new JSONObject(map).toString();
    }

    /**
     * 将文件转换成base64
     *
     * @param filePath
     * @return
     */
    public static String fileToBase64(String filePath) {
        String base64 = null;
        FileInputStream in;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            File file = new File(filePath);
            in = new FileInputStream(file);
            byte data[] = new byte[1024];
            int bytesRead = 0;
            // Copies the file into memory in 1 KB chunks. The whole file is held there as bytes
            // and again as Base64 text.
            while ((bytesRead = in.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, bytesRead);
            }
            in.close();
            byteArrayOutputStream.close();

            byte[] bytes = byteArrayOutputStream.toByteArray();
            // The CRLF flag ends wrapped lines with \r\n. The replaceAll then removes every
            // whitespace character, leaving one unbroken Base64 string.
            base64 = Base64.encodeToString(bytes, Base64.CRLF);
            base64 = base64.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception ex) {
            // Any failure, such as a missing file, gives an empty string rather than null.
            TrackLogger.trackDebug(ex.toString());
            base64 = "";
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * 参数列表转字符串
     *
     * @param params    参数列表
     * @param delimiter 分隔符
     * @return
     */
    public static String joinParams(List<String> params, String delimiter) {
        if (params == null || params.size() == 0) {
            return "";
        }

        // An empty or null delimiter falls back to "&", so requestOcr's call with "" joins its
        // parameters with "&".
        if (TextUtils.isEmpty(delimiter)) {
            delimiter = "&";
        }

        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            sb.append(delimiter + param);
        }
        // Each element gets the delimiter as a prefix, and substring(1) removes exactly one
        // leading character: [a=1, b=2] gives "&a=1&b=2", then "a=1&b=2".
        return sb.toString().substring(1);
    }

    /**
     * 将map转化成List<String>类型的字符串参数集合，用于生成签名
     *
     * @param params     参数列表
     * @param unSignName 不需要加入签名的参数名称
     * @return
     */
    public static List<String> mapToParamList(Map<String, String> params, String unSignName) {
        List<String> paramList = new ArrayList<String>();
        if (params == null || params.size() == 0) {
            return paramList;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Only the entry whose key equals unSignName is skipped. An empty or null unSignName
            // skips nothing, which is how requestOcr keeps every field.
            if (!TextUtils.isEmpty(unSignName) && unSignName.equals(param.getKey())) {
                continue;
            }
            // A null value becomes the text "null" through string concatenation. Order follows the
            // map's iteration order, so callers must sort afterwards.
            paramList.add(param.getKey() + "=" + param.getValue());
        }
        return paramList;
    }

    /**
     * 使用TreeMap按照Key对map数据进行排序
     *
     * @param params
     * @return
     */
    public static Map<String, String> sortMapByKey(Map<String, String> params) {
        // Null or empty input returns null, not an empty map.
        if (params == null || params.isEmpty()) {
            return null;
        }
        // The new map's order is whatever MapKeyComparator defines, and later puts keep that
        // order.
        Map<String, String> sortedParams = new TreeMap<String, String>(new MapKeyComparator());
        sortedParams.putAll(params);
        return sortedParams;
    }

    /**
     * 设置动画
     *
     * @param context
     * @param backView
     * @param frontView
     */
    public static void flipViews(Context context, View backView, View frontView) {
        // setAnimationTargets already starts both inflated sets. The extra set below then rotates
        // backView around Y from 180 to 0 degrees over 5000 ms alongside them.
        loadFlipAnimators(context);//加载并初始化动画特效
        setAnimationTargets(backView, frontView);
        AnimatorSet rotation = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(backView, "rotationY", 180.0f, 0.0f);
        rotation.playTogether(anim);
        rotation.setDuration(5000).start();
    }

    /**
     * 加载并初始化动画特效
     *
     * @param context
     */
    private static void loadFlipAnimators(Context context) {
        // Each set is inflated once per process. Later calls reuse it and ignore the Context
        // passed in. The cast requires the animator resource's root to be a set.
        if (rightOutAnimator == null) {
            rightOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                    R.animator.anim_right_ou);
        }
        if (leftInAnimator == null) {
            leftInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                    R.animator.anim_left_in);
        }
    }

    /**
     * 设置翻转动画
     *
     * @param backView
     * @param frontView
     */
    private static void setAnimationTargets(View backView, View frontView) {
        // Needs loadFlipAnimators to have run first, because both static sets start out null.
        rightOutAnimator.setTarget(backView);
        leftInAnimator.setTarget(frontView);
        leftInAnimator.start();
        rightOutAnimator.start();
    }

    /**
     * 设置翻转视图的相机距离
     */
    private void setCameraDistances(Context context, View backView, View frontView) {
        // Scaling by density keeps the perspective alike across screens: 16000 at density 2 gives
        // a camera distance of 32000.
        int distance = 16000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        backView.setCameraDistance(scale);
        frontView.setCameraDistance(scale);
    }

    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder md5StrBuff = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so
            // non-ASCII text is hashed as its UTF-8 bytes.
            byte[] byteArray = messageDigest.digest(str.getBytes());
            for (int i = 0; i < byteArray.length; i++) {
                // Pads single-digit bytes with a leading 0 so the result is always 32 lowercase
                // hex characters: byte 0x0A gives "a", which becomes "0a".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return md5StrBuff.toString();
    }

    //请求OCR识别
    public static void requestOcr(final Handler handler,
                                  final String detectRisk,
                                  final String memberId,
                                  final String terminalId,
                                  final String productType,
                                  final String transId,
                                  final String image,
                                  final String idCardSide,
                                  final String requestUrl,
                                  final String discernImageType,
                                  final String url) {
        // Each call starts its own thread. The blocking HTTP post runs there, and the result comes
        // back only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // requestParams is the outer form body. bodyMap is the inner payload that is
                // signed, serialized and encrypted into the content field.
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("member_id", memberId);
                requestParams.put("terminal_id", terminalId);

                Map<String, String> bodyMap = new HashMap<>();
                bodyMap.put("trans_id", transId);
                bodyMap.put("product_type", productType);
                // trade_date is the device's local time formatted as yyyyMMddHHmmss.
                bodyMap.put("trade_date", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                if (!TextUtils.isEmpty(idCardSide)) {
                    bodyMap.put("id_card_side", idCardSide);
                }
                bodyMap.put("detect_risk", detectRisk);
                bodyMap.put("discern_image_type", discernImageType);
                bodyMap.put("source", "SDK");
                // The body is logged before image and url are added, so the Base64 image stays out
                // of the log.
                TrackLogger.trackInfo(mapToJson(bodyMap));
                bodyMap.put("image", image);
                bodyMap.put("url", url);
                // The sign input is every body field except sign itself, as key=value strings. A
                // null idCardSide is left out entirely, while other null values appear as "null".
                List<String> paramList = mapToParamList(bodyMap, "");
                // Sorting gives a fixed order, and joining with "&" then hashing gives the sign:
                // {b=2, a=1} becomes "a=1&b=2", then its MD5. sign is added after hashing, so it
                // is not part of its own input.
                Collections.sort(paramList);
                String sign = ImageUtils.md5(ImageUtils.joinParams(paramList, ""));
                bodyMap.put("sign", sign);

                // The body, sign included, is converted to JSON and encrypted by SignUtil with a
                // fixed key string. License and version are sent beside it unencrypted.
                requestParams.put("content", SignUtil.encrypt(JsonUtils.toJson(bodyMap), "PLACEHOLDER_KEY_"));
                requestParams.put("license", XinyanOCRSDK.getInstents().getLicense());
                requestParams.put("version", ConstantUtil.SDK_VERSION);

                // An empty result (a failed request) is passed on too, so the caller stops waiting.
                String result = HttpClient.post(requestUrl, requestParams, "utf-8");
                // what is 1 when a card side was given and 2 otherwise. Both messages carry the
                // raw response under the key "result".
                if (!TextUtils.isEmpty(idCardSide)) {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("result", result);
                    msg.setData(b);
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;

                    Bundle b = new Bundle();
                    b.putString("result", result);
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 删除文件
     *
     * @param fileUrl
     */
    public static void deleteFile(String fileUrl) {
        File file = new File(fileUrl);
        // A missing file is a no-op.
        if (file.exists()) {
            file.delete();
        }
    }

}
