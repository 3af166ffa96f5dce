/*
 * Receives an audio file and an integer uploadTime through onPtCallback.
 */
package lium.buz.zzdbusiness.jingang.Interface;

import java.io.File;

public interface PtVoiceCallback {

    void onPtCallback(File mAudioFile, int uploadTime);

}
