/*
 * Keeps one shared TRTC audio session that joins, switches or leaves voice rooms according to a
 * channel's settings and the current time. It listens for its own TRTC SDK events, and each room
 * action stores its caller callback in a field that the matching SDK event fires later. Sign-in
 * supplies the channel info, which holds the open flag, the all-mute flag, the time-window mute
 * and the default room number. Every change handler posts an EventBus event, works out whether the
 * user should hear a room now, schedules an alarm for the next window edge, then enters or leaves
 * through enterRoomForce or exitRoom. init must run before getInstance, or getInstance returns
 * null.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.bean.ChannelInfoBean;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.utils.NetworkManagerUtils;
import lium.buz.zzdbusiness.quicktalk.config.GenerateTestUserSig;
import lium.buz.zzdbusiness.utils.AlarmManagerUtils;
import lium.buz.zzdbusiness.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class TRTCManager extends TRTCCloudListener {

    private static final String TAG = TRTCManager.class.getCanonicalName();
    /**
     * Code passed to callbacks on success; onSwitchRoom and onSwitchRole pass the SDK error code,
     * where 0 also means success.
     */
    public static final int SUCCESS = 0;

    /**
     * Broadcast actions for alarms at the mute window's end (STOP) and start (START); the
     * constructor registers a receiver for both.
     */
    public static final String ACTION_MUTE_STOP = "intent_alarm_mute_stop";
    public static final String ACTION_MUTE_START = "intent_alarm_mute_start";

    private static TRTCManager mInstance;

    private Context mContext;

    private TRTCCloud mTRTCCloud;

    /**
     * Set true only by a positive onEnterRoom result and cleared only in onExitRoom, so it stays
     * false while an enter request is still pending.
     */
    private boolean mIsInRoom = false;
    /**
     * Id of the room last requested through enterRoom or switchRoom; onExitRoom resets it to -1.
     */
    private int mRoomId = 0;

    private TXCallback mEnterRoomCallback;
    private TXCallback mExitRoomCallback;
    private TXCallback mSwitchRoomCallback;
    private TXCallback mSwitchRoleCallback;

    /**
     * Built once on the first enterRoom after exitRoom, so the user id and signature of that first
     * call are reused until exitRoom clears it.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudDef.TRTCSwitchRoomConfig mTRTCSwitchRoomConfig;

    public String mUserUUID = "";
    public ChannelInfoBean mChannelInfo = null;

    /**
     * Mute flags set from outside by key; the user counts as extra-muted if any value is true.
     */
    public HashMap<String, Boolean> mExtraMute = new HashMap<>();
    /**
     * Room chosen by the user that overrides the channel's default room while above 0; -1 means
     * none.
     */
    public int mStayRoomNumber = -1;

    public static TRTCManager getInstance() {
        // Logs and returns null when init has not run yet.
        if (mInstance == null) {
            Log.e("TRTCManager", "未初始化");
        }
        return mInstance;
    }

    public static void init(Context context) {
        if (mInstance == null) {
            synchronized (TRTCManager.class) {
                if (mInstance == null) {
                    mInstance = new TRTCManager(context);
                }
            }
        }
    }

    /**
     * 构造函数，不对外公开
     */
    protected TRTCManager(Context context) {
        mContext = context;
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        // Registers this object for the SDK events, so the callbacks stored below are fired from
        // the overrides in this class.
        mTRTCCloud.setListener(this);
        registerReceiver();
    }

    /**
     * Picks the cheapest step: enter when not in a room, switch when in a different room, or
     * report SUCCESS at once when already in the requested room. strRoomId must be a decimal
     * integer string, or Integer.valueOf throws.
     */
    public void enterRoomForce(String userId, String strRoomId, TXCallback callback) {
        if (!mIsInRoom) {
            enterRoom(userId, strRoomId, callback);
        }
        else {
            if (Integer.valueOf(strRoomId) != mRoomId) {
                switchRoom(userId, strRoomId, callback);
            }
            else if (callback != null) {
                callback.onCallback(SUCCESS, "enter room force success.");
            }
        }
    }

    /**
     * Joins strRoomId as an audience member; the callback runs later from onEnterRoom.
     */
    public void enterRoom(String userId, String strRoomId, TXCallback callback) {

        mEnterRoomCallback = callback;
        mRoomId = Integer.valueOf(strRoomId);

        if (mTRTCParams == null) {
            mTRTCParams = new TRTCCloudDef.TRTCParams();
            // 腾讯云 SDKAppID
            mTRTCParams.sdkAppId = GenerateTestUserSig.getSdkAppId();
            mTRTCParams.userSig = GenerateTestUserSig.genTestUserSig(userId);
            mTRTCParams.userId = userId;
        }
        mTRTCParams.roomId = Integer.valueOf(strRoomId);
        // Always joins as audience; switchToAnchor must be called afterwards to speak.
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience;
        mTRTCCloud.enterRoom(mTRTCParams, 3);
    }

    /**
     * Clears the cached enter params and switch config so the next enter or switch builds a fresh
     * signature; the callback fires from onExitRoom.
     */
    public void exitRoom(TXCallback callback) {

        mExitRoomCallback = callback;

        mTRTCParams = null;
        mTRTCSwitchRoomConfig = null;
        mEnterRoomCallback = null;

        mTRTCCloud.exitRoom();
    }

    /**
     * Moves to another room without leaving; the signature is generated only when the config is
     * first built after exitRoom.
     */
    public void switchRoom(String userId, String roomId, TXCallback callback) {

        mSwitchRoomCallback = callback;
        mRoomId = Integer.valueOf(roomId);

        if (mTRTCSwitchRoomConfig == null) {
            mTRTCSwitchRoomConfig = new TRTCCloudDef.TRTCSwitchRoomConfig();
            mTRTCSwitchRoomConfig.userSig = GenerateTestUserSig.genTestUserSig(userId);
        }
        mTRTCSwitchRoomConfig.roomId = Integer.valueOf(roomId);

        mTRTCCloud.switchRoom(mTRTCSwitchRoomConfig);
    }

    public void switchRole(int role, TXCallback callback) {
        mSwitchRoleCallback = callback;
        mTRTCCloud.switchRole(role);
    }

    /**
     * Requests the anchor role first and then starts the microphone; switchToAudience does the
     * reverse, stopping the microphone before dropping the role.
     */
    public void switchToAnchor(TXCallback callback) {
        switchRole(TRTCCloudDef.TRTCRoleAnchor, callback);
        mTRTCCloud.startLocalAudio(2);

    }

    public void switchToAudience(TXCallback callback) {
        mTRTCCloud.stopLocalAudio();
        switchRole(TRTCCloudDef.TRTCRoleAudience, callback);
    }

    @Override
    public void onEnterRoom(long result) {
        Log.i(TAG, "on enter room, result:" + result);
        if (mEnterRoomCallback != null) {
            // A positive result is success; any other value is handed to the callback as an int
            // error code and the half-joined session is left.
            if (result > 0) {
                mIsInRoom = true;
                mEnterRoomCallback.onCallback(SUCCESS, "enter room success.");
            } else {
                mEnterRoomCallback.onCallback((int)result, "enter room fail");
                mTRTCCloud.exitRoom();
            }
        }
    }

    @Override
    public void onExitRoom(int reason) {
        super.onExitRoom(reason);

        // Runs for every exit, including the ones forced after a failed enter or switch, so room
        // state is reset in one place.
        mIsInRoom = false;
        mRoomId = -1;

        if (mExitRoomCallback != null) {
            mExitRoomCallback.onCallback(SUCCESS, "exit room success.");
            // Cleared so a later exit that another method triggers does not report to an old
            // caller.
            mExitRoomCallback = null;
        }
    }


    @Override
    public void onSwitchRoom(int errCode, String errMsg) {
        super.onSwitchRoom(errCode, errMsg);

        if (mSwitchRoomCallback != null) {
            mSwitchRoomCallback.onCallback(errCode, errMsg);
        }

        // A failed switch leaves the room entirely, which then passes through onExitRoom and
        // resets mIsInRoom.
        if (errCode != 0) {
            mTRTCCloud.exitRoom();
        }
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        super.onSwitchRole(errCode, errMsg);

        if (mSwitchRoleCallback != null) {
            mSwitchRoleCallback.onCallback(errCode, errMsg);
        }
    }

    /**
     * 回调 麦克风已准备就绪
     */
    @Override
    public void onMicDidReady() {
        Log.i(TAG, "onMicDidReady");
        super.onMicDidReady();
    }

    /**
     * The receiver is created here and held only by the context registration.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MUTE_STOP);
        filter.addAction(ACTION_MUTE_START);
        TRTCReceiver receiver=new TRTCReceiver();
        mContext.registerReceiver(receiver, filter);
    }

    /*****语聊*****/

    public void setUserUUID(String uuid) {
        mUserUUID = uuid;
    }

    /**
     * Only the first non-null value is kept; siginHandler assigns the field directly and
     * signOutHandler clears it.
     */
    public void setChannelInfo(ChannelInfoBean channelInfo) {
        if (mChannelInfo == null) {
            mChannelInfo = channelInfo;
        }
    }

    public void setStayRoomNumber(int channelId) {
        mStayRoomNumber = channelId;
    }

    public ChannelInfoBean getChannelInfo() {
        if (mChannelInfo == null) {
            Log.e(TAG, "频道设置信息为空，查看配置");
        }
        return mChannelInfo;
    }

    public boolean getTypeIn() {
        if (mChannelInfo != null) {
            return mChannelInfo.getTypein() == 1;
        }

        return false;
    }

    /**
     * Like isCurMute but ignores mStayRoomNumber, so it reports the channel's mute rules even
     * while the user is in a chosen room.
     */
    public boolean getRealMuteState() {
        if (mChannelInfo != null) {
            if (mChannelInfo.getAlll() == 1) {
                return true;
            }
            else {
                // Non-short-circuit OR, so both checks always run.
                return isInSectionMute() | getExtraMute();
            }
        }

        return false;
    }

    /**
     * Open means typein equals 1 and the room to join has a number above 0; for example, with no
     * chosen room and p_number 0 the channel counts as closed.
     */
    public boolean isOpen() {
        if (mChannelInfo != null) {
            return mChannelInfo.getTypein() == 1 && getCurrentNumber() > 0;
        }

        return false;
    }

    public boolean isCurMute() {
        if (mChannelInfo != null) {
            if (mChannelInfo.getAlll() == 1) {
                return true;
            }
            else {
                // When a chosen room is active (mStayRoomNumber 0 or above) only the all-mute flag
                // can mute; the time window and extra flags apply only with no chosen room.
                return (isInSectionMute() | getExtraMute()) & (mStayRoomNumber < 0);
            }
        }

        return false;
    }

    /**
     * Returns true when no channel info is loaded, so the handlers that check !isAllMute() do
     * nothing before sign-in.
     */
    public boolean isAllMute() {
        if (mChannelInfo != null) {
            if (mChannelInfo.getAlll() == 1) {
                return true;
            }
            else {
                return false;
            }
        }

        return true;
    }

    public boolean isSectionMute() {
        if (mChannelInfo != null) {
            return mChannelInfo.getSection() == 1;
        }

        return false;
    }

    /**
     * Tells whether the current hour and minute fall inside the window from start_time to
     * end_time, with the start included and the end excluded.
     */
    public boolean isInSectionMute() {
        if (isSectionMute()) {
            String start = mChannelInfo.getStart_time();
            String end = mChannelInfo.getEnd_time();
            int starthour = getHourOrMinute(start, true);
            int startminute = getHourOrMinute(start, false);
            int endhour = getHourOrMinute(end, true);
            int endminute = getHourOrMinute(end, false);
            Calendar c = Calendar.getInstance();
            int nowhour = c.get(Calendar.HOUR_OF_DAY);
            int nowminute = c.get(Calendar.MINUTE);

            // Same-day window, for example 08:30 to 18:00: at 12:00 it returns true, at 08:29
            // false and at 18:00 false because the end minute is excluded.
            if (!isDaySpan(start, end)) {
                if (nowhour < starthour || nowhour > endhour) {
                    return false;
                }
                //是否等于开始时间，大于第一判断，小于第二判断
                else {
                    if (nowhour == starthour && nowminute < startminute) {
                        return false;
                    }
                    if (nowhour == endhour && nowminute >= endminute) {
                        return false;
                    }
                    return true;
                }
            }
            else {
                // Window that crosses midnight, for example 22:30 to 06:15: 23:00 is past the
                // start hour and returns true, 22:10 is before the start minute and returns false,
                // 05:00 is before the end hour and returns true, and 12:00 lies between the two
                // hours and returns false.
                if (nowhour < starthour && nowhour > endhour) {
                    return false;
                }

                if (nowhour > starthour) {
                    return true;
                }

                else if (nowhour == starthour) {
                    return nowminute >= startminute;
                }

                if (nowhour == endhour) {
                    return nowminute < endminute;
                }
                else if (nowhour < endhour) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * 已经开启并且屏蔽了频道，那么必然处于这两种状态之一，一是当前可以听，二是当前不可听
     * 这个函数返回其中距离当前时间最近的一个时间间隔，秒。如果-1表示不在此状态，错误检查
     */
    public long getMuteTimeSecond() {
        if (isSectionMute()) {
            String start = mChannelInfo.getStart_time();
            String end = mChannelInfo.getEnd_time();
            int starthour = getHourOrMinute(start, true);
            int startminute = getHourOrMinute(start, false);
            int endhour = getHourOrMinute(end, true);
            int endminute = getHourOrMinute(end, false);
            Calendar c = Calendar.getInstance();
            int nowhour = c.get(Calendar.HOUR_OF_DAY);
            int nowminute = c.get(Calendar.MINUTE);

            if (isInSectionMute()) {
                // Treats now as a start time; if it does not come before the target within the
                // same day, 24 hours are added. For example, now 23:00 with end 06:15 gives
                // (6+24-23)*3600 + 15*60 = 26100.
                if (isDaySpan(String.format("%s:%s", nowhour, nowminute), end)) {
                    return (endhour + 24 - nowhour) * 60 * 60 + (endminute - nowminute) * 60;
                }
                else {
                    // Same-day case, for example now 12:00 with end 18:00 gives 6*3600 = 21600.
                    return (endhour - nowhour) * 60 * 60 + (endminute - nowminute) * 60;
                }
            }
            else {
                if (isDaySpan(String.format("%s:%s", nowhour, nowminute), start)) {
                    return (starthour + 24 - nowhour) * 60 * 60 + (startminute - nowminute) * 60;
                }
                else {
                    return (starthour - nowhour) * 60 * 60 + (startminute - nowminute) * 60;
                }
            }
        }

        return -1;
    }

    public int getChannelNumber() {
        if (mChannelInfo != null) {
            return mChannelInfo.getP_number();
        }

        return -1;
    }

    /**
     * The chosen room wins when above 0; otherwise the channel's default p_number, for example
     * stay -1 and p_number 5 gives 5.
     */
    public int getCurrentNumber() {
        if (mStayRoomNumber <= 0) {
            return getChannelNumber();
        }
        else {
            return mStayRoomNumber;
        }
    }

    /**
     * True when the window wraps past midnight: 22:00 to 06:00 gives true and 08:00 to 18:00 gives
     * false. Equal start and end also give true.
     */
    public static boolean isDaySpan(String start, String end) {
        int starthour = getHourOrMinute(start, true);
        int startminute = getHourOrMinute(start, false);
        int endhour = getHourOrMinute(end, true);
        int endminute = getHourOrMinute(end, false);

        if (starthour < endhour) {
            return false;
        }
        else if (starthour == endhour){
            if (startminute >= endminute) {
                return true;
            }
            else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Splits an "H:M" string at the first colon, so "9:05" gives 9 for the hour and 5 for the
     * minute; a string without a colon or with non-digits throws.
     */
    private static int getHourOrMinute(String time, boolean hour){
        if(hour) {
            return Integer.parseInt(time.substring(0, time.indexOf(":")));
        }
        else {
            return Integer.parseInt(time.substring(time.indexOf(":") + 1));
        }
    }

    /***语聊回调***/

    public void siginHandler(String useruuid, ChannelInfoBean channelInfo, HashMap<String, Boolean> extraMute, TXCallback callback) {
        setUserUUID(useruuid);
        mChannelInfo = channelInfo;
        mExtraMute.putAll(extraMute);

        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_OPEN));

        //登录完成后如果自己是开启状态，则进入默认聊天室
        if (isOpen() && !isAllMute()) {
            if (isSectionMute()) {
                if (isInSectionMute()) {
                    // Alarm delay in milliseconds: inside the window it fires ACTION_MUTE_STOP at
                    // the window end, otherwise ACTION_MUTE_START at the next start.
                    AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_STOP);
                } else {
                    AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_START);
                }
            }
            if (!isCurMute()) {
                enterRoomForce(mUserUUID, "" + getCurrentNumber(), callback);
            }
        }
    }

    /**
     * Leaves the room, cancels the alarm and resets all per-user fields; a fresh map replaces
     * mExtraMute so old flags do not merge into the next sign-in.
     */
    public void signOutHandler() {
        exitRoom(null);
        AlarmManagerUtils.getInstance(mContext).stopAlarmWork();
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_OPEN));
        mUserUUID = "";
        mStayRoomNumber = -1;
        mChannelInfo = null;
        mExtraMute = new HashMap<>();
    }

    public void onOpenChanged(boolean open) {
        //登录后才去重连
        if (mChannelInfo == null) {
            return;
        }
        //改变开启/关闭状态
        mChannelInfo.setTypein(open ? 1 : 0);

        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_OPEN));
        // Open and not all-muted re-arms the window alarm and then enters or leaves by the current
        // mute state; all-muted or closed cancels the alarm and leaves.
        if (isOpen()) {
            if (!isAllMute()) {
                if (isSectionMute()) {
                    if (isInSectionMute()) {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_STOP);
                    } else {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_START);
                    }
                }
                //开启后，再判断时间段和独立屏蔽
                if (!isCurMute()) {
                    enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

                    });
                }
                //当前要求禁音
                else {
                    exitRoom((errCode, errMsg) -> {

                    });
                }
            }
            //当前要求禁音
            else {
                AlarmManagerUtils.getInstance(mContext).stopAlarmWork();
                exitRoom((errCode, errMsg) -> {

                });
            }
        } else {
            AlarmManagerUtils.getInstance(mContext).stopAlarmWork();
            exitRoom((errCode, errMsg) -> {

            });
        }
    }

    /**
     * Sets the all-mute flag to 1 for muted and 2 for not muted. mChannelInfo must be set (signed
     * in), as it is used without a null check. A closed channel is left as it is.
     */
    public void onMuteChanged(boolean mute) {
        mChannelInfo.setAlll(mute ? 1 : 2);
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_SET_MUTE));
        //只有开启状态才可以控制频道
        if (isOpen()) {
            //当前没要求禁音
            if (!isAllMute()) {
                if (isSectionMute()) {
                    if (isInSectionMute()) {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_STOP);
                    } else {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_START);
                    }
                }
                if (!isCurMute()) {
                    enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

                    });
                }
            }
            //当前要求禁音
            else {
                AlarmManagerUtils.getInstance(mContext).stopAlarmWork();
                exitRoom((errCode, errMsg) -> {

                });
            }
        }
    }

    public void onSectionChanged(boolean section) {
        // Acts only when the flag really changes; it is stored as 1 for on and 2 for off, and
        // isSectionMute tests for 1.
        boolean beforeBool = isSectionMute();
        if (beforeBool != section) {
            mChannelInfo.setSection(section ? 1 : 2);
            EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_SET_MUTE));
            if (isOpen() && !isAllMute()) {
                if (isSectionMute()) {
                    if (isInSectionMute()) {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_STOP);
                    } else {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_START);
                    }
                }
                if (!isCurMute()) {
                    enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

                    });
                }
                //当前要求禁音
                else {
                    exitRoom((errCode, errMsg) -> {

                    });
                }
            }
        }
    }

    public void onSectionTimeChanged(String start, String end) {
        // Both start and end must match for the change to be skipped; mChannelInfo must be set,
        // since its times are read without a null check.
        boolean noChangedState = mChannelInfo.getStart_time().equals(start);
        noChangedState &= mChannelInfo.getEnd_time().equals(end);
        if (!noChangedState) {
            mChannelInfo.setStart_time(start);
            mChannelInfo.setEnd_time(end);
            EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_SET_MUTE));
            if (isOpen() && !isAllMute()) {
                if (isSectionMute()) {
                    if (isInSectionMute()) {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_STOP);
                    } else {
                        AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_START);
                    }
                }
                if (!isCurMute()) {
                    enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

                    });
                }
                //当前要求禁音
                else {
                    exitRoom((errCode, errMsg) -> {

                    });
                }
            }
        }
    }

    /**
     * Re-evaluates the room after a mute change reported from elsewhere; the mute argument itself
     * is not read, only the state already stored.
     */
    public void onMuteActionChanged(boolean mute) {
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_SET_MUTE));
        if (isOpen() && !isAllMute()) {
            if (isSectionMute()) {
                if (isInSectionMute()) {
                    AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_STOP);
                } else {
                    AlarmManagerUtils.getInstance(mContext).startAlarmWork(getMuteTimeSecond() * 1000, ACTION_MUTE_START);
                }
            }
            if (!isCurMute()) {
                enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

                });
            }
            //当前要求禁音
            else {
                exitRoom((errCode, errMsg) -> {

                });
            }
        }
    }

    /**
     * 主动设置默认监听的频道
     */
    public void setListenerRoom(int channelId, int number) {
        // Changes the default room; unlike the other handlers this leaves the room whenever the
        // channel is closed or muted, not only when it is open.
        mChannelInfo.setChannel_id(channelId);
        mChannelInfo.setP_number(number);
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_SET_LISTEN));
        //开启后，再判断时间段和独立屏蔽
        if (isOpen() && !isCurMute()) {
            enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

            });
        }
        //当前要求禁音
        else {
            exitRoom((errCode, errMsg) -> {

            });
        }
    }

    /**
     * Joins the chosen room without checking the open or mute state, because isCurMute ignores the
     * window while mStayRoomNumber is 0 or above.
     */
    public void openChannelRoom(int number) {
        this.mStayRoomNumber = number;
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_ROOM_ENTER));
        enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

        });
    }

    /**
     * Drops the chosen room and falls back to the default room when open and unmuted; otherwise
     * leaves.
     */
    public void closeChannelRoom() {
        this.mStayRoomNumber = -1;
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_ROOM_EXIT));
        //开启后，再判断时间段和独立屏蔽
        if (isOpen() && !isCurMute()) {
            enterRoomForce(mUserUUID, "" + getCurrentNumber(), (errCode, errMsg) -> {

            });
        }
        //当前要求禁音
        else {
            exitRoom((errCode, errMsg) -> {

            });
        }
    }

    /*
     * 外部的其他原因设置的屏蔽，不改变开启状态
     * 更新对应标记
     * 根据各个标记判断时候进入，或者退出
     */
    public void setExtraMute(HashMap<String, Boolean> values) {
        // Merges by key, so a later value for the same key overwrites the earlier one. The room is
        // re-evaluated only when the combined flag flips: with {"a": true} already set, adding
        // {"b": true} keeps it true and changes nothing.
        boolean before = getExtraMute();
        mExtraMute.putAll(values);
        if (before != getExtraMute()) {
            onExtraMuteChange();
        }
    }

    private boolean getExtraMute() {
        boolean mute = false;
        // Stops at the first true value; an empty map gives false.
        for (Map.Entry<String, Boolean> entry : mExtraMute.entrySet()) {
            mute |= entry.getValue();
            if (mute) {
                break;
            }
        }
        return mute;
    }

    private void onExtraMuteChange() {
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_SET_MUTE));
        //开启后，再判断时间段和独立屏蔽
        if (isOpen() && !isAllMute()) {
            if (!isCurMute()) {
                enterRoomForce(mUserUUID, "" + getCurrentNumber(), null);
            }
            //当前要求禁音
            else {
                exitRoom(null);
            }
        }
    }

    /**
     * Reports the room change to the server first; the local room change happens only after the
     * server accepts it.
     */
    public void enterChannelRoom(int channel_id, int number) {
        setChannelRoom(true, channel_id, () -> openChannelRoom(number));
    }

    public void exitChannelRoom(int channel_id) {
        setChannelRoom(false, channel_id, () -> closeChannelRoom());
    }

    /**
     * 上报进入/退出频道，成功后执行 action
     */
    private void setChannelRoom(boolean typeIn, int channel_id, IAction action) {
        HashMap<String, String> map = new HashMap<>();
        // typein is sent as "1" for entering and "2" for leaving.
        map.put("typein", typeIn ? "1" : "2");
        map.put("channel_id", "" + channel_id);
        NetworkManagerUtils.postData(App.getInstance(),  "/Intercom/inChannel", map, new JsonCallbackNoBindContext<ResponseBean>() {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Only response code 100 runs the action; any other code shows the server's
                // message and leaves local state unchanged.
                if (response.body().code == 100) {
                    if (action != null) {
                        action.callback();
                    }
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }
}
