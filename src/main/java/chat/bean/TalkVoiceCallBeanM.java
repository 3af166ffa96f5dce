/*
 * Same as TalkVoiceCallBean, but its payload P is a VoiceCallBeanM; toString prints only P and
 * leaves out the inherited M and S.
 */
package chat.bean;

public class TalkVoiceCallBeanM extends TalkBaseRecordBean {


    public VoiceCallBeanM getP() {
        return P;
    }

    public void setP(VoiceCallBeanM payload) {
        this.P = payload;
    }

    private VoiceCallBeanM P;

    public TalkVoiceCallBeanM(VoiceCallBeanM payload) {
        this.P = payload;
    }

    @Override
    public String toString() {
        return "VoiceCallBeanMessage{" +
                "P=" + P +
                '}';
    }
}
