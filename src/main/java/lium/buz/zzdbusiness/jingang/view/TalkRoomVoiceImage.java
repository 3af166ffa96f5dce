/*
 * A press-and-hold button that leaves the actual talking to an IVoiceListener and handles only the
 * gesture state, a hint dialog and a 10-second limit. A press asks the listener for permission,
 * then calls onStart. When that callback reports success while the finger is still down, the
 * dialog appears and a CountDownTimer starts, whose end calls finishVoice. A release, or the end
 * of the timer, calls finishVoice, which calls onFinish unless onStart's callback is still
 * pending. The finish callback stops the timer and hides the dialog.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import chat.utils.IdHelper;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IActionWithParam;

public class TalkRoomVoiceImage extends AppCompatImageView {

    /**
     * Total talk time in seconds. The countdown timer runs VOICE_TIME * 1000 ms.
     */
    private static final int VOICE_TIME = 10;
    /**
     * Largest remaining-seconds value the dialog will show.
     */
    private static final int COUNT_DOWN = 10;
    private IVoiceListener mListener;
    private Context mContext;
    private boolean mPressed = false;
    private CountDownTimer mCountTimer;
    private Dialog mVoiceDialog;
    /**
     * True from the onStart call until its callback runs. finishVoice skips onFinish while it is
     * set, and the start callback finishes instead.
     */
    private boolean mHandler = false;
    private Dialog mShortDialog;
    private float mTouchY;
    private long mTimeStart;

    public TalkRoomVoiceImage(Context context) {
        this(context, null);
    }

    public TalkRoomVoiceImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public TalkRoomVoiceImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setPressed(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without a listener or permission the press returns false, so this view gets no
                // further events of the gesture.
                if (mListener != null && mListener.checkPermission(this)) {
                    beginVoice();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressed) {
                    finishVoice();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private void initView() {
    }

    public void setVoiceListener(IVoiceListener listener) {
        mListener = listener;
    }

    private void beginVoice() {
        // A repeated press while already pressed is ignored.
        if (!mPressed && mListener != null) {
            mPressed = true;
            mHandler = true;
            mListener.onStart(result -> {
                mHandler = false;
                // If onStart reports false, no dialog or timer appears. A later release still
                // calls onFinish, because mHandler has been cleared.
                if (result) {
                    if (mPressed) {
                        // 通过dialog提示用户开始录音
                        initVoiceDialog();
                        // 开始计时
                        startCountDown();
                    } else {
                        // 如果已经结束录音，直接调用finishVoice
                        finishVoice();
                    }
                }
            });
        }
    }

    private void finishVoice() {
        mPressed = false;
        // A release during a pending onStart only clears mPressed. The start callback then sees
        // that and calls finishVoice itself.
        if (!mHandler && mListener != null) {
            mListener.onFinish(result -> {
                // 结束录音
                cancelCountDown();
                hideVoiceDialog();
            });
        }
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        mCountTimer = new CountDownTimer(VOICE_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: a tick at 9998 ms left gives 9 and shows 10; a tick at 8997 ms gives 8
                // and shows 9. The +1 makes the display count down 10, 9, and so on to 1, capped
                // at COUNT_DOWN.
                long second = millisUntilFinished / 1000;
                if (second <= COUNT_DOWN) {
                    setVoiceDialogTime(Math.min(second + 1, COUNT_DOWN));
                }
            }

            @Override
            public void onFinish() {
                finishVoice();
            }
        };
        mCountTimer.start();
    }

    /**
     * 取消计时
     */
    private void cancelCountDown() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }

    /**
     * 初始化voice
     */
    private void initVoiceDialog() {
        mVoiceDialog = new Dialog(mContext, IdHelper.getStyle(mContext, "jmui_record_voice_dialog"));
        mVoiceDialog.setContentView(R.layout.jmui_dialog_record_voice);
        ImageView ivTalk = (ImageView) mVoiceDialog.findViewById(R.id.ivTalk);
        TextView tvTalk = (TextView) mVoiceDialog.findViewById(R.id.tvTalk);
        ivTalk.setImageResource(R.drawable.voice_play);
        AnimationDrawable voicePlayAnimation = (AnimationDrawable) ivTalk.getDrawable();
        voicePlayAnimation.start();

        tvTalk.setText("松开 结束");
        mVoiceDialog.show();
    }

    /**
     * 隐藏voice
     */
    private void hideVoiceDialog() {
        if (mVoiceDialog != null) {
            mVoiceDialog.dismiss();
            mVoiceDialog = null;
        }
    }

    /**
     * 显示剩余时间
     */
    private void setVoiceDialogTime(long second) {
        if (mVoiceDialog != null) {
            TextView tv = (TextView) mVoiceDialog.findViewById(R.id.tvTalk);
            tv.setText("还可以说" + second + "秒");
        }
    }

    /**
     * onStart and onFinish report their outcome through the given callback, and checkPermission
     * decides whether a press is accepted at all.
     */
    public interface IVoiceListener {
        void onStart(IActionWithParam<Boolean> result);

        void onFinish(IActionWithParam<Boolean> result);

        boolean checkPermission(TalkRoomVoiceImage view);
    }
}
