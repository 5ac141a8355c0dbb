/*
 * Sends a URL-encoded form by POST with HttpURLConnection and reads the whole reply into a string,
 * blocking the calling thread for up to the connect and read timeouts. Any failure, from encoding
 * to reading, is logged through TrackLogger and becomes an empty string, so callers test for ""
 * instead of catching.
 */
package ocr.android.xinyan.com.xinyan_android_ocr_sdk.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import ocr.android.xinyan.com.xinyan_android_ocr_sdk.utils.TrackLogger;

/** Posts a form to the vendor (on the caller's thread) and returns the reply text. */
public class HttpClient {

    /** The reply body, or "" when the request fails or the server answers other than 200. */
    public static String post(String url, Map<String, String> params, String charset) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs follow the map's iteration order, joined by '&' after the first; values
                // pass through String.valueOf, so {a="x y", b=null} becomes a=x+y&b=null.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), charset))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(charset));
            }
            // Any status but 200, redirects included, gives "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString(charset);
        } catch (Exception e) {
            TrackLogger.trackError(e.toString());
            return "";
        }
    }
}
