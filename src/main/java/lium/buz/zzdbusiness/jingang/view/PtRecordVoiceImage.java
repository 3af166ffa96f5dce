/*
 * Sends the hold-to-talk recording of RecordVoiceImage to a PtVoiceCallback instead of the
 * IRecordVoice. It does this by overriding onFinishedRecord, which the inherited Recorder calls
 * when a take ends.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;

import lium.buz.zzdbusiness.jingang.Interface.PtVoiceCallback;

/**
 * The chat's hold-to-talk button for an errand (跑腿) request: records like RecordVoiceImage and
 * hands the finished file and its length in seconds to the PtVoiceCallback.
 */
public class PtRecordVoiceImage extends RecordVoiceImage {
    private PtVoiceCallback mPtVoiceCallback;

    public PtRecordVoiceImage(Context context) {
        super(context);
    }

    public PtRecordVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtVoiceCallback(PtVoiceCallback callback) {
        mPtVoiceCallback = callback;
    }

    @Override
    void onFinishedRecord(File file, int seconds) {
        if (mPtVoiceCallback != null) {
            mPtVoiceCallback.onPtCallback(file, seconds);
        }
    }
}
