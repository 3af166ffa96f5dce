/*
 * Implements hold-to-talk voice recording; the work lives in the nested Recorder, which
 * RecordVoiceButton and PtRecordVoiceImage reuse through its Host interface. On press,
 * Recorder.onTouchEvent checks the host and storage, then starts a MediaRecorder writing a
 * timestamped AAC file and shows a dialog with a timer. Moves toggle the cancel state. Release or
 * a system cancel goes through finish or cancel, and both call stop to release the recorder,
 * dismiss the dialog and clear the press. A Recorder runs one take at a time, marked by
 * mMediaRecorder being non-null.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import chat.utils.FileHelper;
import chat.utils.HandleResponseCode;
import chat.utils.IdHelper;

import com.ralrarel.Constants;

import java.io.File;
import java.io.IOException;

import lium.buz.zzdbusiness.R;

/**
 * Hold-to-talk button of the chat. Pressing asks the IRecordVoice whether recording is allowed,
 * then records AAC into the voice cache dir while held; releasing hands the file and its length in
 * seconds to onFinishedRecord. Sliding the finger up far enough and releasing cancels; a press under
 * a second is dropped with the "too short" hint; a recording stops by itself after 60 seconds.
 */
public class RecordVoiceImage extends AppCompatImageView {

    private IRecordVoice mIRecordVoice;
    private OnPressedListener mOnPressedListener;
    private final Recorder mRecorder;

    public interface IRecordVoice {
        boolean canRecordVoice(RecordVoiceImage view);

        void onFinishedRecord(File file, int seconds);
    }

    public interface OnPressedListener {
        void onPressed();
    }

    public RecordVoiceImage(Context context) {
        this(context, null);
    }

    public RecordVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecorder = new Recorder(this, new Recorder.Host() {
            @Override
            public boolean canRecord() {
                // A view with no IRecordVoice may always record.
                return mIRecordVoice == null || mIRecordVoice.canRecordVoice(RecordVoiceImage.this);
            }

            @Override
            public void onPressed() {
                if (mOnPressedListener != null) {
                    mOnPressedListener.onPressed();
                }
            }

            @Override
            public void onRecorded(File file, int seconds) {
                onFinishedRecord(file, seconds);
            }
        });
    }

    public void setIRecordVoice(IRecordVoice iRecordVoice) {
        mIRecordVoice = iRecordVoice;
    }

    public void setonPressedListener(OnPressedListener listener) {
        mOnPressedListener = listener;
    }

    /**
     * Ends a recording in progress as if the finger were lifted.
     */
    public void forceFinished() {
        // Unlike a lift, it ignores a pending slide-to-cancel and always goes through finish; with
        // no recording running nothing happens.
        mRecorder.finish();
    }

    /**
     * Where a finished recording goes; PtRecordVoiceImage sends it elsewhere.
     */
    void onFinishedRecord(File file, int seconds) {
        if (mIRecordVoice != null) {
            mIRecordVoice.onFinishedRecord(file, seconds);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mRecorder.onTouchEvent(event);
    }

    /**
     * The hold-to-talk recording shared by RecordVoiceImage, PtRecordVoiceImage and
     * RecordVoiceButton, with the same dialog as TalkRecordVoiceImage.
     */
    static class Recorder {
        /**
         * These are millisecond bounds: takes shorter than MIN_TIME are discarded. MAX_TIME both
         * ends the recording through mTimeUp and caps the reported length at 60 seconds.
         */
        private static final int MIN_TIME = 1000;
        private static final int MAX_TIME = 60 * 1000;
        /**
         * Upward slide past which release cancels, measured in raw pixels with no density scaling.
         */
        private static final float CANCEL_DISTANCE = 300;

        /**
         * Lets each view decide whether a press may record, react to the press, and receive the
         * finished file with its seconds.
         */
        interface Host {
            boolean canRecord();

            void onPressed();

            void onRecorded(File file, int seconds);
        }

        private final View mView;
        private final Host mHost;
        private final Handler mHandler = new Handler();
        /**
         * Posted when a take starts and removed in stop, so it fires only for a recording still
         * running.
         */
        private final Runnable mTimeUp = this::finish;
        /**
         * Non-null exactly while recording; finish, cancel and the move handler all test it.
         */
        private MediaRecorder mMediaRecorder;
        private File mFile;
        /**
         * Wall-clock start, set only after the recorder really started; finish uses it for the
         * length check.
         */
        private long mStartTime;
        /**
         * Y of the press, the reference point for the cancel slide.
         */
        private float mDownY;
        /**
         * Set by showCanceling during moves; it decides between cancel and finish on release.
         */
        private boolean mCanceling;
        private Dialog mDialog;

        Recorder(View view, Host host) {
            mView = view;
            mHost = host;
        }

        /**
         * Returns false on a refused press, so the view gets no more events of that gesture; once
         * a press is accepted, every later event is consumed.
         */
        boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!mHost.canRecord()) {
                        return false;
                    }
                    Context context = mView.getContext();
                    // Storage is checked before anything is created; on failure a toast shows and
                    // the view is never pressed.
                    if (!FileHelper.isSdCardExist()) {
                        Toast.makeText(context, context.getString(R.string.jmui_sdcard_not_exist_toast), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    mHost.onPressed();
                    // The pressed state is set here and cleared only in stop; RecordVoiceButton
                    // relies on this to switch its label.
                    mView.setPressed(true);
                    mDownY = event.getY();
                    start();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mMediaRecorder != null) {
                        // Moves are ignored once the take has ended, for example after the 60 s
                        // timeout while the finger is still down. Example: pressed at y 800 and
                        // now at 450, 800 − 450 = 350 > 300, so the cancel view shows.
                        showCanceling(mDownY - event.getY() > CANCEL_DISTANCE);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // The last move decides the outcome, so sliding back below the threshold
                    // before release restores a normal finish.
                    if (mCanceling) {
                        cancel();
                    } else {
                        finish();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A system cancel, such as a parent taking over the gesture, always discards
                    // the take.
                    cancel();
                    return true;
                default:
                    return true;
            }
        }

        private void start() {
            Context context = mView.getContext();
            // Creates the voice cache directory on first use.
            File dir = new File(Constants.VOICE_CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time in milliseconds, so takes don't overwrite each other
            // unless started in the same millisecond.
            mFile = new File(dir, System.currentTimeMillis() + ".aac");
            mCanceling = false;
            try {
                mMediaRecorder = new MediaRecorder();
                // MediaRecorder needs this order: source, then format, then encoder and file, then
                // prepare and start.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mMediaRecorder.setOutputFile(mFile.getAbsolutePath());
                mMediaRecorder.prepare();
                mMediaRecorder.start();
            } catch (IOException e) {
                Log.e("RecordVoice", "recorder prepare failed", e);
                // After reporting a code, cancel sees the created recorder, releases it and
                // deletes the file. The start time, the timeout and the dialog are never set up.
                HandleResponseCode.onHandle(context, 1003, false);
                cancel();
                return;
            } catch (RuntimeException e) {
                Log.e("RecordVoice", "recorder start failed", e);
                // Failures from the setters or start take the same cleanup path with a different
                // code.
                HandleResponseCode.onHandle(context, 1000, false);
                cancel();
                return;
            }
            // Timing starts only after start succeeded, so set-up time doesn't count toward the
            // one-second minimum.
            mStartTime = System.currentTimeMillis();
            // Schedules the automatic finish at 60 s; stop removes it.
            mHandler.postDelayed(mTimeUp, MAX_TIME);
            mDialog = new Dialog(context, IdHelper.getStyle(context, "jmui_record_voice_dialog"));
            mDialog.setContentView(R.layout.jmui_dialog_record_voice);
            ImageView ivTalk = (ImageView) mDialog.findViewById(R.id.ivTalk);
            ivTalk.setImageResource(R.drawable.voice_play);
            Drawable drawable = ivTalk.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            Chronometer chronometer = (Chronometer) mDialog.findViewById(R.id.voice_time);
            // The chronometer counts from now on the realtime clock, apart from the wall-clock
            // mStartTime.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            // Puts the dialog in its normal-hint state before it shows.
            showCanceling(false);
            mDialog.show();
        }

        private void showCanceling(boolean canceling) {
            // The flag is kept even without a dialog, so release still chooses correctly.
            mCanceling = canceling;
            if (mDialog == null) {
                return;
            }
            TextView tvTalk = (TextView) mDialog.findViewById(R.id.tvTalk);
            mDialog.findViewById(R.id.ivTalk).setVisibility(canceling ? View.GONE : View.VISIBLE);
            mDialog.findViewById(R.id.ivTalkCancel).setVisibility(canceling ? View.VISIBLE : View.GONE);
            tvTalk.setText(canceling ? R.string.jmui_cancel_record_voice_hint : R.string.jmui_move_to_cancel_hint);
            if (canceling) {
                tvTalk.setBackgroundResource(R.drawable.shape_red);
            } else {
                tvTalk.setBackgroundResource(R.color.transparent);
            }
        }

        /**
         * Stops the recording and hands it on; one under a second is deleted with the "too short"
         * hint instead.
         */
        void finish() {
            // Returns at once with no running take, so a timeout finish followed by release
            // delivers only once.
            if (mMediaRecorder == null) {
                return;
            }
            // Length and file are read before stop clears the state. Example: 2500 ms gives 2
            // seconds and 800 ms is discarded; integer division truncates, so 1999 ms reports 1.
            long time = System.currentTimeMillis() - mStartTime;
            File file = mFile;
            stop();
            if (time < MIN_TIME) {
                file.delete();
                showTooShort();
            } else {
                // The min keeps the report at 60 even if the timeout ran a little late.
                mHost.onRecorded(file, (int) Math.min(time / 1000, MAX_TIME / 1000));
            }
        }

        private void cancel() {
            File file = mFile;
            // The file is deleted only when a take existed; without one, the call still clears the
            // press and dialog.
            boolean recording = mMediaRecorder != null;
            stop();
            if (recording) {
                file.delete();
            }
        }

        private void stop() {
            // The timeout is removed first, so a finish or cancel can't be followed by a late
            // automatic finish.
            mHandler.removeCallbacks(mTimeUp);
            mView.setPressed(false);
            mCanceling = false;
            if (mMediaRecorder != null) {
                // stop throws when nothing was captured yet; the file is useless then anyway.
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    Log.d("RecordVoice", "stop recorder failed");
                }
                // Released even when stop threw, then nulled so the Recorder counts as idle.
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        }

        private void showTooShort() {
            Context context = mView.getContext();
            Dialog dialog = new Dialog(context, IdHelper.getStyle(context, "jmui_record_voice_dialog"));
            dialog.setContentView(R.layout.send_voice_time_short);
            dialog.show();
            // The too-short dialog closes itself after one second on the same handler.
            mHandler.postDelayed(dialog::dismiss, 1000);
        }
    }
}
