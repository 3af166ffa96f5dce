/*
 * Adds a VoiceCallBean payload P, given at construction, to the inherited M and S, which stay
 * unset until their setters run.
 */
package chat.bean;

public class TalkVoiceCallBean extends TalkBaseRecordBean {


    public VoiceCallBean getP() {
        return P;
    }

    public void setP(VoiceCallBean payload) {
        this.P = payload;
    }

    private VoiceCallBean P;

    public TalkVoiceCallBean(VoiceCallBean payload) {
        this.P = payload;
    }

    @Override
    public String toString() {
        return "TalkVoiceCallCommandBean{" +
                "P=" + P +
                '}';
    }
}
