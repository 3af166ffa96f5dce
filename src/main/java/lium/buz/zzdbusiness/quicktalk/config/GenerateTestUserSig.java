/*
 * Builds a signed user credential: an HMAC-SHA256 over four newline-ended lines (user id, app id,
 * current time, lifetime) is put with those fields into a JSON object. That JSON is
 * zlib-compressed, base64-encoded and made URL-friendly by swapping three characters. The app id
 * and key are read from system properties on every call, so a change takes effect at once. With no
 * key set, the result is an empty string.
 */
package lium.buz.zzdbusiness.quicktalk.config;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * TRTC 用户签名（UserSig 2.0）：用 SDK app id 和密钥给 userId 签名。
 * app id 和密钥来自设置 trtc.sdkappid、trtc.secretkey（系统属性），代码里不放密钥。
 */
public class GenerateTestUserSig {

    /**
     * 签名有效期，秒（7 天）
     */
    private static final long EXPIRETIME = 604800;

    /**
     * The key bytes and the signed text both use this charset, so the HMAC covers their UTF-8
     * encoding.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 设置 trtc.sdkappid 给出的 SDK app id，没有设置时为 0
     */
    public static int getSdkAppId() {
        String appId = System.getProperty("trtc.sdkappid");
        // A missing or empty property gives 0, and a set value is trimmed before parsing, so "
        // 1400 " gives 1400; a non-numeric value makes parseInt throw.
        return TextUtils.isEmpty(appId) ? 0 : Integer.parseInt(appId.trim());
    }

    /**
     * 没有设置密钥时返回空串，进房会失败
     */
    public static String genTestUserSig(String userId) {
        String secretKey = System.getProperty("trtc.secretkey");
        if (TextUtils.isEmpty(secretKey)) {
            return "";
        }
        long sdkAppId = getSdkAppId();
        // Seconds since the epoch; together with EXPIRETIME the credential holds until currTime +
        // 604800.
        long currTime = System.currentTimeMillis() / 1000;
        try {
            // The signed text and the JSON fields below must carry the same values, so the time
            // and app id are read once and used in both.
            String content = "TLS.identifier:" + userId + "\n"
                    + "TLS.sdkappid:" + sdkAppId + "\n"
                    + "TLS.time:" + currTime + "\n"
                    + "TLS.expire:" + EXPIRETIME + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(UTF8), "HmacSHA256"));
            // NO_WRAP keeps the signature free of line breaks inside the JSON value.
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);

            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.expire", EXPIRETIME);
            json.put("TLS.time", currTime);
            json.put("TLS.sig", sig);

            // zlib 压缩后 base64，再把 + / = 换成 * - _
            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(UTF8));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                // deflate returns how many bytes it put in the buffer on each round, so output
                // longer than 1024 bytes is copied over several rounds until the deflater reports
                // finished.
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            // end frees the deflater's native state.
            deflater.end();
            String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // For example "ab+/==" becomes "ab*-__".
            return base64.replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives the same empty string as a missing key, so a caller cannot tell
            // the two cases apart.
            return "";
        }
    }
}
