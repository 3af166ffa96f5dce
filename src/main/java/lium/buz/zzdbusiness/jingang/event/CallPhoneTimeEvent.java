/*
 * Holds one call-duration tick as text and as a number, both fixed at construction with no
 * setters; VoiceFloatingService displays only the text form.
 */
package lium.buz.zzdbusiness.jingang.event;

/**
 * The duration of the voice call so far, posted every second: as text and in seconds.
 */
public class CallPhoneTimeEvent {

    private String callTimeStr;
    private int callTimeNum;

    public CallPhoneTimeEvent(String callTimeStr, int callTimeNum) {
        this.callTimeStr = callTimeStr;
        this.callTimeNum = callTimeNum;
    }

    public String getCallTimeStr() {
        return callTimeStr;
    }

    public int getCallTimeNum() {
        return callTimeNum;
    }
}
