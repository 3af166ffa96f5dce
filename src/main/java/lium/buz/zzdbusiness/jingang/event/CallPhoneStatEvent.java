/*
 * Pairs a VoiceCallService.CallStat with a boolean flag, both fixed by the constructor; receivers
 * read the state through getCallStat.
 */
package lium.buz.zzdbusiness.jingang.event;

import lium.buz.zzdbusiness.jingang.service.VoiceCallService;

/**
 * The state of the voice call, posted (sticky) on every change.
 */
public class CallPhoneStatEvent {

    private VoiceCallService.CallStat callStat;
    private boolean flag;

    public CallPhoneStatEvent(VoiceCallService.CallStat callStat, boolean flag) {
        this.callStat = callStat;
        this.flag = flag;
    }

    public VoiceCallService.CallStat getCallStat() {
        return callStat;
    }
}
