/*
 * Android service that listens to the Hyphenate chat client while it exists and turns text
 * messages carrying JSON into app actions. onMessageReceived passes each text message to
 * txtMessageHandler, which keeps only bodies whose getY() is "T", parses the nested getC() JSON
 * and switches on getS(). Some values post EventBus events, value 4 asks the server whether to
 * open OrderConstantlyActivity, 70 and 23 open ChatActivity, and values not matched go to talk.
 * talk forwards the message as events to an open chat screen showing the same getP() value, or
 * else raises a notification. Bound clients reach this instance through
 * ServiceBinder.getService().
 */
package lium.buz.zzdbusiness.jingang.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import chat.event.SingleTalkNewMessageEvent;
import chat.utils.NotificationUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralrarel.manager.AppActivityManager;
import com.ralrarel.utils.GsonUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.event.TalkNewFirendsReqeustEvent;
import lium.buz.zzdbusiness.event.TalkRoomChangeEvent;
import lium.buz.zzdbusiness.jingang.activity.OrderConstantlyActivity;
import lium.buz.zzdbusiness.jingang.bean.BaseCData;
import lium.buz.zzdbusiness.jingang.bean.BaseMsgData;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;
import lium.buz.zzdbusiness.jingang.utils.NetworkManagerUtils;

import org.greenrobot.eventbus.EventBus;

public class EaseMobService extends Service implements EMMessageListener {
    /**
     * Every bind returns this one binder, and its getService() hands back the running instance, so
     * bound clients can call talk or sendNotification directly.
     */
    private ServiceBinder serviceBinder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        public EaseMobService getService() {
            return EaseMobService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is added on creation and removed in onDestroy, so a restarted service
        // doesn't handle each message twice.
        EMClient.getInstance().chatManager().addMessageListener(this);
        Log.e("绑定服务监听", "______");
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so the chat manager stops calling into a destroyed
        // service.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (serviceBinder == null) {
            serviceBinder = new ServiceBinder();
        }
        return serviceBinder;
    }

    /**
     * id is the value taken from getF(). A message with empty getP() is dropped before any event
     * or notification. When getZ() is 1 the ChatPtActivity path runs and notifications pass isPt
     * true; otherwise the ChatActivity path runs with isPt false.
     */
    public void talk(String id, final BaseCData baseCData) {
        Log.e("zzdd", "talk = " + baseCData.getP());
        // The foreground activity may be null; in that case each branch falls through to a
        // notification.
        Activity activity = AppActivityManager.getInstance().getCurrentActivity();
        if (TextUtils.isEmpty(baseCData.getP())) {
            return;
        }

        if (baseCData.getZ() == 1) {
            // Events go to the screen only when it is a ChatPtActivity whose order_id equals
            // getP(). A different order or any other screen gets a notification instead.
            if (activity != null && activity.getClass().getName().contains(ChatPtActivity.class.getName()) && activity instanceof ChatPtActivity) {
                if (TextUtils.equals(((ChatPtActivity) activity).order_id, baseCData.getP())) {
                    // For getS() 49 two events are posted: one carrying "49" and getU() as
                    // strings, and one carrying the whole baseCData. Other values send getP() and
                    // getU().
                    if (baseCData.getS() == 49) {
                        EventBus.getDefault().post(new SingleTalkNewMessageEvent(id, String.valueOf(baseCData.getS()), String.valueOf(baseCData.getU())));
                        EventBus.getDefault().post(new SingleTalkNewMessageEvent(id, baseCData));
                    } else {
                        EventBus.getDefault().post(new SingleTalkNewMessageEvent(id, baseCData.getP(), String.valueOf(baseCData.getU())));
                    }

                } else {
                    //通知
                    if (baseCData.getS() == 49) {
                        // With getS() 49 the notification's orderId argument is the string "49",
                        // not getP().
                        sendNotification(baseCData.getM(), String.valueOf(baseCData.getS()), true);
                    } else {
                        sendNotification(baseCData.getM(), baseCData.getP(), true);
                    }
                }
            } else {
                //通知
                sendNotification(baseCData.getM(), baseCData.getP(), true);
            }
        } else {
            // In this branch baseCData itself is posted first, whatever screen is showing, and
            // then the same match-or-notify choice as above follows.
            EventBus.getDefault().post(baseCData);
            if (activity != null && activity.getClass().getName().contains(ChatActivity.class.getName()) &&
                    activity instanceof ChatActivity) {
                if (TextUtils.equals(((ChatActivity) activity).order_id, baseCData.getP())) {
                    // Unlike the ChatPtActivity path, only one event is posted for 49 here.
                    if (baseCData.getS() == 49) {
                        EventBus.getDefault().post(new SingleTalkNewMessageEvent(id, String.valueOf(baseCData.getS()), String.valueOf(baseCData.getU())));
                    } else {
                        EventBus.getDefault().post(new SingleTalkNewMessageEvent(id, baseCData.getP(), String.valueOf(baseCData.getU())));
                    }

                } else {
                    //通知
                    if (baseCData.getS() == 49) {
                        sendNotification(baseCData.getM(), String.valueOf(baseCData.getS()), false);
                    } else {
                        sendNotification(baseCData.getM(), baseCData.getP(), false);
                    }
                }
            } else {
                //通知
                sendNotification(baseCData.getM(), baseCData.getP(), false);
            }
        }
    }


    public void sendNotification(String text, String orderId, boolean isPt) {
        // A new NotificationUtils is built on each call, reading the app's isSound and isShock
        // flags at that moment, so a settings change applies to the next notification.
        new NotificationUtils(this, App.getInstance().isSound(), App.getInstance().isShock()).sendNotification("新消息", text, orderId, isPt, App.getInstance().isSound(), App.getInstance().isShock());
    }

    /**
     * An exception from the cast, JSON parsing or a null field ends handling of this message in
     * the catch below. The is_carry callback runs later and is outside this try.
     */
    private void txtMessageHandler(EMMessage message) {

        try {
            String body = ((EMTextMessageBody) message.getBody()).getMessage();
            BaseMsgData dataInfo = GsonUtils.gsonIntance().gsonToBean(body, BaseMsgData.class);

            // Messages whose getY() is not "T" are ignored without any log.
            if (TextUtils.equals("T", dataInfo.getY())) {

                final String c = dataInfo.getC();
                final BaseCData baseCData = GsonUtils.gsonIntance().gsonToBean(c, BaseCData.class);

                switch (baseCData.getS()) {
                    case 15:  //有变动
                        EventBus.getDefault().post(new TalkRoomChangeEvent());
                        break;
                    case 16: //新好友
                        EventBus.getDefault().post(new TalkNewFirendsReqeustEvent());
                        break;
                    case 4:
                        HashMap<String, String> map = new HashMap<>();
                        // The type comes from the first substring found in getP(), checked in the
                        // order SFC, CTC, JDJ. For example, "SFC123" sends type 3 and "CTC9" sends
                        // type 1. A value with none of them returns with no request. The form
                        // carries only type, not getP().
                        if (baseCData.getP().contains("SFC")) {
                            map.put("type", "3");
                        } else if (baseCData.getP().contains("CTC")) {
                            map.put("type", "1");
                        } else if (baseCData.getP().contains("JDJ")) {
                            map.put("type", "2");
                        } else {
                            return;
                        }

                        NetworkManagerUtils.postData(EaseMobService.this, "/order/is_carry", map, new JsonCallbackNoBindContext<ResponseBean<HashMap<String, Integer>>>() {
                            @Override
                            public void onSuccess(Response<ResponseBean<HashMap<String, Integer>>> response) {

                                if (response.body().code == 100) {
                                    // The order screen opens only when the reply has code 100 and
                                    // its data holds is_carry equal to 0; any other reply does
                                    // nothing. FLAG_ACTIVITY_NEW_TASK is needed because a service
                                    // has no task of its own to start an activity in.
                                    if (response.body().data != null && response.body().data.containsKey("is_carry") && response.body().data.get("is_carry") == 0) {
                                        startActivity(new Intent(EaseMobService.this, OrderConstantlyActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("order_id", baseCData.getP())
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                }

                            }
                        });
                        break;
                    case 19:
                        //不执行界面跳转
                        break;
                    // 18 is consumed the same way as 19: no event, no screen, and no call to talk.
                    case 18:
                        break;
                    case 70:
                        // 70 and 23 both open ChatActivity for getP() and differ only in the
                        // fride_id extra they pass.
                        startActivity(new Intent(EaseMobService.this, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("order_id", baseCData.getP()).putExtra("fride_id", "12121"));
                        break;
                    case 23:
                        startActivity(new Intent(EaseMobService.this, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("order_id", baseCData.getP())
                                .putExtra("fride_id", "21212"));
                        break;
                    default:
                        Log.i("其他类型", "其他类型数据");
                        // Only values not matched above reach talk, with getF() as the id.
                        talk(dataInfo.getF(), baseCData);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("zzdd", "websocket--接收到消息异常 I= " + message.getBody().toString());
        }


    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Messages are handled one at a time in list order. Only TXT types are parsed; others are
        // only logged, both before and after the switch.
        for (int i = 0; i < list.size(); i++) {
            EMMessage message = list.get(i);
            Log.i("onMessageReceived", "收到消息--Type:" + message.getType().toString());
            switch (message.getType()) {
                case TXT:
                    txtMessageHandler(message);
                    break;
                default:
                    break;
            }
            Log.i("onMessageReceived", list.get(i).getBody().toString());
        }

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // This and the remaining listener callbacks only log. Command messages, receipts, recalls
        // and changes trigger no app action.
        Log.i("onCmdMessageReceived", "收到透传消息");
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        Log.i("onMessageRead", "收到已读回执");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        Log.i("onMessageDelivered", "收到已送达回执");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        Log.i("onMessageRecalled", "消息被撤回");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Log.i("onMessageChanged", "消息状态变动");
    }
}
