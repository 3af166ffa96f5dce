/*
 * Both public methods fill one web-page ShareParams and hand it to the ShareSDK platform named by
 * their string; the listener receives the outcome of the share.
 */
package lium.buz.zzdbusiness.jingang.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a web page card through ShareSDK: title, description text, link and image URL.
 */
public class ShareUtils {

    /**
     * To a WeChat chat.
     */
    public static void shareWechat(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share("Wechat", title, url, text, imageUrl, listener);
    }

    /**
     * To WeChat Moments (朋友圈).
     */
    public static void sharepyq(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share("WechatMoments", title, url, text, imageUrl, listener);
    }

    private static void share(String platformName, String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        // SHARE_WEBPAGE makes the share a link card, which is why url is sent along with the
        // title, text and image.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        // The outcome comes back through the listener set just before this call, not as a return
        // value.
        platform.share(params);
    }
}
