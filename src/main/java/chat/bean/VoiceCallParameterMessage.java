/*
 * Holds the same four values as VoiceCallParameter: a type, an int status, a text and an int
 * duration. The text field here is named message. The constructor takes them in that order and
 * does no validation.
 */
package chat.bean;

public class VoiceCallParameterMessage {


    private String type;
    private int voiceCallStatus;
    private String message;
    private int voiceCallDuration;

    public VoiceCallParameterMessage(String type, int voiceCallStatus, String message, int voiceCallDuration) {
        this.type = type;
        this.voiceCallStatus = voiceCallStatus;
        this.message = message;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getVoiceCallDuration() {
        return voiceCallDuration;
    }

    public void setVoiceCallDuration(int voiceCallDuration) {
        this.voiceCallDuration = voiceCallDuration;
    }

    /**
     * Quotes the strings and leaves the ints bare, so a null message appears as message='null' and
     * an unset duration as 0.
     */
    @Override
    public String toString() {
        return "VoiceCallParameterMessage{" +
                "type='" + type + '\'' +
                ", voiceCallStatus=" + voiceCallStatus +
                ", message='" + message + '\'' +
                ", voiceCallDuration=" + voiceCallDuration +
                '}';
    }
}
