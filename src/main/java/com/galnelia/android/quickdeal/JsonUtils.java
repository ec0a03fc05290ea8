/*
 * Sends a GET over HTTPS, reads the whole response body and returns it parsed as one JSON object;
 * connection and parsing errors reach the caller.
 */
package com.galnelia.android.quickdeal;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class JsonUtils {

    /**
     * HTTPS GET请求, 返回内容解析为JSONObject (微信登录的access_token和userinfo接口)
     */
    public static JSONObject initSSLWithHttpClinet(String url) throws Exception {
        // The cast needs an https URL; an http one throws ClassCastException.
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream, so the loop copies 8 KB chunks until the body is
            // complete.
            while ((count = in.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            return new JSONObject(new String(out.toByteArray(), "UTF-8"));
        } finally {
            // Runs even when reading or parsing throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
    }
}
