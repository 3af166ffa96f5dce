/*
 * Produces the two halves of an Alipay order string. buildOrderParamMap fills the request fields,
 * and buildOrderParam URL-encodes them into key=value pairs. getSign signs the same map's raw
 * values in sorted key order and returns one sign pair to append after them. Both calls must use
 * the one map without changes in between; a map built twice gets a new timestamp, and the
 * signature would then not match the sent fields.
 */
package lium.buz.zzdbusiness.alapi;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the order string that the Alipay app-pay SDK takes: the request fields of
 * alipay.trade.app.pay, URL-encoded, and their RSA (SHA1) or RSA2 (SHA256) signature.
 */
public class OrderInfoUtil2_0 {

    /**
     * The request fields for paying price (yuan) for the order orderId to the app appId.
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String orderId, String price) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        // price and orderId go into the JSON text as they are, so neither may hold a double quote
        // or a backslash; e.g. price "0.01" gives "total_amount":"0.01".
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"" + price
                + "\",\"subject\":\"" + orderId + "\",\"out_trade_no\":\"" + orderId + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's default time zone.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * The fields as key=URL-encoded value pairs joined by "&".
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> pairs = new ArrayList<>();
        // HashMap order is unspecified, so the pairs come out in any order; only the values are
        // encoded, e.g. the space in the timestamp becomes +.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pairs.add(entry.getKey() + "=" + encode(entry.getValue()));
        }
        return TextUtils.join("&", pairs);
    }

    /**
     * "sign=" and the URL-encoded signature of the fields, sorted by key, as raw key=value pairs
     * joined by "&". A key that can't be read signs nothing: the value is then empty.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Uses natural String order, so "app_id" comes first and "version" comes last.
        Collections.sort(keys);
        List<String> pairs = new ArrayList<>();
        for (String key : keys) {
            pairs.add(key + "=" + map.get(key));
        }
        String sign = sign(TextUtils.join("&", pairs), rsaKey, rsa2);
        return "sign=" + (sign == null ? "" : encode(sign));
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key is Base64 PKCS#8 DER; bad Base64 or a key that is not RSA throws and lands
            // in the catch.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the value before it is URL-encoded.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            // Every Java platform supports UTF-8, so the fallback below is not reached in
            // practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
