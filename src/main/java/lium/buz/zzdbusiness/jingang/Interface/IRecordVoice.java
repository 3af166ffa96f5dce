/*
 * Receives an audio file and an integer uploadTime through onFinishedRecord.
 */
package lium.buz.zzdbusiness.jingang.Interface;

import java.io.File;

public interface IRecordVoice {
    void onFinishedRecord(File mAudioFile, int uploadTime);
}
