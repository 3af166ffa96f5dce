/*
 * Same pair as VoiceCallBean, an int call status and a string, but the text field is named
 * message; this type is the payload of TalkVoiceCallBeanM.
 */
package chat.bean;

public class VoiceCallBeanM {


    public VoiceCallBeanM(int call_status, String message) {
        this.call_status = call_status;
        this.message = message;
    }

    public int getCall_status() {
        return call_status;
    }

    public void setCall_status(int call_status) {
        this.call_status = call_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private int call_status;

    private String message;

    /**
     * A null message prints as message='null'.
     */
    @Override
    public String toString() {
        return "VoiceCallBeanM{" +
                "call_status=" + call_status +
                ", message='" + message + '\'' +
                '}';
    }
}
