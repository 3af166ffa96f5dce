/*
 * Carries one int voice code, given at construction and readable or replaceable through the getter
 * and setter.
 */
package lium.buz.zzdbusiness.event;

/**
 * 消息语音通话事件：将voiceCode保存
 */
public class RecordVoiceEvent            {

    private int voiceCode;

    public RecordVoiceEvent(int voiceCode) {
        this.voiceCode = voiceCode;
    }

    public int getVoiceCode() {
        return voiceCode;
    }

    public void setVoiceCode(int voiceCode) {
        this.voiceCode = voiceCode;
    }
}
