/*
 * Pairs an int call status with a message string. Both are given to the constructor and can be
 * changed through setters, and this type is the payload of TalkVoiceCallBean.
 */
package chat.bean;

public class VoiceCallBean {


    public VoiceCallBean(int call_status, String voiceCallMessage) {
        this.call_status = call_status;
        this.voiceCallMessage = voiceCallMessage;
    }

    public int getCall_status() {
        return call_status;
    }

    public void setCall_status(int call_status) {
        this.call_status = call_status;
    }

    public String getVoiceCallMessage() {
        return voiceCallMessage;
    }

    public void setVoiceCallMessage(String voiceCallMessage) {
        this.voiceCallMessage = voiceCallMessage;
    }

    private int call_status;

    private String voiceCallMessage;

    /**
     * Prints call_status without quotes and the message inside quotes.
     */
    @Override
    public String toString() {
        return "VoiceCallBean{" +
                "call_status=" + call_status +
                ", voiceCallMessage='" + voiceCallMessage + '\'' +
                '}';
    }
}
