/*
 * Shares a web page link to a WeChat chat through the WeChat Open SDK. It puts the URL in a
 * webpage object and wraps that object, with the title, description and thumbnail, in a media
 * message. It then sends the message as a request to the single-chat scene.
 */
package lium.buz.zzdbusiness.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrarel.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    /**
     * wx分享
     *
     * @param thumb    缩略图bitmap
     */
    public static void shareWeb(Context mContext, String wxAppId, String sharedUrl,
                         String title, String desc, Bitmap thumb) {
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxAppId);
        // When WeChat is missing, it shows a toast and returns early, so no request is built or
        // sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还没有安装微信");
            return;
        }
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = sharedUrl;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(thumb);
        //构造一个Req
        SendMessageToWX.Req messageToWX = new SendMessageToWX.Req();
        messageToWX.transaction = "webpage";
        messageToWX.message = msg;
        // WXSceneSession sends to a friend or group chat, not to Moments or Favorites.
        messageToWX.scene = SendMessageToWX.Req.WXSceneSession;//分享到朋友

        //调用api接口，发送数据到微信
        api.sendReq(messageToWX);
    }

}
