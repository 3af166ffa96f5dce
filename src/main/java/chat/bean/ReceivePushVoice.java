/*
 * Plain holder for three strings about a voice call push: a status, a type and a message, all
 * given to the constructor. Here the status is a String, unlike the int status in
 * VoiceCallParameter.
 */
package chat.bean;

public class ReceivePushVoice {

    public ReceivePushVoice(String voiceCallStatus, String type, String voiceCallMessage) {
        this.voiceCallStatus = voiceCallStatus;
        this.type = type;
        this.voiceCallMessage = voiceCallMessage;
    }

    private String voiceCallStatus;
    private String type;
    private String voiceCallMessage;

    public String getVoiceCallStatus() {
        return voiceCallStatus;
    }

    public void setVoiceCallStatus(String voiceCallStatus) {
        this.voiceCallStatus = voiceCallStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoiceCallMessage() {
        return voiceCallMessage;
    }

    public void setVoiceCallMessage(String voiceCallMessage) {
        this.voiceCallMessage = voiceCallMessage;
    }

    /**
     * Quotes each field, so a null value prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ReceivePushVoice{" +
                "voiceCallStatus='" + voiceCallStatus + '\'' +
                ", type='" + type + '\'' +
                ", voiceCallMessage='" + voiceCallMessage + '\'' +
                '}';
    }
}
