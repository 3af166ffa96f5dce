/*
 * Holds a voice call push with the string fields M and S and a nested PBean P, which carries an
 * int call_status and a voiceCallMessage string. No constructor is declared, so the fields stay
 * null, and call_status stays 0, until the setters run.
 */
package chat.bean;

public class ReceivePushVoiceCallBean {


    private String M;
    private String S;

    public PBean getP() {
        return P;
    }

    public void setP(PBean payload) {
        this.P = payload;
    }

    private PBean P;

    public String getM() {
        return M;
    }

    public void setM(String message) {
        this.M = message;
    }



    public String getS() {
        return S;
    }

    public void setS(String status) {
        this.S = status;
    }

    /**
     * Nests P's own toString, so the output includes call_status and voiceCallMessage; a null P
     * prints as P=null.
     */
    @Override

    public String toString() {
        return "ReceivePushVoiceCallBean{" +
                "M='" + M + '\'' +
                ", P=" + P +
                ", S='" + S + '\'' +
                '}';
    }

    public static class PBean {
        @Override
        public String toString() {
            return "PBean{" +
                    "call_status=" + call_status +
                    ", voiceCallMessage='" + voiceCallMessage + '\'' +
                    '}';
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
    }
}
