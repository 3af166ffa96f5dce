/*
 * Application subclass that holds process-wide state. It hands OkGo an OkHttp client, which can
 * rewrite the API host, and starts EaseMobService. It caches the driver record saved in shared
 * preferences and copies its aid and uuid into static fields. It also keeps the voice call in
 * progress, used to post call-state messages to the order's chat, and the module switches fetched
 * from the server, indexed by ModuleType. Timed voice reminders wait in a list served by one
 * main-thread Handler task that always targets the earliest due time, and a server reply counts as
 * success only with code 100.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;
import com.ralrarel.base.BaseApplication;
import com.ralrarel.manager.AppActivityManager;
import com.ralrarel.utils.AppUtils;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.SpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import chat.activity.MsgType;
import chat.bean.TalkVoiceCallBean;
import chat.bean.VoiceCallBean;
import chat.bean.VoiceCallParameter;
import lium.buz.zzdbusiness.bean.MessageListBean;
import lium.buz.zzdbusiness.bean.ModuleSwitchBean;
import lium.buz.zzdbusiness.bean.ModuleType;
import lium.buz.zzdbusiness.event.CallSendMessageEvent;
import lium.buz.zzdbusiness.event.UnReadXianQuanEvent;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.activity.OrderConstantlyActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderNewActivity;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.bean.PlayAudioBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.chat.VoicePlayInActivtiy;
import lium.buz.zzdbusiness.jingang.chat.bean.CallParameterBean;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;
import lium.buz.zzdbusiness.jingang.utils.NetworkManagerUtils;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.MediaPlayerUtil;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: sets up OkGo and keeps the signed-in driver's info and the last known place.
 * The system property "api.base" (e.g. http://127.0.0.1:8080), when set, sends every request for
 * https://api.example... to that base instead.
 */
public class App extends BaseApplication {

    private static final String API_HOST = "https://api.example";
    private static final String KEY_DRIVER_INFO = "driver_info";

    /**
     * Set in onCreate; null before the application has been created.
     */
    private static App instance;

    /**
     * Of these public static fields, this class writes only myAID and myUUID, in getDriverInfo.
     */
    public static double myLatitude;
    public static double myLongitude;
    public static String place_address;
    public static String areaName;
    public static String areaCode;
    public static String cityName;
    public static String provinceName;
    public static String talkUserUUID;
    public static String currentGroupId;
    /** The driver's aid and uuid, set with the driver info. */
    public static String myAID;
    public static String myUUID;
    public static int userType;

    /**
     * Parsed copy of the saved driver JSON, filled lazily by getDriverInfo and cleared by
     * saveUserInfoStr.
     */
    private DriverInfoData driverInfo;
    private boolean isSound = true;
    private boolean isShock = true;

    /** The voice call in progress (see setCallCache), or null. */
    private CallParameterBean callCache;
    /** Voice reminders waiting for their time, see addPlayAudio. */
    private final List<PlayAudioBean> playAudioList = new ArrayList<>();
    /**
     * The handler uses the main looper, so reminders play and the list is rescheduled on the main
     * thread; playAudioTask is the one task it keeps posted.
     */
    private final Handler playAudioHandler = new Handler(Looper.getMainLooper());
    private final Runnable playAudioTask = this::playDueAudio;
    /** The module switches of the last requestModuleSwitch, in ModuleType order. */
    private List<ModuleSwitchBean.SwitchBean> moduleSwitches = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getInstance is non-null by the time they run.
        instance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final String apiBase = System.getProperty("api.base");
        // Without api.base the client gets no interceptor, and requests go out unchanged.
        if (!TextUtils.isEmpty(apiBase)) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = request.url().toString();
                    // Only the host prefix is swapped and the rest is kept, so API_HOST +
                    // "/site/x" with base B becomes B + "/site/x"; other URLs pass through.
                    if (url.startsWith(API_HOST)) {
                        request = request.newBuilder().url(apiBase + url.substring(API_HOST.length())).build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        // Every OkGo request after this uses the client built above, including the rewrite when
        // api.base is set.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
        TRTCManager.init(this);
        // The chat platform's pushes (new orders, chat messages) reach the app through this service.
        startService(new Intent(this, EaseMobService.class));
    }

    /** Keeps the driver-info answer (JSON of DriverInfoData) for the next starts too. */
    public void saveUserInfoStr(String json) {
        // The raw text is saved first; the cached object is then dropped and rebuilt, so
        // getDriverInfo, myAID and myUUID reflect the new record.
        SpUtils.getInstance().put(KEY_DRIVER_INFO, json);
        driverInfo = null;
        getDriverInfo();
    }

    /** The saved driver info, or null when none was saved. */
    public DriverInfoData getDriverInfo() {
        if (driverInfo == null) {
            String json = SpUtils.getInstance().getSharedPreferences().getString(KEY_DRIVER_INFO, null);
            // With nothing saved, the cache stays null and myAID and myUUID keep their old values;
            // the next call reads the preferences again.
            if (!TextUtils.isEmpty(json)) {
                driverInfo = GsonUtils.gsonIntance().gsonToBean(json, DriverInfoData.class);
                // Both values come from driverField, which reads the saved JSON, not the parsed
                // DriverInfoData.
                myAID = getAid();
                myUUID = getUuid();
            }
        }
        return driverInfo;
    }

    public String getToken() {
        return UserUtils.getToken();
    }

    public String getAid() {
        return driverField("aid");
    }

    public String getUuid() {
        return driverField("uuid");
    }

    public String getName() {
        return driverField("name");
    }

    public String getPhone() {
        return driverField("phone");
    }

    public String getHeadimg() {
        return driverField("headimg");
    }

    /** A field of the saved driver record ("data" of the driver info) as text; "" when absent. */
    private String driverField(String name) {
        // Reads and parses the saved JSON on every call instead of using the cached
        // DriverInfoData.
        String json = SpUtils.getInstance().getSharedPreferences().getString(KEY_DRIVER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        // The saved text must be a JSON object; for {"data":{"aid":12}}, the field aid comes back
        // as "12".
        JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
        if (data == null || !data.isJsonObject()) {
            return "";
        }
        JsonElement value = ((JsonObject) data).get(name);
        // A JSON null counts as absent and gives "".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public String getVersionName() {
        return AppUtils.getVersionName(this);
    }

    public boolean isSound() {
        return isSound;
    }

    public boolean isShock() {
        return isShock;
    }

    /** Whether version newVersion (dotted numbers, e.g. "1.2.10") is later than version current. */
    public static boolean checkVersion(String current, String newVersion) {
        // current may be null and then counts as all zeros; newVersion must not be null. Missing
        // parts count as 0, so 1.2 and 1.2.0 are equal and the result is false.
        String[] a = current == null ? new String[0] : current.split("\\.");
        String[] b = newVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            // The first differing part decides; for 1.2.9 against 1.2.10, the third parts are 9
            // and 10, so the result is true.
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    private static int parseNumber(String s) {
        // Non-digits are stripped before parsing, so 10b gives 10 and a part with no digits gives
        // 0.
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Keeps the voice call in progress; null when the call has ended. */
    public void setCallCache(CallParameterBean callParameterBean) {
        callCache = callParameterBean;
    }

    public CallParameterBean getCallCache() {
        return callCache;
    }

    /** Whether a voice call is in progress. */
    public boolean checkIsCalling() {
        return callCache != null;
    }

    /**
     * Tells the passenger of the call's order the call state (MsgType codes 1 to 9, e.g. 2 connected,
     * 6 hung up) through the chat's push_and_insert: content is the chat record (S 60, P the status
     * and text), push_content the message the other side receives (voiceCallStatus, type,
     * voiceCallMessage, voiceCallDuration). Does nothing without a call.
     */
    public void sendVoiceCallMessage(int voiceCallStatus, String voiceCallMessage, int voiceCallDuration) {
        if (callCache == null) {
            return;
        }
        TalkVoiceCallBean record = new TalkVoiceCallBean(new VoiceCallBean(voiceCallStatus, voiceCallMessage));
        record.setS(MsgType.VOICE_CALL_PHONE);
        record.setM(voiceCallMessage);
        VoiceCallParameter push = new VoiceCallParameter(String.valueOf(MsgType.VOICE_CALL_PHONE), voiceCallStatus,
                voiceCallMessage, voiceCallDuration);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", callCache.getOrderId());
        map.put("p_show", "0");
        map.put("content", new Gson().toJson(record));
        map.put("push_content", new Gson().toJson(push));
        map.put("type", String.valueOf(MsgType.VOICE_CALL_PHONE));
        map.put("style", "0");
        NetworkManagerUtils.postData(this, "/site/push_and_insert", map, new JsonCallbackNoBindContext<ResponseBean>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean> response) {
                // Anything but code 100 only logs the server's msg; nothing is retried.
                if (response.body().code == 100) {
                    // The open chat reloads its records and shows the call's.
                    EventBus.getDefault().post(new CallSendMessageEvent());
                } else {
                    Log.e("App", "sendVoiceCallMessage: " + response.body().msg);
                }
            }
        });
    }

    /** Reports this side's client id in the call's room, so the server can tell the other side. */
    public void sendVoiceCallClientId(String roomID, String clientId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomID);
        map.put("clientId", clientId);
        NetworkManagerUtils.postData(this, "/site/joinCliendIds_driver", map, new JsonCallbackNoBindContext<ResponseBean>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean> response) {
                // A failure is only logged, and the caller is not told.
                if (response.body().code != 100) {
                    Log.e("App", "sendVoiceCallClientId: " + response.body().msg);
                }
            }
        });
    }

    /**
     * Asks the server for the module switches (a list in ModuleType order) and then runs action;
     * showDialog shows the loading dialog over the current screen. On a failed answer the action
     * does not run.
     */
    public void requestModuleSwitch(boolean showDialog, final IAction action) {
        Activity activity = AppActivityManager.getInstance().getCurrentActivity();
        // DialogCallback needs a BaseActivity, so when the current screen is not one, the request
        // runs without a dialog even if showDialog is true.
        if (showDialog && activity instanceof BaseActivity) {
            NetworkManagerUtils.postData(this, "/site/module_switch", null,
                    new DialogCallback<ResponseBean<List<ModuleSwitchBean.SwitchBean>>>((BaseActivity) activity) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<List<ModuleSwitchBean.SwitchBean>>> response) {
                            onModuleSwitch(response.body(), action);
                        }
                    });
        } else {
            NetworkManagerUtils.postData(this, "/site/module_switch", null,
                    new JsonCallbackNoBindContext<ResponseBean<List<ModuleSwitchBean.SwitchBean>>>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<List<ModuleSwitchBean.SwitchBean>>> response) {
                            onModuleSwitch(response.body(), action);
                        }
                    });
        }
    }

    private void onModuleSwitch(ResponseBean<List<ModuleSwitchBean.SwitchBean>> body, IAction action) {
        // On a failed answer the previous switches are kept, and action does not run.
        if (body.code == 100 && body.data != null) {
            moduleSwitches = body.data;
            if (action != null) {
                action.callback();
            }
        } else {
            Log.e("App", "requestModuleSwitch: " + body.msg);
        }
    }

    /** The switch of a module from the last requestModuleSwitch; closed (code 0) when unknown. */
    public ModuleSwitchBean.SwitchBean checkModuleSwitch(ModuleType type) {
        // The list is read by ModuleType.ordinal(), so its order must match the enum; a shorter
        // list or a null entry gives the default bean.
        if (type.ordinal() < moduleSwitches.size() && moduleSwitches.get(type.ordinal()) != null) {
            return moduleSwitches.get(type.ordinal());
        }
        return new ModuleSwitchBean.SwitchBean();
    }

    /**
     * Asks the server for the message categories and posts UnReadXianQuanEvent: whether any of
     * them has an unread message (is_read not "1").
     */
    public void freshRedDot() {
        NetworkManagerUtils.postData(this, "/iteration/messageList", null, new JsonCallbackNoBindContext<ResponseBean<MessageListBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<MessageListBean>> response) {
                MessageListBean data = response.body().data;
                // A failed answer posts no event, so subscribers keep whatever state they last
                // had.
                if (response.body().code != 100 || data == null) {
                    return;
                }
                boolean unread = false;
                // All five categories are checked the same way, and a missing category counts as
                // read; for example, system "1" with order "0" gives true.
                for (MessageListBean.MessageBean bean : new MessageListBean.MessageBean[]{
                        data.getSystem(), data.getLoose(), data.getCoupon(), data.getOrder(), data.getComplaint()}) {
                    if (bean != null && !"1".equals(bean.getIs_read())) {
                        unread = true;
                    }
                }
                UnReadXianQuanEvent event = new UnReadXianQuanEvent();
                event.setHasUnReadXianquan(unread);
                EventBus.getDefault().post(event);
            }
        });
    }

    /** Closes every new-order screen (the order pop-ups and the new-order list). */
    public void closeAllNewOrder() {
        // Walks a copy of the manager's list, not the list itself; a cleared reference gives null,
        // which the instanceof checks skip.
        for (WeakReference<Activity> reference : new ArrayList<>(AppActivityManager.getInstance().getAllActivity())) {
            Activity activity = reference.get();
            if (activity instanceof OrderConstantlyActivity || activity instanceof OrderNewActivity) {
                activity.finish();
            }
        }
    }

    /** Queues a voice reminder for bean.getTime(); one with the same key is replaced. */
    public void addPlayAudio(PlayAudioBean bean) {
        // Removing first keeps at most one reminder per key; removePlayAudio already reschedules,
        // and the call below reschedules again with the new reminder included.
        removePlayAudio(bean.getKey());
        playAudioList.add(bean);
        schedulePlayAudio();
    }

    /** Drops the queued reminder of this key, if any. */
    public void removePlayAudio(String key) {
        // Every entry with a matching key is removed; TextUtils.equals also matches a null key to
        // entries whose key is null.
        for (Iterator<PlayAudioBean> it = playAudioList.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getKey(), key)) {
                it.remove();
            }
        }
        schedulePlayAudio();
    }

    private void schedulePlayAudio() {
        // Only one task is ever pending, because the old one is cancelled before the earliest time
        // is posted.
        playAudioHandler.removeCallbacks(playAudioTask);
        long next = Long.MAX_VALUE;
        for (PlayAudioBean bean : playAudioList) {
            next = Math.min(next, bean.getTime());
        }
        if (next != Long.MAX_VALUE) {
            // The delay is the earliest due time minus now, e.g. 5000 ms for a reminder due five
            // seconds ahead, and 0 when it is already past; nothing is posted when the list is
            // empty.
            playAudioHandler.postDelayed(playAudioTask, Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /**
     * Plays the reminders that are due and takes them from the queue; none plays during a voice
     * call. A reminder speaks its content, or sounds the message tone when it has none.
     */
    private void playDueAudio() {
        long now = System.currentTimeMillis();
        for (Iterator<PlayAudioBean> it = playAudioList.iterator(); it.hasNext(); ) {
            PlayAudioBean bean = it.next();
            // Due reminders are removed whether or not they play, so one that falls during a call
            // is dropped rather than delayed.
            if (bean.getTime() <= now) {
                it.remove();
                if (!checkIsCalling()) {
                    if (TextUtils.isEmpty(bean.getContent())) {
                        MediaPlayerUtil.getInstance().playSound(this, R.raw.message, null);
                    } else {
                        new VoicePlayInActivtiy(this).play(bean.getContent());
                    }
                }
            }
        }
        // Reschedules for the earliest reminder still waiting, if there is one.
        schedulePlayAudio();
    }
}
