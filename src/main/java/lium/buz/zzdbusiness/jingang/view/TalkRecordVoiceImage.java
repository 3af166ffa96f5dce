/*
 * A press-and-hold image view that records an AAC voice clip while the user holds it inside a
 * TalkActivity. On a press it checks App's group and current-speaker state, then asks
 * TalkActivity.setSpeakStart for the floor. When the floor is granted, the callback posts
 * START_RECORD to MyHandler, which opens the indicator dialog and starts MediaRecorder, but only
 * if the finger is still down. ObtainDecibelThread polls loudness in the background and posts
 * levels to ShowVolumeHandler; that handler also runs a five-second countdown starting 10 s into
 * the clip and finishes the clip at zero. A release either finishes the clip, passing the file and
 * its duration to TalkActivity.onFinishedRecord, or cancels it by deleting the file and calling
 * recordCancelNotify.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import chat.utils.FileHelper;
import chat.utils.HandleResponseCode;
import chat.utils.IdHelper;

import com.ralrarel.Constants;
import com.ralrarel.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.activity.TalkActivity;
import lium.buz.zzdbusiness.jingang.callbck.Action;

public class TalkRecordVoiceImage extends AppCompatImageView {
    /**
     * Minimum hold in ms. A press released sooner counts as too short, and finishRecord also drops
     * a clip whose recording ran for less.
     */
    private static final int MIN_INTERVAL_TIME = 1000;// 1s
    /**
     * Message code handled by MyHandler. It starts the recording once the floor is granted.
     */
    private static final int START_RECORD = 10;
    /**
     * Message code for ShowVolumeHandler. The volume levels 0 to 4 all sit below 8, so the handler
     * tells "cancel" apart from "recording" by comparing what < CANCEL_RECORD.
     */
    private static final int CANCEL_RECORD = 8;
    private final MyHandler myHandler;
    /**
     * Set right after recorder.start(); finishRecord measures the recorded length from here rather
     * than from the press time.
     */
    private long startTime;    //开始录音时间
    private static final int RECORD_DENIED_STATUS = 1000;
    /**
     * Static, so it is shared by all instances. Each recording start replaces it with the drawable
     * of the new dialog.
     */
    private static AnimationDrawable voicePlayAnimation = new AnimationDrawable();
    private Context mContext;
    private Timer mCountTimer;
    private File myRecAudioFile;
    private RelativeLayout relMicShow;
    private MediaRecorder recorder;
    private ObtainDecibelThread mThread;
    private Handler mVolumeHandler; // 显示音量图标
    private Dialog recordIndicator;
    private Dialog mTimeShort;     // 时长过短提醒
    private ImageView ivTalk;
    private ImageView ivTalkCancel;
    private TextView tvTalk;
    private Chronometer mVoiceTime;
    /**
     * True once the countdown has begun. While it is set, ShowVolumeHandler ignores volume levels
     * and reacts only to CANCEL_RECORD.
     */
    private boolean mTimeUp;
    /**
     * Upward slide, in pixels from the press point, beyond which the gesture means cancel; the
     * test is mTouchY1 - y > 300.
     */
    private final float MIN_CANCEL_DISTANCE = 300;
    /**
     * Static and shared across instances. It is set on a valid press and cleared on release, and
     * the floor callback and both handlers read it to learn whether the finger is still down.
     */
    public static boolean mIsPressed;
    private Timer timer = new Timer();

    private boolean isTimerCanceled = false;

    /**
     * Press time, reset when the floor is granted; onActionUpORCancel compares it with time2 to
     * get the hold length.
     */
    private long time1;                             // 按下的时间
    private long time2;                             // 抬起的时间

    public TalkRecordVoiceImage(Context context) {
        super(context);
        mTimeUp = false;
        // Every constructor builds this handler and, through init, the volume handler, so both
        // exist before any touch event arrives.
        myHandler = new MyHandler(this);
        this.mContext = context;
        //初始化控件
        init();
    }

    public TalkRecordVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimeUp = false;
        myHandler = new MyHandler(this);
        this.mContext = context;
        //初始化控件
        init();
    }

    public TalkRecordVoiceImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTimeUp = false;
        myHandler = new MyHandler(this);

        this.mContext = context;
        //初始化控件
        init();
    }

    private void init() {
        mVolumeHandler = new ShowVolumeHandler(this);
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so messages still queued do not keep a detached view alive.
         */
        private final WeakReference<TalkRecordVoiceImage> lButton;

        public MyHandler(TalkRecordVoiceImage lButton) {
            this.lButton = new WeakReference<>(lButton);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TalkRecordVoiceImage joinChatButton = lButton.get();
            if (joinChatButton != null) {
                // Checks mIsPressed again at delivery time; a release between the floor grant and
                // this message means no recording is started.
                if (msg.what == START_RECORD && mIsPressed) {
                    joinChatButton.initDialogAndStartRecord();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The time-short dialog below is rebuilt on every touch event, so showCancelDialog always
        // has one ready.
        setPressed(true);
        int action = event.getAction();
        // 初始化时长短提醒dialog
        mTimeShort = new Dialog(getContext(), IdHelper.getStyle(mContext, "jmui_record_voice_dialog"));
        mTimeShort.setContentView(R.layout.send_voice_time_short);
        // The cast requires the host context to be a TalkActivity. Returning false when permission
        // is missing means this view gets no further events of the gesture.
        TalkActivity app = (TalkActivity) mContext;
        if (app.isPermission()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    return onActionDown(event);
                case MotionEvent.ACTION_MOVE:
                    return onActionMove(event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return onActionUpORCancel(event);
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Refuses the press, returning false so the gesture ends here, when no group is set or
     * App.talkUserUUID shows someone else talking. Otherwise it stores the press time and Y, marks
     * the button pressed, and asks TalkActivity for the floor; recording begins only inside the
     * callback.
     */
    public boolean onActionDown(MotionEvent event) {
        Log.e("TalkActivity", "按下按键");
        if (mContext != null) {
            if (TextUtils.isEmpty(App.currentGroupId)) {
                ToastUtils.showToast("请进入群组内发言");
                return false;
            }
        }
        if (!TextUtils.isEmpty(App.talkUserUUID)) {
            ToastUtils.showToast("有人在说话，请等待");
            return false;
        }
        time1 = System.currentTimeMillis();
        // Baseline Y for slide-to-cancel, used by both the move and release handlers.
        mTouchY1 = event.getY();
        if (!FileHelper.isSdCardExist()) {
            Toast.makeText(getContext(), mContext.getString(R.string.jmui_sdcard_not_exist_toast), Toast.LENGTH_SHORT).show();
            setPressed(false);
            mIsPressed = false;
            return false;
        } else {

            TalkActivity talkActivity = (TalkActivity) mContext;
            mIsPressed = true;
            // 请求开始发言
            talkActivity.setSpeakStart(new Action<Boolean>() {
                @Override
                public void callBack(Boolean todo) {
                    // 判断按键状态
                    if (mIsPressed) {
                        // Still held and granted: time1 is reset so the hold length counts from
                        // the grant, and START_RECORD is posted. Still held but denied: the press
                        // is dropped with a hint.
                        if (todo) {
                            // 开启录制
                            time1 = System.currentTimeMillis();
                            Message message = myHandler.obtainMessage();
                            message.what = START_RECORD;
                            message.sendToTarget();
                        } else {
                            setPressed(false);
                            mIsPressed = false;
                            ToastUtils.showToast("有人在说话，请等待");
                        }
                    } else {
                        // 已经取消发言
                        if (todo) {
                            // The floor was granted after the finger had already lifted, so the
                            // clip is cancelled and the activity told, handing the floor back.
                            cancelRecord();
                            notifyCancel();
                        } else {
                            // Released before a denial: nothing was recorded, so only the
                            // activity's speaker status is refreshed.
                            talkActivity.getSpeakStatus();
                        }
                    }
                }
            });
        }
        return true;
    }

    /**
     * Example: a press at y=900 and a move to y=550 gives 350 > 300, so CANCEL_RECORD switches the
     * dialog to its cancel look and stops the level thread while the recorder keeps running.
     * Moving back to y=700 gives 200, and a fresh thread is started. If no recorder exists yet,
     * that thread ends after its first 200 ms sleep.
     */
    public boolean onActionMove(MotionEvent event) {
        Log.e("TalkActivity", "按下移动");
        //表示没有权限或者用户还没有开始触摸屏幕，不需要处理move事件
        if (mIsPressed) {
            mTouchY = event.getY();
            if (mTouchY1 - mTouchY > MIN_CANCEL_DISTANCE) {
                mVolumeHandler.sendEmptyMessage(CANCEL_RECORD);
                if (mThread != null) {
                    mThread.exit();
                }
                mThread = null;
            } else if (mThread == null) {
                //没有调用finish的时候手指滑回，此处继续录音逻辑
                mThread = new ObtainDecibelThread();
                mThread.start();
            }
        }
        return true;
    }

    private float mTouchY;

    private boolean onActionUpORCancel(MotionEvent event) {
        Log.e("TalkActivity", "抬起取消");
        if (mIsPressed) {
            // 按住时间过短时显示“时间太短”提示并取消录音
            mIsPressed = false;
            setPressed(false);
            mTouchY2 = event.getY();
            //点击事件的下一次抬起时间
            time2 = System.currentTimeMillis();
            // The checks run in order: a press under 1 s is cancelled with the "too short" hint, a
            // release 300 px above the start cancels silently, and otherwise the clip is sent. The
            // clip is sent only when held under 15 s and released with UP. A CANCEL event under
            // 15 s cancels the clip, and a hold of 15 s or more ends nothing here.
            if (time2 - time1 < MIN_INTERVAL_TIME) {
                showCancelDialog();
                cancelRecord();
                notifyCancel();
            } else if (mTouchY1 - mTouchY2 > MIN_CANCEL_DISTANCE) {
                cancelRecord();
                notifyCancel();
            } else if ((time2 - time1) < 15000 && event.getAction() == MotionEvent.ACTION_UP) {
                finishRecord();
            } else if ((time2 - time1) < 15000) {
                cancelRecord();
                notifyCancel();
            }
        }
        return true;
    }

    private float mTouchY1;
    private float mTouchY2;

    private void showCancelDialog() {
        // Shown for 1000 ms. The Handler is bound to the calling thread's looper, which is the UI
        // thread for touch events.
        mTimeShort.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTimeShort.dismiss();
            }
        }, 1000);
    }

    private void notifyCancel() {
        ((TalkActivity) mContext).recordCancelNotify();
    }

    /**
     * Cancels both timers. A cancelled java.util.Timer cannot schedule again, so startRecording
     * builds a new mCountTimer each time.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            isTimerCanceled = true;
        }

        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer.purge();
        }
    }

    private Timer createTimer() {
        // Replaces the timer with a fresh instance and clears the flag, because the old one cannot
        // be reused once cancelled.
        timer = new Timer();
        isTimerCanceled = false;
        return timer;
    }

    /**
     * 初始化dialog并开始录音
     */
    private void initDialogAndStartRecord() {
        // Makes sure the cache directory exists, then names the clip by the current time to the
        // second in the yyyyMMdd_hhmmss pattern, followed by .aac.
        String dirPath = Constants.VOICE_CACHE_DIR;
        File dir = new File(dirPath);
        dirPath = dir.getPath();
        dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        new DateFormat();
        String fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".aac";

        myRecAudioFile = new File(dirPath, fileName);

        if (null == myRecAudioFile) {
            cancelTimer();
            stopRecording();
            Toast.makeText(mContext, mContext.getString(R.string.jmui_create_file_failed), Toast.LENGTH_SHORT).show();
        }

        Context context = getContext();
        int theme = IdHelper.getStyle(mContext, "jmui_record_voice_dialog");
        recordIndicator = new Dialog(context, theme);
        recordIndicator.setContentView(R.layout.jmui_dialog_record_voice);

        relMicShow = (RelativeLayout) recordIndicator.findViewById(R.id.relTalkMicShow);
        ivTalk = (ImageView) recordIndicator.findViewById(R.id.ivTalk);
        ivTalkCancel = (ImageView) recordIndicator.findViewById(R.id.ivTalkCancel);

        tvTalk = (TextView) recordIndicator.findViewById(R.id.tvTalk);
        mVoiceTime = (Chronometer) recordIndicator.findViewById(R.id.voice_time);

        ivTalk.setImageResource(R.drawable.voice_play);
        // The shared animation now points at this dialog's drawable, so ShowVolumeHandler starts
        // and stops the animation that is actually shown.
        voicePlayAnimation = (AnimationDrawable) ivTalk.getDrawable();
        tvTalk.setText(mContext.getString(R.string.jmui_move_to_cancel_hint));

        // Must run after mVoiceTime is bound, because startRecording starts that chronometer.
        startRecording();
        recordIndicator.show();
    }

    /**
     * Removes the first countdown message and every tick. Ticks are posted with what = 15 - rest +
     * 1, so rest values 5 to 1 map to codes 11 to 15.
     */
    private void removeCountdownMessages() {
        mVolumeHandler.removeMessages(COUNT, null);
        for (int what = 11; what <= 15; what++) {
            mVolumeHandler.removeMessages(what, null);
        }
    }

    /**
     * Tears everything down, then checks the recorded length. Under 1000 ms since startTime, the
     * file is deleted. Otherwise a MediaPlayer reads the file's real duration, truncated to whole
     * seconds and clamped to 1 through 30, and the activity receives the file together with that
     * value.
     */
    private void finishRecord() {
        removeCountdownMessages();
        cancelTimer();
        stopRecording();
        if (recordIndicator != null) {
            recordIndicator.dismiss();
        }
        // Example: startTime 14,700 ms ago gives 14700, which is at least the minimum, so the clip
        // is kept.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            relMicShow.setVisibility(GONE);
            if (null != myRecAudioFile) {
                myRecAudioFile.delete();
            }
        } else {
            relMicShow.setVisibility(VISIBLE);
            if (myRecAudioFile != null && myRecAudioFile.exists()) {

                MediaPlayer mediaPlayer = new MediaPlayer();
                try (FileInputStream fis = new FileInputStream(myRecAudioFile)) {
                    Log.e("zzdd", "文件大小 = " + fis.available());
                    mediaPlayer.setDataSource(fis.getFD());
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Integer division truncates. A 14,700 ms clip gives 14, and a clip under 1000 ms
                // gives 0, which the next check raises to 1.
                int duration = mediaPlayer.getDuration() / 1000;
                mediaPlayer.release();
                if (duration < 1) {
                    duration = 1;
                } else if (duration > 30) {
                    duration = 30;
                }

                if (mContext instanceof TalkActivity) {
                    ((TalkActivity) mContext).onFinishedRecord(myRecAudioFile, duration);
                }
            }
        }
    }

    //取消发送voice时候执行的动作
    private void cancelRecord() {
        // Clears pending what-values 56 to 59, then the countdown messages. The countdown chain in
        // ShowVolumeHandler posts its ticks as what 11 to 15.
        mVolumeHandler.removeMessages(56, null);
        mVolumeHandler.removeMessages(57, null);
        mVolumeHandler.removeMessages(58, null);
        mVolumeHandler.removeMessages(59, null);
        removeCountdownMessages();
        // Reset so the next recording's volume messages are not ignored as if a countdown were
        // still running.
        mTimeUp = false;
        cancelTimer();
        stopRecording();
        if (recordIndicator != null) {
            recordIndicator.dismiss();
        }

        // Deletes the partial clip so a cancelled recording leaves nothing in the cache directory.
        if (null != myRecAudioFile) {
            myRecAudioFile.delete();
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Follows MediaRecorder's required order: source, output format, encoder, output file,
        // prepare, start. The output is AAC in an ADTS container.
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(myRecAudioFile.getAbsolutePath());
            myRecAudioFile.createNewFile();
            recorder.prepare();
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i("RecordVoiceController", "recorder prepare failed!");
                }
            });
            recorder.start();
            startTime = System.currentTimeMillis();
            //开始计时
            mVoiceTime.setBase(SystemClock.elapsedRealtime());
            mVoiceTime.start();
            //十秒后开始剩余时间倒计时
            mCountTimer = new Timer();
            // A one-shot task after VoiceTot (10 s) that runs on the Timer thread. It flags
            // mTimeUp and hands the countdown to the UI handler with restTime 5.
            mCountTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimeUp = true;
                    Message message = mVolumeHandler.obtainMessage();
                    message.what = COUNT;
                    Bundle bundle = new Bundle();
                    bundle.putInt("restTime", 5);
                    message.setData(bundle);
                    message.sendToTarget();
                    // Cancelling inside the task ends the Timer's thread after its single run.
                    mCountTimer.cancel();
                }
            }, VoiceTot);
        } catch (IOException e) {
            e.printStackTrace();
            HandleResponseCode.onHandle(mContext, 1003, false);
            cancelTimer();
            dismissDialog();
            if (mThread != null) {
                mThread.exit();
                mThread = null;
            }
            if (null != myRecAudioFile) {
                myRecAudioFile.delete();
            }
            recorder.release();
            recorder = null;
        } catch (RuntimeException e) {
            HandleResponseCode.onHandle(mContext, RECORD_DENIED_STATUS, false);
            cancelTimer();
            dismissDialog();
            if (mThread != null) {
                mThread.exit();
                mThread = null;
            }
            if (null != myRecAudioFile) {
                myRecAudioFile.delete();
            }
            recorder.release();
            recorder = null;
        }

        // Starts level polling. If setup failed the recorder is null, so the thread ends after its
        // first 200 ms sleep.
        mThread = new ObtainDecibelThread();
        mThread.start();
    }

    private void stopRecording() {
        // The thread is stopped before the recorder is released, so the poll loop exits on its
        // running flag.
        if (mThread != null) {
            mThread.exit();
            mThread = null;
        }
        releaseRecorder();
    }

    /**
     * MediaRecorder.stop() throws if called too soon after start or when nothing was captured.
     * That exception is ignored, release still runs in finally, and nulling the field makes repeat
     * calls do nothing.
     */
    public void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                Log.d("RecordVoice", "Catch exception: stop recorder failed!");
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile, because exit() is called from the UI thread while run() loops on this thread.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {

            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Checked again after the sleep, because exit or releaseRecorder may have happened
                // while this thread was asleep.
                if (recorder == null || !running) {
                    break;
                }
                try {
                    // getMaxAmplitude returns the peak since the previous call, and 0 when nothing
                    // new was measured; in that case nothing is posted.
                    int amplitude = recorder.getMaxAmplitude();
                    if (amplitude != 0) {
                        // Gives 10 times log10 of the amplitude, truncated. Example: 1000 gives
                        // 30, which maps to THIRD; 5000 gives 36, which maps to FORTH; the 16-bit
                        // maximum of 32767 gives 45, which maps to FIFTH.
                        int decibel = (int) (10 * Math.log(amplitude) / Math.log(10));
                        if (decibel < 20) {
                            mVolumeHandler.sendEmptyMessage(SHOW_VOLUME_FIRST);
                        } else if (decibel < 30) {
                            mVolumeHandler.sendEmptyMessage(SHOW_VOLUME_SECOND);
                        } else if (decibel < 36) {
                            mVolumeHandler.sendEmptyMessage(SHOW_VOLUME_THIRD);
                        } else if (decibel < 40) {
                            mVolumeHandler.sendEmptyMessage(SHOW_VOLUME_FORTH);
                        } else {
                            mVolumeHandler.sendEmptyMessage(SHOW_VOLUME_FIFTH);
                        }


                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }


        }
    }

    /**
     * ShowVolumeHandler only compares these codes with CANCEL_RECORD, so every level draws the
     * same recording look.
     */
    private static final int SHOW_VOLUME_FIRST = 0x000;
    private static final int SHOW_VOLUME_SECOND = 0x001;
    private static final int SHOW_VOLUME_THIRD = 0x002;
    private static final int SHOW_VOLUME_FORTH = 0x003;
    private static final int SHOW_VOLUME_FIFTH = 0x004;
    /**
     * Delay in ms from recording start to the first countdown message.
     */
    private static final int VoiceTot = 10 * 1000;
    /**
     * Code of the first countdown message, which carries restTime 5.
     */
    private static final int COUNT = 50;

    private static class ShowVolumeHandler extends Handler {
        private final WeakReference<TalkRecordVoiceImage> lButton;

        public ShowVolumeHandler(TalkRecordVoiceImage lButton) {
            super();
            this.lButton = new WeakReference<>(lButton);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            TalkRecordVoiceImage btRecordVoiceImage = lButton.get();
            if (btRecordVoiceImage != null) {
                // Volume and cancel messages carry no bundle, so they read the default -1. Only
                // countdown messages reach the first two branches.
                int cur = msg.getData().getInt("restTime", -1);
                //以下为剩余时间倒计时
                if (cur > 0) {
                    btRecordVoiceImage.mTimeUp = true;
                    Message msgs = btRecordVoiceImage.mVolumeHandler.obtainMessage();
                    // Trace: restTime 5 at 10 s shows 5 and posts rest 4 as what 11 one second
                    // later, and so on until rest 0 arrives as what 15 at about 15 s.
                    msgs.what = 15 - cur + 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("restTime", cur - 1);
                    msgs.setData(bundle);
                    btRecordVoiceImage.mVolumeHandler.sendMessageDelayed(msgs, 1000);
                    btRecordVoiceImage.tvTalk.setText("还可以说" + cur + "秒");
                } else if (cur == 0) {
                    btRecordVoiceImage.finishRecord();
                    btRecordVoiceImage.setPressed(false);
                    btRecordVoiceImage.mTimeUp = false;
                } else if (btRecordVoiceImage.ivTalk != null) {
                    if (!btRecordVoiceImage.mTimeUp) {
                        if (msg.what < CANCEL_RECORD) {
                            voicePlayAnimation.start();
                            btRecordVoiceImage.ivTalk.setVisibility(VISIBLE);
                            btRecordVoiceImage.ivTalkCancel.setVisibility(GONE);
                            btRecordVoiceImage.tvTalk.setText(R.string.jmui_move_to_cancel_hint);
                            btRecordVoiceImage.tvTalk.setBackgroundColor(btRecordVoiceImage.mContext.getResources().getColor(R.color.transparent));
                        } else {
                            voicePlayAnimation.stop();
                            btRecordVoiceImage.ivTalk.setVisibility(GONE);
                            btRecordVoiceImage.ivTalkCancel.setVisibility(VISIBLE);
                            btRecordVoiceImage.tvTalk.setText(R.string.jmui_cancel_record_voice_hint);
                            btRecordVoiceImage.tvTalk.setBackgroundResource(R.drawable.shape_red);
                        }
                    } else {
                        //以下cancel情况 mTimeUp true
                        if (msg.what == CANCEL_RECORD) {
                            voicePlayAnimation.stop();
                            btRecordVoiceImage.ivTalk.setVisibility(GONE);
                            btRecordVoiceImage.ivTalkCancel.setVisibility(VISIBLE);
                            btRecordVoiceImage.tvTalk.setText(R.string.jmui_cancel_record_voice_hint);
                            btRecordVoiceImage.tvTalk.setBackgroundResource(R.drawable.shape_red);

                            // A CANCEL_RECORD delivered after the finger has lifted cancels the
                            // clip outright.
                            if (!mIsPressed) {
                                btRecordVoiceImage.cancelRecord();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Also used by startRecording's failure paths, where the dialog may not have been shown.
     */
    public void dismissDialog() {
        if (recordIndicator != null) {
            recordIndicator.dismiss();
        }
    }
}
