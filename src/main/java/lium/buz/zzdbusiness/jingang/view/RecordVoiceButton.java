/*
 * Gives a text button the same hold-to-talk recording as RecordVoiceImage by passing every touch
 * to a shared Recorder. The Recorder's host always allows recording and forwards the result to the
 * IRecordVoice set here. The Recorder presses and releases this view, and setPressed swaps the
 * label to the hint and back, so the label follows the recording.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;

import lium.buz.zzdbusiness.jingang.Interface.IRecordVoice;

/**
 * Hold-to-talk button with text: records like RecordVoiceImage and hands the finished file and
 * its length in seconds to the IRecordVoice. It reads "松开 结束" while held.
 */
public class RecordVoiceButton extends AppCompatButton {
    private IRecordVoice mIRecordVoice;
    private final RecordVoiceImage.Recorder mRecorder;
    private CharSequence mIdleText;

    public RecordVoiceButton(Context context) {
        this(context, null);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This host never refuses a press and has no pressed callback; only the finished file and
        // its seconds reach the listener.
        mRecorder = new RecordVoiceImage.Recorder(this, new RecordVoiceImage.Recorder.Host() {
            @Override
            public boolean canRecord() {
                return true;
            }

            @Override
            public void onPressed() {
            }

            @Override
            public void onRecorded(File file, int seconds) {
                if (mIRecordVoice != null) {
                    mIRecordVoice.onFinishedRecord(file, seconds);
                }
            }
        });
    }

    public void setIRecordVoice(IRecordVoice iRecordVoice) {
        mIRecordVoice = iRecordVoice;
    }

    @Override
    public void setPressed(boolean pressed) {
        // It acts only on a real change, so a repeated press can't save the hint as the idle text;
        // on release the saved label comes back.
        if (pressed != isPressed()) {
            if (pressed) {
                mIdleText = getText();
                setText("松开 结束");
            } else if (mIdleText != null) {
                setText(mIdleText);
            }
        }
        super.setPressed(pressed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling, including the pressed state, is left to the Recorder.
        return mRecorder.onTouchEvent(event);
    }
}
