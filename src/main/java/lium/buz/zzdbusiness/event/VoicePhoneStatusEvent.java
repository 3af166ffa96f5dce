/*
 * Carries one int call status given to the constructor, read with getVoiceCallStatus and
 * replaceable with its setter.
 */
package lium.buz.zzdbusiness.event;

/**
 * 消息语音通话事件：关闭服务时
 */
public class VoicePhoneStatusEvent {

    private int voiceCallStatus;

    public VoicePhoneStatusEvent(int voiceCallStatus) {
        this.voiceCallStatus = voiceCallStatus;
    }

    public int getVoiceCallStatus() {
        return voiceCallStatus;
    }

    public void setVoiceCallStatus(int voiceCallStatus) {
        this.voiceCallStatus = voiceCallStatus;
    }
}
