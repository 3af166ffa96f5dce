// Stand-in for ShareSDK (not served): hands out a Platform by name (e.g. "Wechat", "WechatMoments").
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
