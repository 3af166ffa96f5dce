/*
 * Groups the values of one voice call: a string type, an int status, a message string and an int
 * duration, all passed to the single constructor in that order. Status and duration are plain ints
 * with no range check, and each field can be replaced later through its setter.
 */
package chat.bean;

public class VoiceCallParameter {


    private String type;
    private int voiceCallStatus;
    private String voiceCallMessage;
    private int voiceCallDuration;

    public VoiceCallParameter(String type, int voiceCallStatus, String voiceCallMessage, int voiceCallDuration) {
        this.type = type;
        this.voiceCallStatus = voiceCallStatus;
        this.voiceCallMessage = voiceCallMessage;
        this.voiceCallDuration = voiceCallDuration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVoiceCallStatus() {
        return voiceCallStatus;
    }

    public void setVoiceCallStatus(int voiceCallStatus) {
        this.voiceCallStatus = voiceCallStatus;
    }

    public String getVoiceCallMessage() {
        return voiceCallMessage;
    }

    public void setVoiceCallMessage(String voiceCallMessage) {
        this.voiceCallMessage = voiceCallMessage;
    }

    public int getVoiceCallDuration() {
        return voiceCallDuration;
    }

    public void setVoiceCallDuration(int voiceCallDuration) {
        this.voiceCallDuration = voiceCallDuration;
    }

    /**
     * Lists the fields in declaration order, with the strings quoted and the ints bare: type "a",
     * status 1, message "m" and duration 30 print as VoiceCallParameter{type='a',
     * voiceCallStatus=1, voiceCallMessage='m', voiceCallDuration=30}.
     */
    @Override
    public String toString() {
        return "VoiceCallParameter{" +
                "type='" + type + '\'' +
                ", voiceCallStatus=" + voiceCallStatus +
                ", voiceCallMessage='" + voiceCallMessage + '\'' +
                ", voiceCallDuration=" + voiceCallDuration +
                '}';
    }
}
